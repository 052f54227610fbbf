package scale

import scroll.ScrollListener

/**
 * The horizontal scale's scroll listener (TaggedHolder kind 14): each new scroll offset of the
 * scale's HorizontalScrollViewCustomView is a scale tick.
 */
interface ScaleStateListener : ScrollListener {
    fun onScaleTick(scrollX: Int)

    override fun onScrolled(scrollX: Int) = onScaleTick(scrollX)
}
