package app.support

import java.util.Objects

/** Argument checks of the generated callbacks. */
object Guards {
    /** Fails with NullPointerException when [o] is null. */
    @JvmStatic
    fun inspect(o: Any?) {
        Objects.requireNonNull(o)
    }
}
