package selection

import comparison.ComparisonOps

/**
 * One video track as the track selection weighs it: whether it fits the size/bitrate limits
 * (locked) and the decoder (visible), its bitrate (priority) and pixel count (order), and the
 * selection settings it was judged under (filter).
 */
class ExposureItem(
    val locked: Boolean,
    val visible: Boolean,
    val priority: Int,
    val order: Int,
    val filter: SelectionSettings
) {
    companion object {
        /** Preferences other than quality: a track the decoder can play, then one within the limits. */
        @JvmStatic
        fun compareExposure(item1: ExposureItem, item2: ExposureItem): Int =
            ComparisonOps.active
                .compareFalseFirst(item1.visible, item2.visible)
                .compareFalseFirst(item1.locked, item2.locked)
                .result()
    }
}
