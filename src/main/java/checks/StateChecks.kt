package checks

object StateChecks {
    /** Throws IllegalStateException(message) unless condition holds. */
    @JvmStatic
    fun check(message: String, condition: Boolean) {
        if (!condition) {
            throw IllegalStateException(message)
        }
    }
}
