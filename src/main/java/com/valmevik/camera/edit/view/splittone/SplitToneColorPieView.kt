/*
 * Draws a color wheel bitmap with a control point whose direction is the hue angle and whose
 * distance from the center is the saturation, and turns screen-coordinate touch points back into
 * those two values. setControlPointByTouchPoint updates hueAngle and saturate, notifies the
 * ColorPieListener and restarts a one-second timer. That timer, or ACTION_UP, clears touching and
 * animates circleRatio from its maximum back to its minimum. While touching, onDraw covers the
 * inside of the wheel and draws a gradient line toward the rim.
 */
package com.valmevik.camera.edit.view.splittone

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import animation.AnimationCallback
import colorpie.ColorPieListener
import com.bumptech.glide.c_2
import com.valmevik.camera.R
import app.util4.DisplayHelper
import geometry.distance
import geometry.normalize
import geometry.scale
import mathutil.clamp01
import view.bitmap.ImageViewUtils
import app.viewutil.ViewUtils
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

class SplitToneColorPieView(context: Context, attrs: AttributeSet?) :
    View(context, attrs) {

    companion object {

        const val defaultIndex = 0

    }

    private val tag: String = "SplitToneColorPieView"
    private val colorBounds = RectF()
    private val paint = Paint()
    /**
     * decodeResource can return null, and onDraw then draws nothing at all.
     */
    private val colorWheel = BitmapFactory.decodeResource(resources, R.drawable.colorcircle)
    var saturate:Float = 0f
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Degrees in view coordinates, where y points down, so growing angles turn clockwise on
     * screen; setControlPointByTouchPoint keeps the value in 0 to 360.
     */
    var hueAngle:Float = 0f
        set(value) {
            field = value
            invalidate()
        }
    private val maxCircleRatio = 0.9f
    private val minCircleRatio = 0.8f
    /**
     * The wheel's diameter as a fraction of the view's width. animateProperty drives it through
     * the string "circleRatio", so renaming it means changing those strings too.
     */
    var circleRatio: Float = minCircleRatio
        set(value) {
            field = value
            invalidate()
        }
    var touching: Boolean = false
    /**
     * Radius of the disc drawn while touching, as a fraction of the wheel's radius; the
     * full-saturation point lies halfway between that disc's edge and the rim.
     */
    private val innerRatio = 0.95f
    private val controlPointSize = DisplayHelper.dpToPxInt(8).toFloat()
    /**
     * Posted one second after each control point update, so the wheel shrinks back once the finger
     * holds still; ACTION_UP cancels it and does the same thing at once.
     */
    private val touchResetTask = Runnable {
        touching = false
        ImageViewUtils.animateProperty(this, "circleRatio", maxCircleRatio, minCircleRatio, 200, AnimationCallback(5))
    }
    val baseVector = PointF(1f, 0f)
    var listener: ColorPieListener? = null

    fun animateCircleRatio() {
        ImageViewUtils.animateProperty(this, "circleRatio", minCircleRatio, maxCircleRatio, 200, AnimationCallback(5))
    }

    /**
     * Both points are compared in screen coordinates, with the local control point center shifted
     * by the view's visible rectangle.
     */
    fun checkIsTouchControlPoint(touchGlobalPt: PointF): Boolean {
        val controlPointCenter = controlPointCenter
        val globalRect: Rect = ViewUtils.getVisibleRect(this)
        val controlPtGlobal = PointF(globalRect.left + controlPointCenter.x, globalRect.top + controlPointCenter.y)
        // The touch area is slightly larger than the drawn control point
        val isTouchControlPoint = distance(controlPtGlobal, touchGlobalPt) < controlPointSize * 1.2f
        c_2.a_4.C(3, "$tag - checkIsTouchControlPoint, touchGlobalPt: $touchGlobalPt controlPtLocal: $controlPointCenter globalRect: $globalRect controlPtGlobal: $controlPtGlobal, $isTouchControlPoint")
        return isTouchControlPoint
    }

    val controlPointRadius get() = controlPointSize
    private val controlPointCenter: PointF get() {
        val controlPointDirection =
            PointF(cos(hueAngle / 360f * 2f * PI.toFloat()), sin(hueAngle / 360f * 2f * PI.toFloat()))

        // The middle of the ring is the wheel radius times (1 + innerRatio)/2, and saturation
        // scales it. Example: width 400 and circleRatio 0.9 give a 180 px wheel radius and a
        // middle at 175.5 px, so saturate 0.5 puts the point 87.75 px from the center.
        val radius: Float = circleRatio * measuredWidth * (1 + innerRatio) / 2f / 2f * saturate
        val startPt =
            PointF(measuredWidth / 2f, measuredHeight / 2f)
        val controlScaled = scale(radius, controlPointDirection)
        controlScaled.offset(startPt.x, startPt.y)
        return controlScaled
    }
    private val controlPointDirectionEndLocation: PointF get() {
        val controlPointDirection =
            PointF(cos(hueAngle / 360f * 2f * PI.toFloat()), sin(hueAngle / 360f * 2f * PI.toFloat()))

        // Same point at full saturation; it is the end of the line drawn while touching.
        val radius: Float = circleRatio * measuredWidth * (1 + innerRatio) / 2f / 2f * 1.0f
        val startPt =
            PointF(measuredWidth / 2f, measuredHeight / 2f)
        val controlScaled = scale(radius, controlPointDirection)
        controlScaled.offset(startPt.x, startPt.y)
        return controlScaled
    }
    val currentSelectedColor: Int get() {
        val saturate: Float = saturate
        // The screen angle is negated and wrapped into 0 to 360 for HSV, so a hueAngle of 90 gives
        // hue 270, with value fixed at 1.
        val hueAngle = hueAngle * -1
        return Color.HSVToColor(floatArrayOf(
            if (hueAngle < 0f)
                hueAngle + 360
            else hueAngle, saturate, 1f
        )
        )
    }
    val currentSelectedColorEndColor: Int get() {
        val hueAngle = hueAngle * -1
        return Color.HSVToColor(floatArrayOf(
            if (hueAngle < 0f)
                hueAngle + 360
            else hueAngle, 1f, 1f
        )
        )
    }

    val viewGlobalCenter: PointF get() {
        // The visible rectangle puts the center in the same screen coordinates as raw touch
        // points.
        val viewGlobalRect: Rect = ViewUtils.getVisibleRect(this)
        val center = Point(viewGlobalRect.centerX(), viewGlobalRect.centerY())
        return PointF(center)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (colorWheel != null) {
            // innerRad is the wheel's full side length: width 400 and circleRatio 0.8 give a 320
            // px square with 40 px left on each side.
            val innerRad = circleRatio * measuredWidth
            val colorWheelPadding = (measuredWidth - innerRad) / 2
            val colorWheelTopPadding = (measuredHeight - innerRad) / 2
            colorBounds.set(colorWheelPadding.toFloat(), colorWheelTopPadding, colorWheelPadding.toFloat() + innerRad,
                colorWheelTopPadding + innerRad
            )
            canvas.drawBitmap(colorWheel, null, colorBounds, paint)

            if (touching) {
                // The disc in the page background color covers the wheel's middle so only the ring
                // shows, and the line runs from white at the center to the fully saturated hue.
                paint.style = Paint.Style.FILL
                paint.color = SplitTonePageView.backgroundColor
                val retractCircleRad = measuredWidth * circleRatio / 2f * innerRatio
                canvas.drawCircle(measuredWidth / 2f, measuredHeight / 2f, retractCircleRad, paint)

                val endLocation = controlPointDirectionEndLocation
                val shader = LinearGradient(
                    measuredWidth / 2f, measuredHeight / 2f,
                    endLocation.x, endLocation.y,
                    Color.WHITE,
                    currentSelectedColorEndColor,
                    Shader.TileMode.CLAMP
                )
                paint.shader = shader
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = DisplayHelper.dpToPxInt(2).toFloat()
                canvas.drawLine(measuredWidth / 2f, measuredHeight / 2f,endLocation.x, endLocation.y, paint)
                // The shader must be cleared because the same paint draws the plain fills below.
                paint.shader = null
            }

            paint.style = Paint.Style.FILL
            paint.color = -4276546
            val centerRadius = DisplayHelper.dpToPxInt(2).toFloat()
            canvas.drawCircle(measuredWidth / 2f, measuredHeight / 2f,centerRadius, paint)

            val controlCenterPt = controlPointCenter

            paint.color = Color.WHITE
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = DisplayHelper.dpToPx(2.5f)
            // The outer ring is always drawn at 1.2 times the point size, the same radius that
            // checkIsTouchControlPoint accepts; the filled dot is skipped at zero saturation.
            canvas.drawCircle(controlCenterPt.x, controlCenterPt.y, controlPointSize * 1.2f, paint)

            if (saturate > 0f) {
                paint.style = Paint.Style.FILL
                paint.color = currentSelectedColor
                canvas.drawCircle(controlCenterPt.x, controlCenterPt.y, controlPointSize, paint)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        c_2.a_4.C(3, "$tag - onTouchEvent ${event?.let{ImageViewUtils.describeEvent(it)}}")
        if (event != null) {
            when (event.getAction()) {
                MotionEvent.ACTION_MOVE -> {
                    touching = true
                    setControlPointByTouchPoint(ImageViewUtils.getRawPoint(event))
                }
                MotionEvent.ACTION_UP -> {
                    removeCallbacks(touchResetTask)
                    touching = false
                    ImageViewUtils.animateProperty(this, "circleRatio", maxCircleRatio, minCircleRatio, 200, AnimationCallback(5))
                }
            }
        }
        invalidate()
        return super.onTouchEvent(event)
    }

    fun setControlPointByTouchPoint(touchGlobalPt: PointF) {
        if (!touching) {
            touching = true
            animateCircleRatio()
        }
        val viewGlobalCenter = viewGlobalCenter
        val touchOffsetFromCenter = PointF(touchGlobalPt.x, touchGlobalPt.y)
        touchOffsetFromCenter.offset(-viewGlobalCenter.x, -viewGlobalCenter.y)
        // Saturation is the touch distance divided by the wheel radius, capped at 1. With a 180 px
        // radius, a touch 90 px away gives 0.5 and one 250 px away gives 1.
        saturate = clamp01(touchOffsetFromCenter.length() / (measuredWidth * circleRatio / 2))

        // Signed angle between the touch direction and the x axis, in degrees
        val touchVector = normalize(touchOffsetFromCenter)

        val dot = touchVector.x * baseVector.x + touchVector.y * baseVector.y
        val cosineAngle = dot / (touchVector.length() * baseVector.length())
        val angle = (Math.acos(cosineAngle.toDouble()).toFloat() / Math.PI * 180).toFloat()
        // acos gives 0 to 180 degrees, and the sign of the cross product picks the side. A touch
        // straight below the center, (0, 1), has dot 0 and so angle 90, with cross -1, and it ends
        // at 90, matching sin pointing down in controlPointCenter. A touch straight above ends at
        // -90, which wraps to 270.
        val sign = Math.signum(touchVector.x * baseVector.y - baseVector.x * touchVector.y)
        var controlPointAngle:Float = sign * angle * -1

        this.hueAngle = controlPointAngle
        if (hueAngle > 360f)
            hueAngle -= 360f
        else if (hueAngle < 0f)
            hueAngle += 360f

        listener?.onHueSaturationChanged(hueAngle, saturate)
        c_2.a_4.C(3, "$tag - updateControlPointData controlPointAngle: $hueAngle")
        invalidate()
        // Removing before posting restarts the one-second timer, so only the reset from the last
        // update runs.
        removeCallbacks(touchResetTask)
        postDelayed(touchResetTask, 1000)
    }

}
