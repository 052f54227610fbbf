package presets

/** One row of the popup's preset or lens list: its name, its icon and whether it carries a badge. */
class CameraItem {
    var title: String = ""
    var iconRes: Int = 0
    var marked: Boolean = false

    /** The editor's preset list's names for [title] and [iconRes]. */
    var name: String
        get() = title
        set(value) { title = value }
    var icon: Int
        get() = iconRes
        set(value) { iconRes = value }
}
