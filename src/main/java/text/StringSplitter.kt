package text

/** Splitting of stored lists (comma separated ids, crop values). */
object StringSplitter {
    /** The parts between the delimiters, empty parts included. */
    @JvmStatic
    fun split(text: CharSequence, delimiters: Array<String>): List<String> = text.split(*delimiters)

    @JvmStatic
    fun isBlank(text: CharSequence): Boolean = text.isBlank()
}
