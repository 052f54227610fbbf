package app.util6

/**
 * List helpers, callable from Kotlin and Java.
 */
object CollectionUtils {

    /** Null for an index outside the list. */
    @JvmStatic
    fun <T> getOrNull(index: Int, list: List<T>): T? = list.getOrNull(index)

    /** Throws NoSuchElementException for an empty list. */
    @JvmStatic
    fun <T> lastItem(list: List<T>): T = list.last()

    @JvmStatic
    fun <T> toArrayList(items: Collection<T>): ArrayList<T> = ArrayList(items)

    @JvmStatic
    fun <T> toList(items: Iterable<T>): List<T> = items.toList()
}
