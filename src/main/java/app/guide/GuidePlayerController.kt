/*
 * Owns one muted, looping ExoPlayer that several PlayerViews share in turn, and hides a cover view
 * once playback is ready. The owner calls setItems to load and prepare the playlist, then calls
 * attach and detach as the visible page changes, and calls release at the end. The player is a val
 * and is never rebuilt, so it cannot play after release. attach replaces the previous view and
 * listener, so only one view and one listener are bound at a time.
 */
package app.guide

import android.content.Context
import android.graphics.Color
import android.view.View

import androidx.core.view.isVisible
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer

class GuidePlayerController(context: Context) {

    /**
     * Enables decoder fallback and extension renderers. The apply block makes the player loop the
     * current item, start as soon as it is ready, play muted, and fit video with cropping.
     */
    val exoPlayer: ExoPlayer = ExoPlayer.Builder(
        context, DefaultRenderersFactory(context)
            .setEnableDecoderFallback(true)
            .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
    ).build().apply {
        repeatMode = Player.REPEAT_MODE_ONE
        playWhenReady = true
        volume = 0f
        videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
        shuffleModeEnabled = false
    }

    var playerView: PlayerView? = null
    var coverView: View? = null
    var listener: PlayerListener? = null
    /**
     * Set once setItems has loaded the playlist. Any later setItems call returns without changing
     * it.
     */
    var prepared = false

    /**
     * Holds the playlist index the sheet last sought to. It starts at -1, so the first selection
     * seeks even when that selection is 0.
     */
    var currentIndex: Int = -1

    fun attach(view: PlayerView, cover: View) {
        // Moving to a new view unbinds the old one and shows its cover again. The old view keeps
        // its last frame on reset, so the cover hides it.
        if (playerView !== view) {
            playerView?.player = null
            coverView?.run { alpha = 1f; isVisible = true }
        }
        playerView = view
        coverView = cover

        view.run {
            player = exoPlayer
            // Together with the transparent shutter, this keeps the last frame visible when the
            // player leaves the view. ZOOM fills the view and crops the overflow.
            setKeepContentOnPlayerReset(true)
            setShutterBackgroundColor(Color.TRANSPARENT)
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        }

        cover.run {
            alpha = 1f
            isVisible = true
        }

        // Removes the listener tied to the previous cover before adding one for this cover, so
        // only the current cover reacts to player events.
        listener?.let { exoPlayer.removeListener(it) }
        listener = PlayerListener(cover, this)
        exoPlayer.addListener(listener!!)

        // 3 is Player.STATE_READY. If the player is already ready, the cover fades out here over
        // 120 ms and is then hidden.
        if (exoPlayer.playbackState == 3) {
            cover.animate().alpha(0f).setDuration(120).withEndAction { cover.isVisible = false }.start()
        }
    }

    /**
     * Acts only for the currently attached view, so a detach from a stale holder cannot unbind a
     * newer view.
     */
    fun detach(view: PlayerView) {
        if (playerView === view) {
            playerView?.player = null
            playerView = null
            coverView?.run { alpha = 1f; isVisible = true }
            coverView = null
        }
    }

    fun setItems(items: List<VideoItem>) {
        if (prepared) return
        // One media item per video, built without a mime type, DRM or clipping.
        val mediaItems = items.map { item ->
            val uri = item.uri
            MediaItem.fromUri(uri)
        }
        // Replaces the whole playlist with the new items.
        exoPlayer.run {
            setMediaItems(mediaItems)
            prepare()
        }
        prepared = true
    }

    /**
     * Unbinds the view and listener before releasing the player itself.
     */
    fun release() {
        playerView?.player = null
        playerView = null
        coverView = null
        listener?.let { exoPlayer.removeListener(it) }
        listener = null
        exoPlayer.release()
    }
}
