package app.image

import android.media.MediaPlayer

/** Sound players by raw resource id, created once and reused (the burst sound loops while it plays). */
object MediaPlayerCache {
    @JvmField
    val players: HashMap<Int, MediaPlayer> = HashMap()
}
