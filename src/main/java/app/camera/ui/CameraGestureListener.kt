/*
 * Shared gesture callback for three screens: kind picks the behaviour and param holds the target.
 * Kind 0 drives the camera screen through a CameraGestureDetector, kind 2 a PreviewPageItem and
 * kind 3 a GestureCropImageView, while unmatched callbacks fall back to SimpleOnGestureListener.
 * On the camera screen onDown resets the drag state kept on the detector and in evAtDragStart.
 * onScroll then fixes one drag direction per gesture and either adjusts EV from a vertical drag or
 * posts pinch scales, while a fling switches capture mode or filter. Results leave through
 * LiveEventBus keys and view-model events, not through return values.
 */
package app.camera.ui

import android.util.Range
import android.view.GestureDetector
import android.view.MotionEvent
import app.camera.CaptureType
import app.crop2.CropScaleRunnable
import app.exif.CameraConfig
import app.exif.SwipeAction as CaptureMode
import app.preview.PreviewPageItem
import app.util4.AppUtil
import app.util4.ClickType
import app.util4.DisplayHelper
import app.util5.ImageUtils
import camera.CameraController2
import camera.CameraFilterManager
import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.t6_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.camera.view.CameraGestureDetector
import com.valmevik.camera.edit.view.crop.GestureCropImageView
import support.Helpers
import view.bitmap.ImageViewUtils
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Each callback casts param to the target type of its kind, so a mismatched kind and param throw
 * ClassCastException on the first gesture that reaches such a cast.
 */
