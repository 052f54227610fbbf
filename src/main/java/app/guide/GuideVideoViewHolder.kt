package app.guide

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.valmevik.camera.R

/**
 * One guide video page: the player surface the shared player is attached to while the page is
 * selected, the cover shown until playback is visible, and the title.
 */
class GuideVideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val playerView: PlayerView = itemView.findViewById(R.id.playerView)
    val coverView: ImageView = itemView.findViewById(R.id.cover)
    val titleView: TextView = itemView.findViewById(R.id.tvTitle)
}
