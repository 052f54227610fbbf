package app.guide

import androidx.media3.exoplayer.ExoPlayer

// The minified ExoPlayer names GuideVideoSideSheet calls on GuidePlayerController.exoPlayer,
// joined to the served media3 API.

/** Seeks to the page's video (positionMs C.TIME_UNSET = its default position). */
fun ExoPlayer.p(positionMs: Long, mediaItemIndex: Int, isRepeatingCurrentItem: Boolean) =
    seekTo(mediaItemIndex, positionMs)

/** setPlayWhenReady. */
fun ExoPlayer.Y(playWhenReady: Boolean) {
    this.playWhenReady = playWhenReady
}
