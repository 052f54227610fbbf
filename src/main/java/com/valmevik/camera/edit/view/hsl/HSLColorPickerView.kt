/*
 * Draws a magnifier loupe showing the bitmap around a picked point, plus a fixed white target
 * circle at the view's center. onDraw maps the normalized point and rotation to bitmap pixels with
 * AppUtils.mapNormalizedPoint. It then copies a square of ringWidth pixels around that spot into a
 * circle 1.5 times as wide, placed 70 dp above the view's center and scaled by displayRegionScale.
 * Callers set bitmap, point, color and rotation, then trigger a redraw. setDisplayRegionScale
 * grows or shrinks the loupe, and the loupe is skipped while bitmap is null or recycled.
 */
package com.valmevik.camera.edit.view.hsl

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.tasks.DispatchTask
import app.util4.AppUtil
import app.util4.DisplayHelper
import app.util6.AppUtils
import com.bumptech.glide.c_2

class HSLColorPickerView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint: Paint = Paint()

    var bitmap: Bitmap? = null
    var color = Color.WHITE

    /**
     * Starts at (0.5, 0.5) and is converted to bitmap pixels only inside onDraw, so changing it
     * has no effect until the next invalidate.
     */
    var point: PointF = PointF(0.5f, 0.5f)

    private val clipPath = Path()
    private val bitmapRect = Rect()
    private val clipRectF = RectF()
    private val ringWidth = AppUtil.dpToPxInt(45).toFloat()
    private val center = PointF()
    /**
     * With ringWidth 45 dp, the source square spans 45 units around the point, while the loupe
     * circle has radius 22.5 × 1.5 = 33.75 dp.
     */
    private val ratio = 1.5f

    @JvmField
    var rotation = 0
    @JvmField
    var displayRegionScale = 0f

    /** The running loupe show/hide animation (DispatchTask 3 cancels it and animates the scale to 0). */
    @JvmField
    var displayRegionAnimator: ObjectAnimator? = null

    /** The touch listener's name for [displayRegionAnimator]. */
    var scaleAnimator: ObjectAnimator?
        get() = displayRegionAnimator
        set(value) {
            displayRegionAnimator = value
        }

    /** Hides the loupe (DispatchTask 3); the touch listener posts it 1 s after a drag ends. */
    val viewHelper = DispatchTask(3, this)

    /**
     * Redraws on every change, so animating this value animates the loupe's size frame by frame.
     */
    fun setDisplayRegionScale(value: Float) {
        displayRegionScale = value
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        paint.clearShadowLayer()

        // Drawing a recycled bitmap throws, so the loupe is skipped in that state while the center
        // target is still drawn.
        if (bitmap?.isRecycled == false) {
            val ringRadius = ringWidth / 2f
            val radius = ringRadius * ratio

            paint.style = Paint.Style.STROKE
            val bitmap = bitmap!!
            // Source region of the bitmap around the picked point
            val normalized = AppUtils.mapNormalizedPoint(bitmap, point, rotation)
            val screenX = normalized.x
            val screenY = normalized.y

            // The square is truncated to whole pixels and can extend past the bitmap's edges when
            // the point is near a border.
            bitmapRect.set(
                (screenX - ringRadius).toInt(),
                (screenY - ringRadius).toInt(),
                (screenX + ringRadius).toInt(),
                (screenY + ringRadius).toInt()
            )

            // Puts the loupe 70 dp above the center target so it is not covered by the same spot
            // it magnifies.
            center.set(measuredWidth / 2f, measuredHeight / 2f - AppUtil.dpToPxInt(70))
            clipRectF.set(-radius, -radius, radius, radius)

            canvas.save()

            // Translating first and then scaling and rotating makes both happen around the loupe's
            // own center.
            canvas.translate(center.x, center.y)
            canvas.scale(displayRegionScale, displayRegionScale)
            canvas.rotate(rotation.toFloat())

            paint.setShadowLayer(DisplayHelper.dpToPx(5f), 0f, 0f, c_2.n(0.3f, Color.BLACK))

            paint.style = Paint.Style.FILL
            // This shadowed fill sits behind the clipped bitmap and gives the loupe its drop
            // shadow.
            canvas.drawCircle(0f, 0f, radius * 1f, paint)

            clipPath.reset()
            clipPath.addCircle(0f, 0f, radius, Path.Direction.CW)
            // The clip turns the square source image into a circle and also cuts the 12 dp ring
            // below to its inner 6 dp half.
            canvas.clipPath(clipPath)

            canvas.drawBitmap(bitmap, bitmapRect, clipRectF, paint)

            paint.color = color

            paint.strokeWidth = DisplayHelper.dpToPxFloat(12)
            paint.style = Paint.Style.STROKE
            paint.clearShadowLayer()
            canvas.drawCircle(0f, 0f, radius, paint)

            // Crosshair, contrasting with the picked color
            val lineRadius = ringRadius * 0.25f
            paint.style = Paint.Style.STROKE
            paint.color = if (c_2.g(color) > 0.5f) Color.BLACK else Color.WHITE
            paint.strokeWidth = DisplayHelper.dpToPx(1f)

            canvas.drawLine(-lineRadius, 0f, lineRadius, 0f, paint)
            canvas.drawLine(0f, -lineRadius, 0f, lineRadius, paint)

            // Undoes the translate, scale, rotate and clip so the center target is drawn in plain
            // view coordinates.
            canvas.restore()
        }

        paint.style = Paint.Style.STROKE
        paint.color = Color.WHITE
        paint.strokeWidth = AppUtil.dpToPxInt(4).toFloat()

        paint.setShadowLayer(DisplayHelper.dpToPx(5f), 0f, 0f, c_2.n(0.3f, Color.BLACK))
        // Drawn even when there is no bitmap.
        canvas.drawCircle(measuredWidth / 2f, measuredHeight / 2f, DisplayHelper.dpToPxFloat(20), paint)
    }

    companion object {
        const val INITIAL_STATE: Int = 0
    }
}
