/*
 * Orders Comparable values ascending when order is 0 and descending for any other value, sharing
 * two ready-made instances.
 */
package app.sort

import java.util.Comparator

class SortOrderComparator(val order: Int) : java.util.Comparator<Comparable<Any>> {

    companion object {
        val ASCENDING = SortOrderComparator(0)
        val DESCENDING = SortOrderComparator(1)
    }

    override fun compare(left: Comparable<Any>, right: Comparable<Any>): Int {
        return when (order) {
            0 -> left.compareTo(right)
            else -> right.compareTo(left)
        }
    }

    override fun reversed(): Comparator<Comparable<Any>> {
        return when (order) {
            // Any order other than 0 reverses to ASCENDING, so reversing an instance built with
            // order 5 also gives ASCENDING.
            0 -> DESCENDING
            else -> ASCENDING
        }
    }
}
