package checks

import android.os.Looper

/** Argument and thread checks for blocking calls. */
object Preconditions {
    /** Throws IllegalStateException(message) when called on the main thread. */
    @JvmStatic
    fun checkNotMainThread(message: String) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw IllegalStateException(message)
        }
    }

    /** Throws IllegalStateException when the calling thread runs a Looper (a handler thread). */
    @JvmStatic
    fun checkNotHandlerThread() {
        if (Looper.myLooper() != null) {
            throw IllegalStateException("Must not be called on a handler thread")
        }
    }

    /** Throws NullPointerException(message) when reference is null; returns it otherwise. */
    @JvmStatic
    fun <T> checkNotNull(reference: T?, message: Any): T {
        if (reference == null) {
            throw NullPointerException(message.toString())
        }
        return reference
    }
}
