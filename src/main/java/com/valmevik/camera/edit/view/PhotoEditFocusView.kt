/*
 * Draws a rounded focus frame in lineColor whose four side midsections are cut away, leaving
 * corner brackets. onDraw strokes a rounded rectangle inset by edgeMargin inside an offscreen
 * layer. It then paints a horizontal and a vertical transparent band through the centre with
 * SRC_OUT. Every styling setter calls invalidate, so changes redraw at once.
 */
package com.valmevik.camera.edit.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import app.util4.DisplayHelper

class PhotoEditFocusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr : Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val rect: RectF = RectF()
    /**
     * Inset of the frame from every side, in pixels.
     */
    var edgeMargin: Float = 10.0f
        set(value) {
            field = value
            invalidate()
        }
    private val paint = Paint()
    private val xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
    private var lineLength: Float = 10f
    private val centerXRatio: Float = 0.5f
    val defaultLineWidth = DisplayHelper.dpToPx(2f)
    /**
     * Fraction of the inner width cleared at the middle of each side. Both bands use this same
     * length, so on a non-square view the vertical and horizontal gaps match.
     */
    var gapSizeRatio: Float = 0.5f
        set(value) {
            field = value
            invalidate()
        }
    var lineWidth: Float = defaultLineWidth
        set(value) {
            field = value
            invalidate()
        }

    /** edgeMargin under the name the editor's focus animation reads. */
    var currentEdgeMargin: Float
        get() = edgeMargin
        set(value) {
            edgeMargin = value
        }

    val defaultLineColor = Color.YELLOW
    var lineColor: Int = defaultLineColor
        set(value) {
            field = value
            invalidate()
        }

    init {
        paint.setAntiAlias(true)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The offscreen layer limits the SRC_OUT pass to the frame just drawn, so whatever lies
        // beneath this view is not erased.
        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        val w = measuredWidth.toFloat()
        val h = measuredHeight.toFloat()
        val m = edgeMargin
        rect.set(0f + m, 0f + m, w - m, h - m)
        // With width 200, margin 10 and ratio 0.5 this gives 90. The vertical band then clears x
        // from 55 to 145, leaving the top edge only between 10 and 55 and between 145 and 190.
        lineLength = (w - 2 * m) * gapSizeRatio
        paint.style = Paint.Style.STROKE
        paint.color = lineColor
        paint.strokeWidth = lineWidth
        canvas.drawRoundRect(rect, 30f, 30f, paint)
        paint.xfermode = xfermode
        paint.style = Paint.Style.FILL
        // A transparent source under SRC_OUT leaves zero alpha wherever the band covers, erasing
        // the stroke there.
        paint.color = Color.TRANSPARENT
        val r = lineLength / 2f
        val cx = w / 2f
        val cy = h / 2f
        rect.set(0f, cy - r, w, cy + r)
        canvas.drawRect(rect, paint)
        rect.set(cx - r, 0f, cx + r, h)
        canvas.drawRect(rect, paint)
        // The paint is reused on every draw, so the mode is cleared here; otherwise the next
        // frame's stroke would also erase.
        paint.xfermode = null
        canvas.restoreToCount(layer)
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }
}
