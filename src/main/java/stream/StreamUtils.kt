package stream

/** Argument checks for the buffer copies; the message is built with String.format only on failure. */
object StreamUtils {
    @JvmStatic
    fun checkArgument(condition: Boolean, format: String, vararg args: Any?) {
        if (!condition) {
            throw IllegalArgumentException(String.format(format, *args))
        }
    }
}
