/*
 * Draws outlined text by running the normal text drawing twice. The first pass strokes the text in
 * strokeColor, and the second fills it in the original colours on top. Stroke width and colour are
 * read once from XML, defaulting to 1 pixel and white.
 */
package com.brabemex.lib_base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.valmevik.lib_base.R

class StrokeTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    private val strokeWidth: Float
    private val strokeColor: Int

    init {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.StrokeTextView, 0, 0)
        strokeWidth = a.getDimension(R.styleable.StrokeTextView_strokeWidthMe, 1f)
        strokeColor = a.getColor(R.styleable.StrokeTextView_strokeColorMe, Color.WHITE)
        a.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        // Saves the colour state list because setTextColor below replaces it, and the fill pass
        // must restore it.
        val color = textColors
        paint.style = Paint.Style.STROKE
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeMiter = 10f
        setTextColor(strokeColor)
        paint.strokeWidth = strokeWidth
        // The stroke pass goes first so the fill drawn afterwards covers the inner half of the
        // outline.
        super.onDraw(canvas)
        paint.style = Paint.Style.FILL
        setTextColor(color)
        super.onDraw(canvas)
    }
}
