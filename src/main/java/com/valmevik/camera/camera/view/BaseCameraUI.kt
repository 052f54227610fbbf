/*
 * Base for camera overlay controls. Construction fails unless the context is a LiveRoomContext
 * holding a CameraViewModel. It then subscribes CameraUiObserver instances to the view model's
 * transitionEvent and to two event-bus keys, tied to the context's lifecycle owner.
 * updateVisibility derives visibility from CameraController2 state and records the result in
 * visibleOnUI, while vgVisibility changes visibility without touching that record. Subclasses
 * supply the UI-lock slide direction that applyUILockTranslation uses.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.constraintlayout.widget.f_2
import app.camera.CameraParam
import app.camera.CaptureType
import app.camera.layout2.DensityUtil
import app.camera.login.CameraViewModel
import app.camera.ui.CameraUiObserver
import app.camera.ui.CameraUiObserver2
import app.camera.ui.SwipeDirection
import app.exif.CameraConfig
import camera.ui.asLiveRoomContext
import camera.BurstCaptureState
import camera.CameraController2
import camera.ui.LiveRoomContext
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import photo.adjust.AdjustInfoUtils

open class BaseCameraUI @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * context.asLiveRoomContext() runs before the LiveRoomContext check below.
     */
    val cameraContext = context.asLiveRoomContext()
    /**
     * Properties initialize in declaration order, so cameraContext is set before this one and both
     * are ready when the init block observes.
     */
    val cameraPhotoViewModel: CameraViewModel = context.let {
            if (it is LiveRoomContext) {
                val viewModel = it.viewModels[CameraViewModel::class.java]
                if (viewModel !is CameraViewModel) {
                    c_2.a_4.C(6, "getViewModel - ${CameraViewModel::class.java.name} was not injected !")
                    throw IllegalStateException("${CameraViewModel::class.java.name} was not injected !")
                }
                viewModel
            } else {
                throw Exception("this Method only support LiveRoomContext")
            }
        }
    init {
        val owner = cameraContext.lifecycleOwner
        cameraPhotoViewModel
            .transitionEvent.observeWithAlias(owner, "", CameraUiObserver(this, 0))
        LiveEventBus.get<Any>("Camera_ShowFilterPopView")
            .observe(owner, CameraUiObserver(this, 1))
        LiveEventBus.get<Any>("Camera_ShowQuickStartView").observe(owner,
            CameraUiObserver2(type = 0))
    }

    // 重新计算所有子view的尺寸，所有子view大小保持一致
    fun measureChildren() {
        // Call this only after this view has been measured; before that, measuredWidth and
        // measuredHeight are 0 and every child would be measured to zero size.
        for (i in 0 until childCount) {
            getChildAt(i).measure(
                MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
            )
        }
    }

    fun adjustLayoutParams(params: f_2) {
        // Both sides are 30 dp, scaled by getScaleRatio: at 3 px per dp that is 90 px, or 108 px
        // during first launch.
        params.width = (getScaleRatio() * DensityUtil.dpToPx(30)).toInt()
        params.height = (getScaleRatio() * DensityUtil.dpToPx(30)).toInt()
    }

    open fun refreshVisibility() {
        updateVisibility()
    }
    fun updateVisibility(){
        val cameraController = CameraController2.instance
        // In video mode the view shows only while not recording; in other modes it hides during a
        // burst or while AdjustInfoUtils is enabled. With no controller instance, neither
        // visibility nor visibleOnUI changes.
        if (cameraController != null) {
            if (cameraController.settings.captureMode == CaptureType.Video) {
                if (!cameraController.isRecording()) {
                    visibility = VISIBLE
                } else {
                    visibility = INVISIBLE
                }
            } else {
                if (BurstCaptureState.isBurstActive || AdjustInfoUtils.enabled) {
                    visibility = INVISIBLE
                } else {
                    visibility = VISIBLE
                }
            }
            visibleOnUI = visibility == VISIBLE
        }
    }
    /** Whether the visibility rules (updateVisibility) last showed this view, apart from temporary hides. */
    val isVisibleOnUI: Boolean
        get() = visibleOnUI
    private var visibleOnUI = true

    /** A temporary visibility (the time-lapse run hides some buttons) that leaves isVisibleOnUI alone. */
    var vgVisibility: Int
        get() = visibility
        set(value) {
            visibility = value
        }

    /**
     * Default slide direction for the UI lock; it is open so subclasses can pick a direction per
     * orientation.
     */
    open fun getTranslateDirectionWhenUILock(): SwipeDirection {
        return SwipeDirection.ToRight
    }

    /**
     * Puts the view where the UI lock (transitionEvent, first = locked) leaves it, at once and
     * without the slide CameraUiObserver(0) runs: 100 dp out in the lock direction while locked,
     * back at 0 otherwise. Views that move or re-measure while locked call it so they stay out.
     */
    fun applyUILockTranslation() {
        // A transitionEvent value that is null or not a Pair counts as unlocked and yields an
        // offset of 0.
        val locked = (cameraPhotoViewModel.transitionEvent.value as? Pair<*, *>)?.first == true
        val offset = if (locked) DensityUtil.dpToPx(100).toFloat() else 0f
        // Only one axis is written per call, so the other translation keeps whatever value it had;
        // SwipeDirection values outside these four leave both axes unchanged.
        when (getTranslateDirectionWhenUILock()) {
            SwipeDirection.ToRight -> translationX = offset
            SwipeDirection.ToLeft -> translationX = -offset
            SwipeDirection.ToUp -> translationY = -offset
            SwipeDirection.ToDown -> translationY = offset
            else -> {}
        }
    }

    val cameraParam: CameraParam? get() {
        val control = cameraPhotoViewModel.cameraDevice
        // The cast throws ClassCastException if the view model's cameraDevice is not a
        // CameraController2.
        return if (control != null) (control as CameraController2).settings else null
    }

    fun getScaleRatio(): Float {
        return if (CameraConfig.isFirstLaunch) 1.2f else 1f
    }
}
