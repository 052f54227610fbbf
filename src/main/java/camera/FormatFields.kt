package camera

import androidx.media3.common.Format

/** Format.bitrate under its shrunk name (the bitrate comparator, SortingComparator 4, reads it). */
val Format.i: Int
    get() = bitrate
