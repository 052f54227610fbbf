/*
 * Holds a single key frame: every query ignores t, returns value (or its first entry) and zero
 * slopes, and timePoints reports time alone. Output arrays must hold at least value.size entries.
 */
package app.curve

import app.photo.filter.FilterUtils

/** One key frame: every time gives the same values and a zero slope. */
class ConstantInterpolator : FilterUtils() {
    var time: Double = 0.0
    var value: DoubleArray = DoubleArray(0)

    /**
     * Throws while value is still the empty default array.
     */
    override fun valueAt(t: Double): Double = value[0]

    override fun valuesAt(t: Double, out: DoubleArray) {
        System.arraycopy(value, 0, out, 0, value.size)
    }

    override fun valuesAtFloat(t: Double, out: FloatArray) {
        for (i in value.indices) {
            out[i] = value[i].toFloat()
        }
    }

    override fun derivativeAt(t: Double): Double = 0.0

    override fun derivativesAt(t: Double, out: DoubleArray) {
        for (i in value.indices) {
            out[i] = 0.0
        }
    }

    override fun timePoints(): DoubleArray = doubleArrayOf(time)
}
