package supplier

/** Tells whether a preference (by key) is supported here. */
interface ValueSupplier {
    fun isSupported(preference: String?): Boolean
}
