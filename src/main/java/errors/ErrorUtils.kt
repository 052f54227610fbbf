package errors

import app.util4.AppUtil

object ErrorUtils {
    /** The throwable's message for a log line. */
    @JvmStatic
    fun getErrorMessage(e: Throwable): String = AppUtil.getErrorMessage(e)
}
