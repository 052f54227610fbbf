package scale

/**
 * What a scale ruler (HorizontalScaleScrollView2, VerticalScaleScrollView) offers its host: the
 * start and end of a user scroll (the ruler reports values only while one runs), moving the ruler
 * to a scale, and the listener of its values.
 */
interface ScaleCallback {
    fun onScrollStarted()

    fun onScrollStopped()

    fun scrollToScale(scale: Int)

    fun setOnScrollListener(scrollListener: ScaleScrollListener?)
}