class CameraGestureListener(
    private val kind: Int,
    private val param: Any?
) : GestureDetector.SimpleOnGestureListener() {

    /** The camera screen's gesture view's listener (kind 0). */
    constructor(detector: CameraGestureDetector) : this(0, detector)

    /** EV value when the current camera drag began; null until its first EV update. */
    private var evAtDragStart: Float? = null

    /**
     * Kind 0 always consumes the fling, even when it has no start event or uses several fingers.
     * It only acts while onScroll has fixed no direction, so a fling that ends a vertical EV drag
     * or a pinch changes nothing.
     */
    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return when (kind) {
            0 -> {
                if (e1 == null || e2.pointerCount != 1) {
                    true
                } else {
                    with(param as CameraGestureDetector) {
                        if (dragDirection == GestureType.Unspecified) {
                            // Both signed distances are kept so that each direction test needs
                            // only a positive threshold. A start at x 500 and an end at x 350 give
                            // leftDistance 150 and rightDistance -150.
                            val leftDistance = e1.x - e2.x
                            val rightDistance = e2.x - e1.x

                            val upDistance = e1.y - e2.y
                            val downDistance = e2.y - e1.y

                            secondaryViewModel.let {
                                val deviceViewModel = viewModel
                                // Directions are tested in the order left, right, up, down, so a
                                // diagonal fling that clears a horizontal threshold counts as
                                // horizontal. Each direction needs more than 100 px of travel and
                                // more than 200 px/s of velocity on its axis.
                                if (leftDistance > 100 && abs(velocityX) > 200) {
                                    c_2.b()
                                    c_2.a_4.C(3, "NOTAG - scroll  向左手势")

                                    // With SwitchCaptureMode a left fling selects video; any other
                                    // swipe setting moves to the next filter instead.
                                    if (CameraConfig.captureMode == CaptureMode.SwitchCaptureMode) {
                                        // 切换拍照模式和录像模式
                                        deviceViewModel.cameraDevice?.let { device ->
                                            (device as CameraController2).setCaptureMode(CaptureType.Video)
                                        }

                                        val type = ClickType.tick
                                        val controller = CameraController2.instance
                                        // No haptic tick is given while recording is in progress,
                                        // but one still fires when there is no controller instance
                                        // at all.
                                        if (controller == null || !controller.isRecording()) {
                                            AppUtil.vibrate(this, type)
                                        }
                                    } else {
                                        val index = CameraFilterManager.indexOfCurrentFilter()
                                        val newIndex = index + 1
                                        // Going past the last filter wraps to the first: with 5
                                        // filters and the current one at index 4, newIndex 5
                                        // selects index 0. lutList must not be empty, or the read
                                        // at index 0 throws.
                                        if (newIndex >= CameraFilterManager.lutList.size) {
                                            val firstFilter = CameraFilterManager.lutList[0]
                                            CameraFilterManager.setFilter(firstFilter)
                                        } else {
                                            val newFilter = CameraFilterManager.lutList[newIndex]
                                            CameraFilterManager.setFilter(newFilter)
                                        }

                                        // Publishes the new filter name, or an empty string when
                                        // currentFilter is null.
                                        it.selectFilterNameEvent.value =
                                            CameraFilterManager.currentFilter?.name ?: ""
                                    }

                                } else if (rightDistance > 100 && abs(velocityX) > 200) {
                                    c_2.b()
                                    c_2.a_4.C(3, "NOTAG - scroll  向右手势")

                                    // A right fling mirrors the left one: it selects photo mode,
                                    // or moves to the previous filter.
                                    if (CameraConfig.captureMode == CaptureMode.SwitchCaptureMode) {
                                        // 切换拍照模式和录像模式
                                        deviceViewModel.cameraDevice?.let { device ->
                                            (device as CameraController2).setCaptureMode(CaptureType.Photo)
                                        }

                                        val type = ClickType.tick
                                        val controller = CameraController2.instance
                                        if (controller == null || !controller.isRecording()) {
                                            AppUtil.vibrate(this, type)
                                        }
                                    } else {
                                        val index = CameraFilterManager.indexOfCurrentFilter()
                                        val newIndex = index - 1
                                        // Stepping back from the first filter stays on it instead
                                        // of wrapping: index 0 gives newIndex -1, which selects
                                        // index 0.
                                        if (newIndex < 0) {
                                            val firstFilter = CameraFilterManager.lutList[0]
                                            CameraFilterManager.setFilter(firstFilter)
                                        } else {
                                            val newFilter = CameraFilterManager.lutList[newIndex]
                                            CameraFilterManager.setFilter(newFilter)
                                        }

                                        it.selectFilterNameEvent.value =
                                            CameraFilterManager.currentFilter?.name ?: ""
                                    }

                                } else if (upDistance > 100 && abs(velocityY) > 200) {
                                    // Vertical flings are only logged and change no state.
                                    c_2.b()
                                    c_2.a_4.C(3, "NOTAG - scroll  向上手势")
                                } else if (downDistance > 100 && abs(velocityY) > 200) {
                                    c_2.b()
                                    c_2.a_4.C(3, "NOTAG - scroll  向下手势")
                                }
                            }
                        }
                    }

                    true
                }
            }

            else -> super.onFling(e1, e2, velocityX, velocityY)
        }
    }

    /**
     * In kind 0 the first scroll event of a gesture fixes its direction. A mostly vertical
     * single-finger move becomes DragVertical and stays that way, a mostly horizontal one returns
     * false and fixes nothing, and two fingers become Pinch. In kind 2 a preview page follows a
     * vertical drag, and in kind 3 the crop image pans.
     */
    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        when (kind) {
            0 -> {
                with(param as CameraGestureDetector) {
                    AppUtil.logWarn(tag, "onScroll")

                    // Without a start event no travel can be measured, so the event is consumed
                    // with no effect.
                    if (e1 == null) {
                        return true
                    }


                    // Since && binds tighter than ||, this means a single finger with no direction
                    // yet, or a drag already fixed as vertical. A vertical drag therefore carries
                    // on even if a second finger lands.
                    if (e2.pointerCount == 1 && dragDirection == GestureType.Unspecified ||
                        dragDirection == GestureType.DragVertical
                    ) {
                        // The diffs use raw screen coordinates and measure the whole travel since
                        // the down event, not the per-event step in distanceX and distanceY. A
                        // negative diffY means the finger moved up.
                        val diffY = e2.rawY - e1.rawY
                        val diffX = e2.rawX - e1.rawX

                        if (dragDirection == GestureType.Unspecified) {
                            // A tie, such as diffX and diffY both 30, counts as horizontal and
                            // returns false.
                            if (abs(diffY) > abs(diffX)) {
                                dragDirection = GestureType.DragVertical
                            } else {
                                return false
                            }
                        }

                        AppUtil.logDebug(tag, "onScroll, distanceX: $distanceX, distanceY: $distanceY")

                        // The whole vertical travel is posted on every vertical scroll event,
                        // whatever the swipe setting is.
                        LiveEventBus.get<Any>("CameraUI_Drag").post(diffY)

                        // EV adjustment runs only when swipeUpDownAction is 2. Otherwise the drag only
                        // posts CameraUI_Drag.
                        if (CameraConfig.swipeUpDownAction == 2) {
                            val viewModel = viewModel

                            // When no transition value has been set yet, this falls back to false
                            // and the screen height in pixels.
                            var transitionPair =
                                (viewModel.transitionEvent.value as Pair<Boolean, Float>?) ?: Pair(
                                    false, DisplayHelper.displayMetrics().heightPixels.toFloat()
                                )

                            val originConfig = viewModel.config
                            // config is set only while it is still null, using the pair's values
                            // from before its first component is forced to true below. Later drags
                            // leave it alone.
                            if (originConfig == null) {
                                viewModel.config = Pair(transitionPair.first, transitionPair.second)
                            }

                            // Marks the transition as active while keeping its second value, then
                            // shows the EV adjuster.
                            transitionPair = Pair(true, transitionPair.second)
                            viewModel.adjustEVShowEvent.postValue(true)
                            viewModel.transitionEvent.value = transitionPair

                            // 限制更新频率，EV 取最近若干次的平均值
                            val currentTimeMillis = System.currentTimeMillis()
                            // EV is updated at most about once every 16 ms. Events that come
                            // sooner skip the EV work, though CameraUI_Drag has already been
                            // posted for them.
                            if (currentTimeMillis - viewModel.lastDragDiffTime > 16) {
                                viewModel.lastDragDiffTime = currentTimeMillis
                                val device = viewModel.cameraDevice
                                val range: Range<Int> = if (device != null) {
                                    (device as CameraController2).exposureRange()
                                } else {
                                    // Without a camera device the EV range defaults to -4 to 4.
                                    Range(-4, 4)
                                }
                                val evEvent = viewModel.evValueEvent
                                // Each 100 px of upward drag adds 1 EV to the value at the start
                                // of the drag. For example, diffY -250 on a starting 0.5 gives
                                // 3.0, which is then clamped to the range.
                                val baseEv = evAtDragStart ?: (evEvent.value ?: 0f).also { evAtDragStart = it }
                                val ev = diffY / -100f + baseEv
                                val clampedEv = min(range.upper.toFloat(), max(range.lower.toFloat(), ev))
                                // Keeps a rolling window of the last 20 clamped values, removing
                                // the oldest once there are 21, and posts their mean. With a
                                // history of 1.0 and 2.0 and a new value of 3.0, the posted EV is
                                // 2.0.
                                val history = viewModel.evAverager.values
                                history.add(clampedEv)
                                if (history.size > 20) {
                                    history.removeFirst()
                                }
                                // history always holds at least the value just added, so the mean
                                // below never divides by zero.
                                var sum = 0f
                                for (value in history) {
                                    sum += value
                                }
                                val formatEV = sum / history.size
                                val msg = "postUIDragDiff diff $diffY ev $ev formatEV $formatEV"
                                c_2.a_4.C(
                                    3,
                                    t6_2.m(
                                        t6_2.p(viewModel.tag, "tag", msg, "msg", viewModel.tag),
                                        " - ",
                                        msg
                                    )
                                )
                                // The averaged value is posted as the current EV.
                                evEvent.value = formatEV
                                (viewModel.cameraDevice as CameraController2?)
                                    ?.updateEv("拍摄界面上下滑动调整EV", formatEV)
                                // This is the last of three places the averaged EV goes, after the
                                // view-model event and the camera device.
                                LiveEventBus.get<Any>("CAMERA_EV_CHANGED").post(formatEV)
                            }
                        }
                    } else if (e2.pointerCount == 2) {
                        // On the first two-finger event the drag is posted as 0 to CameraUI_Drag
                        // listeners and the gesture is locked as a pinch.
                        if (dragDirection == GestureType.Unspecified) {
                            LiveEventBus.get<Any>(
                                "CameraUI_Drag"
                            ).post(0f)
                            dragDirection = GestureType.Pinch
                        }

                        // 双指缩放操作
                        val pointer1 =
                            ImageViewUtils.getPointerPoint(e2, 0)
                        val pointer2 =
                            ImageViewUtils.getPointerPoint(e2, 1)
                        val distance = ImageUtils.distance(pointer1, pointer2)
                        // A dragDistance of 0 is seeded with the current finger spread, so that
                        // event posts a scale of 1.
                        if (dragDistance == 0f) {
                            dragDistance = distance
                        }
                        // The scale is relative to the previous event, not to the start of the
                        // gesture. Fingers going from 200 px to 220 px apart post 1.1, and 220
                        // becomes the stored distance.
                        val scale = distance / dragDistance

                        dragDistance = distance

                        LiveEventBus.get<Any>("CameraUI_Pinch")
                            .post(scale)
                    }
                }

                return true
            }

            // Kind 2 acts only while the page item is not attached; when it is attached, the event
            // returns false.
            2 -> {

                with(param as PreviewPageItem) {
                    if (!attached) {
                        // Only single-finger gestures with a known start are used; all others are
                        // consumed with no effect.
                        if (e1 == null || e2.pointerCount != 1 || e1.pointerCount != 1) {
                            return true
                        }

                        val diffY = e2.rawY - e1.rawY
                        val diffX = e2.rawX - e1.rawX

                        val filterVisible =
                            visible.toString() + " " + PreviewPageItem.selectedLiveData + " " + diffY
                        c_2.a_4.C(3, Helpers.concat("imageview", " - ", filterVisible))

                        // visible is decided once per gesture, because onDown resets it. A mostly
                        // vertical move turns it on when it goes downward with selectedLiveData
                        // true, or upward when selectedLiveData is not true. A mostly horizontal
                        // move returns false.
                        if (!visible && !attached) {
                            if (abs(diffY) > abs(diffX)) {
                                visible =
                                    if (PreviewPageItem.selectedLiveData.value == true && diffY > 0) {
                                        true
                                    } else {
                                        PreviewPageItem.selectedLiveData.value != true && diffY < 0
                                    }
                            } else {
                                return false
                            }
                        }


                        if (visible) {
                            // While visible, each event passes the whole vertical travel since the
                            // down event to onOffsetChanged.
                            onOffsetChanged(diffY)
                        }

                        return true
                    }

                    return false
                }
            }

            3 -> {
                with(param as GestureCropImageView) {
                    // Scroll distances are the previous position minus the current one, so they
                    // are negated to move the image with the finger.
                    doScroll(-distanceX, -distanceY)
                }

                return true
            }

            else -> return super.onScroll(e1, e2, distanceX, distanceY)
        }
    }

    /**
     * Kind 0 consumes every event of a double tap.
     */
    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        return when (kind) {
            0 -> true

            else -> super.onDoubleTapEvent(e)
        }
    }

    /**
     * In kind 0 this starts a new gesture. It records where and when the touch began, clears the
     * drag direction so onScroll and onFling can choose one again, and drops the EV base so the
     * next vertical drag starts from the current EV.
     */
    override fun onDown(e: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                val dragStartPoint = ImageViewUtils.getRawPoint(e)

                with(param as CameraGestureDetector) {
                    this.dragStartPoint = dragStartPoint
                    this.dragStartTime = System.currentTimeMillis()
                    this.dragDirection = GestureType.Unspecified
                }
                evAtDragStart = null

                return true
            }

            2 -> {
                with(param as PreviewPageItem) {
                    // For an unattached page item each gesture starts hidden, so onScroll has to
                    // decide visibility again.
                    if (!attached) {
                        visible = false
                        return true
                    }
                    return false
                }
            }

            else -> return super.onDown(e)
        }
    }

    override fun onLongPress(e: MotionEvent) {
        when (kind) {
            0 -> {
                with(param as CameraGestureDetector) {
                    // Only single-finger long presses are forwarded, and only when
                    // convertRawPointToNormalized returns a point.
                    if (e.pointerCount == 1) {
                        val rawX = e.rawX
                        val rawY = e.rawY

                        CameraGestureDetector.convertRawPointToNormalized(this, rawX, rawY)?.let {
                            LiveEventBus.get<Any>("Camera_OnLongPress").post(it)
                        }
                    }
                }
            }

            else -> super.onLongPress(e)
        }
    }

    /**
     * A single tap posts its normalized point on Camera_Focus_Point_Tap. The tap is consumed even
     * when the conversion returns null or more than one finger is down.
     */
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                with(param as CameraGestureDetector) {
                    if (e.pointerCount == 1) {
                        val rawX = e.rawX
                        val rawY = e.rawY
                        CameraGestureDetector.convertRawPointToNormalized(this, rawX, rawY)?.let {
                            LiveEventBus.get<Any>(
                                "Camera_Focus_Point_Tap"
                            ).post(it)
                        }
                    }
                    return true
                }
            }

            else -> return super.onSingleTapUp(e)
        }
    }

    /**
     * Kind 2 uses the confirmed tap, which GestureDetector reports only once no second tap
     * follows, so a double tap never triggers the click. The listener receives a null view.
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        when (kind) {
            2 -> {
                with(param as PreviewPageItem) {
                    clickListener?.onClick(null)
                    return false
                }
            }

            else -> return super.onSingleTapConfirmed(e)
        }
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        when (kind) {
            0 -> return false

            // Kind 3 animates a zoom around the tap point toward doubleTapTargetScale, capped at
            // maxScale.
            3 -> {
                with(param as GestureCropImageView) {
                    val targetScale = doubleTapTargetScale

                    val touchX: Float = e.x
                    val touchY: Float = e.y

                    // The runnable gets the change in scale, not the target. From currentScale
                    // 1.5, with a target of 3 and maxScale 2.5, the change is 1.0. The runnable is
                    // stored in zoomRunnable as it is posted.
                    post(
                        CropScaleRunnable(
                            this,
                            currentScale,
                            if (targetScale > maxScale) {
                                maxScale - currentScale
                            } else {
                                targetScale - currentScale
                            },
                            touchX,
                            touchY
                        ).also {
                            zoomRunnable = it
                        }
                    )
                }

                // After posting, kind 3 returns the superclass result, which is false for
                // SimpleOnGestureListener.
                return super.onDoubleTap(e)
            }

            else -> return super.onDoubleTap(e)
        }
    }

}
