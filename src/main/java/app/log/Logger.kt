package app.log

import com.bumptech.glide.c_2

/** The app logger (c_2) as the Logger.instance its callers use. */
class Logger private constructor() {

    fun log(level: Int, msg: String) = c_2.a_4.C(level, msg)

    companion object {
        @JvmStatic
        val instance = Logger()

        /** Fails when the logger was not set up at start. */
        @JvmStatic
        fun ensureInstance() = c_2.b()
    }
}
