package app.util

import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.view.Surface
import com.bumptech.glide.c_2
import com.brabemex.lib_base.base.BaseApp

/**
 * Plays one video with a MediaPlayer driven by messages on its own thread: 2 sets the surface
 * (obj), 7 prepares the source, 3 starts, 4 pauses, 5 seeks to arg1 ms, 9 releases.
 * [onPrepared] runs on the main thread once the source is prepared.
 */
class VideoPlayer(val uri: Uri, private val onPrepared: (MediaPlayer) -> Unit) : Handler.Callback {

    private val thread = HandlerThread("VideoPlayer").apply { start() }

    val handler: Handler = Handler(thread.looper, this)

    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    var mediaPlayer: MediaPlayer? = null
        private set

    private var surface: Surface? = null

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            2 -> {
                surface = msg.obj as Surface?
                mediaPlayer?.setSurface(surface)
            }
            7 -> prepare()
            3 -> mediaPlayer?.start()
            4 -> mediaPlayer?.takeIf { it.isPlaying }?.pause()
            5 -> mediaPlayer?.seekTo(msg.arg1)
            9 -> {
                mediaPlayer?.release()
                mediaPlayer = null
                thread.quitSafely()
            }
            else -> return false
        }
        return true
    }

    private fun prepare() {
        if (mediaPlayer != null) return
        val player = MediaPlayer()
        mediaPlayer = player
        try {
            player.setDataSource(BaseApp.getContext(), uri)
            player.setSurface(surface)
            player.isLooping = true
            player.setOnPreparedListener { prepared -> mainHandler.post { onPrepared(prepared) } }
            player.prepareAsync()
        } catch (e: Exception) {
            c_2.a_4.C(6, "VideoPlayer - prepare $uri failed: $e")
        }
    }

    companion object {
        /** The player's messages as a shared handler hands them over (DispatchHandler kind 5). */
        @JvmStatic
        fun handlePlayerMessage(player: VideoPlayer, message: Message) {
            player.handleMessage(message)
        }
    }

    /** Stops playback and frees the player and its thread. */
    fun release() {
        handler.sendEmptyMessage(9)
    }
}
