package media

/** Takes each parsed subtitle segment as the subtitle parser hands it over. */
interface SegmentConsumer {
    fun accept(o: Any?)
}
