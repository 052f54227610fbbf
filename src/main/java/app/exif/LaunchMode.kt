package app.exif

/**
 * What the app opens on start once the first-launch steps are done. CameraConfig stores the
 * ordinal under CAMERA_SET_CONFIG_LAUNCH_MODE, so the entry order must stay fixed.
 */
enum class LaunchMode {
    LastClosed,
    Camera,
    Album,
}
