/*
 * Draws a camera-preview overlay: a rule-of-thirds grid plus a level driven by accelerometer and
 * magnetometer data. onSensorEvent stores the readings, turns them into the angle and gravity
 * fields, and calls invalidate; onDraw then reads those fields to pick one of two level displays.
 * When gravity along the screen's x or y exceeds half g, it draws a rotating rectangle with a tilt
 * scale; otherwise it draws a bubble circle that moves away from the center. The sensor listener
 * is registered on attach and removed on detach, and reaching a level state gives one haptic tick
 * through performTickFeedback.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.hardware.Sensor
import android.hardware.SensorManager
import android.util.AttributeSet

import cameraui.GridPaintFactory
import app.camera.ui.MovingAverageFilter
import app.camera.ui.SwipeDirection

import app.util4.AppUtil
import app.util4.ClickType
import app.camera.layout2.dp

import camera.CameraController2

import com.valmevik.lib_base.R

import version.library.ByteHolder

import app.filter2.SensorEventForwarder

import kotlin.math.abs

class CameraLineGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseCameraUI(context, attrs, defStyleAttr) {

    var paint: Paint? = null
    var rotationAngleX = 0f
    var rotationAngleY = 0f
    var rotationAngleZ = 0f
    var rotation2AngleX = 0f
    var rotation2AngleY = 0f
    var rotation2AngleZ = 0f
    private var timestamp: Long = 0
    var centerCircleX = 0.0
    var centerCircleY = 0.0
    var centerCircleZ = 0.0
    /**
     * Latch so the tick fires once on entering the centered-bubble or zero-degree tilt state; the
     * bubble branch and the tilt scale share it, and leaving the state clears it.
     */
    private var centerCircleSnapped = false
    /**
     * Same once-per-entry latch for the rectangle reaching zero degrees.
     */
    private var centerReactSnapped = false
    var orientationListener: SensorEventForwarder? = null
    /**
     * Each paint comes from GridPaintFactory with its own index and is built on first use; onDraw
     * changes the color of some of them on every frame.
     */
    private val centerReactPaint: Paint by lazy(GridPaintFactory(context, 0))
    private val centerCirclePaint: Paint by lazy(GridPaintFactory(context, 1))
    private val centerCirclePaint2: Paint by lazy(GridPaintFactory(context, 2))
    private val centerLinePaint: Paint by lazy(GridPaintFactory(context, 3))
    private val centerLinePaint2: Paint by lazy(GridPaintFactory(context, 4))
    private val selectLinePaint: Paint by lazy(GridPaintFactory(context, 5))
    /**
     * Both arrays start as zeros, so an event before the other sensor has reported computes angles
     * with zeros, e.g. atan2(0, 0) gives 0 degrees before any accelerometer reading.
     */
    private var accelerometerValues = FloatArray(3)
    private var magneticValues = FloatArray(3)

    /**
     * Smooths the rectangle's rotation angle in onDraw.
     */
    private val angleFilter  = MovingAverageFilter(0)
    private val xAngleFilter = MovingAverageFilter(0)
    private val yAngleFilter = MovingAverageFilter(0)

    override fun getTranslateDirectionWhenUILock(): SwipeDirection = SwipeDirection.None


    init {
        setBackgroundColor(Color.TRANSPARENT)

        // Grid paint: a 1px anti-aliased stroke in the white_c5c5c5 color, read with !! in onDraw.
        paint = Paint()
        paint?.isAntiAlias = true
        paint?.style = Paint.Style.STROKE//设置空心
        paint?.strokeWidth = 1f
        paint?.color = context.resources.getColor(R.color.white_c5c5c5)

        // Registration happens in onAttachedToWindow, and onDetachedFromWindow unregisters.
        orientationListener = SensorEventForwarder(ByteHolder(19, this), cameraContext.activity.windowManager).also {
            // Stored on the forwarder so onAttachedToWindow and onDetachedFromWindow can reach the
            // manager.
            val sensorManager = cameraContext.activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            it.sensorManager = sensorManager
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        orientationListener?.let {
            it.sensorManager?.let { manager ->
                manager.registerListener(it, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI)
                manager.registerListener(it, manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        orientationListener?.let {
            // Calling unregisterListener with only the listener removes it from every sensor, so
            // one call undoes both registrations.
            it.sensorManager?.unregisterListener(it)
        }

    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val height = height
        val width = width
        var xPercent = 1 / 3F
        var yPercent = xPercent
        // The first pass draws lines at one third, then both fractions move to two thirds for the
        // second pass, giving two horizontal and two vertical lines.
        for (i in 0..1) {
            //横线
            canvas.drawLine(0F, height * yPercent, width * 1f, height * yPercent, paint!!)
            //竖线
            canvas.drawLine(width * xPercent, 0F, width * xPercent, height * 1f, paint!!)
            xPercent = 2 / 3F
            yPercent = 2 / 3F
        }
        val offsetX: Float = width / 2.0f                                                                                       //布局宽一半
        val offsetY = height / 2.0f
        // Gravity above half g on the screen's x or y means the phone is held closer to upright
        // than flat. An upright portrait phone has centerCircleY near 1.0 and takes this branch,
        // while a phone lying flat has both near 0 and shows the bubble.
        if (abs(centerCircleX) > 0.5 || abs(centerCircleY) > 0.5) {
            //水平仪动
            val xMr = width / 3F / 2
            val yMr = height / 3F / 2
            // The rotation in whole degrees uses rotationAngleY in landscape and rotationAngleX in
            // portrait, negated for logical rotation 1 or 2. The value is smoothed, and anything
            // under one degree counts as level (0).
            val mrr = when {
                AppUtil.isLandscape() -> angleFilter.smooth(if (AppUtil.getLogicalRotation() == 1) -rotationAngleY else rotationAngleY)
                else -> angleFilter.smooth(if (AppUtil.getLogicalRotation() == 2) -rotationAngleX else rotationAngleX)
            }.toInt().let {
                when {
                    abs(it) < 1 -> 0
                    else -> it
                }
            }
            // Difference of the two half sizes that reshapes the rectangle with tilt; its sign
            // follows mrr, and it is 0 when level so the rectangle keeps its rest size.
            val mr = when {
                AppUtil.isLandscape() || mrr > 0 -> yMr - xMr
                mrr == 0 -> .0F
                else -> xMr - yMr
            }
            // Half-width and half-height. Example in portrait with a 1080x1920 view: xMr is 180,
            // yMr is 320 and mr is 140 for mrr > 0. At centerCircleX 0.5, ca = 180 + 70 = 250 and
            // ja = 320 - 70 = 250, a square; at 1.0 they become 320 and 180, so the sides swap.
            val ca = if (AppUtil.isLandscape()) {
                if (AppUtil.getLogicalRotation() == 1) { if (mrr < 0 ) xMr + mr * centerCircleY else xMr - mr * centerCircleY } else { if (mrr < 0 ) xMr - mr * centerCircleY else xMr + mr * centerCircleY }
            } else {
                if (AppUtil.getLogicalRotation() == 2) { xMr - mr * centerCircleX } else xMr + mr * centerCircleX
            }.toDouble()
            val ja = if (AppUtil.isLandscape()) {
                if (AppUtil.getLogicalRotation() == 1) { if (mrr < 0 ) yMr - mr * centerCircleY else yMr + mr * centerCircleY } else { if (mrr < 0 ) yMr + mr * centerCircleY else yMr - mr * centerCircleY }
            } else {
                if (AppUtil.getLogicalRotation() == 2) { yMr + mr * centerCircleX } else yMr - mr * centerCircleX
            }.toDouble()
            // Centered on the origin, so after the translate it sits on the view center and
            // rotates about it.
            val rectF = RectF()
            rectF.left = -ca.toFloat()
            rectF.right = ca.toFloat()
            rectF.top = -ja.toFloat()
            rectF.bottom = ja.toFloat()
            // save/restore keeps the translate and rotate from affecting anything drawn after
            // restore.
            canvas.save()
            canvas.translate(offsetX, offsetY)
            // Yellow when level, with one tick on entry; any nonzero angle turns it white and
            // rearms the latch.
            if (mrr == 0) {
                centerReactPaint.color = context.resources.getColor(R.color.yellow_ffd600)
                if (!centerReactSnapped) {
                    centerReactSnapped = true
                    performTickFeedback()
                }
            } else {
                centerReactPaint.color = context.resources.getColor(R.color.white)
                centerReactSnapped = false
            }
            // The rectangle and the tilt scale are both drawn in this rotated frame, so they turn
            // together.
            canvas.rotate((mrr).toFloat())
            canvas.drawRect(rectF, centerReactPaint)

            // The scale shows only when cameraParam reports facingFront false; a null cameraParam
            // hides it too.
            if (cameraParam?.facingFront == false) {
                // Above 60 degrees the phone is near flat, face up or down, and no scale is drawn.
                if (abs(rotation2AngleZ) > 60) {

                } else {
                    //刻度线
                    val offsetHeight = 20f
                    var degree = 0f
                    var linePx: Float
                    // The moving line sits at degree/15 of offsetHeight.dp, so 15 degrees lands on
                    // the ±20 marks and 30 degrees on the ±40 marks; 7.5 degrees gives half of
                    // offsetHeight.dp. Within half a degree of 15 or 30, the angle snaps to that
                    // value and the line turns yellow.
                    linePx = when {
                        abs(rotation2AngleZ) > 14.5 && abs(rotation2AngleZ) < 15.5 -> {
                            centerCircleSnapped = false
                            degree = if (rotation2AngleZ < 0) -15f else 15f
                            selectLinePaint.color = context.resources.getColor(R.color.yellow_ffd600)
                            centerLinePaint2.color = context.resources.getColor(R.color.white)
                            (degree / 15 * offsetHeight.dp).toInt().toFloat()
                        }
                        abs(rotation2AngleZ) > 29.5 && abs(rotation2AngleZ) < 30.5 -> {
                            centerCircleSnapped = false
                            degree = if (rotation2AngleZ < 0) -30f else 30f
                            selectLinePaint.color = context.resources.getColor(R.color.yellow_ffd600)
                            centerLinePaint2.color = context.resources.getColor(R.color.white)
                            (degree / 15 * offsetHeight.dp).toInt().toFloat()
                        }
                        // Under 2 degrees, degree stays 0, the line lies on the center side marks
                        // and both paints turn yellow, with one tick on entry.
                        abs(rotation2AngleZ) < 2 -> {
                            selectLinePaint.color = context.resources.getColor(R.color.yellow_ffd600)
                            centerLinePaint2.color = context.resources.getColor(R.color.yellow_ffd600)
                            if (!centerCircleSnapped) {
                                centerCircleSnapped = true
                                performTickFeedback()
                            }
                            (degree / 15 * offsetHeight.dp).toInt().toFloat()
                        }
                        else -> {
                            centerCircleSnapped = false
                            degree = rotation2AngleZ
                            selectLinePaint.color = context.resources.getColor(R.color.white)
                            centerLinePaint2.color = context.resources.getColor(R.color.white)
                            (degree / 15 * offsetHeight.dp).toInt().toFloat()
                        }
                    }
                    // The fixed marks sit at offsets ±20 and ±40, followed by the short side marks
                    // on the center line. The moving line is drawn at -linePx, so positive angles
                    // place it on the negative-y side.
                    canvas.drawLine((-6f).dp.toFloat(), 40f.dp.toFloat() * -1, 6f.dp.toFloat(), 40f.dp.toFloat() * -1, centerLinePaint)
                    canvas.drawLine((-8f).dp.toFloat(), 20f.dp.toFloat() * -1, 8f.dp.toFloat(), 20f.dp.toFloat() * -1, centerLinePaint)
                    canvas.drawLine((-6f).dp.toFloat(), 40f.dp.toFloat(), 6f.dp.toFloat(), 40f.dp.toFloat(), centerLinePaint)
                    canvas.drawLine((-8f).dp.toFloat(), 20f.dp.toFloat(), 8f.dp.toFloat(), 20f.dp.toFloat(), centerLinePaint)
                    canvas.drawLine((-25f).dp.toFloat(), 0f, (-14f).dp.toFloat(), 0f, centerLinePaint2)
                    canvas.drawLine(14f.dp.toFloat(), 0f, 25f.dp.toFloat(), 0f, centerLinePaint2)
                    canvas.drawLine((-19f).dp.toFloat(), linePx * -1, 19f.dp.toFloat(), linePx * -1, selectLinePaint)
                }
            }
            canvas.restore()
        } else {
            //水平仪静
            canvas.drawCircle(offsetX, offsetY, 17.dp.toFloat(), centerCirclePaint)
            val message = "drawCircle  ： x: ${centerCircleX * 180.dp}  y  :  ${centerCircleY * 180.dp}"
            com.bumptech.glide.c_2.a_4.C(3, "NOTAG - $message")
            // onSensorEvent rounds to two decimals, so exactly 0.0 means both x and y gravity are
            // under about 0.5% of g; this turns the bubble yellow and ticks once.
            if (centerCircleX == 0.0 && centerCircleY == 0.0) {
                centerCirclePaint2.color = context.resources.getColor(R.color.yellow_ffd600)
                if (!centerCircleSnapped) {
                    centerCircleSnapped = true
                    performTickFeedback()
                }
            } else {
                centerCirclePaint2.color = context.resources.getColor(R.color.white)
                centerCircleSnapped = false
            }
            // The bubble moves 180 units per g, swaps axes in landscape and is negated for logical
            // rotation 1; for example, centerCircleX 0.1 in portrait moves it 18.dp to the right.
            var fa = if (AppUtil.isLandscape()) {
                if (AppUtil.getLogicalRotation() == 1) -(centerCircleY * 180).toInt().dp else (centerCircleY * 180).toInt().dp
            } else {
                (centerCircleX * 180).toInt().dp
            }
            var ga = if (AppUtil.isLandscape()) {
                if (AppUtil.getLogicalRotation() == 1) -(centerCircleX * 180).toInt().dp else (centerCircleX * 180).toInt().dp
            } else {
                (centerCircleY * 180).toInt().dp
            }
            // ga is subtracted because canvas y grows downward; the fixed circle above has the
            // same radius at the center.
            canvas.drawCircle(offsetX + fa, offsetY - ga, 17.dp.toFloat(), centerCirclePaint2)
        }
    }


    fun performTickFeedback() {
        val click = ClickType.tick
        // Vibrates unless CameraController2.instance reports recording; a null instance also
        // vibrates.
        if (CameraController2.instance?.isRecording() != true) {
            AppUtil.vibrate(this, click)
        }
    }

    /**
     * The level's sensor input (SensorEventForwarder through ByteHolder kind 19): keeps the latest
     * accelerometer and magnetic readings, works out the angles onDraw reads, and redraws.
     * rotationAngleX/Y are the in-screen tilt in portrait/landscape (degrees, from gravity),
     * rotation2AngleZ the forward/back tilt off upright, rotationAngleZ/rotation2AngleX/Y the
     * azimuth/pitch/roll of the rotation matrix, centerCircleX/Y/Z gravity over g (two decimals,
     * so a level phone reads exactly 0.0).
     */
    fun onSensorEvent(event: android.hardware.SensorEvent) {
        // Other sensor types return before any recompute or redraw.
        when (event.sensor.type) {
            // copyOf(3) keeps just x, y and z in an array owned by this view.
            Sensor.TYPE_ACCELEROMETER -> accelerometerValues = event.values.copyOf(3)
            Sensor.TYPE_MAGNETIC_FIELD -> magneticValues = event.values.copyOf(3)
            else -> return
        }
        val (ax, ay, az) = accelerometerValues
        val g = SensorManager.GRAVITY_EARTH.toDouble()
        // In-screen tilt from gravity: upright portrait (ax 0, ay g) gives 0, and equal ax and ay
        // give 45.
        rotationAngleX = Math.toDegrees(kotlin.math.atan2(ax.toDouble(), ay.toDouble())).toFloat()
        // abs(ax) keeps this between -90 and 90 whichever side the phone leans to.
        rotationAngleY = Math.toDegrees(kotlin.math.atan2(ay.toDouble(), abs(ax.toDouble()))).toFloat()
        val upright = kotlin.math.sqrt((ax * ax + ay * ay).toDouble())
        // 0 when the screen stands vertical, 90 when lying flat face up (az = g), -90 face down.
        rotation2AngleZ = Math.toDegrees(kotlin.math.atan2(az.toDouble(), upright)).toFloat()
        val matrix = FloatArray(9)
        // When getRotationMatrix returns false, the three orientation angles keep their previous
        // values.
        if (SensorManager.getRotationMatrix(matrix, null, accelerometerValues, magneticValues)) {
            // getOrientation fills the passed array with azimuth, pitch and roll in radians and
            // returns it.
            val orientation = SensorManager.getOrientation(matrix, FloatArray(3))
            rotationAngleZ = Math.toDegrees(orientation[0].toDouble()).toFloat()
            rotation2AngleX = Math.toDegrees(orientation[1].toDouble()).toFloat()
            rotation2AngleY = Math.toDegrees(orientation[2].toDouble()).toFloat()
        }
        // Two-decimal rounding: ax 0.04 gives 0.04/9.81*100 ≈ 0.41, which rounds to 0, so noise
        // this small reads as exactly level.
        centerCircleX = Math.round(ax / g * 100) / 100.0
        centerCircleY = Math.round(ay / g * 100) / 100.0
        centerCircleZ = Math.round(az / g * 100) / 100.0
        timestamp = event.timestamp
        // Schedules onDraw, which reads the fields set above.
        invalidate()
    }
}
