package app.text

import kotlin.jvm.internal.j_2

/**
 * StringUtils' joins under the name some callers use.
 */
object TextUtil {

    @JvmStatic
    fun concat(str1: String, str2: String, str3: String): String = StringUtils.concat(str1, str2, str3)

    /** Checks that [value] (the parameter called [name]) is not null, then joins the three strings. */
    @JvmStatic
    fun concatChecked(value: Any?, name: String, str1: String, str2: String, str3: String): String {
        j_2.f(value, name)
        return StringUtils.concat(str1, str2, str3)
    }
}
