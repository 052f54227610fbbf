package app.util6

import android.content.Context
import android.media.MediaPlayer

/** Plays a raw sound once on a fresh player, released when the sound ends. */
fun playSound(context: Context, resId: Int) {
    val player = MediaPlayer.create(context, resId) ?: return
    player.setOnCompletionListener { it.release() }
    player.start()
}
