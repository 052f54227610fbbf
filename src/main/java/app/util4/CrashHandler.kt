/*
 * Hands each uncaught exception's thread id, name, message and stack trace to c_2.a_4.C with value
 * 6.
 */
package app.util4

import app.util7.CommonUtils
import com.bumptech.glide.c_2

class CrashHandler: Thread.UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread, e: Throwable) {
        c_2.a_4.C(6, "ExceptionHandler - " +
            "Thread-${t.id}: ${t.name}, Throwable: ${e.message}\n" + CommonUtils.stackTraceToString(e)
        )
    }

}
