package app.exif

data class CameraSwipeUpDownData(
    var name: String = ""
)
{
    /**
     * Outside the constructor, so isVertical does not affect equality or copy.
     */
    var isVertical: Boolean = false

    /** The chosen flag under the names the row and its click use. */
    @set:JvmName("setIsSelected")
    var isSelected: Boolean
        get() = isVertical
        set(value) { isVertical = value }
    @set:JvmName("setVertical2")
    var vertical: Boolean
        get() = isVertical
        set(value) { isVertical = value }

    /** The name under the other name its callers use. */
    var title: String
        get() = name
        set(value) { name = value }
}
