package scroll

/** Told the new horizontal scroll offset of a scroll view each time it changes. */
fun interface ScrollListener {
    fun onScrolled(scrollX: Int)
}
