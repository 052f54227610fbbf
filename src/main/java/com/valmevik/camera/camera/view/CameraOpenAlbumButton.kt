/*
 * Shows a one-icon button with the album arrow, hands its clicks to ClickDispatcher with 0 and
 * this view, and hides while a time-lapse runs. Its swipe direction under a UI lock is, case by
 * case, the opposite of what CameraModeView returns. prepare applies layout function 11, and
 * release recomputes visibility before applying that layout again.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.util.AttributeSet
import android.view.Surface
import android.view.View
import app.camera.layout2.CameraLayoutFunction
import com.brabemex.lib_base.view.base.BaseImageView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import app.camera.ui.CameraLifecycle
import app.camera.ui.ClickDispatcher
import app.camera.ui.SwipeDirection
import app.util4.AppUtil
import app.exif.CameraConfig
import app.viewutil.updateLayoutParams

class CameraOpenAlbumButton
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = defaultFlag
) : BaseCameraUI(context, attrs, defStyleAttr), CameraLifecycle {

    val logTag = "CameraOpenAlbumButton"

    init {
        View.inflate(context, R.layout.camera_common_one_icon_button, this)
        // findViewById only works after the inflate above; a null here would fail at this non-null
        // assignment.
        val iconView: BaseImageView = findViewById(R.id.icon)
        iconView.setImageResource(R.drawable.arrow_album)
        setOnClickListener(ClickDispatcher(0, this))
        LiveEventBus.get<Any>("Camera_TimeLapseStart").observe(cameraContext.lifecycle) {
            vgVisibility = View.GONE
        }
        LiveEventBus.get<Any>("Camera_TimeLapseEnd").observe(cameraContext.lifecycle) {
            // Restored only while the button is still meant to be on screen.
            if (isVisibleOnUI) {
                vgVisibility = View.VISIBLE
            }
        }
    }

    override fun prepare() {
        updateLayoutParams(true, CameraLayoutFunction(11, this))
    }

    // Visibility is recomputed first, then the same layout as prepare is applied again.
    override fun release() {
        refreshVisibility()
        prepare()
    }

    // Each branch returns the opposite of CameraModeView's: lock 2 gives ToLeft, ROTATION_270
    // gives ToRight, and an unrecognised rotation gives ToLeft.
    override fun getTranslateDirectionWhenUILock(): SwipeDirection {
        // a lock of 1 behaves like ROTATION_0, a lock of 2 like ROTATION_90
        return when (AppUtil.userOrientationLock) {
            1 -> {
                if (CameraConfig.isUniformCameraLayout) {
                    SwipeDirection.ToRight
                } else {
                    SwipeDirection.ToLeft
                }
            }
            2 -> SwipeDirection.ToLeft
            else -> {
                when(AppUtil.physicalRotation){
                    Surface.ROTATION_0->{
                        if(CameraConfig.isUniformCameraLayout) {
                            SwipeDirection.ToRight
                        }else{
                            SwipeDirection.ToLeft
                        }
                    }
                    Surface.ROTATION_90->{
                        SwipeDirection.ToLeft
                    }
                    Surface.ROTATION_180->{
                        if(CameraConfig.isUniformCameraLayout) {
                            SwipeDirection.ToRight
                        }else{
                            SwipeDirection.ToLeft

                        }
                    }
                    Surface.ROTATION_270->{
                        SwipeDirection.ToRight

                    }
                    else -> SwipeDirection.ToLeft
                }
            }
        }
    }



    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measureChildren()
    }

    companion object {
        /**
         * 0, the same value the sibling views write literally, used as the constructor's default
         * defStyleAttr.
         */
        const val defaultFlag = 0
    }

}
