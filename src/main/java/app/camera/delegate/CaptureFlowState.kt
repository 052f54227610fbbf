package app.camera.delegate

/**
 * The preset detail panel's host (CameraPresetDetailEditView.listener): cancel and confirm close
 * the panel through the popup it belongs to.
 */
interface CaptureFlowState
