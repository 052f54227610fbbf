package app.camera.paramadjust

import param.LabelShowMode

/**
 * How the manual-control panel shows itself by default: the zoom wheel or the parameter bar. The
 * wheel reaches a scale's sub-text modes under this name too ([Always], [ShowWhenActive]).
 */
enum class DisplayMode {
    DefaultDisplay_Zoom,
    DefaultDisplay_ParamBar;

    companion object {
        val Always = LabelShowMode.Always
        val ShowWhenActive = LabelShowMode.ShowWhenActive
    }
}
