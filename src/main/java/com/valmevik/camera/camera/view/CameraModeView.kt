/*
 * Shows the icon of the current camera exposure mode and keeps it in step with the photo view
 * model's mode event. Construction fails unless the context is a LiveRoomContext that already
 * holds a FilterPanelEvents view model. While a time-lapse runs, the view is hidden. When the
 * time-lapse ends, it comes back only if isVisibleOnUI still holds. The swipe direction under a UI
 * lock comes from the orientation lock when that is 1 or 2, and from the physical rotation
 * otherwise. prepare applies the layout, and release recomputes visibility before doing the same.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.util.AttributeSet
import android.view.Surface
import android.view.View
import app.camera.CameraMode
import lorsanor.CameraClickListener
import app.camera.layout2.CameraLayoutFunction
import app.camera.login.FilterPanelEvents
import app.camera.ui.CameraLifecycle
import app.camera.ui.SwipeDirection
import app.exif.CameraConfig
import app.util4.AppUtil
import binding.bindView
import app.viewutil.updateLayoutParams
import camera.ui.LiveRoomContext
import com.brabemex.lib_base.view.base.BaseImageView
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R

class CameraModeView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCameraUI(context, attrs, defStyleAttr), CameraLifecycle {

    private val iconImageView: BaseImageView by bindView(R.id.imageView, this)
    val logTag = "CameraModeView"

    init {
        // After this check the compiler smart-casts context to LiveRoomContext, which is what lets
        // the next check read context.viewModels.
        if (context !is LiveRoomContext) {
            throw Exception("this Method only support LiveRoomContext")
        }
        // FilterPanelEvents has to be injected into the room context already
        if (context.viewModels[FilterPanelEvents::class.java] !is FilterPanelEvents) {
            c_2.a_4.C(6, "getViewModel - ${FilterPanelEvents::class.java.name} was not injected !")
            throw IllegalStateException(FilterPanelEvents::class.java.name + " was not injected !")
        }

        // The layout is inflated before the observers are attached, so the bound icon view exists
        // even if an event is delivered at once.
        View.inflate(context, R.layout.camera_mode_view, this)
        setOnClickListener(CameraClickListener(29, this))
        // The value is cast to CameraMode, so any other payload on this event would throw
        // ClassCastException.
        cameraPhotoViewModel.modeEvent.observeWithAlias(cameraContext.lifecycle, "mode") {
            updateModeIcon(this, it as CameraMode)
        }
        LiveEventBus.get<Any>("Camera_TimeLapseStart").observe(cameraContext.lifecycle) {
            vgVisibility = View.GONE
        }
        // Only a view still meant to be shown is restored; one hidden for other reasons stays
        // gone.
        LiveEventBus.get<Any>("Camera_TimeLapseEnd").observe(cameraContext.lifecycle) {
            if (isVisibleOnUI) {
                vgVisibility = View.VISIBLE
            }
        }
    }

    // Lock 1, or rotation 0 or 180, gives ToLeft only with the uniform layout; e.g. with no lock,
    // ROTATION_90 gives ToRight and ROTATION_270 gives ToLeft.
    override fun getTranslateDirectionWhenUILock(): SwipeDirection {
        // a lock of 1 behaves like ROTATION_0, a lock of 2 like ROTATION_90
        return when (AppUtil.userOrientationLock) {
            1 -> {
                if (CameraConfig.isUniformCameraLayout) {
                    SwipeDirection.ToLeft
                } else {
                    SwipeDirection.ToRight
                }
            }
            2 -> SwipeDirection.ToRight
            else -> {
                // Every lock value other than 1 or 2 falls back to the device rotation, and an
                // unrecognised rotation gives ToRight.
                when(AppUtil.physicalRotation){
                    Surface.ROTATION_0->{
                        if(CameraConfig.isUniformCameraLayout) {
                            SwipeDirection.ToLeft
                        }else{
                            SwipeDirection.ToRight
                        }
                    }
                    Surface.ROTATION_90->{
                        SwipeDirection.ToRight
                    }
                    Surface.ROTATION_180->{
                        if(CameraConfig.isUniformCameraLayout) {
                            SwipeDirection.ToLeft
                        }else{
                            SwipeDirection.ToRight
                        }

                    }
                    Surface.ROTATION_270->{
                        SwipeDirection.ToLeft

                    }
                    else -> SwipeDirection.ToRight
                }
            }
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measureChildren()
    }
    override fun prepare() {
        updateLayoutParams(true, CameraLayoutFunction(10, this))
    }

    // Nothing is torn down here: visibility is recomputed, then the same layout as prepare is
    // applied again.
    override fun release() {
        refreshVisibility()
        prepare()
    }

    companion object {

        /**
         * Kept in the companion, so the observer passes the view in explicitly; it can still reach
         * the private iconImageView.
         */
        private fun updateModeIcon(view: CameraModeView, newMode: CameraMode) {
            // Any mode not listed here falls back to the Auto icon.
            val resId = when (newMode) {
                CameraMode.Auto -> {
                    R.drawable.mode_auto
                }
                CameraMode.Programmed -> {
                    R.drawable.icon_exposure_mode_p
                }
                CameraMode.Manual -> {
                    R.drawable.mode_manual
                }
                CameraMode.LightTrail -> {
                    R.drawable.icon_exposure_longexposure
                }
                CameraMode.Timelapse -> {
                    R.drawable.mode_timelapse

                }
                CameraMode.Portrait -> {
                    R.drawable.mode_portrait
                }
                else -> R.drawable.mode_auto
            }
            view.iconImageView.setImageResource(resId)
        }
    }

}
