package app.exif

/**
 * Two instances are equal exactly when their names match.
 */
data class CameraSwipeLeftRightData(
    var name: String = ""
)
{
    /** The name under the other name its callers use. */
    var title: String
        get() = name
        set(value) { name = value }
}
