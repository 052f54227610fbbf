package helper

import android.hardware.camera2.CaptureRequest
import camera.CameraControl
import camera.CameraController2
import camera.CaptureStateChecker

/**
 * Spot metering at a view point (fractions 0..1 of the preview). The AE region is the same square
 * a tap focus uses. Under manual exposure AE runs until it converges, then the metering check
 * (CaptureStateChecker mode 0) turns AE off again with the measured ISO and exposure time.
 */
object MeteringHelper {
    @JvmStatic
    fun meterAt(control: CameraControl, x: Float, y: Float) {
        val controller = control as? CameraController2 ?: return
        val builder = controller.previewRequestBuilder ?: return
        if (controller.characteristics == null) return
        val rectangle = controller.buildMeteringRectangle(x, y) { width -> width / 8 } ?: return
        builder.set(CaptureRequest.CONTROL_AE_REGIONS, arrayOf(rectangle))
        if (!controller.autoExposure) {
            builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON)
            controller.lastCaptureTime = System.currentTimeMillis()
            controller.pendingFocusTask = CaptureStateChecker(controller, 0)
        }
        controller.setCameraRepeatingRequest2()
    }
}
