package hb

/**
 * How a decoded image is to be rotated; passed through to the rotation helpers
 * (image.rotation.ImageRotationUtil), which read nothing from it yet.
 */
class RotationOptions
