package x1

/** media3's TimestampAdjuster (offsets sample timestamps from a first sample time). */
typealias v_2 = androidx.media3.common.util.TimestampAdjuster
