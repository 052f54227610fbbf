package panel

/** Whether a panel (settings, filters, ...) covers the camera screen; the param bar hides meanwhile. */
object PanelState {
    @JvmStatic
    var state: camera.PanelState = camera.PanelState.Closed

    val isPanelOpen: Boolean
        get() = state == camera.PanelState.Opened
}
