package controller

import camera.BurstCaptureState
import camera.CameraController2
import camera.CaptureFlowState

/** Whether the camera is taking a shot right now (a flash capture under way, or a burst / time-lapse). */
object CaptureState {
    val isCapturing: Boolean
        get() {
            val flow = CameraController2.instance?.captureFlowState ?: CaptureFlowState.Idle
            return flow != CaptureFlowState.Idle || BurstCaptureState.isBurstActive
        }
}
