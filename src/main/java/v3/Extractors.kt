package v3

/** media3's AC-3 extractor. */
typealias a = androidx.media3.extractor.ts.Ac3Extractor

/** media3's AC-4 extractor. */
typealias c_2 = androidx.media3.extractor.ts.Ac4Extractor

/** media3's ADTS (AAC) extractor. */
typealias d = androidx.media3.extractor.ts.AdtsExtractor

/** media3's MPEG-PS extractor. */
typealias x_2 = androidx.media3.extractor.ts.PsExtractor
