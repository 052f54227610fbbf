package listeners

import android.widget.ImageView
import app.exif.MediaItem
import app.preview.OnToggleListener
import com.valmevik.camera.R
import com.valmevik.camera.preview.PopPreViewView

/**
 * Told by a video page whether it is playing now. Kind 13: the viewer popup shows the pause icon
 * on both play buttons while media plays and the play icon otherwise.
 */
class MediaToggleListener(private val kind: Int, private val media: MediaItem, private val target: Any) :
    OnToggleListener {

    override fun onToggle(newState: Boolean) {
        when (kind) {
            13 -> {
                val view = target as PopPreViewView
                val icon = if (newState) R.drawable.icon_pause else R.drawable.icon_play
                view.findViewById<ImageView>(R.id.album_preview_play)?.setImageResource(icon)
                view.findViewById<ImageView>(R.id.album_preview_land_play)?.setImageResource(icon)
            }
        }
    }
}
