package extractor

/** A FLAC stream's STREAMINFO (sample rate, total samples, ...): media3's own class. */
typealias StreamMetadata = androidx.media3.extractor.FlacStreamMetadata
