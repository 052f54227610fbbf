package hb

/**
 * How a decoded image is to be rotated; passed through to the rotation and sample-size helpers
 * (image.rotation.ImageRotationUtil, app.util5.computeSampleSize), which read nothing from it yet.
 */
class RotationOptions

/** The same options under their short name. */
typealias d = RotationOptions
