package text

/** Text tests shared by the file logger and media helpers. */
object TextChecks {

    /** True for null or zero-length text. */
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.length == 0
}
