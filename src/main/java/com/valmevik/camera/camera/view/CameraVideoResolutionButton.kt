/*
 * A video-mode button that shows the selected video resolution as an icon. After inflating the
 * one-icon layout, it registers a click handler and ResolutionButtonObserver instances. These
 * cover the mode and resolution live data and the front/back switch-start and camera-opened
 * LiveEventBus events. refreshVisibility shows the button only in video capture while not
 * recording, and sets the icon from the resolution's iconResId. Its orientation-to-swipe mapping
 * matches the fps button's.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.util.AttributeSet
import android.view.Surface
import camera.CameraController2
import app.camera.CaptureType
import com.brabemex.lib_base.view.base.BaseImageView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import app.exif.CameraConfig
import app.camera.layout2.CameraLayoutFunction
import camera.ui.asLiveRoomContext
import app.camera.ui.CameraLifecycle
import app.camera.ui.ClickDispatcher
import app.camera.ui.ResolutionButtonObserver
import app.camera.ui.SwipeDirection
import app.util4.AppUtil
import viewutil.updateLayoutParams

class CameraVideoResolutionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCameraUI(context, attrs, defStyleAttr), CameraLifecycle {

    lateinit var imageView: BaseImageView

    init {
        inflate(context, R.layout.camera_common_one_icon_button, this)
        imageView = findViewById(R.id.icon)
    }

    init {
        setOnClickListener(ClickDispatcher(8, this))
        // The mode observer uses the lifecycle owner from context.asLiveRoomContext(), while the
        // three below use cameraContext.lifecycleOwner.
        cameraPhotoViewModel.modeLiveData.observeWithAlias(
            context.asLiveRoomContext().lifecycleOwner,
            "",
            ResolutionButtonObserver(this, 0)
        )
        // The four observers differ only in the integer passed, 0 through 3, one for each source.
        cameraPhotoViewModel.resolutionLiveData.observeWithAlias(
            cameraContext.lifecycleOwner,
            "",
            ResolutionButtonObserver(this, 1)
        )
        LiveEventBus.get<Any>("Camera_SwitchFrontBackStart")
            .observe(cameraContext.lifecycleOwner, ResolutionButtonObserver(this, 2))
        LiveEventBus.get<Any>("Camera_CameraOpened")
            .observe(cameraContext.lifecycleOwner, ResolutionButtonObserver(this, 3))

        refreshVisibility()
    }

    override fun prepare() {
        updateLayoutParams(true, CameraLayoutFunction(19, this))
    }

    override fun release() {
        refreshVisibility()
        prepare()
    }

    override fun refreshVisibility() {
        // A null controller instance leaves visibility unchanged, but the icon update below still
        // runs off cameraPhotoViewModel.control.
        with(CameraController2.instance) {
            if (this == null) {
                return@with
            }
            if (settings.captureMode == CaptureType.Video) {
                // INVISIBLE keeps the button's slot in the layout, so it still takes its space
                // when recording starts.
                visibility = if (isRecording()) {
                    INVISIBLE
                } else {
                    VISIBLE
                }
            } else {
                visibility = INVISIBLE
            }
        }
        cameraPhotoViewModel.control?.let {
            // The non-null control is cast to CameraController2, so any other controller type
            // throws ClassCastException here.
            imageView.setImageResource((it as CameraController2).settings.videoResolution.iconResId())
        }
    }


    /**
     * Example: with no lock, a physical ROTATION_180 and the left-hand layout on, this returns
     * ToLeft.
     */
    override fun getTranslateDirectionWhenUILock(): SwipeDirection {
        // A user orientation lock takes precedence over the physical rotation
        val rotation = when (AppUtil.userOrientationLock) {
            1 -> Surface.ROTATION_0
            2 -> Surface.ROTATION_90
            else -> AppUtil.physicalRotation
        }
        // Same mapping as the fps button: 0 and 180 depend on the left-hand layout, 90 and 270 slide
        // down, and anything else slides right.
        when (rotation) {
            Surface.ROTATION_0 -> {
                return if (CameraConfig.isLeftHandLayout) {
                    SwipeDirection.ToLeft
                } else {
                    SwipeDirection.ToRight
                }
            }

            Surface.ROTATION_90 -> {
                return SwipeDirection.ToDown
            }

            Surface.ROTATION_180 -> {
                return if (CameraConfig.isLeftHandLayout) {
                    SwipeDirection.ToLeft
                } else {
                    SwipeDirection.ToRight
                }
            }

            Surface.ROTATION_270 -> {
                return SwipeDirection.ToDown
            }
        }
        return SwipeDirection.ToRight
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measureChildren()
    }

    companion object {
        const val defaultValue = 0
    }
}
