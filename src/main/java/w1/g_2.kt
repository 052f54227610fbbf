package w1

import androidx.media3.common.util.Util

/** media3's RubySpan: ruby text [a] shown at position [b] over the spanned text. */
class g_2(@JvmField val a: String, @JvmField val b: Int) {
    companion object {
        @JvmField val c: String = Util.intToStringMaxRadix(0)
        @JvmField val d: String = Util.intToStringMaxRadix(1)
    }
}
