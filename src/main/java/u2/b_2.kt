package u2

/** media3's AMR extractor. */
typealias b_2 = androidx.media3.extractor.amr.AmrExtractor
