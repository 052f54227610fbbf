package common

import camera.CameraAction
import camera.CameraCallback
import camera.CameraController2
import camera.CaptureStateChecker
import app.camera.CaptureType

/**
 * A callback holding an owner and a value, chosen by kind. Kind 5 is the capture-mode switch the
 * controller schedules behind the preview cover: the owner (controller) takes the new CaptureType,
 * then the camera is updated and, when it is ready, session, aspect and fps are re-applied
 * (CaptureStateChecker mode 2).
 */
class ValueHolder(val owner: Any?, val value: Any?, val kind: Int, val flag: Boolean) : CameraCallback {
    override fun onReady() {
        when (kind) {
            else -> {
                val controller = owner as CameraController2
                val mode = value as CaptureType
                controller.settings.captureMode = mode
                controller.viewModel.captureModeEvent.value = mode
                controller.updateCamera(
                    CameraAction.SetCaptureMode,
                    "setCaptureMode.startSwitch",
                    CaptureStateChecker(controller, 2)
                )
            }
        }
    }
}
