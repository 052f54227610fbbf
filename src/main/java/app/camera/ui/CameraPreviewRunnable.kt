/*
 * Runs one deferred action on the camera preview view, chosen by kind. The actions are: hiding the
 * thumbnail, scaling it back in, resuming a paused recording, resetting the shot button, stopping
 * light-trail or time-lapse capture, updating the burst count, or applying the shutter delay.
 * Every case except resuming a recording only delegates to the view.
 */
package app.camera.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import camera.CameraController2
import com.bumptech.glide.c_2
import com.valmevik.camera.camera.view.CameraPreviewView

class CameraPreviewRunnable(
    private val view: CameraPreviewView,
    private val kind: Int
) : Runnable {
    override fun run() {
        with(view) {
            when (kind) {
                0 -> {
                    animateThumbOut()
                }

                1 -> {
                    thumbView.visibility = View.VISIBLE
                    // Any running thumbnail animation is cancelled first so it cannot fight the
                    // new scale-in. The horizontal offset is reset so the thumbnail grows in place
                    // from 0 to full size over 300 ms.
                    thumbAnimator?.cancel()
                    thumbView.translationX = 0f
                    val animator1 = ObjectAnimator.ofFloat(thumbView, "scaleX", 0f, 1f)
                    val animator2 = ObjectAnimator.ofFloat(thumbView, "scaleY", 0f, 1f)
                    AnimatorSet().apply {
                        duration = 300
                        playTogether(animator1, animator2)
                        addListener(CleanupAnimatorListener())
                    }.start()
                }

                2 -> {
                    CameraController2.instance?.apply {
                        // Adds the time since lastFrameTime to the running offset, in nanoseconds.
                        // An offset of 2,000,000,000 plus a 500,000,000 pause gives 2,500,000,000,
                        // which also becomes the recorder's paused duration.
                        val offset = recordStartOffset + (System.nanoTime() - lastFrameTime)
                        recordStartOffset = offset
                        videoRecorder?.apply {
                            isPaused = false
                            pausedDurationNanos = offset
                        }
                        isRecordPaused = false
                        val msg = "resumeVideoRecord, totalPausedDurationNanoSec: $recordStartOffset"
                        c_2.b()
                        c_2.a_4.C(4, "CameraController2 - $msg")
                    }
                    // This runs even when there is no controller instance, so the pause button is
                    // redrawn in every case.
                    updatePauseButton()
                }

                3 -> {
                    CameraPreviewView.resetShotButtonScale(this)
                }

                4 -> {
                    stopLightTrail()
                }

                5 -> {
                    stopTimeLapse()
                }

                6 -> {
                    updateBurstCountView()
                }

                else -> {
                    CameraPreviewView.applyShutterDelay(this)
                }
            }
        }
    }
}
