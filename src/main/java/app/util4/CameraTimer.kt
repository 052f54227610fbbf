/*
 * Runs the self-timer countdown for a camera shot, firing onTick about once a second until
 * onFinish. Each tick shows the count from the shared remaining counter on the preview's countdown
 * text, runs front-camera flash or delay steps for the last seconds, and then decrements the
 * counter. When time runs out, the preview's timer state, countdown text and shot button progress
 * are reset. The timer choice is then set back to the zero-second option before the shot button
 * handler runs.
 */
package app.util4

import android.os.Build
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import app.camera.ui.CameraPreviewRunnable
import app.camera.ui.SecondShotClickListener
import app.exif.TimerItem
import camera.CameraController2
import com.valmevik.camera.camera.view.CameraPreviewView
import kotlin.jvm.internal.Ref

/**
 * The remaining counter is held by reference, so the code that created it sees each decrement; the
 * 1000 ms interval sets the tick rate.
 */
class CameraTimer(
    val remaining: Ref.IntRef,
    val controller: SecondShotClickListener,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 1000L) {

    /**
     * Cleanup runs first and onShotButtonClicked runs last, so the handler sees the timer already
     * set to the zero-second option.
     */
    override fun onFinish() {
        val camControl = controller
        val view = camControl.view
        
        view.resetTimerState()
        
        CameraPreviewView.countDownTextOf(view).setVisibility(View.INVISIBLE)

        // Reset shot button progress
        CameraPreviewView.shotButtonOf(view).shotButton.setProgress(0f, false)

        // A fresh list is built on every finish and filtered to the entry whose seconds is 0, so
        // "off" is the value posted.
        val livetimeevent = view.cameraViewModel.changeTimerEvent

        // Fall back to the "off" timer option
        val defaultTimerOption = listOf(
            TimerItem("off", com.valmevik.camera.R.drawable.icon_timer, 0, true),
            TimerItem("3s", com.valmevik.camera.R.drawable.icon_timer_3, 3, false),
            TimerItem("10s", com.valmevik.camera.R.drawable.icon_timer_10, 10, false),
            TimerItem("15s", com.valmevik.camera.R.drawable.icon_timer_15, 15, false),
            TimerItem("30s", com.valmevik.camera.R.drawable.icon_timer_30, 30, false)
        ).firstOrNull { it.seconds == 0 }
        livetimeevent.value = defaultTimerOption

        view.onShotButtonClicked()
    }

    /**
     * The number shown is read before the decrement at the end. With remaining at 3, the text
     * shows "3" and the counter then becomes 2.
     */
    override fun onTick(millisUntilFinished: Long) {
        com.bumptech.glide.c_2.a_4.C(Log.INFO, "NOTAG - " + "onTick..." + remaining.element)
        val seconds = remaining.element
        val camControl = controller
        val view = camControl.view
        val msg = "onTick $seconds"
        com.bumptech.glide.c_2.a_4.C(Log.DEBUG, "${view.logTag} - $msg")
        CameraPreviewView.countDownTextOf(view).setVisibility(View.VISIBLE)
        CameraPreviewView.countDownTextOf(view).setText(seconds.toString())

        val liveCameraViewModel = view.cameraViewModel
        val cameraDevice = liveCameraViewModel.cameraDevice
        // When the view model holds no camera device, the front-camera branch is still taken.
        val isFrontCamera = if (cameraDevice != null) {
            (cameraDevice as CameraController2).isFrontCamera
        } else {
            true
        }

        if (isFrontCamera) {
            // The manufacturer name is lower-cased first, so any casing of "huawei" matches.
            if (Build.MANUFACTURER.lowercase() == "huawei") {
                // For counts from 0 to 3 this branch flashes once with 50, and only if a device is
                // present; higher counts apply the shutter delay instead.
                if (seconds in 0..3) {
                    val cameraDevice = liveCameraViewModel.cameraDevice
                    if (cameraDevice != null) {
                        (cameraDevice as CameraController2).flashOnce(50)
                    }
                } else {
                    CameraPreviewView.applyShutterDelay(view)
                }
            } else {
                // Other devices always apply the shutter delay, and for counts from 0 to 3 they
                // also post a CameraPreviewRunnable with code 7, 500 ms later, on the camera
                // context's handler.
                CameraPreviewView.applyShutterDelay(view)
                if (seconds in 0..3) {
                    val cameraContext = view.cameraContext
                    cameraContext.handler.postDelayed(
                        CameraPreviewRunnable(
                            camControl.view,
                            7
                        ), 500
                    )
                }
            }
        }
        remaining.element--
    }
}
