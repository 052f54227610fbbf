/*
 * Feeds the preview ViewPager one page per entry in the controller's mediaList, building a
 * VideoItem or a PlainImageItem for each and wiring it to the controller's listeners. It also
 * records which page the pager reports as primary, which the click listener uses to toggle video
 * playback.
 */
package app.preview

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.exif.MediaItem

class PreviewPageAdapter(val controller: PreviewController) : PagerAdapter() {
    var currentItem: PreviewPageItem? = null

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        if (item is PreviewPageItem) {
            val view = item.rootView
            container.removeView(view)
            view.tag = null
        }
    }

    override fun getCount() = controller.mediaList.size

    override fun getItemPosition(item: Any): Int {
        // Returning POSITION_NONE makes every notifyDataSetChanged destroy and rebuild all pages,
        // so removals from mediaList show up.
        return POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val mediaItem = controller.mediaList[position] as MediaItem
        val item = if (mediaItem.isVideo) {
            VideoItem(container, mediaItem, null)
        } else {
            PlainImageItem(container, mediaItem)
        }
        container.addView(item.rootView)
        item.onRecycle()
        item.clickListener = controller.clickHandler
        item.actionListener = controller.actionListener
        return item
    }

    override fun isViewFromObject(view: View, item: Any): Boolean {
        return if (item is PreviewPageItem) view === item.rootView else view === item
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        currentItem = item as PreviewPageItem
    }
}
