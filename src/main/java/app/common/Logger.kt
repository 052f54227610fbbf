package app.common

import com.bumptech.glide.c_2

/** Debug log line "tag - msg" through the app logger (c_2). */
object Logger {
    @JvmStatic
    fun log(tag: String, msg: String) {
        c_2.b()
        c_2.a_4.C(3, "$tag - $msg")
    }
}
