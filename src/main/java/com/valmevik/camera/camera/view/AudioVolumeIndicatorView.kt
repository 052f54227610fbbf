/*
 * Shows the audio level indicator only in video capture mode. At construction it inflates a layout
 * that must contain the AudioVolumeDrawView with id drawView and requires a CameraViewModel. It
 * re-evaluates visibility when the "AudioPermissionChanged" event arrives, and it hands
 * captureModeEvent to a FunctionObserver. refreshVisibility replaces the base class rule, so
 * recording, burst and adjust states play no part here.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.util.AttributeSet
import android.view.Surface
import app.camera.CaptureType
import app.camera.layout2.CameraLayoutFunction
import app.camera.login.CameraViewModel
import app.camera.ui.CameraLifecycle
import app.camera.ui.FunctionObserver
import app.camera.ui.SwipeDirection
import app.exif.CameraConfig
import camera.ui.asLiveRoomContext
import app.util4.AppUtil
import camera.CameraController2
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R

/**
 * 音频录制指示view
 */
class AudioVolumeIndicatorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : BaseCameraUI(context, attrs, defStyleAttr), CameraLifecycle {

    val drawView: AudioVolumeDrawView

    init {
        inflate(context, R.layout.audio_volume_indicator_view, this)
        drawView = findViewById(R.id.drawView)

        // 切换拍摄模式
        val viewModel = context.asLiveRoomContext().viewModels[CameraViewModel::class.java]
        // Same lookup and check as the base class's cameraPhotoViewModel; the typed local is used
        // only to observe captureModeEvent.
        if (viewModel !is CameraViewModel) {
            c_2.a_4.C(6, "getViewModel - ${CameraViewModel::class.java.name} was not injected !")
            throw IllegalStateException("${CameraViewModel::class.java.name} was not injected !")
        }
        viewModel.captureModeEvent
            .observe(context.asLiveRoomContext().lifecycleOwner, FunctionObserver(CameraLayoutFunction(
                3,
                this), 1, false))
        // 接受 录音权限状态变化
        LiveEventBus.get<Any>("AudioPermissionChanged").observe(context.asLiveRoomContext().lifecycleOwner) {
            //刷新
            refreshVisibility()
        }
    }

    override fun refreshVisibility() {
        val cameraController = CameraController2.instance
        // With no camera controller the indicator stays hidden.
        if (cameraController == null) {
            visibility = INVISIBLE
            return
        }

        if (cameraController.settings.captureMode == CaptureType.Video) {
            visibility = VISIBLE
        } else {
            visibility = INVISIBLE
        }
    }

    override fun getTranslateDirectionWhenUILock(): SwipeDirection {
        // A user orientation lock of 1 is treated as portrait and 2 as landscape, and any other
        // value falls back to the physical rotation. For example, lock 2 gives ROTATION_90 and so
        // ToLeft, and while the UI is locked the base class's applyUILockTranslation then shifts
        // the view 100 dp to the left.
        val systemOrientation = AppUtil.userOrientationLock.let {
            when(it) {
                1 -> Surface.ROTATION_0//竖屏
                2 -> Surface.ROTATION_90 //横屏
                else -> AppUtil.physicalRotation
            }
        }

        // Portrait and upside-down depend on the left-hand layout; both landscape rotations have
        // fixed directions.
        return when (systemOrientation) {
            Surface.ROTATION_0 -> {//竖屏
                if (CameraConfig.isLeftHandLayout) SwipeDirection.ToRight else SwipeDirection.ToLeft
            }

            Surface.ROTATION_90 -> { //横屏
                SwipeDirection.ToLeft
            }

            Surface.ROTATION_180 -> {//倒置
                if (CameraConfig.isLeftHandLayout) SwipeDirection.ToRight else SwipeDirection.ToLeft
            }

            Surface.ROTATION_270 -> { //横屏
                SwipeDirection.ToRight
            }

            else -> SwipeDirection.ToLeft
        }
    }

    override fun prepare() {

    }

    /**
     * Release only recomputes visibility; if CameraController2.instance is null by then, the
     * indicator is hidden.
     */
    override fun release() {
        refreshVisibility()
    }
}
