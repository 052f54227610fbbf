package camera

/** Why the controller's frame rate is being set (logged, and the 60 fps probe leaves the stored fps alone). */
enum class FpsCommand {
    SetVideoFPS,
    AfterUpdateCameraVideoMode,
    Test60FPS,
    SwitchToVideoMode,
    SwitchToPhotoMode
}
