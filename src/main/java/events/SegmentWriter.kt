package events

import androidx.media3.common.C
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.extractor.TrackOutput

/** One encoded subtitle sample: its start time and the encoded cues. */
class EncodedSample(@JvmField val timeUs: Long, @JvmField val data: ByteArray)

/**
 * Writes parsed subtitle segments to a track as samples (what media3's SubtitleExtractor does with
 * each parsed segment). Every sample is kept in [samples] so a later seek can write them again;
 * only those at or after [seekTimeUs] are written now.
 */
class SegmentWriter(@JvmField var source: TrackOutput? = null) {
    @JvmField
    val samples = ArrayList<EncodedSample>()

    @JvmField
    var seekTimeUs: Long = C.TIME_UNSET

    private val scratch = ParsableByteArray()

    /** Writes [sample] to [source] as one key frame. */
    fun writeSample(sample: EncodedSample) {
        val output = source!!
        val size = sample.data.size
        scratch.reset(sample.data)
        output.sampleData(scratch, size)
        output.sampleMetadata(sample.timeUs, C.BUFFER_FLAG_KEY_FRAME, size, 0, null)
    }
}
