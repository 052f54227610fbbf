package scale

/**
 * Listener of the scale rulers (BaseScaleView, HorizontalScaleScrollView2, the vertical scale and
 * the crop ruler). Its users know its two events under different names: a new scale value
 * (onScaleChanged, onScaleScroll, onRotateAngleChange) and a finger moving the ruler
 * (onScrolling, onScroll, onRotateStopped). Each name hands on to the next, so a listener that
 * overrides any one of a group receives what the rulers report under another.
 */
interface ScaleScrollListener {
    /** The scale under the ruler's centre is now [value]. */
    fun onScaleChanged(value: Int) = onScaleScroll(value)

    fun onScaleScroll(value: Int) = onRotateAngleChange(value)

    fun onRotateAngleChange(index: Int) {}

    /** The ruler is being dragged. */
    fun onScrolling() = onScroll()

    fun onScroll() = onRotateStopped()

    fun onRotateStopped() {}
}
