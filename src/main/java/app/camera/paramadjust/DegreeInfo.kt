package app.camera.paramadjust

import app.exif.ParamType
import com.bumptech.glide.c_2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

class DegreeInfo {
    var showLabel = false
    var title = ""
    var subtitle = ""
    var unit = ParamType.Unspecified
    var angle = 90.0
    var reversed = false
    var digits = 0
    val items = ArrayList<Any>()
    var colors: IntArray? = null

    var linearProgress = 0.0
    var bottomValue = 0.0
    var topValue = 100.0
    var scaleType = ScaleType.Linear
    var toLinearFunction: (Double) -> Double =
        { v -> v }
    var logExponent = 0.5
    var valueToAngleFunc: () -> Double = { 0.0 }
    var angleToValueFunc: () -> Double = { 0.0 }
    var formatter: (Double) -> Double = { v -> v }

    fun valueToAngle(value: Double, reversed: Boolean): Double {
        val linear = toLinear(value)
        val sign = if (reversed) 0 else 180
        val direction = if (reversed) -1 else 1
        val angleRange = angle
        return sign + direction * linear * angleRange + linearProgress * angleRange * -1 * (
                if (reversed) -1 else 1)
    }

    fun getDisplayValue(): Double {
        return when (scaleType) {
            ScaleType.Linear -> linearProgress
            // This undoes toLinear. With logExponent 0.5, toLinear turns 0.25 into 0.5, and 0.5
            // raised to 1/0.5 = 2 gives 0.25 back.
            ScaleType.Log -> linearProgress.pow(1 / logExponent)
        }
    }

    fun toLinear(value: Double): Double {
        return when (scaleType) {
            ScaleType.Linear -> value
            ScaleType.Log -> value.pow(logExponent)
        }
    }

    fun setValue(value: Double) {
        val minV = min(bottomValue, topValue)
        val maxV = max(bottomValue, topValue)
        val clamped = when {
            value < minV -> minV
            value > maxV -> maxV
            else -> value
        }
        // Maps the clamped value to a 0..1 fraction from bottomValue to topValue. For bottom 0,
        // top 100 and value 25 this gives 0.25. Equal bounds make this 0/0, which is NaN.
        val linearValue = (clamped - bottomValue) / (topValue - bottomValue)
        this.linearProgress = toLinear(linearValue)
        c_2.m(
            "DegreeInfo - setValue, title: $title value: $value linearProgress: $linearProgress, bottomV: $bottomValue, topV: $topValue"
        )
    }
}
