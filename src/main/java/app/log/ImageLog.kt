package app.log

import android.util.Log
import java.util.Locale

/** Log of the image pipeline: messages are String.format patterns, tagged by the calling class. */
object ImageLog {
    @JvmStatic
    fun warn(cls: Class<*>, format: String, vararg args: Any?) {
        if (Log.isLoggable(cls.simpleName, Log.WARN)) {
            Log.w(cls.simpleName, String.format(Locale.US, format, *args))
        }
    }

    @JvmStatic
    fun verbose(arg: Any?, cls: Class<*>, format: String) {
        if (Log.isLoggable(cls.simpleName, Log.VERBOSE)) {
            Log.v(cls.simpleName, String.format(Locale.US, format, arg))
        }
    }
}
