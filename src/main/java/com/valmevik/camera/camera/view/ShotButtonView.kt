/*
 * Hosts the capture shutter button and chooses its visual state from the camera view model and
 * controller. The init block inflates the layout, attaches the button's state listener and
 * subscribes to four bus events with the camera context's lifecycle owner, so these subscriptions
 * last only as long as that owner. updateShotButtonState reads the capture type, timer, mode and
 * recording flags to pick one ShotButtonState. It dims the button and shows a pro badge when the
 * controller reports checkNeedPro. release is final and always runs refreshVisibility before
 * prepare, so subclasses customise those two hooks rather than release.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.camera.CameraMode
import app.camera.CaptureType
import app.camera.login.CameraViewModel
import app.camera.ui.CameraLifecycle
import app.camera.ui.CameraUiObserver2
import app.camera.ui.ShotButtonObserver
import app.camera.ui.ShotButtonUpdater
import app.exif.ShotButtonState
import camera.ui.asLiveRoomContext
import app.viewutil.ViewUtils
import camera.BurstCaptureState
import camera.CameraController2
import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.t6_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import photo.adjust.AdjustInfoUtils
import photo.adjust.TimerState

open class ShotButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = DEFAULT_FLAG) : FrameLayout(context, attrs, defStyleAttr), CameraLifecycle {
    lateinit var shotButton: ShotButton

    lateinit var shadowImageView: ImageView
    lateinit var proIcon: ImageView

    init {
        inflate(context, R.layout.shot_button_view, this)
        shotButton = findViewById(R.id.shot_button_really_button)
        shadowImageView = findViewById(R.id.shadow_image_view)
        proIcon = findViewById(R.id.pro_image)

        // The pro badge starts hidden; only setProDisable(true) reveals it.
        proIcon.visibility = View.GONE

        shotButton.setStateChangeListener(ShotButtonUpdater(this, 0));

        LiveEventBus.get<Any>("Camera_ShowFilterPopView")
            .observe(context.asLiveRoomContext().lifecycleOwner, ShotButtonObserver(this, 0))
        LiveEventBus.get<Any>("Camera_ShowQuickStartView")
            .observe(context.asLiveRoomContext().lifecycleOwner, CameraUiObserver2(5))
        LiveEventBus.get<Any>("Camera_TimeLapseParamChanged")
            .observe(context.asLiveRoomContext().lifecycleOwner, ShotButtonObserver(this, 1))
        LiveEventBus.get<Any>("Camera_LightTrailParamChanged")
            .observe(context.asLiveRoomContext().lifecycleOwner, ShotButtonObserver(this, 2))
    }

    /**
     * Passing true drops the button to half opacity and shows the pro badge; passing false
     * restores full opacity and hides the badge.
     */
    fun setProDisable(isEnable: Boolean) {
        if (isEnable) {
            shotButton.alpha = 0.5f
            proIcon.visibility = View.VISIBLE
        } else {
            shotButton.alpha = 1f
            proIcon.visibility = View.GONE
        }
    }

    /** The preview's name for [updateShotButtonState]. */
    fun refreshState() = updateShotButtonState()

    /**
     * Throws IllegalStateException after logging if the view model was never injected. The pro
     * lock is cleared first, so each branch below only has to set it when it applies.
     */
    fun updateShotButtonState() {
        // the camera view model has to be injected into the camera context
        val vm = context.asLiveRoomContext().viewModels[CameraViewModel::class.java]
        if (vm !is CameraViewModel) {
            val message = t6_2.h("getViewModel - ", CameraViewModel::class.java.name + " was not injected !")
            c_2.a_4.C(6, message)
            throw IllegalStateException(CameraViewModel::class.java.name + " was not injected !")
        }
        setProDisable(false)
        // In photo capture an active timer outranks both the time-lapse and light-trail modes.
        if (vm.captureModeEvent.value == CaptureType.Photo) {
            if (vm.changeTimerEvent.value != null) {
                val timer = vm.changeTimerEvent.value as app.exif.TimerItem?
                if (timer?.timerState != 0) {
                    if (TimerState.running) {
                        shotButton.setState(ShotButtonState.PHOTO_TIMER_RUNNING)
                    } else {
                        shotButton.setState(ShotButtonState.PHOTO_TIMER)
                    }
                    return
                }
            }
            // If the controller is null, neither mode comparison matches and the button falls
            // through to PHOTO_NORMAL. Time-lapse shows its running variant while a burst is
            // active, then applies the pro lock if the controller requires it.
            if ((vm.cameraDevice as CameraController2?)?.settings?.mode == CameraMode.Timelapse) {
                if (BurstCaptureState.isBurstActive) {
                    shotButton.setState(ShotButtonState.PHOTO_TIME_LAPSE_RUNNING)
                } else {
                    shotButton.setState(ShotButtonState.PHOTO_TIME_LAPSE)
                }
                (vm.cameraDevice as CameraController2?)?.let {
                    if (it.checkNeedPro()) {
                        setProDisable(true)
                    }
                }
            } else if ((vm.cameraDevice as CameraController2?)?.settings?.mode == CameraMode.LightTrail) {
                // Light trail uses AdjustInfoUtils.isEnableLiveTrail, not the burst state, to
                // choose its running variant.
                if (AdjustInfoUtils.isEnableLiveTrail) {
                    shotButton.setState(ShotButtonState.PHOTO_LIGHT_TRAIL_RUNNING)
                } else {
                    shotButton.setState(ShotButtonState.PHOTO_LIGHT_TRAIL)
                }
                (vm.cameraDevice as CameraController2?)?.let {
                    if (it.checkNeedPro()) {
                        setProDisable(true)
                    }
                }
            } else {
                shotButton.setState(ShotButtonState.PHOTO_NORMAL)
            }
        } else {
            // This branch handles any capture type other than Photo, including null. The pro check
            // runs first, so a locked controller shows a dimmed VIDEO_NORMAL even while it is
            // recording.
            if ((vm.cameraDevice as CameraController2?)?.checkNeedPro() == true) {
                shotButton.setState(ShotButtonState.VIDEO_NORMAL)
                setProDisable(true)
            } else if ((vm.cameraDevice as CameraController2?)?.isRecording() == true) {
                shotButton.setState(ShotButtonState.VIDEO_RECORDING)
            } else {
                shotButton.setState(ShotButtonState.VIDEO_NORMAL)
            }
        }
    }

    override fun prepare() {
        ViewUtils.updateLayoutParams(this, true, ShotButtonUpdater(this, 1))
    }

    /**
     * Empty here, but release still calls it, so subclasses can hook visibility updates into
     * release.
     */
    override fun refreshVisibility() {

    }

    final override fun release() {
        this.refreshVisibility()
        this.prepare()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
