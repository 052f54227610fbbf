package photo.adjust

import com.bumptech.glide.c_2

object AdjustStrings {
    /** Fills each "%s" in template with the next argument (extra arguments are appended in brackets). */
    @JvmStatic
    fun format(template: String, vararg args: Any?): String = c_2.lenientFormat(template, *args)
}
