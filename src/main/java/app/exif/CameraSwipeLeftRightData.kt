package app.exif

/**
 * Two instances are equal exactly when their names match.
 */
data class CameraSwipeLeftRightData(
    var name: String = ""
)
