package ui

import android.view.Surface
import camera.CameraAction
import camera.CameraController2
import com.valmevik.camera.camera.view.ValmevikSurfaceView

/**
 * Work run on a preview view's thread, chosen by kind. Kind 0 follows a new preview buffer size:
 * the session is stopped and created again, so the camera configures its output at the new size
 * (the view's texture becomes the preview surface if the controller has none yet).
 */
class SurfaceViewTask(val kind: Int, val view: ValmevikSurfaceView, val reason: CameraAction) : Runnable {
    override fun run() {
        when (kind) {
            else -> {
                val controller = CameraController2.instance ?: return
                val texture = view.cameraSurfaceTexture ?: return
                controller.stopCaptureSession()
                if (controller.previewSurface == null) {
                    controller.previewSurface = Surface(texture)
                    controller.surfaceVersion++
                }
                controller.createCaptureSession(reason, "onCameraPreviewSizeChanged")
            }
        }
    }
}
