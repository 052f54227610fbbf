/*
 * A custom horizontal slider whose progress runs from 0 to 1 and is shown against a reference
 * value, initProgress. onDraw paints a gradient track, a band between the reference and the
 * current value, a small marker at the reference and a ring thumb at the current value. It also
 * draws optional value and title text supplied through listener. onDraw stores trackLength, which
 * ACTION_DOWN copies for the drag, so touch mapping depends on an earlier draw. Moves update
 * currentProgress, ask listener.containsPoint whether to accept them, vibrate a tick at or across
 * the reference, and report through onSeekProgress; ACTION_UP calls onSeekStart.
 */
package com.valmevik.camera.edit.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import camera.CameraController2

import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.t6_2
import com.google.android.gms.internal.play_billing.q1_2

import app.util4.AppUtil
import app.util4.ClickType
import app.util4.DisplayHelper
import app.photoedit.ui.SeekBarListener
import geometry.ImageUtils
import view.bitmap.ImageViewUtils
import math.MathUtils
import app.text.StringUtils

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class VLSeekBar(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    private val tag: String = "VLSeekBar"

    private val paint = Paint()
    private val trackRect = RectF()
    private val progressRect = RectF()

    /**
     * Supplies label text and colour, filters moves and receives callbacks. While it is null, no
     * text is drawn and no move is reported or redrawn.
     */
    var listener: SeekBarListener? = null
    /**
     * Cleared at the start of every touch event, then set by a down within 30dp of the thumb or by
     * an accepted move, so it reads false after ACTION_UP. Its value picks the text colour through
     * resolveIndex.
     */
    var touching: Boolean = false
        private set
    var key: Int = 0
    var positionInAdapter: Int = 0

    /**
     * Copied from thumbInset and trackLength on ACTION_DOWN, so every move of one drag maps x with
     * the same geometry.
     */
    private var startOffset: Float = 0f
    private var trackWidth: Float = 0f
    /**
     * Stays 100 until the first onDraw replaces it with measuredWidth minus twice thumbInset.
     */
    private var trackLength: Float = 100f
    /**
     * Where the gesture began. Moves are judged by their offset from this point.
     */
    private var downPoint: PointF = PointF()

    //these two values for drawing
    var currentProgress: Float = 0f
        private set
    /**
     * The reference value: the band starts here, the small marker sits here, and ticks fire on
     * reaching or crossing it.
     */
    private var initProgress: Float = 0f

    private var progressColor: Int = 0xffc4c4c4.toInt()

    private var thumbColor: Int = 0xff979797.toInt()

    /**
     * Passed to LinearGradient with no positions, so the colours are spread evenly; it needs at
     * least two entries.
     */
    private var gradientColors: IntArray = colors

    /**
     * The value text also needs a listener and a non-empty formatLabel result.
     */
    var needDrawValueText: Boolean = false

    var titleText: String = ""

    private val thumbRadius: Float = DisplayHelper.dpToPxInt(8).toFloat()

    /**
     * The inner circle covers all but the outer 0.2 of the radius, leaving a ring in thumbColor.
     */
    private val innerRadiusRatio = 0.8f

    private val thumbInset: Float
        get() = thumbRadius * 0.5f

    /**
     * Progress at the last tick. Moving more than 0.1 away from it re-arms tickEnabled, so after a
     * tick at 0.5 the next needs a move below 0.4 or above 0.6.
     */
    private var lastNotifiedProgress = 0f

    //tick
    private var progressOffset = 0f
    /**
     * Cleared after each tick, so staying near the reference does not vibrate on every move.
     */
    private var tickEnabled: Boolean = true


    /**
     * Maps progress over trackLength minus the thumb diameter. With inset 8, radius 16 and
     * trackLength 300, progress 0 gives 24, 0.5 gives 158 and 1 gives 292, so at either end the
     * thumb's edge meets the track end.
     */
    private val controlThumbCenterX: Float
        get() = thumbInset + thumbRadius + currentProgress * (trackLength - thumbRadius * 2)

    /**
     * Leaves currentProgress unchanged; only the reference and the track colours change.
     */
    fun setInitProgressAndColors(progress: Float, backgroundColor: IntArray) {
        initProgress = progress
        gradientColors = backgroundColor
        invalidate()
    }

    /**
     * With drawGradient false the current track gradient is kept, while the thumb and band colours
     * switch either way.
     */
    fun setHighlighted(highlighted: Boolean, drawGradient: Boolean) {
        if (highlighted) {
            if (drawGradient) {
                gradientColors = dimmedColors
            }
            progressColor = 0xffFFD600.toInt()
            thumbColor = 0xffFFD600.toInt()
        } else {
            thumbColor = 0xff979797.toInt()
            progressColor = 0xffc4c4c4.toInt()
            if (drawGradient) {
                gradientColors = colors
            }
        }
        invalidate()
    }

    /**
     * Any later touch event overwrites this value, because onTouchEvent clears it first.
     */
    fun setTouching(touching: Boolean) {
        this.touching = touching
    }

    override fun onDraw(canvas: Canvas) {
        val width: Float = measuredWidth - thumbInset * 2
        val height: Float = DisplayHelper.dpToPxInt(2).toFloat()

        // Saved for onTouchEvent, which reads it on ACTION_DOWN.
        trackLength = width

        paint.style = Paint.Style.FILL
        paint.color = 0xff454545.toInt()

        //draw track
        val top = measuredHeight.toFloat() - thumbRadius - height
        // The 2dp track's bottom edge lies on the thumb's centre line, thumbRadius above the
        // view's bottom.
        val bottom = top + height
        val left = thumbInset
        val right = left + width
        trackRect.set(left, top, right, bottom)
        // Spans the whole view diagonally and is rebuilt on every draw.
        val gradient = LinearGradient(
            0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat(),
            gradientColors, null, Shader.TileMode.CLAMP
        )
        paint.setShader(gradient)
        canvas.drawRoundRect(trackRect, height / 2, height / 2, paint)
        paint.setShader(null)

        //draw progress
        paint.style = Paint.Style.FILL
        paint.color = progressColor

        val startProgress = min(initProgress, currentProgress)
        val endProgress = max(initProgress, currentProgress)
        // The band runs from the smaller of reference and current to the larger. With width 300,
        // inset 8, reference 0.5 and current 0.2, it spans x 68 to 158.
        progressRect.set(startProgress * width + thumbInset, top, endProgress * width + thumbInset, bottom)
        canvas.drawRoundRect(progressRect, height / 2, height / 2, paint)

        //draw origin track thumb
        paint.style = Paint.Style.FILL
        paint.color = 0xff454545.toInt()
        // The marker's radius equals the track height, and it sits two heights above the track.
        // Its x is mapped over width minus two heights, so at 0 and 1 its edge meets the track
        // end.
        val thumbCenterX = (width - height * 2) * initProgress + height + thumbInset
        canvas.drawCircle(thumbCenterX, top - height * 2, height, paint)

        //draw track thumb
        paint.color = thumbColor
        val thumbCenterX2 = controlThumbCenterX
        val thumbCenterY = measuredHeight.toFloat() - thumbRadius
        canvas.drawCircle(thumbCenterX2, thumbCenterY, thumbRadius, paint)

        paint.color = 0xff313131.toInt()
        canvas.drawCircle(thumbCenterX2, thumbCenterY, thumbRadius * innerRadiusRatio, paint)

        if (needDrawValueText && listener != null) {
            val formatResult = listener!!.formatLabel(this, this.currentProgress)
            val valueText = formatResult ?: ""
            val valueLen = valueText.length
            if (valueLen > 0) {
                paint.style = Paint.Style.FILL
                paint.textSize = AppUtil.dpToPx(11.2f)
                paint.color = listener!!.resolveIndex(this, this.touching)
                val textWidth = paint.measureText(valueText)
                // Right-aligned, so the text ends thumbInset from the right edge. Its baseline is
                // textSize plus 4dp above the thumb centre, the same as the title's.
                val x = measuredWidth.toFloat() - textWidth - thumbInset
                val y = thumbCenterY - paint.textSize - AppUtil.dpToPx(4f)
                canvas.drawText(valueText, x, y, paint)
            }
        }
        val titleTextLen = titleText.length
        if (titleTextLen > 0 && listener != null) {
            paint.style = Paint.Style.FILL
            paint.textSize = AppUtil.dpToPx(11.2f)
            paint.color = listener!!.resolveIndex(this, this.touching)
            // Left-aligned at thumbInset, on the value text's baseline.
            val titleX = thumbInset
            val titleY = thumbCenterY - paint.textSize - AppUtil.dpToPx(4f)
            canvas.drawText(titleText, titleX, titleY, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        this.touching = false
        if (event == null) {
            return super.onTouchEvent(event)
        }
        when (event.getAction()) {
            MotionEvent.ACTION_DOWN -> {
                downPoint = ImageViewUtils.getPointerPoint(event, 0)
                startOffset = thumbInset
                trackWidth = trackLength
                val controlThumbCenterX = controlThumbCenterX
                val dist = abs(downPoint.x - controlThumbCenterX)
                val dp30 = AppUtil.dpToPxInt(30)
                val message = "action_down, dist: " + dist + " dp2px(30): " + dp30
                c_2.a_4.C(3, StringUtils.concat(tag, " - ", message))
                // touching is set only for a press within 30dp of the thumb centre; the move
                // handling below does not check it.
                if (dist < dp30) {
                    this.touching = true
                }
            }

            MotionEvent.ACTION_MOVE -> {
                AppUtil.log(tag, "action_move progress: " + currentProgress + " initProgress: " + initProgress)
                // With startOffset 8 and trackWidth 300, x 158 maps to 0.5, and x beyond either
                // end clamps to 0 or 1.
                val progress = MathUtils.clamp01((event.x - startOffset) / trackWidth)
                // Size of the jump in pixels: going from 0.2 to 0.5 on a 300px track is 90.
                val delta = abs((progress - currentProgress) * trackWidth)
                val dp50 = AppUtil.dpToPxInt(50)
                AppUtil.log(tag, "action_move, delta: " + delta + " dp2px(50): " + dp50)
                // Ignore jumps that are too far from the current thumb position
                if (delta > dp50) {
                    return true
                }
                // Stored before the listener check, so a rejected move changes the value without a
                // callback or a redraw.
                currentProgress = progress

                val originPoint = ImageViewUtils.getPointerPoint(event, 0)
                val move = PointF(originPoint.x, originPoint.y)
                move.offset(-this.downPoint.x, -this.downPoint.y)
                // The listener decides from this normalized offset from the down point whether the
                // move counts.
                val nmoved = ImageUtils.normalize(move)
                if (listener != null && listener!!.containsPoint(nmoved)) {
                    AppUtil.log(tag, "action_move progress2: " + progress + " initProgress: " + initProgress + " event.x " + event.x)
                    val offset = progress - lastNotifiedProgress
                    if (abs(offset) > 0.1f) {
                        tickEnabled = true
                    }
                    // Tick when reaching or crossing the initial progress
                    if (tickEnabled && (q1_2.o(progress, initProgress, 0.01f) ||
                                (progress - initProgress) * progressOffset < 0)
                    ) {
                        val click = ClickType.tick
                        val controller = CameraController2.instance
                        // There is no tick vibration while the camera controller reports
                        // recording; a missing controller allows it.
                        if (controller == null || !controller.isRecording()) {
                            AppUtil.vibrate(this, click)
                        }
                        lastNotifiedProgress = progress
                        tickEnabled = false
                    }
                    // Signed distance from the reference, kept for the next move. A negative
                    // product with the next distance means the thumb crossed the reference, as
                    // when moving from 0.53 to 0.47 around 0.5.
                    progressOffset = progress - initProgress
                    if (listener != null) {
                        listener!!.onSeekProgress(this, progress)
                    }
                    this.touching = true
                    invalidate()
                }
            }

            // Calls onSeekStart. touching was already cleared at the top, so the text is drawn in
            // its not-touching colour.
            MotionEvent.ACTION_UP -> {
                c_2.a_4.C(3, t6_2.i(tag, "tag", " - action_up"))
                if (listener != null) {
                    listener!!.onSeekStart(this)
                }
                invalidate()
            }

            MotionEvent.ACTION_CANCEL -> {
                c_2.a_4.C(3, t6_2.i(tag, "tag", " - action_cancel"))
                invalidate()
                // Cancel returns false, while the other handled events return true.
                return false
            }

            MotionEvent.ACTION_OUTSIDE -> {
                c_2.a_4.C(3, t6_2.i(tag, "tag", " - action_outside"))
                return true
            }
            else -> return super.onTouchEvent(event)
        }
        return true
    }

    /**
     * Clamps to 0..1 and redraws without notifying the listener or ticking.
     */
    fun setProgress(progress: Float) {
        currentProgress = MathUtils.clamp01(progress)
        invalidate()
    }

    companion object {
        /**
         * Each default array repeats one colour, giving an even track, and its two entries meet
         * LinearGradient's minimum.
         */
        private val colors = intArrayOf(0xff454545.toInt(), 0xff454545.toInt())

        /** The default track gradient, for callers that set up a bar's colors themselves. */
        val primaryColors: IntArray
            get() = colors


        private val dimmedColors = intArrayOf(0x80ffd600.toInt(), 0x80ffd600.toInt())

        /**
         * Puts the reference back at 0.5 with the default colours. Current progress and the thumb
         * and band colours stay as they are.
         */
        fun resetColors(seekBar: VLSeekBar) {
            seekBar.setInitProgressAndColors(0.5f, colors)
        }
    }
}
