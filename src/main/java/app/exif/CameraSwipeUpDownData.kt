package app.exif

data class CameraSwipeUpDownData(
    var name: String = ""
)
{
    /**
     * Outside the constructor, so isVertical does not affect equality or copy.
     */
    var isVertical: Boolean = false

    /** The name under the other name its callers use. */
    var title: String
        get() = name
        set(value) { name = value }
}
