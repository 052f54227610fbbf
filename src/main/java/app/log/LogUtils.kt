package app.log

import com.bumptech.glide.c_2

/** Tag-and-message debug lines into the app's logger (c_2), written as "tag - msg". */
object LogUtils {
    @JvmStatic
    fun log(tag: String, msg: String) {
        c_2.b()
        c_2.a_4.C(3, "$tag - $msg")
    }

    @JvmStatic
    fun logD(tag: String, msg: String) = log(tag, msg)
}
