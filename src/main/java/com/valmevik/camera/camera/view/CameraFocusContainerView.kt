/*
 * Overlays the camera preview with a tap-to-focus ring and a draggable exposure point. A focus tap
 * arrives on the event bus with a normalized 0..1 touch point.
 * handleTouchPointAndShowFocusAnimation scales that point into focusX and focusY by the visible
 * size, places and animates the ring there, sets its EV progress and shows the exposure point.
 * Dragging the exposure point posts its normalized position back on the bus, where this view's own
 * observer repositions it. EV changes move the ring's progress except while the ring is touched or
 * shortly after a cancelled touch.
 */
package com.valmevik.camera.camera.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView

import camera.CameraController2
import camera.FocusAnimAction

import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R

import cameracontext.findCameraContext

import app.camera.login.CameraViewModel
import app.camera.ui.FocusTouchEvent

import sound.SoundPlayer

import app.util4.DisplayHelper
import app.util4.AppUtil

import app.exif.CameraConfig

import math.clamp01

import extensions.getVisibleRect

import animutil.attachListener

class CameraFocusContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Last focus centre in pixels, reused when the view model asks to animate the exposure point
     * back onto the ring.
     */
    private var focusX = 0f
    private var focusY = 0f
    val TAG: String = "CameraControllerView"
    private val focusView: CameraFocusView?
    private val exposurePointView: ImageView
    /**
     * True from an ACTION_DOWN on the exposure point until the next ACTION_UP; moves drag the
     * point only while this is true.
     */
    private var isDragging = false
    private val lastTouchPoint: PointF

    val viewModel: CameraViewModel
    /**
     * Starts at the centre, 0.5 by 0.5, until the first tap.
     */
    private var normalizedX = 0.5f
    private var normalizedY = 0.5f
    /** The last touch point, for the Java focus observer. */
    fun getNormalizedX(): Float = normalizedX
    fun getNormalizedY(): Float = normalizedY

    init {
        val cameraContext = findCameraContext(context)
        val injected = cameraContext.viewModels[CameraViewModel::class.java]
        // A missing or wrongly typed entry throws IllegalStateException, so this view cannot be
        // built without the view model.
        if (injected !is CameraViewModel) {
            c_2.a_4.C(6, "getViewModel - " + CameraViewModel::class.java.name + " was not injected !")
            throw IllegalStateException(CameraViewModel::class.java.name + " was not injected !")
        }
        viewModel = injected
        focusView = CameraFocusView(getContext())
        addView(focusView)
        if (focusView != null) {
            focusView.visibility = GONE
        }

        // The view is a 40 dp square with 12 dp padding on each side, which leaves 16 dp for the
        // sun icon; it stays hidden until a tap shows it.
        exposurePointView = ImageView(getContext()).apply {
            val padding = DisplayHelper.dpToPxInt(12)
            scaleType = ImageView.ScaleType.FIT_CENTER
            setPadding(
                padding,
                padding,
                padding,
                padding
            )
            setImageResource(R.drawable.icon_sun)
            setBackgroundResource(R.drawable.exposure_point_bg)
            // Inside apply, addView resolves to this container, which adds the ImageView at
            // exposurePointViewSize.
            addView(
                this,
                FrameLayout.LayoutParams(
                    exposurePointViewSize,
                    exposurePointViewSize
                )
            )
            setVisibility(GONE)
        }
        // touchEnabled starts false and turns true only when a tap shows the exposure point.
        viewModel.touchEnabled.setValue(false);
        // The tap's touch point is a normalized 0..1 position in the view, scaled by the visible
        // size in the handler; its focus point, in the preview's frame, goes to the camera.
        LiveEventBus.get<FocusTouchEvent>("Camera_Focus_Point_Tap")
            .observe(cameraContext.lifecycleOwner) {
                handleTouchPointAndShowFocusAnimation(
                    it.touchPoint,
                    false,
                    true
                )
                viewModel.cameraController?.triggerFocus(it.focusPoint.x, it.focusPoint.y)
            }
        viewModel.focusModeEvent
            .observe(cameraContext.lifecycleOwner) {
                // Snaps the exposure point back onto the last focus centre, then hides it 200 ms
                // later.
                if (it == CameraViewModel.AdjustEvent.ANIMATE_EXPOSURE_POINT_VIEW) {
                    setExposurePointPosition(focusX, focusY)
                    postDelayed(
                        {
                            exposurePointView
                                .setVisibility(GONE)
                        }, 200
                    )
                }
            }
        LiveEventBus.get<Any>("Camera_OnLongPress").observe(cameraContext.lifecycleOwner) {
            // A long press is ignored while the ring reports it is being touched. The payload is
            // cast to FocusTouchEvent, so a payload of any other type throws.
            if (focusView?.isTouching != true) {
                handleTouchPointAndShowFocusAnimation(
                    (it as FocusTouchEvent).touchPoint,
                    false,
                    true
                )
            }
        }
        LiveEventBus.get<PointF>("Camera_OnExposurePointChanged")
            .observe(cameraContext.lifecycleOwner) {
                // The posted normalized point is scaled by the measured size. For
                // example, x 0.25 at width 1080 gives x 270.
                setExposurePointPosition(getMeasuredWidth() * it.x, getMeasuredHeight() * it.y)
            }
        LiveEventBus.get<Float>("CAMERA_EV_CHANGED")
            .observe(cameraContext.lifecycleOwner) { ev: Float? ->
                if (focusView != null) {
                    AppUtil.logDebug(
                        TAG,
                        "event-ev-changed, 更新对焦框小太阳位置 " + focusView.isTouching
                    )
                    // EV updates are dropped while the ring is touched and for 1000 ms after its
                    // last cancelled touch; ev!! throws if a null value is posted.
                    if (focusView.isTouching || System.currentTimeMillis() - focusView
                            .getLastCancelTouchTime() <= 1000
                    ) {
                    } else {
                        AppUtil.logDebug(TAG, "event-ev-changed, 更新对焦框小太阳位置")
                        this.setFocusViewEV(ev!!)
                    }
                }
            }
        lastTouchPoint = PointF()
    }
    /**
     * The property has no backing field and is computed on each read, so init can use it even
     * though it is declared below.
     */
    private val exposurePointViewSize: Int
        get() = DisplayHelper.dpToPxInt(40)

    private fun setFocusViewEV(ev: Float) {
        val camera = viewModel.cameraDevice
        if (null != camera) {
            val range = (camera as CameraController2).getExposureEVRange()
            // Maps ev into the range and inverts it. With a range of -2..2 and ev 1, (1+2)/4 =
            // 0.75, which gives progress 0.25. An ev at the upper end gives 0, and one at the
            // lower end gives 1.
            val progress = 1.0f - clamp01(
                (ev - range.getLower()) / (range
                    .getUpper() - range.getLower()).toFloat()
            )
            if (focusView != null) {
                focusView.setProgress(progress)
            }
            val message = "setFocusViewEV $ev"
            c_2.a_4.C(3, "$TAG - $message")
        }
    }

    fun handleTouchPointAndShowFocusAnimation(
        rp: PointF,
        cancel: Boolean,
        showExposurePoint: Boolean
    ) {
        val v = focusView
        val message = "handleTouchPointAndShowFocusAnimation $rp"
        c_2.a_4.C(3, "$TAG - $message")
        // The normalized point is kept as the last touch point.
        this.normalizedX = rp.x
        this.normalizedY = rp.y
        // The global visible rect covers only the on-screen part of the view, so a clipped view
        // scales the point by its visible size. For example, x 0.5 of a 1080-wide rect gives
        // focusX 540.
        val visibleRect = Rect()
        this.getGlobalVisibleRect(visibleRect)
        focusX = visibleRect.width() * rp.x
        focusY = visibleRect.height() * rp.y
        v?.visibility = VISIBLE
        v?.setBackgroundColor(Color.argb(0f, 0f, 0f, 0f))
        v?.edgeMargin = 10f
        v?.layoutParams?.width = DisplayHelper.dpToPx(150f).toInt()
        v?.layoutParams?.height = DisplayHelper.dpToPx(150f).toInt()
        // The ring is a 150 dp square centred on the focus point. DEFAULT_VALUE is 0, so no
        // vertical shift is added.
        v?.setX(focusX - DisplayHelper.dpToPx(150f) / 2f)
        v?.setY(focusY - DEFAULT_VALUE - DisplayHelper.dpToPx(150f) / 2f)
        if (v != null) {
            v.edgeMargin = 10f
            v.setAlpha(1f)
            v.gapSizeRatio = v.baseGapSizeRatio
            v.lineWidth = v.defaultLineWidth
            // The edge margin grows from 10 to 90 over 100 ms, and FocusAnimAction receives both
            // the cancel flag and the ring.
            val anim: ObjectAnimator =
                ObjectAnimator.ofFloat(v, "edgeMargin", v.edgeMargin, v.edgeMargin + 80f)
                    .setDuration(100)
            anim.attachListener(FocusAnimAction(cancel, v))
            anim.start()
            // focus sound, skipped while recording
            if (CameraConfig.isFocusSoundEnabled) {
                // The focus sound plays only with the focus sound setting on and no recording running.
                if (CameraController2.instance?.isRecording() != true) {
                    SoundPlayer.play(v.getContext(), R.raw.focus)
                }
            }
        }
        val camera = viewModel.cameraDevice
        if (null != camera) {
            setFocusViewEV(((camera as CameraController2).getExposureCompensation()))
        }
        // showExposurePoint also sets touchEnabled, which keeps that flag in step with whether the
        // point is visible.
        if (showExposurePoint) {
            exposurePointView.setVisibility(VISIBLE)
            viewModel.touchEnabled.setValue(true)
            setExposurePointPosition(focusX, focusY)
        } else {
            viewModel.touchEnabled.setValue(false)
            exposurePointView.setVisibility(GONE)
        }
    }

    fun setExposurePointPosition(x: Float, y: Float) {
        exposurePointView.setX(x - exposurePointViewSize / 2f)
        exposurePointView.setY(y - DEFAULT_VALUE - exposurePointViewSize / 2f)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    val hitRect = exposurePointView.getVisibleRect()
                    // The hit test compares raw screen coordinates against the point's visible
                    // rect. Returning true here is what keeps MOVE and UP events coming to this
                    // view.
                    if (exposurePointView.visibility == VISIBLE && hitRect
                            .contains(event.rawX.toInt(), event.rawY.toInt())
                    ) {
                        lastTouchPoint.x = event.rawX
                        lastTouchPoint.y = event.rawY
                        isDragging = true
                        return true
                    }
                }
                MotionEvent.ACTION_UP -> {
                    isDragging = false
                    if (focusView != null) {
                        // Clearing isTouching removes one of the two conditions that block EV
                        // updates in the CAMERA_EV_CHANGED observer.
                        focusView.isTouching = false
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    if (isDragging) {
                        // Moves use view-local coordinates. The point is normalized by the
                        // measured size and posted, and this view's own observer turns it back
                        // into the same position; for example, x 540 in a 1080-wide view posts
                        // 0.5.
                        setExposurePointPosition(event.x, event.y)
                        val touch = PointF(
                            event.getX() / getMeasuredWidth(),
                            event.getY() / getMeasuredHeight()
                        )
                        LiveEventBus
                            .get<PointF>("Camera_OnExposurePointChanged")
                            .post(touch)
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
