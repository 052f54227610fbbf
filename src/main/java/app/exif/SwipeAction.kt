package app.exif

/**
 * What a left/right swipe on the preview does, in the order of the settings list (switch
 * photo/video, switch filter). CameraConfig stores the ordinal under CAMERA_SET_SWIPE_LEFT_RIGHT.
 */
enum class SwipeAction {
    SwitchCaptureMode,
    SwitchFilter,
}
