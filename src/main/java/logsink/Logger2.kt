package logsink

import android.util.Log

/** Shared log sink: formats the message with its arguments and writes it at the given priority. */
class Logger2 private constructor() {

    fun log(priority: Int, throwable: Throwable?, message: String, vararg args: Any?) {
        val text = if (args.isEmpty()) message else String.format(message, *args)
        if (throwable != null) {
            Log.println(priority, TAG, text + "\n" + Log.getStackTraceString(throwable))
        } else {
            Log.println(priority, TAG, text)
        }
    }

    companion object {
        private const val TAG = "Logger2"
        private val instance = Logger2()

        @JvmStatic
        fun getInstance(): Logger2 = instance
    }
}
