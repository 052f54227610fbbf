package param

/** What the manual-control panel shows: the zoom view or parameter bar, or the full wheel. */
enum class ViewState {
    ShowZoomViewOrParamBarView,
    ShowWheelView
}
