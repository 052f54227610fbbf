package ui

/** The manual-control panel as its wheel and bar see it. */
interface ParamAdjustLayout {
    /** Mirror the wheel for the current hand/orientation. */
    fun updateMirror()

    /** Redraw the values shown. */
    fun refreshDisplay()

    /** Fold the wheel back to the zoom view or parameter bar. */
    fun onCollapse()

    /** A zoom item was tapped: hide the zoom view again after a while. */
    fun entryAutoHideMode()
}
