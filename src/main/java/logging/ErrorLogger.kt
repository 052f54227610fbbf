package logging

import com.bumptech.glide.c_2

/** Logs a caught throwable at error level with its stack trace. */
object ErrorLogger {

    @JvmStatic
    fun log(e: Throwable) {
        c_2.a_4.C(6, "ErrorLogger - " + e.stackTraceToString())
    }
}
