package helper

import android.content.Context

/** The parameter check a view runs before it reads its context. */
object ContextHelper {
    @JvmStatic
    fun checkContext(context: Context?) {
        requireNotNull(context) { "context" }
    }
}
