package app.log

import com.bumptech.glide.c_2

/** The app logger (c_2) under the AppLog name: `AppLog.logger.log(level, msg)`, `logInfo(tag, msg)`. */
object AppLog {
    @JvmField
    val logger: Logger = Logger.instance

    /** Fails when the logger was not set up at start. */
    @JvmStatic
    fun ensureInit() = c_2.b()

    @JvmStatic
    fun logInfo(tag: String, msg: String) {
        c_2.b()
        c_2.a_4.C(4, "$tag - $msg")
    }
}
