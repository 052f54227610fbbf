/*
 * Draws a row of text labels that slides sideways as progress goes from 0 to 1. At 0 the first
 * label's center sits at the view's center, and at 1 the last label's center does. setData
 * measures each label once and stores the widths and the span from the first center to the last,
 * while setProgress only redraws. A label is drawn more opaque the nearer progress is to it.
 */
package com.valmevik.camera.edit.view.splittone

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.bumptech.glide.c_2
import app.util4.AppUtil
import app.util4.DisplayHelper
import mathutil.lerp
import kotlin.math.abs

class SlideTextTabView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint()
    private val textWidths = ArrayList<Float>()
    private var totalTextWidth = 0f
    private val itemSpacing = DisplayHelper.dpToPxInt(10).toFloat()
    private var texts: List<String> = emptyList()
    private var progress = 0f

    init {
        paint.textSize = AppUtil.dpToPxInt(11).toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()

        val totalWidth = measuredWidth

        // Example: widths 40, 60 and 50 with 10 px spacing give a totalTextWidth of 150 + 20 - 20
        // - 25 = 125, the distance between the first and last centers, so progress 1 shifts the
        // row left by exactly that amount.
        canvas.translate(totalWidth / 2f + progress * -1f * totalTextWidth, (measuredHeight - paint.textSize) / 2 + paint.textSize)

        val innerRatio = (1f / (texts.size - 1))
        // Starting at minus half the first width centers the first label on the translated origin.
        var startX = -textWidths.get(0) / 2f
        texts.forEachIndexed { index, item ->
            val progressText = index * 1f / (texts.size - 1)
            val delta = abs(progressText - progress)
            val alpha = if (delta > innerRatio) 0.3f else lerp(0.3f, 1f, 1f - delta / innerRatio)
            paint.color = c_2.n(alpha, Color.WHITE)
            paint.textSize = AppUtil.dpToPxInt(11).toFloat()

            val text = item

            canvas.drawText(text, startX, 0f, paint)

            startX += (textWidths.get(index) + itemSpacing)
        }

        canvas.restore()
    }

    fun setData(text: List<String>) {
        texts = text
        textWidths.clear()
        var total = 0f
        text.forEach {
            val width = paint.measureText(it)
            textWidths.add(width)
            total += width
        }
        totalTextWidth = total + (text.size - 1) * itemSpacing - textWidths.get(0) / 2f - textWidths.last() / 2f

        invalidate()
    }

    fun setProgress(value: Float) {
        progress = value
        invalidate()
    }

}
