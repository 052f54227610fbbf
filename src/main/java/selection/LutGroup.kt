package selection

import comparison.ComparisonOps

/** One audio track as the track selection weighs it: playable, within limits, then channel count and sample rate. */
class LutGroup(
    val playable: Boolean,
    val withinLimits: Boolean,
    val channelCount: Int,
    val sampleRate: Int
) : Comparable<LutGroup> {
    override fun compareTo(other: LutGroup): Int =
        ComparisonOps.active
            .compareFalseFirst(playable, other.playable)
            .compareFalseFirst(withinLimits, other.withinLimits)
            .compare(channelCount, other.channelCount)
            .compare(sampleRate, other.sampleRate)
            .result()
}
