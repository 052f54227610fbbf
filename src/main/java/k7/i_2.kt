package k7

/** Throwable helpers: v gives the full stack trace as text, for logging. */
object i_2 {
    @JvmStatic
    fun v(e: Throwable): String = e.stackTraceToString()
}
