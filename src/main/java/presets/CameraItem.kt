package presets

/** One row of the popup's preset or lens list: its name, its icon and whether it carries a badge. */
class CameraItem {
    var title: String = ""
    var iconRes: Int = 0
    var marked: Boolean = false
}
