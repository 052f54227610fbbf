package w1

import android.graphics.Bitmap
import android.text.Layout
import androidx.media3.common.util.Util

/**
 * media3's Cue under its shrunk names: one subtitle cue (text or bitmap) and its placement. The
 * companion holds the Bundle keys its fields are stored under.
 */
class b_2(
    /** text */
    @JvmField val a_4: CharSequence?,
    /** textAlignment */
    @JvmField val b: Layout.Alignment?,
    /** multiRowAlignment */
    @JvmField val c: Layout.Alignment?,
    /** bitmap */
    @JvmField val d: Bitmap?,
    /** line */
    @JvmField val e: Float,
    /** lineType */
    @JvmField val f: Int,
    /** lineAnchor */
    @JvmField val g: Int,
    /** position */
    @JvmField val h: Float,
    /** positionAnchor */
    @JvmField val i: Int,
    /** textSizeType */
    @JvmField val n: Int,
    /** textSize */
    @JvmField val o: Float,
    /** size */
    @JvmField val j: Float,
    /** bitmapHeight */
    @JvmField val k: Float,
    /** windowColorSet */
    @JvmField val l: Boolean,
    /** windowColor */
    @JvmField val m: Int,
    /** verticalType */
    @JvmField val p: Int,
    /** shearDegrees */
    @JvmField val q: Float,
) {
    companion object {
        @JvmField val r: String = Util.intToStringMaxRadix(0)
        @JvmField val s: String = Util.intToStringMaxRadix(17)
        @JvmField val t: String = Util.intToStringMaxRadix(1)
        @JvmField val u: String = Util.intToStringMaxRadix(2)
        @JvmField val v: String = Util.intToStringMaxRadix(3)
        @JvmField val w: String = Util.intToStringMaxRadix(18)
        @JvmField val x: String = Util.intToStringMaxRadix(4)
        @JvmField val y: String = Util.intToStringMaxRadix(5)
        @JvmField val z: String = Util.intToStringMaxRadix(6)
        @JvmField val A: String = Util.intToStringMaxRadix(7)
        @JvmField val B: String = Util.intToStringMaxRadix(8)
        @JvmField val C: String = Util.intToStringMaxRadix(9)
        @JvmField val D: String = Util.intToStringMaxRadix(10)
        @JvmField val E: String = Util.intToStringMaxRadix(11)
        @JvmField val F: String = Util.intToStringMaxRadix(12)
        @JvmField val G: String = Util.intToStringMaxRadix(13)
        @JvmField val H: String = Util.intToStringMaxRadix(14)
        @JvmField val I: String = Util.intToStringMaxRadix(15)
        @JvmField val J: String = Util.intToStringMaxRadix(16)
    }
}
