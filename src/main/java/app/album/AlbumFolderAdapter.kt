/*
 * Binds album folder cells in a grid: it inflates an AlbumFolderHolder per cell and, on each bind,
 * sets the cell's top margin, loads a cover thumbnail, fills in the title and item count, and
 * forwards container clicks to the callback. The margin depends on position and orientation, and
 * the cover is the folder's last item.
 */
package app.album

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.camera.album.VideoEncodeCallbacks
import app.exif.CameraMediaGroup
import app.exif.MediaItem as MediaData
import app.util4.AppUtil
import app.util4.DisplayHelper
import com.bumptech.glide.Glide
import com.valmevik.camera.R
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class AlbumFolderAdapter(
    val context: Context?,
    val callback: VideoEncodeCallbacks?,
) : AlbumBaseAdapter() {

    /**
     * LayoutInflater.from is called with the constructor context, so the inflater is fixed for the
     * adapter's lifetime.
     */
    val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * One builder shared by every bind; it is cleared with setLength(0) before each use.
     */
    val countBuilder = StringBuilder()

    override fun createHolder(context: Context?, parent: ViewGroup): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder =
            AlbumFolderHolder(inflater.inflate(R.layout.camera_album_folder_holder, parent, false))
        holder.itemView.setOnClickListener { }
        return holder
    }

    /**
     * Throws ClassCastException unless the holder came from createHolder.
     */
    override fun bindHolder(holder: RecyclerView.ViewHolder, folder: Any?) = (holder as AlbumFolderHolder).run {
        // Casts folder to CameraMediaGroup so the rest of the block can use it as one; any other
        // type throws here.
        folder as CameraMediaGroup
        val oneSize = DisplayHelper.dpToPxInt(42)
        val landy = context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
        // In landscape, positions 0–3 get the top margin; in portrait, only 0–1 do.
        val needMarginAtIndex = if (landy) 3 else 1
        if (absoluteAdapterPosition <= needMarginAtIndex) {
            // First row gets a top margin; in portrait on notched screens the status bar height is added.
            val oneMargin = if (landy) oneSize else oneSize + if (
                itemView.context.getSharedPreferences("MY_NOTCH_SP", Context.MODE_PRIVATE)
                    .getBoolean("KEY_IS_NOTCH_SCREEN", false)) AppUtil.getStatusBarHeight() else 0
            (container.layoutParams as GridLayoutManager.LayoutParams).setMargins(0, oneMargin, 0, 0)
        } else {
            (container.layoutParams as GridLayoutManager.LayoutParams).setMargins(0, 0, 0, 0)
        }
        val list = folder.items
        if (list.isEmpty()) {
            // Clears the image so a recycled holder does not show another folder's cover.
            image.setImageDrawable(null)
        } else {
            // Both cases pick the last element: with 5 items it picks index 4, and with 1 item it
            // picks index 0.
            val media = list[if (list.size > 1) list.size - 1 else 0] as MediaData
            val requestOption = Glide.with(image).asDrawable()
            // Skips the disk cache and crossfade, then center-crops with 9dp rounded corners; the
            // same default background is used while loading, on error and for a null source.
            requestOption.load(media.source)
                .downsample(DownsampleStrategy.FIT_CENTER)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate()
                .apply(
                    RequestOptions().transform(
                        MultiTransformation(CenterCrop(), RoundedCorners(DisplayHelper.dpToPx(9F).toInt()))
                    )
                )
                .placeholder(R.drawable.album_default_bg)
                .error(R.drawable.album_default_bg)
                .fallback(R.drawable.album_default_bg)
                .into(image)
        }

        name.text = folder.title
        val count = list.size
        countBuilder.setLength(0)
        val showCount: String = countBuilder.append(count).toString()
        this.count.text = showCount
        // Set on every bind so the click reports the folder currently shown, not the one first
        // bound.
        container.setOnClickListener { callback?.onFolderClick(folder) }
    }
}
