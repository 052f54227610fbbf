package com.valmevik.camera.camera.view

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

/**
 * The camera's tap-to-focus frame: a yellow rounded frame inset by edgeMargin with the middle of
 * each side cut away (gapSizeRatio of the side), and beside it the exposure slider, a short track
 * with a dot at [setProgress] (0 at the top, 1 at the bottom).
 *
 * gapSizeRatio and lineWidth are plain fields (the focus fade reads them from Java); their setters
 * below are what ObjectAnimator calls, and those redraw.
 */
class CameraFocusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val rect = RectF()
    private val paint = Paint()
    private val xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)

    /** The gap ratio a new focus frame starts with. */
    val baseGapSizeRatio: Float = 0.5f

    /** The stroke width a new focus frame starts with (2 dp). */
    val defaultLineWidth: Float = DisplayHelper.dpToPx(2f)

    var edgeMargin: Float = 10.0f
        set(value) {
            field = value
            invalidate()
        }

    @JvmField
    var gapSizeRatio: Float = baseGapSizeRatio

    @JvmField
    var lineWidth: Float = defaultLineWidth

    /** Exposure slider position, 0..1. */
    private var progress = 0.5f

    /** True while the user holds the frame; clearing it records the time (see getLastCancelTouchTime). */
    var isTouching: Boolean = false
        set(value) {
            if (field && !value) lastCancelTouchTime = System.currentTimeMillis()
            field = value
        }

    /** [isTouching] under the focus fade's name. */
    var touching: Boolean
        @JvmName("touchingAlias") get() = isTouching
        @JvmName("touchingAlias") set(value) { isTouching = value }

    private var lastCancelTouchTime = 0L

    init {
        paint.isAntiAlias = true
        setWillNotDraw(false)
    }

    fun setGapSizeRatio(value: Float) {
        gapSizeRatio = value
        invalidate()
    }

    fun setLineWidth(value: Float) {
        lineWidth = value
        invalidate()
    }

    /** When the user last let go of the frame (0 if never). */
    fun getLastCancelTouchTime(): Long = lastCancelTouchTime

    /** Moves the exposure slider's dot; values outside 0..1 are clamped. */
    fun setProgress(value: Float) {
        progress = value.coerceIn(0f, 1f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = measuredWidth.toFloat()
        val h = measuredHeight.toFloat()
        val m = edgeMargin
        // The cut-outs clear pixels only in this offscreen layer, so they erase just the frame.
        val layer = canvas.saveLayer(0f, 0f, w, h, null)
        rect.set(m, m, w - m, h - m)
        paint.style = Paint.Style.STROKE
        paint.color = Color.YELLOW
        paint.strokeWidth = lineWidth
        canvas.drawRoundRect(rect, 30f, 30f, paint)
        paint.xfermode = xfermode
        paint.style = Paint.Style.FILL
        paint.color = Color.TRANSPARENT
        val r = (w - 2 * m) * gapSizeRatio / 2f
        val cx = w / 2f
        val cy = h / 2f
        rect.set(0f, cy - r, w, cy + r)
        canvas.drawRect(rect, paint)
        rect.set(cx - r, 0f, cx + r, h)
        canvas.drawRect(rect, paint)
        paint.xfermode = null
        canvas.restoreToCount(layer)

        // Exposure slider inside the right edge: a track over the middle half of the height and a
        // dot at the progress.
        val trackX = w - m - lineWidth * 3
        val top = h / 4f
        val bottom = h * 3 / 4f
        paint.style = Paint.Style.STROKE
        paint.color = Color.YELLOW
        paint.strokeWidth = lineWidth / 2
        canvas.drawLine(trackX, top, trackX, bottom, paint)
        paint.style = Paint.Style.FILL
        canvas.drawCircle(trackX, top + (bottom - top) * progress, lineWidth * 2, paint)
    }

    companion object {
        @JvmField
        val DEFAULT_FLAG = 0
    }
}
