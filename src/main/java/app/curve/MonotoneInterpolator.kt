package app.curve

import androidx.constraintlayout.core.motion.utils.MonotonicCurveFit
import app.photo.filter.FilterUtils

/**
 * Monotone cubic (Hermite) curve through the key frames (ConstraintLayout's MonotonicCurveFit).
 * times and values are set after construction; the fit is built on first use from both.
 */
class MonotoneInterpolator : FilterUtils() {
    var buffer: DoubleArray = DoubleArray(0)
    var times: DoubleArray = DoubleArray(0)
        set(value) {
            field = value
            cachedFit = null
        }
    var values: Array<DoubleArray> = arrayOf()
        set(value) {
            field = value
            cachedFit = null
        }

    private var cachedFit: MonotonicCurveFit? = null

    private val fit: MonotonicCurveFit
        get() = cachedFit ?: MonotonicCurveFit(times, values).also { cachedFit = it }

    override fun valueAt(t: Double): Double = fit.getPos(t, 0)

    override fun valuesAt(t: Double, out: DoubleArray) = fit.getPos(t, out)

    override fun valuesAtFloat(t: Double, out: FloatArray) = fit.getPos(t, out)

    override fun derivativeAt(t: Double): Double = fit.getSlope(t, 0)

    override fun derivativesAt(t: Double, out: DoubleArray) = fit.getSlope(t, out)

    override fun timePoints(): DoubleArray = fit.timePoints
}
