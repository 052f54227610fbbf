/*
 * A video-mode button that shows the configured frame rate as an icon. The first init inflates the
 * one-icon layout and takes the icon view. The second init registers a click handler and observers
 * on the mode and fps live data, then calls refreshVisibility. That method shows the button only
 * in video capture while not recording, and picks the icon from videoFPS. prepare and release
 * apply the layout through FpsButtonLayoutUpdater, and release refreshes visibility first.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.util.AttributeSet
import android.view.Surface
import android.view.View
import camera.CameraController2
import app.camera.CaptureType
import com.brabemex.lib_base.view.base.BaseImageView
import com.valmevik.camera.R
import app.exif.CameraConfig
import camera.ui.asLiveRoomContext
import app.camera.ui.CameraLifecycle
import app.camera.ui.ClickDispatcher
import app.camera.ui.FpsButtonLayoutUpdater
import app.camera.ui.FunctionObserver
import app.camera.ui.SwipeDirection
import app.util4.AppUtil
import viewutil.updateLayoutParams

class CameraVideoFpsButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCameraUI(context, attrs, defStyleAttr), CameraLifecycle {

    /**
     * As a lateinit property, reading it before the first init assigns it throws.
     */
    lateinit var imageView: BaseImageView

    init {
        View.inflate(context, R.layout.camera_common_one_icon_button, this)
        imageView = findViewById(R.id.icon)
    }

    /**
     * Init blocks run in declaration order, so the icon view already exists when this block ends
     * by setting its image in refreshVisibility.
     */
    init {
        setOnClickListener(ClickDispatcher(7, this))
        cameraPhotoViewModel.modeLiveData.observeWithAlias(
            context.asLiveRoomContext().lifecycleOwner,
            "",
            com.paypal.android.platform.authsdk.captcha.analytics.a(24, this)
        )
        cameraPhotoViewModel.fpsLiveData.observe(
            context.asLiveRoomContext().lifecycleOwner,
            FunctionObserver(FpsButtonLayoutUpdater(this, 0), 8, false)
        )
        refreshVisibility()
    }

    override fun prepare() {
        updateLayoutParams(true,FpsButtonLayoutUpdater(this,1))
    }

    override fun release() {
        refreshVisibility()

        prepare()
    }

    override fun refreshVisibility() {
        // With no controller instance the with block returns early and visibility keeps its
        // previous value, but the icon update below still runs.
        with(CameraController2.instance) {
            if (this == null) {
                return@with
            }
            if (settings.captureMode == CaptureType.Video) {
                // INVISIBLE rather than GONE keeps the button's space in the layout while
                // recording or outside video mode.
                visibility = if (isRecording()) {
                    INVISIBLE
                } else {
                    VISIBLE
                }
            } else {
                visibility = INVISIBLE
            }
        }

        (cameraPhotoViewModel.control as CameraController2?)?.settings?.videoFPS?.let {
            imageView.setImageResource(
                when (it) {
                    // Seven rates have their own icon, and any other value, for example 48, gets
                    // the 30 fps icon.
                    120 -> R.drawable.icon_fps_120
                    50 -> R.drawable.icon_fps_50
                    60 -> R.drawable.icon_fps_60
                    24 -> R.drawable.icon_fps_24
                    180 -> R.drawable.icon_fps_180
                    240 -> R.drawable.icon_fps_240
                    25 -> R.drawable.icon_fps_25
                    else -> R.drawable.icon_fps_30
                }
            )
        }

    }


    override fun getTranslateDirectionWhenUILock(): SwipeDirection {
        // A user orientation lock takes precedence over the physical rotation
        val rotation = when (AppUtil.userOrientationLock) {
            1 -> Surface.ROTATION_0
            2 -> Surface.ROTATION_90
            else -> AppUtil.physicalRotation
        }
        // Rotations 0 and 180 slide left with the left-hand layout and right without it. Rotations
        // 90 and 270 slide down. Any other value reaches the final ToRight.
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
        const val defaultValue: Int = 0
    }
}
