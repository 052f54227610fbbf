/*
 * Value type for one calibration point: a temperature plus lower and upper gain and ncp PointF
 * pairs, with equality, hashing and string form built over all five fields.
 */
package app.camera

import android.graphics.PointF

class CalibrationPoint(val temp: Float, val gainLower: PointF, val gainUpper: PointF, val ncpLower: PointF, val ncpUpper: PointF) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalibrationPoint) return false

        // compareTo treats two NaN temps as equal and 0f and -0f as different, which matches
        // Float.hashCode below.
        if (temp.compareTo(other.temp) != 0) return false
        if (gainLower != other.gainLower) return false
        if (gainUpper != other.gainUpper) return false
        if (ncpLower != other.ncpLower) return false
        if (ncpUpper != other.ncpUpper) return false

        return true
    }

    override fun hashCode(): Int {
        var result = temp.hashCode()
        result = 31 * result + gainLower.hashCode()
        result = 31 * result + gainUpper.hashCode()
        result = 31 * result + ncpLower.hashCode()
        result = 31 * result + ncpUpper.hashCode()
        return result
    }

    override fun toString(): String {
        return "WBPoint(temp=$temp, gainLower=$gainLower, gainUpper=$gainUpper, ncpLower=$ncpLower, ncpUpper=$ncpUpper)"
    }


}
