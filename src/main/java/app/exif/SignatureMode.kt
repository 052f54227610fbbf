package app.exif

/**
 * Which signature (watermark) the camera puts on photos: none, the built-in one, or one the user
 * made. CameraConfig stores the ordinal under CAMERA_SET_CONFIG_SIGNATURE_MODE.
 */
enum class SignatureMode {
    Closed,
    ValmevikWM,
    UserCustom,
}
