package m3

import androidx.media3.extractor.text.SubtitleParser

/** media3's SubtitleParser.Factory; q0 is the factory that supports no format. */
interface k_2 : SubtitleParser.Factory {
    companion object {
        @JvmField
        val q0: k_2 = object : k_2, SubtitleParser.Factory by SubtitleParser.Factory.UNSUPPORTED {}
    }
}
