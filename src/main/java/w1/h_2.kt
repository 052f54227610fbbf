package w1

import androidx.media3.common.util.Util

/** media3's TextEmphasisSpan: mark shape [a], mark fill [b] and position [c] of emphasis marks. */
class h_2(@JvmField val a: Int, @JvmField val b: Int, @JvmField val c: Int) {
    companion object {
        @JvmField val d: String = Util.intToStringMaxRadix(0)
        @JvmField val e: String = Util.intToStringMaxRadix(1)
        @JvmField val f: String = Util.intToStringMaxRadix(2)
    }
}
