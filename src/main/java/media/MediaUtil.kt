package media

/** media3's static helpers (constrainValue, ...). */
typealias MediaUtil = androidx.media3.common.util.Util
