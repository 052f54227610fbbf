package compare

import android.util.Size

/** Comparators chosen by kind. Kind 7 orders sizes by area (width x height). */
class TypedComparator(val kind: Int) : Comparator<Size> {
    override fun compare(o1: Size, o2: Size): Int {
        return when (kind) {
            else -> (o1.width.toLong() * o1.height).compareTo(o2.width.toLong() * o2.height)
        }
    }
}
