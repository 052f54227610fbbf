package app.exif

/**
 * Interface orientation setting. CameraConfig stores the ordinal under
 * CAMERA_SET_CONFIG_DEVICE_ORIENTATION, so the entry order must stay fixed.
 */
enum class CameraOrientation {
    AutoRotate,
    Portrait,
    Landscape,
}
