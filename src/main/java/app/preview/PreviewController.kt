/*
 * Holds the state shared by the album preview screen: the media list, the current page's index and
 * view, the bound views and adapter, and the header and fullscreen flags. The click listener, page
 * adapter, page change listener and PreviewViews read and write these fields directly, so this
 * object is where they meet.
 */
package app.preview

import android.animation.AnimatorSet
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.jeremyliao.liveeventbus.LiveEventBus
import app.filter.EventObserver
import host.HostProxy
import app.util4.AppUtil
import app.util4.CommonUtils

class PreviewController(val container: ViewGroup, @JvmField val host: HostProxy, val activity: FragmentActivity) {

    @JvmField
    var mediaList = mutableListOf<Any>()

    var viewHolder: PreviewViews? = null

    @JvmField
    var pagerAdapter: PreviewPageAdapter? = null

    var actionListener: OnToggleListener? = null

    @JvmField
    var currentView: View? = null

    /**
     * PreviewPageChangeListener updates this on every page selection; readers check it against
     * mediaList.size before indexing.
     */
    @JvmField
    var currentIndex = 0

    var headerShown = true

    var hideAnimator: AnimatorSet? = null

    var showAnimator: AnimatorSet? = null

    var inFullscreen = false

    var callback: (() -> Unit)? = null

    val clickHandler = PreviewClickListener2(this, 8)

    init {
        CommonUtils.dpToPx(5f)
        CommonUtils.dpToPx(13.5f)

        LiveEventBus.get<Any?>("ALBUM_TOGGLE_DELETE").observe(activity, EventObserver(5, this))
    }


    companion object {
        /** Whether the viewer is laid out for landscape (PreviewStateHandler sets it). */
        val landscapeState = MutableLiveData(false)

        /** Set once a page's exif panel has finished sliding in. */
        val exifViewShown = MutableLiveData(false)
    }

    fun updateChrome() {
        // With inFullscreen set, only the landscape header stays visible and the screen is always
        // fullscreen. Otherwise the portrait header and bottom bar show, and the system bars
        // follow headerShown.
        if (inFullscreen) {
            viewHolder?.portraitHeader?.visibility = View.GONE
            viewHolder?.bottomBar?.visibility = View.GONE
            viewHolder?.landHeader?.visibility = View.VISIBLE
            AppUtil.enterFullScreen(activity)
        } else {
            viewHolder?.portraitHeader?.visibility = View.VISIBLE
            viewHolder?.bottomBar?.visibility = View.VISIBLE
            viewHolder?.landHeader?.visibility = View.GONE
            if (headerShown) {
                AppUtil.exitFullScreen(activity)
            } else {
                AppUtil.enterFullScreen(activity)
            }
        }
    }
}
