/*
 * Draws a round shutter button and turns touches on it into click and long-press callbacks. Its
 * look follows state: an outer ring, optional tick marks, a progress arc, and an inner shape that
 * is a circle, a rounded square, a cross or a number of seconds. setState chooses a transition
 * animation. Every animation drives ObjectAnimator, which calls the setters near the end of the
 * file by property name, and all of them share the one animatorSet field that cancelAnimators
 * replaces. onMeasure derives every size from the view width and stores the resting inner size in
 * center1, which the animations then use as their reference.
 */
package com.valmevik.camera.camera.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import app.tasks.DispatchTask
import app.camera.ui.CameraLifecycle
import app.camera.ui.ShotButtonStateObserver
import app.camera.ui.MeasuredCircle
import app.camera.ui.RingAnimationMode
import app.camera.ui.CameraUiCallbacks
import app.util4.AppUtil
import app.exif.ShotButtonState as CameraMode
import camera.ui.asLiveRoomContext
import camera.BurstCaptureState
import camera.CameraController2
import com.bumptech.glide.ImageUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * Implements CameraLifecycle. Only the two constructors that take an AttributeSet call
 * initAttributes, which creates the paints and gradient arrays that onDraw dereferences with !!.
 */
class ShotButton : View, CameraLifecycle {
    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initAttributes(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, i: Int) : super(
        context,
        attributeSet,
        i
    ) {
        initAttributes(context, attributeSet)
    }

    /**
     * Default ring and fill color. The circleColor attribute replaces it in initAttributes.
     */
    private var circleColor = Color.parseColor("#33ffffff")

    private var progressCircleColor = Color.parseColor("#33ffffff")

    private var rectWidthMin = 0f
    private var rectWidthMax = 0f

    private var ringStrokeWidth = 0f
    private var innerCircleSize = 0f
    private var innerCornerRadius = 0f

    /**
     * Fraction of the progress arc, from 0 to maxProgress (1f). setState resets it to 0 whenever
     * the state changes.
     */
    private var progress = 0f

    /**
     * Animated from 0 to 1 by the timer transition in setState. It scales the arms of the cross
     * drawn while the timer runs.
     */
    private var timerCloseProgress = 0f
    /**
     * Animated from 0 to 45 degrees together with timerCloseProgress. At 0 the two arms form a
     * plus, and at 45 they form an X.
     */
    private var timerCloseRotation = 0f

    /**
     * Ring bounds, inset by half the stroke so the stroke stays inside the view. updateRects fills
     * it.
     */
    private val outerRect = RectF(0f, 0f, 0f, 0f)
    /**
     * Centered square with a side of innerCircleSize. The inner fill is drawn in it as a round
     * rect.
     */
    private val innerRect = RectF(0f, 0f, 0f, 0f)

    private val center = PointF(0f, 0f)

    private var ringPaint: Paint? = null
    private var progressPaint: Paint? = null
    private var fillPaint: Paint? = null

    private var gradientColors: IntArray? = null
    private var gradientStops: FloatArray? = null


    // 当前状态
    @set:JvmName("assignState") // setState(newState) below is the button's own setter
    var state = CameraMode.PHOTO_NORMAL

    /**
     * Time in milliseconds of the last ACTION_DOWN. ACTION_UP compares against it to decide
     * whether a release counts as a click.
     */
    private var lastTapTime: Long = 0
    /**
     * Public so that code outside this class can mark a long press as active. ACTION_UP and
     * ACTION_CANCEL report the end of the press and clear it.
     */
    @JvmField
    var isHolding = false

    /**
     * The tick marks span the full circle, starting at 90 degrees. In the y-down canvas that is
     * straight below the center.
     */
    private val maxAngle = 360
    private val startAngle = 90

    /**
     * Set by setProgress. It only matters in RunAlternately mode, where false draws an arc with
     * zero sweep.
     */
    private var alternateActive = false

