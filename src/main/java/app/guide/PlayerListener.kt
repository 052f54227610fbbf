package app.guide

import android.view.View
import androidx.core.view.isVisible
import androidx.media3.common.Player

/**
 * The guide player's listener for one page (GuidePlayerController.attach): once playback is ready
 * (state 3) the page's cover fades over 120 ms and is hidden, as attach does when the player is
 * already ready. A listener whose cover is no longer the attached one leaves it alone.
 */
class PlayerListener(private val cover: View, private val controller: GuidePlayerController) : Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_READY && controller.coverView === cover) {
            cover.animate().alpha(0f).setDuration(120).withEndAction { cover.isVisible = false }.start()
        }
    }
}
