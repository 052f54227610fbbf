package media

/** Takes each parsed subtitle segment (media3's Consumer, as a subtitle parser calls it). */
typealias SegmentConsumer = androidx.media3.common.util.Consumer<Any?>
