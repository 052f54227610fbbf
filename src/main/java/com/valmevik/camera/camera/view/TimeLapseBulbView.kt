/*
 * Shows a toggle icon during an active time-lapse burst and hides the icon otherwise. Clicks are
 * routed to ClickDispatcher case 10. The view subscribes to the time-lapse start and end bus
 * events using the camera context's lifecycle owner. refreshVisibility reads only the global
 * controller and BurstCaptureState, so it can run at any time; init calls it once so the first
 * layout pass already has the right visibility.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import app.camera.CameraMode
import app.camera.ui.CameraLifecycle
import app.camera.ui.ClickDispatcher
import app.camera.ui.ConstraintLayoutBlock
import app.camera.ui.SwipeDirection
import app.camera.ui.TimeLapseBulbObserver
import app.viewutil.ViewUtils
import camera.BurstCaptureState
import camera.CameraController2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R

class TimeLapseBulbView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = DEFAULT_FLAG) : BaseCameraUI(context, attrs, defStyleAttr), CameraLifecycle {
    lateinit var imageView: ImageView

    init {
        inflate(context, R.layout.timelapse_bulb_view, this)
        imageView = findViewById(R.id.imageView)

        //监听全部点击
        this.setOnClickListener(ClickDispatcher(10, this))
        LiveEventBus.get<Any>("Camera_TimeLapseStart")
            .observe(cameraContext.lifecycleOwner, TimeLapseBulbObserver(this, 0))
        LiveEventBus.get<Any>("Camera_TimeLapseEnd")
            .observe(cameraContext.lifecycleOwner, TimeLapseBulbObserver(this, 1))
        this.refreshVisibility()
    }

    override fun prepare() {
        ViewUtils.updateLayoutParams(this, true, ConstraintLayoutBlock(11))
    }

    override fun release() {
        this.refreshVisibility()
        this.prepare()
    }

    /**
     * Reports no swipe direction for translation while the UI is locked.
     */
    override fun getTranslateDirectionWhenUILock(): SwipeDirection {
        return SwipeDirection.None
    }

    /** Redraws the icon for the current preview-open state (ClickDispatcher case 10). */
    fun refreshState() = refreshVisibility()

    override fun refreshVisibility() {
        // With no controller there is nothing to toggle, so the view is hidden and its icon is
        // left unchanged.
        val cameraDevice = CameraController2.instance ?: kotlin.run {
            this.visibility = View.GONE
            return
        }
        if (cameraDevice.settings.mode == CameraMode.Timelapse) {
            // The view is visible only in Timelapse mode with an active burst. The icon shows the
            // open variant when BurstCaptureState.isEnabled is true and the closed variant when it
            // is false.
            if (BurstCaptureState.isBurstActive) {
                this.visibility = View.VISIBLE
                if (BurstCaptureState.isEnabled) {
                    this.imageView.setImageResource(R.drawable.icon_close_preview_open)
                } else {
                    this.imageView.setImageResource(R.drawable.icon_close_preview_closeed)
                }
            } else {
                this.visibility = View.GONE
            }
        } else {
            this.visibility = View.GONE
        }

    }

    companion object {
        const val DEFAULT_FLAG = 0x0
    }
}
