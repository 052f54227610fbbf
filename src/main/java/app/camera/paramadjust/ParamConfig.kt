package app.camera.paramadjust

/**
 * Only value and offset are fixed after construction. Title, value and sub-text display can still
 * be changed.
 */
class ParamConfig(
    val value: Double,
    var showTitle: Boolean = true,
    val offset: Int = 0,
    var showValue: Boolean = true,
    var subText: String = "",
    val subTextShowMode: DisplayMode = DisplayMode.Always
)
