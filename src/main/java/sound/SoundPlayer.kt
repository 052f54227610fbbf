package sound

import android.content.Context
import app.util6.playSound

/** Plays a short raw sound (the focus click) once. */
object SoundPlayer {
    @JvmStatic
    fun play(context: Context, resId: Int) = playSound(context, resId)
}
