package scaleview

/**
 * A value scale the filter detail editor drives: it is shown or hidden, reports the value it
 * comes to, and can be moved to a value.
 */
interface ScrollIndicatorViewInterface {
    fun show()

    fun hide()

    fun setOnScrollListener(listener: (Int) -> Any?)

    fun scrollToValue(value: Int)
}
