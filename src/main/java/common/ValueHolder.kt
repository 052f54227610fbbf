package common

import camera.CameraAction
import camera.CameraCallback
import camera.CameraController2
import camera.CaptureStateChecker
import app.camera.CaptureType
import app.camera.ui.CameraObserver
import ui.ParamAdjustLayout

/**
 * A callback holding an owner and a value, chosen by kind. Kind 5 is the capture-mode switch the
 * controller schedules behind the preview cover: the owner (controller) takes the new CaptureType,
 * then the camera is updated and, when it is ready, session, aspect and fps are re-applied
 * (CaptureStateChecker mode 2). Kind 20 is the zoom view's listener (owner: the param-adjust panel,
 * value: its wheel): a tapped zoom item makes the panel hide the zoom view again after a while.
 */
class ValueHolder(val owner: Any?, val value: Any?, val kind: Int, val flag: Boolean) : CameraCallback, CameraObserver {
    override fun entryAutoHideMode() {
        when (kind) {
            20 -> (owner as ParamAdjustLayout).entryAutoHideMode()
        }
    }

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
