package logging

import com.bumptech.glide.c_2

/** Tag-and-message calls into the app's logger (c_2), written as "tag - msg" like the other callers. */
object LogUtils {
    @JvmStatic
    fun debug(tag: String, msg: String) {
        c_2.b()
        c_2.a_4.C(3, "$tag - $msg")
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        c_2.b()
        c_2.a_4.C(4, "$tag - $msg")
    }

    @JvmStatic
    fun stackTraceOf(th: Throwable): String = app.util4.AppUtil.stackTraceOf(th)
}
