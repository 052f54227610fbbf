package app.format

import com.google.common.base.Strings

/** Message formatting for the index checks: each %s takes the next argument, extras are appended. */
object TextFormat {
    @JvmStatic
    fun lenientFormat(template: String?, vararg args: Any?): String = Strings.lenientFormat(template, *args)
}
