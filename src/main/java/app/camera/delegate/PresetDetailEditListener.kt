package app.camera.delegate

/** The preset detail panel's host (CameraPresetDetailEditView.listener) under the name its page builder reads. */
typealias PresetDetailEditListener = CaptureFlowState
