package selection

import camera.SortingComparator

/**
 * The orderings the track comparisons use for format values: ordering puts an unset value (-1)
 * first and the rest ascending (SortingComparator 5); defaultValue treats all values as equal
 * (SortingComparator 6).
 */
object FilterDefaults {
    @JvmStatic
    val ordering = ValueOrdering(SortingComparator(5))

    @JvmStatic
    val defaultValue = ValueOrdering(SortingComparator(6))
}

/** An ordering of Int format values, reversible. */
class ValueOrdering(private val comparator: Comparator<Any?>) : Comparator<Int> {
    override fun compare(a: Int, b: Int): Int = comparator.compare(a, b)

    fun reverse(): ValueOrdering = ValueOrdering(Comparator { a, b -> comparator.compare(b, a) })
}
