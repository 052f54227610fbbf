package reflect

import java.lang.reflect.Method

/** Reflective lookups kept after their first use (TransactionHandler's OpenID read). */
object ReflectionCache {
    /** ActivityThread.currentApplication(), the process Application without a Context at hand. */
    @JvmField
    var currentApplicationMethod: Method? = null
}
