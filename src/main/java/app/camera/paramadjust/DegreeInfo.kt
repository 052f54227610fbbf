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
    val items = ArrayList<ParamConfig>()
    var colors: IntArray? = null

    var linearProgress = 0.0
    var bottomValue = 0.0
    var topValue = 100.0
    var scaleType = ScaleType.Linear
    var toLinearFunction: (Double) -> String =
        { v -> Math.round(v).toString() }
    var logExponent = 0.5
    var valueToAngleFunc: () -> Double = { 0.0 }
    var angleToValueFunc: () -> Double = { 0.0 }
    var formatter: (Double) -> Boolean = { false }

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

    // The manager view's names (param.ParamData) for the fields above.
    var type: ParamType
        get() = unit
        set(value) { unit = value }
    var name: String
        get() = title
        set(value) { title = value }
    var shortName: String
        get() = subtitle
        set(value) { subtitle = value }
    var min: Double
        get() = bottomValue
        set(value) { bottomValue = value }
    var max: Double
        get() = topValue
        set(value) { topValue = value }
    val scales: ArrayList<ParamConfig>
        get() = items
    var valueFormatter: (Double) -> String
        get() = toLinearFunction
        set(value) { toLinearFunction = value }
    var logFactor: Double
        get() = logExponent
        set(value) { logExponent = value }
    var gradientColors: IntArray?
        get() = colors
        set(value) { colors = value }
    /** Starts a new group in the wheel's title list (drawn with a gap above it). */
    var isHighlighted: Boolean
        get() = reversed
        set(value) { reversed = value }

    /** Icon shown for the param in the bar (drawable id, 0 = none; held in digits). */
    var iconRes: Int
        get() = digits
        set(value) { digits = value }

    /** The unit text after a value. */
    var unitFormatter: (Double) -> String = { "" }

    /** Whether the param has an auto mode (the wheel's auto button). */
    var supportAuto = false
    var supportsAuto: Boolean
        get() = supportAuto
        set(value) { supportAuto = value }

    /** The default position of the wheel, as a fraction (0..1) of its range. */
    var defaultRatio = 0.0

    /** Called with the value while the wheel turns, and once when it comes to rest. */
    var onValueChanged: (Double) -> Unit = {}
    var onValueSettled: (Double) -> Unit = {}

    /** The value range as bottom to top (negative when bottom lies above top). */
    val displayValueInterval: Double
        get() = topValue - bottomValue

    /** Progress within the value range, 0..1 (the log curve undone). */
    val displayValue: Double
        @JvmName("displayValueOf") get() = getDisplayValue()
    val displayProgress: Double
        get() = getDisplayValue()
    val minValue: Double
        get() = bottomValue
    val maxValue: Double
        get() = topValue

    fun ratio(): Double = getDisplayValue()

    /** The value the wheel stands at; setting it moves the wheel there. */
    var currentValue: Double
        get() = bottomValue + getDisplayValue() * displayValueInterval
        set(value) { setValue(value) }

    /** Whether the camera runs this param in auto now (true lights the wheel's auto button). */
    var isAutoFunc: () -> Any = { false }

    /** Puts the camera back to auto for this param. */
    var onAutoFunc: () -> Any = {}

    fun isSupportReset(): Boolean = isAutoFunc() == true

    /** The wheel's auto button. */
    fun onAutoClick() {
        if (supportAuto) onAutoFunc()
    }

    fun setValue(value: Float) = setValue(value.toDouble())
}
