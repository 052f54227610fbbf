package app.camera.album

/**
 * Hands out one shared instance per distinct string, so the thousands of media rows the loader
 * reads share their folder paths and mime types instead of holding a copy each.
 */
class StringPool(initialCapacity: Int) {

    private val pool = HashMap<String, String>(initialCapacity)

    /** The pooled instance equal to value (value itself the first time); null stays null. */
    @Synchronized
    fun q(value: String?): String? = value?.let { pool.getOrPut(it) { it } }

    operator fun get(value: String?): String? = q(value)
}
