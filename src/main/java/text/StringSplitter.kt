package text

/** Splitting of delimited text (id lists, "l,t,r,b" rectangles). */
object StringSplitter {
    /** The parts of text between any of the delimiters; "a,,b" gives ["a", "", "b"]. */
    @JvmStatic
    fun split(text: CharSequence, delimiters: Array<String>): List<String> = text.split(*delimiters)
}
