package app.bridge2

import app.camera.ui.CameraUiCallbacks
import app.exif.ShotButtonState
import app.image.MediaPlayerCache
import camera.CameraTaskRunner
import com.valmevik.camera.R
import com.valmevik.camera.camera.view.CameraPreviewView
import com.valmevik.camera.camera.view.paramadjust.CameraParamAdjustManagerView
import paramadjust.ParamAdjustListener
import paramlistener.ManagerParamListener
import photo.adjust.BurstMode

/**
 * The preview's shutter-button callbacks, chosen by kind. 22: the main shot button. A tap goes to
 * the preview's startTimer (timer, time-lapse, light trail, photo or video, whichever is set); a
 * long press in plain photo mode runs a burst for as long as it is held (the preview's taskRunner
 * starts it, release or cancel stops it and its looping sound).
 */
class CallbackAdapter(private val kind: Int, private val view: CameraPreviewView) : CameraUiCallbacks {
    override fun reset2() {
        when (kind) {
            22 -> view.startTimer()
        }
    }

    override fun setActive(active: Boolean) {
        when (kind) {
            22 -> {
                if (active) {
                    val shotButton = CameraPreviewView.ivShotButtonOf(view).shotButton
                    if (shotButton.state == ShotButtonState.PHOTO_NORMAL && !BurstMode.isActive) {
                        view.taskRunner.run()
                        view.updateShotButtonState()
                    }
                } else {
                    stopBurst()
                }
            }
        }
    }

    override fun dismiss() {
        when (kind) {
            22 -> stopBurst()
        }
    }

    private fun stopBurst() {
        if (!BurstMode.isActive) {
            return
        }
        CameraTaskRunner(0).run()
        MediaPlayerCache.players.remove(R.raw.burst_take)?.let {
            it.stop()
            it.release()
        }
        view.updateShotButtonState()
    }
}

/** Kind 27: the param-adjust panel's wheel reports to the panel that manages it. */
fun CallbackAdapter(kind: Int, panel: CameraParamAdjustManagerView): ParamAdjustListener = ManagerParamListener(panel)
