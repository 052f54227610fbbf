/*
 * Forwards every touch on this full-size overlay to a GestureDetector driven by
 * CameraGestureListener, and turns raw screen touches into normalized points on the camera
 * preview. When a finger lifts after a vertical drag, it computes the vertical release speed in
 * pixels per second and posts it on the "CameraUI_Drag_Release" bus. When the swipe setting is 2,
 * it then ends the drag adjustment and puts back the value saved before the drag. The drag fields
 * at the bottom are public state: this class only resets dragDistance and reads the rest on lift.
 * The companion maps a raw point to a FocusTouchEvent that holds one point relative to the cropped
 * preview image and one relative to the visible surface view.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Size
import android.util.SizeF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import camera.CameraController2
import app.camera.ui.CameraGestureListener
import app.camera.ui.FocusTouchEvent
import app.camera.ui.GestureType
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import app.exif.CameraConfig
import ext.aspect as getLongShortRatio
import geometry.toSize
import camera.ui.injectionScope
import motion.rawPoint
import app.util4.AppUtil
import app.camera.login.CameraViewModel
import app.camera.login.FilterPanelEvents

/**
 * Kotlin runs the init block before the gestureDetector initializer below, because they run in
 * declaration order. So a missing view model throws IllegalStateException before any detector or
 * layout exists.
 */
class CameraGestureDetector @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {
    val tag = "CameraGestureDetector"
    val viewModel : CameraViewModel
    val secondaryViewModel : FilterPanelEvents

    init {
        // Both view models must already be registered in the context's scope
        val viewModels = context.injectionScope().viewModels
        val cameraViewModel = viewModels[CameraViewModel::class.java]
        if (cameraViewModel !is CameraViewModel) {
            c_2.a_4.C(6, "getViewModel - " + CameraViewModel::class.java.name + " was not injected !")
            throw IllegalStateException(CameraViewModel::class.java.name + " was not injected !")
        }
        viewModel = cameraViewModel
        val filterPanelEvents = viewModels[FilterPanelEvents::class.java]
        if (filterPanelEvents !is FilterPanelEvents) {
            c_2.a_4.C(6, "getViewModel - " + FilterPanelEvents::class.java.name + " was not injected !")
            throw IllegalStateException(FilterPanelEvents::class.java.name + " was not injected !")
        }
        secondaryViewModel = filterPanelEvents
        View.inflate(context, R.layout.camera_gesture_view, this)
    }

    /**
     * Built with a reference to this view, and it only sees the events that onTouchEvent forwards.
     */
    private val gestureDetector = GestureDetector(
        context, CameraGestureListener(this)
    )


    /**
     * Returns true for every event, so this view keeps getting the rest of each touch sequence.
     * The lift handling runs before the detector sees ACTION_UP, so any listener code for that
     * event finds dragDistance already 0.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null && event.action == MotionEvent.ACTION_UP) {
            dragDistance = 0F
            if (dragDirection == GestureType.DragVertical) {
                // Velocity is y travel over elapsed seconds. For example, 300 px down in 500 ms
                // gives 300 / 0.5 = 600 px/s. Raw y grows downward, so an upward swipe gives a
                // negative value.
                val dragVelocity = (event.rawPoint.y - dragStartPoint.y) /
                        ((System.currentTimeMillis() - dragStartTime) * 1f / 1000)
                LiveEventBus.get<Float>("CameraUI_Drag_Release").post(dragVelocity)
                // Only setting 2 treats the drag as a temporary adjustment that is rolled back.
                // Other values skip the restore here.
                if (CameraConfig.swipeUpDownAction == 2) {
                    // Restore the value saved before the drag started
                    viewModel.dragAdjustingEvent.postValue(false)
                    viewModel.adjustValueEvent.value = viewModel.valueBeforeDrag
                    // Cleared so that a later release cannot restore a stale value.
                    viewModel.valueBeforeDrag = null
                }
            }
        }

        event?.let {
            gestureDetector.onTouchEvent(event)
        }
        return true
    }

    companion object {
        /** convertRawPointToNormalizedLocation under the gesture listener's name. */
        fun convertRawPointToNormalized(
            gestureDetector: CameraGestureDetector, rawX: Float, rawY: Float
        ): FocusTouchEvent? = convertRawPointToNormalizedLocation(gestureDetector, rawX, rawY)

