package extractor

/**
 * Turns a seek time into the seeker's target value for a binary-search seek (for FLAC, the sample
 * number at that time).
 */
interface TimestampConverter {
    fun toTargetTime(timeUs: Long): Long
}
