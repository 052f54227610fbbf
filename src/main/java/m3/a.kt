package m3

/** media3's CuesWithTiming: cues [a] shown from [b] (µs) for [c] µs; C.TIME_UNSET when unknown. */
class a(@JvmField val a: List<w1.b_2>, @JvmField val b: Long, @JvmField val c: Long)
