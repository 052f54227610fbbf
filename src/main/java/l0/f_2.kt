package l0

import android.content.Context
import androidx.core.content.ContextCompat

/** R8-repackaged ContextCompat: c(context, id) reads a color resource for the context's theme. */
object f_2 {
    @JvmStatic
    fun c(context: Context, id: Int): Int = ContextCompat.getColor(context, id)
}
