package util

import android.os.Handler
import android.os.Looper

/**
 * A video page's player as its MediaPlayer's prepared notice reaches it (TaskRunnable kind 5, posted by
 * app.util4.PreparedListener): [preparedListener]'s target is the page (widget.VideoPlayerView) that the
 * prepared video is sized on and marked READY. In the build, app.util.VideoPlayer hands the prepared
 * player to the page's own callback (VideoItem) directly.
 */
interface PlayerCallbacks {
    val preparedListener: PreparedTarget

    /** The prepared callback of one page. */
    interface PreparedTarget {
        val target: Any
    }

    companion object {
        /** The main thread's handler: a prepared page is sized and marked READY there (TaskRunnable kind 5). */
        val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
    }
}
