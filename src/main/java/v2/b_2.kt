package v2

/** media3's FLAC extractor. */
typealias b_2 = androidx.media3.extractor.flac.FlacExtractor
