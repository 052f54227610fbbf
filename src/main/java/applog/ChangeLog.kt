package applog

import com.bumptech.glide.c_2

/** The last logged text per key; callers log a value only when it differs from this. */
val logMap = HashMap<String, String>()

/** Logs [msg] under [tag] at info level, unless it repeats the last message logged for that tag. */
fun logIfChanged(tag: String, msg: String) {
    if (logMap[tag] == msg) return
    logMap[tag] = msg
    c_2.b()
    c_2.a_4.C(4, "$tag - $msg")
}
