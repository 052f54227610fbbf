package app.ui.action

/** Checks of challenge message values. */
object Strings {
    @JvmStatic
    fun isPresent(value: String?): Boolean = !value.isNullOrEmpty()

    @JvmStatic
    fun hasText(value: String?): Boolean = !value.isNullOrBlank()

    /** Whether [value] is one the message allows for [kind]: 1 a transaction status, 2 an ACS UI type. */
    @JvmStatic
    fun isAllowedValue(kind: Int, value: String?): Boolean = when (kind) {
        1 -> value == "Y" || value == "N"
        2 -> value in listOf("01", "02", "03", "04", "05")
        else -> false
    }
}
