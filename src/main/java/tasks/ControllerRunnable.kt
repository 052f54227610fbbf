package tasks

import camera.CameraAction
import camera.CameraController2

/**
 * Controller work posted as a Runnable, chosen by kind. Kind 11 is createSessionTask: it creates the
 * capture session for a newly prepared preview surface.
 */
class ControllerRunnable(val kind: Int, val owner: Any?) : Runnable {
    override fun run() {
        when (kind) {
            else -> (owner as CameraController2).createCaptureSession(CameraAction.SurfaceTexturePrepared, "createSessionTask")
        }
    }
}
