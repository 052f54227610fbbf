package app.util4

import kotlin.math.roundToInt

/** Hash of a file's content; see [fileMd5]. */
object FileMd5Helper {
    fun getFileMd5(filePath: String): String? = fileMd5(filePath)
}

object LogUtils {
    fun d(tag: String, msg: String) = AppUtil.logDebug(tag, msg)
}

object ErrorUtils {
    fun printError(e: Throwable): String = AppUtil.getErrorMessage(e)
}

object DimenUtils {
    /** dp to whole pixels, rounded. */
    fun dp(dp: Float): Int = AppUtil.dpToPx(dp).roundToInt()
}

/** dp to pixels. */
fun dp(dp: Int): Float = AppUtil.dpToPx(dp.toFloat())

fun Throwable.getErrorMessage2(): String = AppUtil.getErrorMessage(this)
