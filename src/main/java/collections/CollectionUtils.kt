package collections

/** Kotlin's collection builders as Java statics (MediaUtils builds its shutter list with it). */
object CollectionUtils {
    @JvmStatic
    fun <T> arrayListOf(vararg elements: T): ArrayList<T> = kotlin.collections.arrayListOf(*elements)
}
