package sort

import app.filter2.SignatureModel

/**
 * The ordering the saved lists are sorted with; kind 19 orders signatures newest first (by their
 * creation time).
 */
class IdComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        val first = (a as SignatureModel).timestamp
        val second = (b as SignatureModel).timestamp
        return second.compareTo(first)
    }
}