    /**
     * Created on first use. onDraw sets its color and stroke width on each frame before drawing
     * ticks.
     */
    private val tickPaintLazy = lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = Color.parseColor("#D8D8D8")
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            pathEffect = CornerPathEffect(10f)
        }
    }
    private val tickPaint: Paint
        get() {
            return tickPaintLazy.value
        }

    /**
     * Built the same way as the tick paint but kept separate. It draws the two arms of the
     * running-timer cross.
     */
    private val timerCancelPaintLazy = lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = Color.parseColor("#D8D8D8")
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            pathEffect = CornerPathEffect(10f)
        }
    }
    private val timerCancelPaint: Paint
        get() {
            return timerCancelPaintLazy.value
        }

    /**
     * onMeasure stores the resting inner size in its textSizeRatio and copies center into its
     * paint. Every size animation reads textSizeRatio back as the full-size reference.
     */
    private val center1 = MeasuredCircle()

    var shotButtonListener: CameraUiCallbacks? = null

    /** The preview's name for [shotButtonListener]. */
    var listener: CameraUiCallbacks?
        get() = shotButtonListener
        set(value) {
            shotButtonListener = value
        }

    /**
     * Called with the new state only when setState actually changes it. By then state already
     * holds the new value.
     */
    var stateChangeListener: ((CameraMode) -> Unit)? = null

    private val textPaint = Paint()

    /**
     * Reads the colors and the rect widths, with the current values as defaults. It recycles the
     * TypedArray in finally even if a read throws, builds the paints, and subscribes to four
     * event-bus channels.
     */
    fun initAttributes(context: Context, attributes: AttributeSet) {
        var typedArray: TypedArray =
            context.obtainStyledAttributes(attributes, R.styleable.RecordButton);
        try {
            circleColor = typedArray.getColor(R.styleable.RecordButton_circleColor, circleColor)
            progressCircleColor =
                typedArray.getColor(R.styleable.RecordButton_progressCircleColor, progressCircleColor)
            rectWidthMax = typedArray.getDimension(R.styleable.RecordButton_rectWidthMax, rectWidthMax)
            rectWidthMin = typedArray.getDimension(R.styleable.RecordButton_rectWidthMin, rectWidthMin)
        } finally {
            typedArray.recycle()
        }
        // Gives the view a hardware layer for its drawing.
        setLayerType(LAYER_TYPE_HARDWARE, null)
        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
        fillPaint?.isAntiAlias = true
        fillPaint?.color = circleColor
        // Three stops at 0, 0.5 and 1 pair with the three colors below. The gradient in onDraw's
        // fallback branch uses them.
        gradientStops = floatArrayOf(0F, 0.5F, 1F)
        gradientColors = intArrayOf(
            Color.parseColor("#ffffff"),
            Color.parseColor("#ffffff"),
            Color.parseColor("#ffffff")
        )
        ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isAntiAlias = true
            color = circleColor
            style = Paint.Style.STROKE
        }
        progressPaint = Paint().apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
            color = progressCircleColor
        }

        // Each channel is observed with a ShotButtonStateObserver that receives this view and its
        // own index. The observation is tied to the lifecycle owner obtained from the context.
        LiveEventBus.get<Any>("Camera_RecordVideo_Start")
            .observe(
                context.asLiveRoomContext().lifecycleOwner,
                ShotButtonStateObserver(
                    this@ShotButton,
                    0
                )
            )
        LiveEventBus.get<Any>("Camera_RecordVideo_End")
            .observe(
                context.asLiveRoomContext().lifecycleOwner,
                ShotButtonStateObserver(this@ShotButton, 1)
            )
        LiveEventBus.get<Any>("Camera_TimeLapseStart")
            .observe(
                context.asLiveRoomContext().lifecycleOwner,
                ShotButtonStateObserver(
                    this@ShotButton,
                    2
                )
            )
        LiveEventBus.get<Any>("Camera_TimeLapseEnd")
            .observe(
                context.asLiveRoomContext().lifecycleOwner,
                ShotButtonStateObserver(
                    this@ShotButton,
                    3
                )
            )
    }


    /**
     * The outer rect depends only on the measured size and stroke. The inner rect depends on
     * center and innerCircleSize, so this must run after center is set and again whenever
     * innerCircleSize changes. Example: at a width of 200, with stroke 14 and size 160, outer is
     * 7..193 and inner is 20..180.
     */
    fun updateRects() {
        //所有的路径最终都可以认为是矩形
        val left = ringStrokeWidth / 2
        val top = ringStrokeWidth / 2
        val right = measuredWidth - ringStrokeWidth / 2
        val bottom = measuredHeight - ringStrokeWidth / 2
        outerRect.set(left, top, right, bottom)

        innerRect.set(
            center.x - innerCircleSize / 2,
            center.y - innerCircleSize / 2,
            center.x + innerCircleSize / 2,
            center.y + innerCircleSize / 2
        )
    }

    /**
     * Stores the arc fraction and the alternate flag and requests a redraw. The value is used as
     * is: it is not clamped to 0..1.
     */
    fun setProgress(currentProgress: Float, alternate: Boolean) {
        progress = currentProgress
        alternateActive = alternate
        invalidate()
    }

    private val maxProgress = 1.0f
    /**
     * Chooses how onDraw turns progress into an arc. The setter does not invalidate, so a change
     * shows on the next draw.
     */
    private var outRingMode: RingAnimationMode = RingAnimationMode.RunOnceToEmptyRingClockwise

    override fun onDraw(canvas: Canvas) {
        canvas.drawFilter = null
        // 更新画笔粗细
        ringPaint?.strokeWidth = ringStrokeWidth
        progressPaint?.strokeWidth = ringStrokeWidth

        // Ring color by state: semi-transparent black for time lapse, black for timer and light
        // trail, and circleColor for all other states.
        if (state == CameraMode.PHOTO_TIME_LAPSE || state == CameraMode.PHOTO_TIME_LAPSE_RUNNING) {
            ringPaint?.color = Color.parseColor("#50000000")
        } else if (state == CameraMode.PHOTO_TIMER
            || state == CameraMode.PHOTO_TIMER_RUNNING
            || state == CameraMode.PHOTO_LIGHT_TRAIL
            || state == CameraMode.PHOTO_LIGHT_TRAIL_RUNNING
        ) {
            ringPaint?.color = Color.parseColor("#000000")
        } else {
            ringPaint?.color = circleColor
        }

        ringPaint?.strokeWidth = ringStrokeWidth
        // The full ring, starting at the top (-90 degrees) and sweeping all 360 degrees.
        canvas.drawArc(
            outerRect,
            -90f,
            360f,
            false,
            ringPaint!!
        )
        // 绘制外圈刻度
        if (state == CameraMode.PHOTO_TIME_LAPSE
            || state == CameraMode.PHOTO_TIME_LAPSE_RUNNING
            || state == CameraMode.PHOTO_TIMER
            || state == CameraMode.PHOTO_TIMER_RUNNING
            || state == CameraMode.PHOTO_LIGHT_TRAIL
            || state == CameraMode.PHOTO_LIGHT_TRAIL_RUNNING
        ) {
            // Time lapse draws 21 ticks and the other states draw 50. angleSep is 360/(n-1), so 18
            // degrees for 21 ticks. Tick i sits at 90 + i*18, which puts the last tick at 450
            // degrees, the same spot as the first.
            val angle = maxAngle.toFloat()
            val tickLen =
                when (state) {
                    CameraMode.PHOTO_TIME_LAPSE, CameraMode.PHOTO_TIME_LAPSE_RUNNING -> {
                        21
                    }
                    else -> {
                        50
                    }
                }
            val angleSep = angle / (tickLen - 1)
            var startAngle = startAngle.toFloat()
            tickPaint.color = Color.WHITE
            // Half of this is the radius of the ring stroke's inner edge. Example: at a width of
            // 200, outerRect is 186 wide, minus 14 is 172, giving a radius of 86. Each tick then
            // runs outward by one stroke width, from 86 to 100, across the whole ring band.
            val width = outerRect.width() - ringStrokeWidth
            val ringSize =
                when (state) {
                    CameraMode.PHOTO_TIME_LAPSE, CameraMode.PHOTO_TIME_LAPSE_RUNNING -> {
                        21
                    }
                    else -> {
                        50
                    }
                }
            for (i in 0 until ringSize) {
                val x0 = center.x + width / 2f * cos(Math.toRadians(startAngle.toDouble())).toFloat()
                val y0 = center.y + width / 2f * sin(Math.toRadians(startAngle.toDouble())).toFloat()
                val dx0 = ringStrokeWidth * cos(Math.toRadians(startAngle.toDouble())).toFloat()
                val dy0 = ringStrokeWidth * sin(Math.toRadians(startAngle.toDouble())).toFloat()
                val x1 = x0 + dx0
                val y1 = y0 + dy0
                tickPaint.strokeWidth =
                    if (state == CameraMode.PHOTO_TIME_LAPSE || state == CameraMode.PHOTO_TIME_LAPSE_RUNNING) {
                        2f
                    } else {
                        3f
                    }
                // The local startAngle shadows the field and advances by angleSep after each tick.
                canvas.drawLine(x0, y0, x1, y1, tickPaint)
                startAngle += angleSep
            }
        }

        // A negative sweep goes counterclockwise from the top. At progress 0.25, the arc runs from
        // 12 o'clock to 9 o'clock.
        if (outRingMode == RingAnimationMode.RunOnceToEmptyRingClockwise) {
            canvas.drawArc(
                outerRect,
                -90f,
                -(progress / maxProgress * 360),
                false,
                progressPaint!!
            )
        } else if (outRingMode == RingAnimationMode.RunOnceToFillRingClockwise) {
            // The same arc with a positive sweep, growing clockwise from the top. At progress
            // 0.25, it runs from 12 o'clock to 3 o'clock.
            canvas.drawArc(
                outerRect,
                -90f,
                (progress / maxProgress * 360),
                false,
                progressPaint!!
            )
        }
        else if (outRingMode == RingAnimationMode.RunAlternately) {
            // On odd counts, the arc fills clockwise from the top. On even counts, it covers only
            // the remainder, from the progress point back to the top. Example at progress 0.25:
            // odd draws -90 to 0, and even starts at 0 with a sweep of 270, ending at the top.
            val realProgress = progress / maxProgress * 360
            val counter = BurstCaptureState.savedCount
            // 按计数奇偶交替切换起点与扫过角度
            val oddRound = counter % 2 != 0
            val arcStart = if (oddRound) -90f else realProgress + -90f
            val arcSweep = (if (oddRound) progress else 1 - progress) / maxProgress * 360
            canvas.drawArc(
                outerRect,
                arcStart,
                if (!alternateActive) 0f else arcSweep,
                false,
                progressPaint!!
            )
        }
        // The inner shape is skipped while the timer runs, because the cross is drawn there
        // instead. VIDEO_NORMAL and the fallback branch force a full circle by setting the radius
        // to half the size. Recording and the running time-lapse and light-trail states keep the
        // animated radius, which is what makes them a rounded square.
        if (state != CameraMode.PHOTO_TIMER_RUNNING) {
            fillPaint?.strokeWidth = 0f
            fillPaint?.style = Paint.Style.FILL
            when {
                state == CameraMode.VIDEO_NORMAL -> {
                    innerCornerRadius = innerCircleSize / 2
                    fillPaint?.color = Color.parseColor("#ff0000")
                    fillPaint?.shader = null
                }
                state == CameraMode.VIDEO_RECORDING -> {
                    fillPaint?.let {
                        it.color = Color.parseColor("#ff0000")
                        it.shader = null
                    }
                }
                state === CameraMode.PHOTO_TIME_LAPSE_RUNNING
                        || state === CameraMode.PHOTO_LIGHT_TRAIL_RUNNING -> {
                    fillPaint?.let {
                        it.color = circleColor
                        it.shader = null
                    }
                }
                else -> {
                    innerCornerRadius = innerCircleSize / 2
                    // A new gradient is built on each draw from the current innerRect. It runs
                    // from the bottom-left corner to the top-right corner, so it follows size
                    // animations.
                    val shader = LinearGradient(
                        innerRect.left,
                        innerRect.bottom,
                        innerRect.right,
                        innerRect.top,
                        gradientColors!!,
                        gradientStops,
                        Shader.TileMode.CLAMP
                    )
                    fillPaint?.let {
                        it.color = circleColor
                        it.shader = shader
                    }
                }
            }


            val innerRadius = innerCornerRadius
            canvas.drawRoundRect(innerRect, innerRadius, innerRadius, fillPaint!!)
        }

        if (state === CameraMode.PHOTO_TIMER_RUNNING) {
            // Each arm is 2*radius long and passes through the center. p1 and p3 sit at the
            // opposite end of their arm's direction. Example: with a size of 160 and progress 1,
            // the radius is 40 and each arm is 80 px.
            val radius = innerCircleSize * 0.25f * timerCloseProgress
            val cx = center.x
            val cy = center.y
            val p1x = cx + radius * cos(Math.toRadians(timerCloseRotation + 180.0)).toFloat()
            val p1y = cy + radius * sin(Math.toRadians(timerCloseRotation + 180.0)).toFloat()

            val p2x = p1x + 2 * radius * cos(Math.toRadians(timerCloseRotation + 0.0)).toFloat()
            val p2y = p1y + 2 * radius * sin(Math.toRadians(timerCloseRotation + 0.0)).toFloat()

            val p3x = cx + radius * cos(Math.toRadians(timerCloseRotation + 270.0)).toFloat()
            val p3y = cy + radius * sin(Math.toRadians(timerCloseRotation + 270.0)).toFloat()

            val p4x = p3x + 2 * radius * cos(Math.toRadians(timerCloseRotation + 90.0)).toFloat()
            val p4y = p3y + 2 * radius * sin(Math.toRadians(timerCloseRotation + 90.0)).toFloat()

            timerCancelPaint.color = Color.WHITE
            timerCancelPaint.strokeWidth = 10F

            canvas.drawLine(p1x, p1y, p2x, p2y, timerCancelPaint)
            canvas.drawLine(p3x, p3y, p4x, p4y, timerCancelPaint)
        }
        if (state == CameraMode.PHOTO_LIGHT_TRAIL) {
            val controller = CameraController2.instance
            if (controller != null) {
                val settings = controller.settings
                // Nanoseconds to whole seconds, rounded. Example: 2_500_000_000 gives 2.5, which
                // rounds to 3. Nothing is drawn when CameraController2.instance is null.
                val exposureDurationInSeconds = settings.lightTrailExposureTimeNS.toDouble() / 1_000_000_000.0
                val remainingSeconds = exposureDurationInSeconds.roundToInt()
                textPaint.color = Color.BLACK
                textPaint.textSize = innerCircleSize * 0.37f
                val int = remainingSeconds
                // Centered horizontally by the measured text width. The baseline is set 0.28 of
                // the font height below the center to center the digits by eye.
                val lengthInPixels = textPaint.measureText(int.toString())
                val stringBoundingBoxHeight =
                    textPaint.fontMetrics.descent - textPaint.fontMetrics.ascent
                canvas.drawText(
                    int.toString(),
                    center.x - lengthInPixels / 2f,
                    center.y + stringBoundingBoxHeight * .28f,
                    textPaint
                )
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Both sizes come from the width only. Example: at 200 px, the stroke is 14 and the inner
        // size is 160. The center uses both width and height.
        ringStrokeWidth = measuredWidth * 0.07f
        innerCircleSize = measuredWidth * 0.8f

        center.set(measuredWidth / 2F, measuredHeight / 2F)

        // Records the resting inner size before any animation changes innerCircleSize. Every later
        // animation scales from this value.
        center1.textSizeRatio = innerCircleSize
        center1.paint.set(center)

        updateRects()
    }

    /**
     * Cancels whatever is running, then animates the inner size from its current value to the
     * resting size for the current state over 200 ms. The inner set is wrapped in the fresh shared
     * animatorSet so that a later cancelAnimators can stop it.
     */
    fun animateInnerCircleScaleToNormalAction() {
        ImageUtils.logger.log(3, "ShotButton - animateInnerCircleScaleToNormal")
        cancelAnimators()

        val animatorSet = AnimatorSet()

        var innerCircleScaleAnimator1 =
            ObjectAnimator.ofFloat(
                this@ShotButton,
                "innerCircleSize",
                innerCircleSize,
                getInnerCircleCurrentNormalSize()
            )
        innerCircleScaleAnimator1.duration = 200
        animatorSet.playTogether(innerCircleScaleAnimator1)

        this.animatorSet.playSequentially(animatorSet)
        this.animatorSet.start()
    }

    /**
     * The resting size is 60% of the measured inner size while recording or while time lapse or
     * light trail runs, and the full size otherwise. Example: 96 versus 160.
     */
    private fun getInnerCircleCurrentNormalSize(): Float {
        return if (state == CameraMode.VIDEO_RECORDING ||
            state === CameraMode.PHOTO_LIGHT_TRAIL_RUNNING || state === CameraMode.PHOTO_TIME_LAPSE_RUNNING
        ) center1.textSizeRatio * .6f else center1.textSizeRatio
    }

    /**
     * Only stores the flag in the public field below.
     */
    fun setNeedHideWhenFilterViewShow(b: Boolean) {
        needHideWhenFilterViewShow = b
    }

    override fun prepare() {
    }

    override fun release() {
    }

    override fun refreshVisibility() {

    }

    fun setNeedHideWhenQuickStartViewShow(show: Boolean) {

    }

    @JvmField var needHideWhenFilterViewShow = true

    /**
     * Always redraws, but the progress reset, the listener call and any transition animation
     * happen only when the state differs from the current one. Setting the same state twice does
     * nothing more than redraw.
     */
    fun setState(newState: CameraMode) {
        AppUtil.logDebug("ShotButton", "setState(${this.hashCode()}) newState: $newState last: ${state}")
        val lastState = state
        val stateChanged = newState != lastState
        state = newState
        if (stateChanged) {
            progress = 0f
            stateChangeListener?.invoke(newState)
            // Each start-of-capture pair shrinks the disc into a rounded square. Each matching end
            // pair grows it back. PHOTO_NORMAL to VIDEO_NORMAL has no animation: onDraw alone
            // recolors the disc.
            if (lastState == CameraMode.VIDEO_NORMAL && state == CameraMode.VIDEO_RECORDING) {
                animateStartRecord()
            } else if (lastState == CameraMode.VIDEO_RECORDING && state == CameraMode.VIDEO_NORMAL) {
                animateStopRecord()
            } else if (lastState == CameraMode.PHOTO_NORMAL && state == CameraMode.VIDEO_NORMAL) {
            } else if (lastState == CameraMode.PHOTO_TIME_LAPSE && state == CameraMode.PHOTO_TIME_LAPSE_RUNNING) {
                animateStartRecord()
            } else if (lastState == CameraMode.PHOTO_TIME_LAPSE_RUNNING && state == CameraMode.PHOTO_TIME_LAPSE) {
                animateStopRecord()
            } else if (lastState == CameraMode.PHOTO_TIMER_RUNNING && state == CameraMode.PHOTO_TIMER) {
                progress = 0F
            } else if (lastState == CameraMode.PHOTO_TIMER && state == CameraMode.PHOTO_TIMER_RUNNING) {
                // Grows the cross from nothing while turning it from a plus to an X. Setting
                // duration on the set applies 200 ms to both children. The property names must
                // match setTimerCloseXProgress and setTimerCloseXRotation.
                cancelAnimators()
                animatorSet.playTogether(
                    listOf<Animator>(
                        ObjectAnimator.ofFloat(this@ShotButton, "timerCloseXProgress", 0f, 1f),
                        ObjectAnimator.ofFloat(this@ShotButton, "timerCloseXRotation", 0f, 45f)
                    )
                )
                animatorSet.duration = 200
                animatorSet.start()
            } else if (lastState == CameraMode.PHOTO_LIGHT_TRAIL && state == CameraMode.PHOTO_LIGHT_TRAIL_RUNNING) {
                animateStartRecord()
            } else if (lastState == CameraMode.PHOTO_LIGHT_TRAIL_RUNNING && state == CameraMode.PHOTO_LIGHT_TRAIL) {
                animateStopRecord()
            }
        }
        // 命令重绘
        invalidate()
        AppUtil.logDebug("ShotButton", "setState 完毕，最终状态 $newState")
    }

    /**
     * The delayed task that ACTION_DOWN posts 500 ms out and that ACTION_UP and ACTION_CANCEL
     * remove.
     */
    private val dispatchTask = DispatchTask(24, this)

    /** The inner disc as the preview's tap animation reads it: [InnerCircle.size] is its resting size. */
    inner class InnerCircle {
        val size: Float
            get() = getInnerCircleCurrentNormalSize()
    }

    val innerCircle = InnerCircle()

    /** The ring's progress under the preview's name (it clears it when the camera pauses). */
    var pressProgress: Float
        get() = progress
        set(value) {
            progress = value
            invalidate()
        }

    /** Stops any running disc animation (the preview's name for cancelAnimators). */
    fun cancelAnimations() = cancelAnimators()

    /** The press animation's end listener calls [animateInnerCircleScaleToNormalAction] by this name. */
    fun animateInnerCircleScaleToNormal() = animateInnerCircleScaleToNormalAction()

    /**
     * The single animation slot shared by every animation path. Each path calls cancelAnimators
     * first, so at most one set is running at a time.
     */
    var animatorSet = AnimatorSet()

    /**
     * Replacing the set after cancel matters: playSequentially and playTogether add to the set, so
     * reusing it would replay old children.
     */
    private fun cancelAnimators() {
        animatorSet.cancel()
        animatorSet = AnimatorSet()
    }

    /**
     * Over 200 ms, the size goes from 100% to 60% of the resting size and the corner radius from
     * half the size to 5% of it. Example with 160: size 160 to 96, corner 80 to 8.
     */
    fun animateStartRecord() {
        ImageUtils.logger.log(3, "ShotButton - animateStartRecord ----- ")
        cancelAnimators()

        val animatorSet = AnimatorSet()

        var innerSizeAnimator =
            ObjectAnimator.ofFloat(
                this@ShotButton,
                "innerCircleSize",
                center1.textSizeRatio,
                center1.textSizeRatio * .6f
            )
        innerSizeAnimator.duration = 200
        var cornerAnimator =
            ObjectAnimator.ofFloat(
                this@ShotButton,
                "innerCircleCornerRadius",
                center1.textSizeRatio / 2f,
                center1.textSizeRatio / 2f * 0.1f
            )
        cornerAnimator.duration = 200
        animatorSet.playTogether(innerSizeAnimator, cornerAnimator)

        this.animatorSet.playSequentially(animatorSet)
        this.animatorSet.start()
    }

    /**
     * The reverse of animateStartRecord, played directly on the fresh shared set. The corner
     * starts from whatever radius is current, so a stop during the start animation does not jump.
     */
    fun animateStopRecord() {
        cancelAnimators()

        var innerCircleScaleAnimator =
            ObjectAnimator.ofFloat(
                this@ShotButton,
                "innerCircleSize",
                center1.textSizeRatio * .6f,
                center1.textSizeRatio
            )
        innerCircleScaleAnimator.duration = 200
        var innerCircleCornerAnimator =
            ObjectAnimator.ofFloat(
                this@ShotButton,
                "innerCircleCornerRadius",
                innerCornerRadius,
                center1.textSizeRatio / 2f
            )
        innerCircleCornerAnimator.duration = 200
        animatorSet.playTogether(innerCircleScaleAnimator, innerCircleCornerAnimator)

        animatorSet.start()
    }

    /**
     * Returning true for every action keeps this view receiving the rest of the gesture.
     * ACTION_MOVE does nothing, so sliding off the button is judged only by the position check at
     * ACTION_UP.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val motionX = event.rawX
                val motionY = event.rawY
                ImageUtils.ensureInitialized()
                ImageUtils.logger.log(3, "ShotButton - animateInnerCircleScaleSmall")
                cancelAnimators()

                // The shrink goes to 90% of the current size, not the resting size. A second down
                // before the restore finishes therefore starts from the already reduced size.
                val innerCircleSize2 = innerCircleSize

                val animatorSet = AnimatorSet()
                var sizeAni =
                    ObjectAnimator.ofFloat(
                        this@ShotButton,
                        "innerCircleSize",
                        innerCircleSize2,
                        innerCircleSize2 * 0.9f
                    )
                sizeAni.duration = 200
                animatorSet.playTogether(sizeAni)

                this.animatorSet.playSequentially(animatorSet)
                this.animatorSet.start()

                lastTapTime = System.currentTimeMillis()

                val dispatchTask = dispatchTask
                // Removing the task before posting keeps only one pending post. Each new press
                // restarts the 500 ms wait.
                removeCallbacks(dispatchTask)

                postDelayed(dispatchTask, 500)
            }
            MotionEvent.ACTION_MOVE -> {}
            MotionEvent.ACTION_UP -> {
                AppUtil.logDebug("ShotButton", "onTouchEvent, else")
                animateInnerCircleScaleToNormalAction()
                val dispatchTask = dispatchTask
                removeCallbacks(dispatchTask)


                // A held press ends with onLongPressStateChanged(false) and never also fires a
                // click.
                if (isHolding) {
                    shotButtonListener?.onLongPressStateChanged(false)
                    isHolding = false
                } else {
                    // 获取视图在屏幕上的位置
                    val rect = Rect()
                    // The comparison uses screen coordinates on both sides: the global visible
                    // rect and the event's raw x and y.
                    this@ShotButton.getGlobalVisibleRect(rect)

                    // 判断触发点是否在矩形内
                    val isInside = rect.contains(event.rawX.toInt(), event.rawY.toInt())
                    if (isInside) {
                        AppUtil.logDebug("ShotButton", "rect $rect pt ${event.rawX} ${event.rawY} 包含了")
                        // A click needs release within 500 ms of the down. Example: release at 300
                        // ms inside the rect clicks. Release at 600 ms does not, since by then the
                        // 500 ms post has already come due.
                        if (System.currentTimeMillis() - lastTapTime < 500) {
                            AppUtil.logDebug(
                                "ShotButton",
                                "rect $rect 触发点击了 shotButtonListener is null: ${shotButtonListener == null}"
                            )

                            shotButtonListener?.onShotClick()
                        }
                    } else {
                        AppUtil.logDebug("ShotButton", "rect $rect pt ${event.rawX} ${event.rawY} 没包含呢")
                    }
                }
            }
            // A cancelled gesture restores the size and ends any hold, but never clicks.
            MotionEvent.ACTION_CANCEL -> {
                animateInnerCircleScaleToNormalAction()
                removeCallbacks(dispatchTask)
                if (isHolding) {
                    shotButtonListener?.onLongPressStateChanged(false)
                    isHolding = false
                }
            }
            else -> {
                ImageUtils.ensureInitialized()
                ImageUtils.logger.log(3, "ShotButton - onTouchEvent, else")
            }
        }
        return true
    }

    /**
     * ObjectAnimator reaches this setter through the property name innerCircleCornerRadius.
     * Renaming it would silently stop the corner animation.
     */
    fun setInnerCircleCornerRadius(radius: Float) {
        innerCornerRadius = radius
        invalidate()
    }

    /**
     * The target of every innerCircleSize animation. It recomputes innerRect on each frame so the
     * fill stays centered.
     */
    fun setInnerCircleSize(size: Float) {
        innerCircleSize = size
        updateRects()
        invalidate()
    }

    fun setOutRingAnimationMode(ringAnimationMode: RingAnimationMode) {
        outRingMode = ringAnimationMode
    }

    /**
     * The target of the timerCloseXProgress animation from setState.
     */
    fun setTimerCloseXProgress(closeProgress: Float) {
        timerCloseProgress = closeProgress
        invalidate()
    }

    /**
     * The target of the timerCloseXRotation animation, in degrees.
     */
    fun setTimerCloseXRotation(rotation: Float) {
        timerCloseRotation = rotation
        invalidate()
    }

    companion object {
        /** An anti-aliased stroke paint, for the light supplier's stroke slot. */
        @JvmStatic
        fun createStrokePaint(): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    }
}
