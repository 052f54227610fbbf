package camera

/**
 * Steps of a flash photo: idle, torch on and waiting for auto-exposure to start, then to settle,
 * then take the picture.
 */
enum class StateForFlashTakePhoto {
    Idle,
    Torching_WaitAutoAEStart,
    Torching_WaitAutoAEFinished,
    Take
}

/** The controller's name for the same flash-capture steps. */
typealias CaptureFlowState = StateForFlashTakePhoto
