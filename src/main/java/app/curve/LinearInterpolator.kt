/*
 * Builds one LinearCurveFit at construction from the key-frame times and their value vectors, and
 * forwards each position, slope and time-point query to it; the single-value forms read dimension
 * 0 of the fit.
 */
package app.curve

import androidx.constraintlayout.core.motion.utils.LinearCurveFit
import app.photo.filter.FilterUtils

/** Straight segments between the key frames (ConstraintLayout's LinearCurveFit). */
class LinearInterpolator(times: DoubleArray, values: Array<DoubleArray>) : FilterUtils() {
    private val fit = LinearCurveFit(times, values)

    override fun valueAt(t: Double): Double = fit.getPos(t, 0)

    override fun valuesAt(t: Double, out: DoubleArray) = fit.getPos(t, out)

    override fun valuesAtFloat(t: Double, out: FloatArray) = fit.getPos(t, out)

    override fun derivativeAt(t: Double): Double = fit.getSlope(t, 0)

    override fun derivativesAt(t: Double, out: DoubleArray) = fit.getSlope(t, out)

    override fun timePoints(): DoubleArray = fit.timePoints
}
