package app.util6

/**
 * Array helpers for Java callers.
 */
object ArrayUtils {

    /** The first [n] elements (all of them when there are fewer). */
    @JvmStatic
    fun <T> take(n: Int, array: Array<out T>): List<T> = array.take(n)

    @JvmStatic
    fun toFloatArray(array: Array<out Float>): FloatArray = array.toFloatArray()

    /** Whole dp to whole pixels, rounded (DisplayHelper.dpToPxInt): 8 dp at density 2.75 gives 22. */
    @JvmStatic
    fun dpToPxInt(dp: Int): Int = app.util4.DisplayHelper.dpToPxInt(dp)

    /** A fixed-size list view of the array. */
    @JvmStatic
    fun <T> asCollection(array: Array<out T>): Collection<T> = array.asList()
}
