package ui.dialog

/** Corner radii in px (top-left, top-right, bottom-right, bottom-left) and fill colour of a StyledDialog. */
class CornerConfig {
    var topLeft = 0f
    var topRight = 0f
    var bottomRight = 0f
    var bottomLeft = 0f
    var color = 0
}
