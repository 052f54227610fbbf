/*
 * Displays the remaining shot count and the remaining time for time-lapse capture. init resolves
 * the camera view model, throwing if it is missing, then watches its modeEvent and three
 * time-lapse bus events, and finally draws once. refreshVisibility reads the global controller
 * settings and BurstCaptureState. During a burst it shows what is left; otherwise it shows the
 * configured totals, with a short yellow highlight after a change. The view hides with INVISIBLE,
 * so it keeps its layout space.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import app.camera.CameraMode
import app.camera.layout2.CameraLayoutFunction
import app.camera.login.CameraViewModel
import app.camera.ui.CameraLifecycle
import app.camera.ui.ConstraintLayoutBlock
import app.camera.ui.FunctionObserver
import app.camera.ui.SwipeDirection
import app.camera.ui.TimeLapseIndicatorObserver
import app.exif.TimeLapseMode
import camera.ui.asLiveRoomContext
import app.tasks.DispatchTask
import app.viewutil.ViewUtils
import camera.BurstCaptureState
import camera.CameraController2
import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.t6_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R

class TimeLapseIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = DEFAULT_FLAG) : BaseCameraUI(context, attrs, defStyleAttr), CameraLifecycle {
    lateinit var countTextView: TextView
    lateinit var timeTextView: TextView

    init {
        inflate(context, R.layout.timelapse_indicator_view, this)
        countTextView = findViewById(R.id.countText)
        timeTextView = findViewById(R.id.timeText)
        // the camera view model has to be injected into the camera context
        val vm = context.asLiveRoomContext().viewModels[CameraViewModel::class.java]
        if (vm !is CameraViewModel) {
            val message = t6_2.h("getViewModel - ", CameraViewModel::class.java.name + " was not injected !")
            c_2.a_4.C(6, message)
            throw IllegalStateException(CameraViewModel::class.java.name + " was not injected !")
        }
        // Mode changes reach this view through a FunctionObserver that wraps CameraLayoutFunction
        // case 20.
        vm.modeEvent.observe(context.asLiveRoomContext().lifecycleOwner, FunctionObserver(CameraLayoutFunction(20, this), 9, false))
        LiveEventBus.get<Any>("Camera_TimeLapseParamChanged")
            .observe(cameraContext.lifecycleOwner, TimeLapseIndicatorObserver(this, 0))
        LiveEventBus.get<Any>("Camera_TimeLapseShot")
            .observe(cameraContext.lifecycleOwner, TimeLapseIndicatorObserver(this, 1))
        LiveEventBus.get<Any>("Camera_TimeLapseEnd")
            .observe(cameraContext.lifecycleOwner, TimeLapseIndicatorObserver(this, 2))
        this.refreshVisibility()
    }

    /**
     * Kotlin runs initialisers in declaration order, so this property is still unset while the
     * init block above runs; code in init must not use it.
     */
    val refreshTask = DispatchTask(25, this)

    override fun prepare() {
        ViewUtils.updateLayoutParams(this, true, ConstraintLayoutBlock(12))
    }

    override fun release() {
        this.refreshVisibility()
        this.prepare()
    }

    override fun getTranslateDirectionWhenUILock(): SwipeDirection {
        return SwipeDirection.None
    }

    override fun refreshVisibility() {
        val cameraDevice = CameraController2.instance ?: kotlin.run {
            // With no controller the view becomes INVISIBLE rather than GONE, so it keeps its
            // space.
            this.visibility = View.INVISIBLE
            return
        }
        if (cameraDevice.settings.mode == CameraMode.Timelapse) {
            this.visibility = View.VISIBLE
            // Both text colours are reset to white on every redraw, so a highlight from an earlier
            // call is cleared.
            this.countTextView.setTextColor(Color.WHITE)
            this.timeTextView.setTextColor(Color.WHITE)
            if (BurstCaptureState.isBurstActive) {
                // Remaining shots are the configured count minus the saved count; for example, 100
                // configured and 40 saved leaves 60.
                val leftCount = cameraDevice.settings.timeLapseShotCount - BurstCaptureState.savedCount
                this.countTextView.text = String.format("%d", leftCount)
                // The remaining time assumes one interval per remaining shot: 60 shots at 5000 ms
                // gives 300000 ms, which is 300 s and shows as 00:05:00.
                val totalTime = leftCount * cameraDevice.settings.timeLapseShotIntervalMS
                val seconds = totalTime / 1000
                // Hours are not wrapped at 24, so the hour field simply grows; 3725 s gives 1
                // hour, 125 s left, which is 2 minutes and 5 seconds, shown as 01:02:05.
                val hour = seconds / 60 / 60
                val minute = seconds % 3600 / 60
                val second = seconds % 3600 % 60
                this.timeTextView.text = String.format("%02d:%02d:%02d", hour, minute, second)

            } else {
                val count = cameraDevice.settings.timeLapseShotCount
                this.countTextView.text = String.format("%d", count)
                val totalTime = count * cameraDevice.settings.timeLapseShotIntervalMS
                val seconds = totalTime / 1000
                val hour = seconds / 60 / 60
                val minute = seconds % 3600 / 60
                val second = seconds % 3600 % 60
                this.timeTextView.text = String.format("%02d:%02d:%02d", hour, minute, second)

                // For 2000 ms after BurstCaptureState.startTime, the field matching timeLapseMode
                // turns yellow: the count in TimeLapseCount mode and the time otherwise. The tint
                // stays until the next refresh that falls outside that window.
                if (System.currentTimeMillis() - BurstCaptureState.startTime < 2000) {
                    if (BurstCaptureState.timeLapseMode == TimeLapseMode.TimeLapseCount) {
                        this.countTextView.setTextColor(0xFFFFD600.toInt())
                    } else {
                        this.timeTextView.setTextColor(0xFFFFD600.toInt())
                    }
                }
            }
        } else {
            this.visibility = View.INVISIBLE
        }
    }


    companion object {
        const val DEFAULT_FLAG = 0x0
    }
}
