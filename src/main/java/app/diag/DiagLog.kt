package app.diag

import android.util.Log

/** Diagnostics log of the playback components. */
object DiagLog {
    private const val TAG = "Diag"

    @JvmStatic
    fun error(message: String, e: Throwable?) {
        Log.e(TAG, message, e)
    }
}
