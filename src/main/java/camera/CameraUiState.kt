package camera

/** UI state the controller keeps for its screen (CameraController2.uiState). */
class CameraUiState
