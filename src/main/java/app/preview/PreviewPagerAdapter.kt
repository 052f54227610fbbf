/*
 * Feeds a ViewPager with preview pages built from the PopPreViewView's media list and keeps that
 * view in step with paging. instantiateItem creates an image or video page item, binds it through
 * onRecycle and uses the item itself as the page key; isViewFromObject matches that key through
 * its rootView, and destroyItem detaches and unbinds it. In infinite mode the pager sees a fixed
 * large count, and positions wrap around the list. onPageSelected pauses a video page, records the
 * new position, refreshes the source view and snapshot, and shows the selected media.
 */
package app.preview

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.bumptech.glide.c_2
import com.valmevik.camera.R
import com.valmevik.camera.preview.PopPreViewView
import gallery.SrcViewUpdater
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

class PreviewPagerAdapter(private val previewView: PopPreViewView) : PagerAdapter(), ViewPager.OnPageChangeListener {

    /**
     * Holds the item last handed over by setPrimaryItem; onPageSelected pauses it when it is a
     * video.
     */
    var primaryItem: PreviewPageItem? = null

    override fun setPrimaryItem(container: ViewGroup, position: Int, view: Any) {
        primaryItem = view as PreviewPageItem
    }

    override fun getCount(): Int {
        // Infinite mode reports 100000 virtual pages, otherwise the real list size; in both cases
        // urls must be non-null.
        return if (previewView.infinite) {
            100000
        } else {
            previewView.urls!!.size
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var realPosition = position
        // Virtual positions wrap onto the list: with 5 urls, page 12 shows item 2.
        if (previewView.infinite) {
            realPosition = position % previewView.urls!!.size
        }
        val context = container.context
        val progressLayout = FrameLayout(context)

        progressLayout.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        val progressBar = ProgressBar(container.context).apply {
            isIndeterminate = true
            val size = com.lxj.xpopup.util.a.f(previewView.container.context, 40f)
            layoutParams = FrameLayout.LayoutParams(size, size).apply {
                gravity = Gravity.CENTER
            }
            visibility = View.GONE
        }
        val media = previewView.urls!![realPosition]
        val photoView = previewView.snapshotView
        // Videos get a VideoItem and everything else a ScaledImageItem; only the ScaledImageItem
        // receives the progress bar.
        val pageItem: PreviewPageItem = when (media.isVideo) {
            false -> ScaledImageItem(container, media, previewView, photoView, progressBar)
            true -> VideoItem(container, media, photoView)
        }
        val rootView = pageItem.rootView
        rootView.id = R.id.album_item_iv
        // onRecycle binds the content before the listeners are assigned and before the view is
        // attached to the container.
        pageItem.onRecycle()
        pageItem.clickListener = previewView.previewClickListener
        pageItem.actionListener = previewView.onVideoListener

        container.addView(rootView)
        return pageItem
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        if (`object` is PreviewPageItem) {
            val view: View = `object`.rootView
            container.removeView(view)
            view.tag = null
            `object`.clickListener = null
            `object`.actionListener = null
            // refresh lets the item release what it registered, such as the LiveData observers in
            // ScaledImageItem.
            `object`.refresh()
        }
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return if (obj is PreviewPageItem) {
            view == obj.rootView
        } else {
            view == obj
        }
    }

    /**
     * Because every page is reported as gone, notifyDataSetChanged destroys and rebuilds all live
     * pages.
     */
    override fun getItemPosition(obj: Any): Int {
        // POSITION_NONE
        return -2
    }

    override fun onPageSelected(position: Int) {
        if (primaryItem is VideoItem) {
            (primaryItem as VideoItem).pausePlayback()
        }
        previewView.position = position
        if (previewView.srcViewUpdateListener != null) {
            val listener = previewView.srcViewUpdateListener!!
            val realPosition = previewView.realPosition
            @Suppress("UNCHECKED_CAST")
            val srcView = ((listener as SrcViewUpdater).provider as (Int) -> Any?)
                .invoke(realPosition) as ImageView?
            c_2.a_4.C(3, "${previewView.logTag} - updateSrcView")
            previewView.setSourceView(srcView, previewView.srcPosition)
            previewView.addOrUpdateSnapshot()
        }
        val urls = previewView.urls
        if (urls != null) {
            // getOrNull skips showMedia when realPosition falls outside the list.
            val urlItem = urls.getOrNull(previewView.realPosition)
            if (urlItem != null) {
                previewView.showMedia(urlItem)
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
