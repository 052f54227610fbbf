package events

import androidx.media3.common.text.Cue
import androidx.media3.extractor.text.CuesWithTiming

/** One parsed subtitle segment: its cues with start time and duration (media3's CuesWithTiming). */
typealias TimedSegment = CuesWithTiming

/** The segment's cues. */
val TimedSegment.items: List<Cue>
    get() = cues
