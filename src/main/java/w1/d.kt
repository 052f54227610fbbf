package w1

import android.os.Bundle
import android.text.Spanned
import androidx.media3.common.util.Util

/** media3's CustomSpanBundler: one span of a cue's text as a Bundle (range, flags, type, params). */
object d {
    @JvmField val a: String = Util.intToStringMaxRadix(0)
    @JvmField val b: String = Util.intToStringMaxRadix(1)
    @JvmField val c: String = Util.intToStringMaxRadix(2)
    @JvmField val d: String = Util.intToStringMaxRadix(3)
    @JvmField val e: String = Util.intToStringMaxRadix(4)

    /** The span's start, end and flags in [spanned], its [type] and its [params] when there are any. */
    @JvmStatic
    fun a(spanned: Spanned, span: Any, type: Int, params: Bundle?): Bundle {
        val bundle = Bundle()
        bundle.putInt(a, spanned.getSpanStart(span))
        bundle.putInt(b, spanned.getSpanEnd(span))
        bundle.putInt(c, spanned.getSpanFlags(span))
        bundle.putInt(d, type)
        if (params != null) {
            bundle.putBundle(e, params)
        }
        return bundle
    }
}
