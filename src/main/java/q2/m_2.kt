package q2

/** media3's Extractor. */
typealias m_2 = androidx.media3.extractor.Extractor
