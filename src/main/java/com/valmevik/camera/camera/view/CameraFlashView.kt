/*
 * Drives the flash toggle button on the camera screen. Its icon follows the controller's current
 * flash mode. refreshVisibility decides whether the button shows at all, from camera facing,
 * capture mode, burst capture and adjust preview. Event-bus events and the camera state LiveData
 * either hide it or ask for a recheck, and prepare lays it out again through a TimerLayoutUpdater.
 * The camera device is cast to CameraController2, so any other CameraControl implementation
 * throws.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.util.AttributeSet


import camera.CameraControl
import camera.CameraController2
import camera.BurstCaptureState

import com.brabemex.lib_base.view.base.BaseImageView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R

import app.camera.FlashMode
import app.camera.CaptureType

import app.camera.ui.SwipeDirection
import app.camera.ui.CameraLifecycle

import binding.id

import com.valmevik.camera.camera.view.FlashModeOption as TransactionHandler

import app.viewutil.updateLayoutParams
import app.camera.ui.TimerLayoutUpdater

import photo.adjust.AdjustInfoUtils

class CameraFlashView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCameraUI(context, attr, defStyleAttr), CameraLifecycle {

    private val ivFlash by id<BaseImageView>(R.id.iv_flash_view, this)

    private fun setIconByFlashType(cameraDevice: CameraControl) {
        // A null flash mode falls back to the flash-off icon.
        when (((cameraDevice as CameraController2).getFlashMode())) {
            FlashMode.FLASH_TORCH -> ivFlash.setImageResource(R.drawable.icon_torch_on)
            FlashMode.FLASH_OFF -> ivFlash.setImageResource(R.drawable.icon_flash_off)
            FlashMode.FLASH_ON -> ivFlash.setImageResource(R.drawable.icon_flash_on)
            null -> {
                ivFlash.setImageResource(R.drawable.icon_flash_off)
            }
        }
    }

    init {
        listOf<TransactionHandler<FlashMode>>(
            TransactionHandler(FlashMode.FLASH_OFF),
            TransactionHandler(FlashMode.FLASH_ON),
            TransactionHandler(FlashMode.FLASH_TORCH)
        )
        inflate(context, R.layout.camera_flash_view, this)
        ivFlash.setOnClickListener(lorsanor.CameraClickListener(25, this))
        // On each camera state change the button is hidden during a burst. This observer never
        // shows it again, and showing it is left to refreshVisibility.
        cameraPhotoViewModel.cameraState.observe(cameraContext.lifecycleOwner) {
            if (BurstCaptureState.isBurstActive) {
                setVisibility(INVISIBLE)
            }
            prepare()
        }
        // Switching and time-lapse start only hide the button. The opened camera and time-lapse
        // end recompute visibility from camera state.
        LiveEventBus.get<Any>("Camera_SwitchFrontBackStart")
            .observe(cameraContext.lifecycleOwner) {
                setVisibility(INVISIBLE)
            }
        LiveEventBus.get<Any>("Camera_CameraOpened")
            .observe(cameraContext.lifecycleOwner) {
                refreshVisibility()
            }
        LiveEventBus.get<Any>("Camera_TimeLapseStart")
            .observe(cameraContext.lifecycleOwner) {
                setVisibility(INVISIBLE)
            }
        LiveEventBus.get<Any>("Camera_TimeLapseEnd")
            .observe(cameraContext.lifecycleOwner) {
                refreshVisibility()
            }
    }

    override fun prepare() {
        updateLayoutParams(true, TimerLayoutUpdater(this, 1))
    }

    override fun release() {
        // Release recomputes visibility from the current camera before the layout is reapplied.
        refreshVisibility()
        prepare()
    }

    override fun refreshVisibility() {
        // With no camera device the current visibility is kept unchanged.
        val camera = cameraPhotoViewModel.cameraDevice ?: return
        // The front camera shows the button in any capture mode unless a burst or adjust preview
        // is active. The rear camera shows it only in Photo mode with no burst, so any other rear
        // capture mode hides it even without a burst.
        if (((camera as CameraController2).isFrontCamera)) {
            if (BurstCaptureState.isBurstActive || AdjustInfoUtils.adjustPreviewEnabled) {
                visibility = INVISIBLE
            } else {
                // The icon is refreshed only when the button becomes visible, so a hidden button
                // may hold a stale icon.
                setIconByFlashType(camera)
                visibility = VISIBLE
            }
        } else {
            if (camera.settings.captureMode == CaptureType.Photo) {
                if (BurstCaptureState.isBurstActive) {
                    visibility = INVISIBLE
                } else {
                    setIconByFlashType(camera)
                    visibility = VISIBLE
                }
            } else {
                visibility = INVISIBLE
            }
        }
    }

    /**
     * Tells the UI-lock handling to move this button upward.
     */
    override fun getTranslateDirectionWhenUILock(): SwipeDirection {
        return SwipeDirection.ToUp
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The lock translation is reapplied after every measure pass, so it follows the newly
        // measured size.
        applyUILockTranslation()
    }
}
