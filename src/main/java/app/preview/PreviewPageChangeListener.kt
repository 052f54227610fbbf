/*
 * On each page change, pauses the video of the page being left, updates the controller's
 * currentIndex and rebinds the header and bottom texts to the new item.
 */
package app.preview

import androidx.viewpager.widget.ViewPager
import app.exif.MediaItem

class PreviewPageChangeListener(val controller: PreviewController) : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageSelected(pageIndex: Int) {
        val lastIndex = controller.currentIndex
        // This acts only when the page really changed and the old index still exists. For example,
        // moving from page 2 to page 3 searches the pager's children for the VideoItem whose media
        // is item 2, matched by identity, and pauses it.
        if (lastIndex != pageIndex && lastIndex < controller.mediaList.size) {
            // stop playback when page changed
            val lastMediaItem = controller.mediaList[controller.currentIndex] as MediaItem
            val childCount = controller.viewHolder!!.viewPager.childCount
            for (i in 0 until childCount) {
                val pageView = controller.viewHolder!!.viewPager.getChildAt(i)
                val item = pageView.tag
                if (item is VideoItem && item.media === lastMediaItem) {
                    item.pausePlayback()
                    break
                }
            }
        }
        controller.currentIndex = pageIndex
        val targetMedia = if (pageIndex < controller.mediaList.size) controller.mediaList[controller.currentIndex] as MediaItem else null
        targetMedia?.let {
            controller.viewHolder?.bindMedia(it)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }
}
