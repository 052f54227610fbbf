package app.camera.paramadjust

/**
 * How the manual-control panel shows itself: by default the zoom wheel or the parameter bar; and,
 * for a wheel's sub text, always or only while the wheel is active.
 */
enum class DisplayMode {
    DefaultDisplay_Zoom,
    DefaultDisplay_ParamBar,
    Always,
    ShowWhenActive
}
