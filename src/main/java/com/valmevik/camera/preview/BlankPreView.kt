package com.valmevik.camera.preview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.valmevik.lib_base.R

/**
 * A rounded rectangle filled with color and then outlined with strokeColor.
 */
class BlankPreView : View {
    /**
     * The paint used for the fill and the stroke.
     */
    private val paint: Paint

    /**
     * The bounds of the view, set when its size changes.
     */
    private var bounds: RectF? = null


    /**
     * Sets to corner radius of the corner of the view.
     *
     * @param radius the radius of the corner of the view.
     */
    var radius = 0

    /**
     * Sets to fill color.
     *
     * @param color the color of the view.
     */
    var color: Int

    /**
     * Sets to color of the stroke line around the view.
     *
     * @param color the stroke color of the view.
     */
    var strokeColor: Int

    /**
     * Unlike the other constructors, anti-aliasing and stroke width keep Paint defaults here, so
     * the outline is drawn as a hairline.
     */
    constructor(context: Context?) : super(context) {
        paint = Paint()
        color = this.resources.getColor(R.color.gray_282828)
        strokeColor = this.resources.getColor(R.color.gray_282828)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        paint = Paint()
        color = this.resources.getColor(R.color.gray_282828)
        strokeColor = this.resources.getColor(R.color.gray_282828)

        paint.isAntiAlias = true
        paint.strokeWidth = 1f
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        paint = Paint()
        color = this.resources.getColor(R.color.gray_282828)
        strokeColor = this.resources.getColor(R.color.gray_282828)

        paint.isAntiAlias = true
        paint.strokeWidth = 1f
    }


    /**
     * Relies on onSizeChanged having set bounds before the first draw.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        paint.color = color
        canvas.drawRoundRect(
            bounds!!,
            radius.toFloat(),
            radius.toFloat(),
            paint
        )

        // Fill first, then stroke, so the outline sits on top of the fill.
        paint.style = Paint.Style.STROKE
        paint.color = strokeColor
        canvas.drawRoundRect(
            bounds!!,
            radius.toFloat(),
            radius.toFloat(),
            paint
        )
        // Reset so the next onDraw starts with a fill again.
        paint.style = Paint.Style.FILL
    }

    /**
     * Radius is in pixels and is applied to these full-size bounds.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // The bounds cover the whole measured view
        bounds = RectF(
            0f, 0f,
            measuredWidth.toFloat(), measuredHeight.toFloat()
        )
    }
}
