package codec

import androidx.media3.common.text.Cue
import androidx.media3.extractor.text.CueEncoder

/** Serializes a segment's cues (with its duration) into one sample, as media3's CueEncoder does. */
object SegmentEncoder {
    @JvmStatic
    fun encode(durationUs: Long, cues: List<Cue>): ByteArray = CueEncoder().encode(cues, durationUs)
}
