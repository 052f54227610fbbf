package reflection

import java.lang.reflect.Method

object ThrowableMethods {
    /** Throwable.addSuppressed(Throwable) looked up by reflection; null where the runtime lacks it. */
    @JvmStatic
    val addSuppressed: Method? by lazy {
        try {
            Throwable::class.java.getMethod("addSuppressed", Throwable::class.java)
        } catch (e: Throwable) {
            null
        }
    }
}