        /**
         * Returns null when there is no CameraController2 instance, no preview size, or no surface
         * view on the current camera device.
         */
        fun convertRawPointToNormalizedLocation(
            gestureDetector: CameraGestureDetector, rawX: Float, rawY: Float
        ): FocusTouchEvent? {
            val guestView = gestureDetector.viewModel.cameraDevice?.surfaceView
            val cameraController = CameraController2.instance
            val previewSize: Size =
                cameraController?.previewSize ?: return null
            var event: FocusTouchEvent? = null
            if (guestView != null) {
                val viewArea = Rect()
                // The rect is the visible part of the surface in global coordinates, which is the
                // space rawX and rawY are compared against.
                guestView.getGlobalVisibleRect(viewArea)
                val viewSize = viewArea.toSize()


                // Orientation modes 1 and 2 map to fixed rotations, others use the device rotation
                val physicalRotation = when (AppUtil.orientationMode) {
                    1 -> 0
                    2 -> 1
                    else -> AppUtil.deviceRotation
                }


                // Gives the size the preview fills in view pixels when scaled to cover the whole
                // view, center-crop style. Rotations 1 and 3 put the long side along the width.
                // For example, in a 1080x2160 portrait view with a 4:3 preview, 1.333 < 2.0, so
                // height is kept and the width is 2160 / 1.333 = 1620.
                var capSizeViewSpace: SizeF = if (physicalRotation == 1 || physicalRotation == 3) {
                    if (previewSize.getLongShortRatio() >= viewSize.getLongShortRatio()) {
                        SizeF(
                            viewSize.height.toFloat() * previewSize.getLongShortRatio(),
                            viewSize.height.toFloat()
                        )
                    } else {
                        SizeF(
                            viewSize.width.toFloat(),
                            viewSize.width.toFloat() / previewSize.getLongShortRatio()
                        )
                    }
                } else {
                    if (previewSize.getLongShortRatio() >= viewSize.getLongShortRatio()) {
                        SizeF(
                            viewSize.width.toFloat(),
                            viewSize.width.toFloat() * previewSize.getLongShortRatio()
                        )
                    } else {
                        SizeF(
                            viewSize.height.toFloat() / previewSize.getLongShortRatio(),
                            viewSize.height.toFloat()
                        )
                    }
                }
                val rawPoint = PointF(rawX, rawY)
                // Margins go negative on the axis where the preview overflows the view. In the
                // example above, leftMargin is (1080 - 1620) / 2 = -270, so a touch at view x 540
                // maps to (540 + 270) / 1620 = 0.5.
                val topMargin = (viewSize.height - capSizeViewSpace.height) / 2f
                val leftMargin = (viewSize.width - capSizeViewSpace.width) / 2f

                val focusPoint = PointF(
                    (rawPoint.x - viewArea.left - leftMargin) / capSizeViewSpace.width,
                    (rawPoint.y - viewArea.top - topMargin) / capSizeViewSpace.height
                )
                // Unlike focusPoint, this point ignores the preview crop and is relative to the
                // visible view rect, so it is 0..1 for touches inside it.
                val touchPoint = PointF(
                    (rawPoint.x - viewArea.left) / viewArea.width(),
                    (rawPoint.y - viewArea.top) / viewArea.height()
                )
                val message = "convertRawPointToNormalizedLocation $focusPoint viewSize=${viewArea.toSize()} capSize=$previewSize capSizeViewSpace=$capSizeViewSpace"
                c_2.a_4.C(3, "${gestureDetector.tag} - $message")
                event = FocusTouchEvent()
                event.focusPoint = focusPoint
                event.touchPoint = touchPoint
            }
            return event
        }
    }


    /**
     * Only dragDistance is written in this class. onTouchEvent reads dragStartPoint, dragStartTime
     * and dragDirection on finger lift, so they must be set before then for the velocity to mean
     * anything.
     */
    var dragStartPoint: PointF = PointF()
    var dragStartTime: Long = 0L
    var dragDistance: Float = 0F
    var dragDirection: GestureType = GestureType.Unspecified
}
