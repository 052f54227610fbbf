package app.filter2

/** Turns a stored filter key ("last_use_filter" holds the filter's id) back into its filter. */
object LutFilterParser {
    fun parse(key: String): LutFilter? = FilterStorageManager.getFilterById(key)
}
