/*
 * Once the session is ready, hands pendingRequest and the session to controller work and re-sends
 * the repeating request.
 */
package camera

import android.hardware.camera2.CameraCaptureSession

class CameraSessionStateCallback(val controller: CameraController2, val pendingRequest:CameraCommand?) : CameraCaptureSession.StateCallback() {
    override fun onConfigured(cameraCaptureSession:CameraCaptureSession) {
        // Nothing to do here; the work starts in onReady.
    }

    override fun onConfigureFailed(cameraCaptureSession:CameraCaptureSession) {
    }

    override fun onReady(cameraCaptureSession:CameraCaptureSession) {
        super.onReady(cameraCaptureSession)
        controller.apply {
            // This is posted to surfaceView's thread, while setCameraRepeatingRequest2 below runs
            // at once without waiting for it.
            surfaceView.post(androidx.emoji2.text.k_2(this, pendingRequest, cameraCaptureSession, 5))
            setCameraRepeatingRequest2()
        }
    }
}
