package surface

import android.graphics.SurfaceTexture
import android.view.Surface
import app.camera.ui.CameraMarker
import camera.CameraController2

/**
 * The controller's listener on its preview view, chosen by kind. Kind 11: once the view's camera
 * SurfaceTexture exists (CameraAction.SurfaceTexturePrepared), it becomes the controller's preview
 * surface and the session is created on the worker thread (createSessionTask, queued once).
 */
class SurfaceListener(val kind: Int, val owner: Any?) : CameraMarker {
    fun onSurfaceTexturePrepared(texture: SurfaceTexture) {
        when (kind) {
            else -> {
                val controller = owner as CameraController2
                controller.previewSurface = Surface(texture)
                controller.surfaceVersion++
                controller.workerHandler.removeCallbacks(controller.createSessionTask)
                controller.workerHandler.post(controller.createSessionTask)
            }
        }
    }

    /** TaskRunnable 0's name: the view's camera texture is ready (for [reason]); as above. */
    fun onSurfaceTextureReady(texture: SurfaceTexture, reason: camera.CameraAction) =
        onSurfaceTexturePrepared(texture)
}
