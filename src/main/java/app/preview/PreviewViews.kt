/*
 * Looks up the preview screen's header, bottom bar and pager views, and fills them for one media
 * item. The portrait and landscape headers carry the same year, hour, format text and play button,
 * so bindMedia writes each value to both sets. It also replaces the controller's actionListener
 * with one tied to the bound item.
 */
package app.preview

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.brabemex.lib_base.view.base.BaseImageView
import com.valmevik.camera.R
import com.valmevik.camera.preview.PreviewViewPager
import app.holder.TaggedHolder
import app.exif.MediaItem
import app.util4.AppUtil
import app.util4.CommonUtils
import app.util4.DateUtils
import java.util.Calendar

class PreviewViews(val controller: PreviewController, root: View) {
    val header: View = root.findViewById(R.id.album_preview_header)
    val bottomBar: View = root.findViewById(R.id.album_preview_bottom)
    val backIcon: ImageView = root.findViewById(R.id.album_preview_back_iv)
    val yearText: TextView = root.findViewById(R.id.album_preview_year_tv)
    val hourText: TextView = root.findViewById(R.id.album_preview_hour_tv)
    val doneText: TextView = root.findViewById(R.id.album_preview_done_tv)
    val playButton: BaseImageView = root.findViewById(R.id.album_preview_play)
    val deleteButton: BaseImageView = root.findViewById(R.id.iv_preview_delete)
    val portraitHeader: FrameLayout = root.findViewById(R.id.album_preview_portrait_header)
    val landBackIcon: ImageView = root.findViewById(R.id.album_preview_land_back_iv)
    val landYearText: TextView = root.findViewById(R.id.album_preview_land_year_tv)
    val landHourText: TextView = root.findViewById(R.id.album_preview_land_hour_tv)
    val landDoneText: TextView = root.findViewById(R.id.album_preview_land_done_tv)
    val landPlayButton: BaseImageView = root.findViewById(R.id.album_preview_land_play)
    val landDeleteButton: BaseImageView = root.findViewById(R.id.iv_preview_land_delete)
    val landHeader: FrameLayout = root.findViewById(R.id.album_preview_land_header)
    val viewPager: PreviewViewPager = root.findViewById(R.id.album_preview_view_pager)

    /**
     * Pushes the portrait header down by the status bar height so it is not drawn beneath the
     * status bar.
     */
    init {
        (portraitHeader.layoutParams as FrameLayout.LayoutParams).setMargins(0, AppUtil.getStatusBarHeight(), 0, 0)
    }

    fun bindMedia(preMedia: MediaItem) {
        val str = preMedia.path
        // Takes the text after the last dot, so "/dcim/a.jpg" gives "jpg" and then "JPEG". A path
        // with no dot gives lastIndexOf -1 and thus the whole path.
        val startIndex = str.lastIndexOf(".")
        val path = str.substring(startIndex + 1)
        val substring = when (path) {
            "jpg" -> "JPEG"
            "mp4" -> "H264 SDR"
            else -> path
        }
        val locale = DateUtils.locale
        // time is multiplied by 1000 to give the milliseconds that Calendar expects.
        val times = preMedia.time * 1000
        val instance = Calendar.getInstance()
        instance.timeInMillis = times
        // The year line uses format 11 for timestamps in the current year and 9 otherwise.
        yearText.text = DateUtils.formatCalendar(instance, if (DateUtils.isSameYear(times)) 11 else 9)
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = times
        val hours = calendar[Calendar.HOUR_OF_DAY]
        hourText.text = DateUtils.formatCalendar(calendar, 13)
        // doneText is derived from the mapped format name, for example "H264 SDR" for an mp4.
        doneText.text = CommonUtils.capitalizePrefix(substring.length, substring)

        val landCalendar = Calendar.getInstance()
        landCalendar.timeInMillis = times
        landYearText.text = DateUtils.formatCalendar(landCalendar, if (DateUtils.isSameYear(times)) 11 else 9)
        val landHourCalendar = Calendar.getInstance()
        landHourCalendar.timeInMillis = times
        val landHours = landHourCalendar[Calendar.HOUR_OF_DAY]
        landHourText.text = DateUtils.formatCalendar(landHourCalendar, 13)
        landDoneText.text = CommonUtils.capitalizePrefix(substring.length, substring)

        // The play buttons appear only for videos.
        if (preMedia.isVideo) {
            playButton.visibility = View.VISIBLE
            landPlayButton.visibility = View.VISIBLE
        } else {
            playButton.visibility = View.GONE
            landPlayButton.visibility = View.GONE
        }
        // PreviewPageAdapter copies actionListener onto a page only when it creates that page, so
        // pages built before this call keep their earlier listener.
        controller.actionListener = TaggedHolder(14, preMedia, this)
    }
}
