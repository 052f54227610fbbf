/*
 * A single Comparator type whose index picks among unrelated ordering rules over filters, camera
 * entries, sizes, ranges, byte arrays and reading items. Each branch casts both arguments to the
 * type it expects, so any other type throws ClassCastException. Several branches build nested
 * SortingComparator instances for inner comparisons. Branches 0 and 19 put LutFilters with the
 * highest userTime first, the order sortLutList relies on.
 */
package camera

import android.app.ActivityManager
import androidx.media3.common.b_2
import com.paypal.pyplcheckout.ui.utils.PYPLCheckoutUtils
import comparison.ComparisonChain
import comparison.ComparisonOps
import entry.CameraEntry
import entry.TimestampItem
import app.filter2.LutFilter
import java.util.Collections
import keys.SortKey
import app.exif.CameraMediaGroup
import range.RangeItem
import reading.ReadingItem
import selection.ColorItem
import selection.ExposureItem
import selection.FilterDefaults
import selection.LutGroup
import selection.LutItem
import sizes.SizeItem

/**
 * 按 [index] 选择比较规则。
 */
class SortingComparator(val index: Int) : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        return when (index) {
            0 -> (o2 as LutFilter).userTime.compareTo((o1 as LutFilter).userTime)
            1 -> PYPLCheckoutUtils.a(o1 as ActivityManager.RunningServiceInfo, o2 as ActivityManager.RunningServiceInfo)
            2 -> PYPLCheckoutUtils.b(o1 as ActivityManager.RunningServiceInfo, o2 as ActivityManager.RunningServiceInfo)
            3 -> (o1 as SortKey).key.compareTo((o2 as SortKey).key)
            4 -> (o2 as b_2).i - (o1 as b_2).i
            // -1 sorts before every other value and ties with itself, and the rest compare by
            // difference, so [3, -1, 1] sorts to [-1, 1, 3].
            5 -> {
                o1 as Int
                o2 as Int
                when {
                    o1 == -1 && o2 == -1 -> 0
                    o1 == -1 -> -1
                    o2 == -1 -> 1
                    else -> o1 - o2
                }
            }
            // Treats every pair of Ints as equal, so a stable sort leaves their order unchanged.
            6 -> {
                o1 as Int
                o2 as Int
                0
            }
            // Compares only the first element of each list by sortOrder, so both lists must be
            // non-empty.
            7 -> ((o1 as List<LutItem>)[0]).sortOrder.compareTo((o2 as List<LutItem>)[0].sortOrder)
            8 -> {
                o1 as List<LutGroup>
                o2 as List<LutGroup>
                return (Collections.max<LutGroup>(o1) as Comparable<LutGroup>).compareTo(Collections.max<LutGroup>(o2) as LutGroup)
            }
            // Builds a chain from the exposure comparison of each group's maximum under rule 11,
            // then group size, then each group's maximum under rule 12.
            9 -> {
                o1 as List<ExposureItem>
                o2 as List<ExposureItem>
                return ComparisonChain.classify(
                    ExposureItem.compareExposure(
                        Collections.max(o1, SortingComparator(11)),
                        Collections.max(o2, SortingComparator(11))
                    )
                ).compare(o1.size, o2.size).compare(
                    Collections.max(o1, SortingComparator(12)),
                    Collections.max(o2, SortingComparator(12)),
                    SortingComparator(12)
                ).result()
            }
            10 -> (o1 as List<ColorItem>)[0].compareTo((o2 as List<ColorItem>)[0])
            11 -> ExposureItem.compareExposure(o1 as ExposureItem, o2 as ExposureItem)
            // The orderings are picked from o1 alone. Locked and visible keeps
            // FilterDefaults.ordering, otherwise it is reversed, and a strong filter uses the
            // reversed ordering for the first priority step.
            12 -> {
                o1 as ExposureItem
                o2 as ExposureItem
                val ordering = if (o1.locked && o1.visible) {
                    FilterDefaults.ordering
                } else {
                    FilterDefaults.ordering.reverse()
                }
                val comparator = if (o1.filter.isStrong) {
                    FilterDefaults.ordering.reverse()
                } else {
                    FilterDefaults.defaultValue
                }
                return ComparisonOps.active.compare(o1.priority, o2.priority, comparator)
                    .compare(o1.order, o2.order, ordering)
                    .compare(o1.priority, o2.priority, ordering).result()
            }
            // Ascending width by subtraction; branch 14 then sorts by aspect, ascending.
            13 -> (o1 as SizeItem).width - (o2 as SizeItem).width
            14 -> (o1 as SizeItem).aspect.compareTo((o2 as SizeItem).aspect)
            // The arguments are swapped, so the largest upper bound comes first.
            15 -> (o2 as RangeItem).upper.compareTo((o1 as RangeItem).upper)
            16 -> {
                // Shorter arrays come first. Arrays of equal length compare at the first differing
                // byte as signed values, so 0x80 (-128) sorts before 0x01.
                val bytes1 = o1 as ByteArray
                val bytes2 = o2 as ByteArray
                if (bytes1.size != bytes2.size) {
                    return bytes1.size - bytes2.size
                }
                for (i in bytes1.indices) {
                    if (bytes1[i] != bytes2[i]) {
                        return bytes1[i] - bytes2[i]
                    }
                }
                0
            }
            17 -> {
                o1 as CameraEntry
                o2 as CameraEntry
                // Entries are ordered by their item's timestamp, smallest first.
                o1.item.timestamp.compareTo(o2.item.timestamp)
            }
            18 -> (o1 as TimestampItem).timestamp.compareTo((o2 as TimestampItem).timestamp)
            19 -> (o2 as LutFilter).userTime.compareTo((o1 as LutFilter).userTime)
            // Swapped arguments put the largest latestId first.
            20 -> (o2 as CameraMediaGroup).latestId.compareTo((o1 as CameraMediaGroup).latestId)
            21 -> {
                o1 as ReadingItem
                o2 as ReadingItem
                // Higher priority comes first, with ties broken by label and then key, both
                // ascending.
                val compared1 = o2.priority.compareTo(o1.priority)
                if (compared1 != 0) {
                    return compared1
                }
                val compared2 = o1.label.compareTo(o2.label)
                if (compared2 != 0) {
                    return compared2
                }
                return o1.key.compareTo(o2.key)
            }
            else -> {
                o1 as ReadingItem
                o2 as ReadingItem
                // Every step is reversed here: higher rank first, then label and key in descending
                // order.
                val compared1 = o2.rank.compareTo(o1.rank)
                if (compared1 != 0) {
                    return compared1
                }
                val compared2 = o2.label.compareTo(o1.label)
                if (compared2 != 0) {
                    return compared2
                }
                return o2.key.compareTo(o1.key)
            }
        }
    }
}
