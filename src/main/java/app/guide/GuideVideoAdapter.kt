package app.guide

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.camera.layout2.DensityUtil
import com.valmevik.camera.R

/**
 * The guide video pages, in the order of [items] (the same order as the shared player's media
 * items and the page dots). Each page is [itemWidth] wide and shows its video's first frame as the
 * cover until the player is attached to it.
 */
class GuideVideoAdapter(val items: List<VideoItem>) : RecyclerView.Adapter<GuideVideoViewHolder>() {

    /** Page width in px; the sheets set it once the list is laid out. */
    var itemWidth: Int = DensityUtil.dp2px(300)

    /** First frames already read, by video uri. */
    private val covers = HashMap<Uri, Bitmap?>()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideVideoViewHolder =
        GuideVideoViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.guide_item_video_card, parent, false)
        )

    override fun onBindViewHolder(holder: GuideVideoViewHolder, position: Int) {
        val item = items[position]
        val params = holder.itemView.layoutParams
        params.width = itemWidth
        holder.itemView.layoutParams = params
        holder.titleView.text = item.title
        // A recycled page may still carry the faded cover of the page it showed before.
        holder.coverView.alpha = 1f
        holder.coverView.visibility = View.VISIBLE
        holder.coverView.setImageBitmap(
            covers.getOrPut(item.uri) { firstFrame(holder.itemView.context, item.uri) }
        )
    }

    /** The first frame of an asset:/// video, or null when it can't be read. */
    private fun firstFrame(context: Context, uri: Uri): Bitmap? {
        val path = uri.path?.removePrefix("/") ?: return null
        val retriever = MediaMetadataRetriever()
        return try {
            context.assets.openFd(path).use { fd ->
                retriever.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
            }
            retriever.getFrameAtTime(0)
        } catch (e: Exception) {
            null
        } finally {
            retriever.release()
        }
    }
}
