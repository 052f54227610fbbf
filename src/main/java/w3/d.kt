package w3

/** media3's WAV extractor. */
typealias d = androidx.media3.extractor.wav.WavExtractor
