package app.frame

import app.math.MathUtils as MediaUtils
import com.google.android.gms.internal.play_billing.q1_2
import com.valmevik.camera.edit.view.VLSeekBar

/**
 * @param displayMinValue min value to display with pull the progressbar, such as -100, 100 etc, displayMaxValue always is 100
 * @param initProgress init progress of the progressbar
 * @param leftValue            fieldValue at where progress is zero
 * @param midValue             fieldValue at where progress is one half
 * @param rightValue           fieldValue at where progress is one
 */
class AdjustValue(val key: String,
                  val displayTitleStrId: Int,
                  val displayMinValue: Int,
                  val initProgress: Float,
                  val leftValue: Float,
                  val midValue: Float,
                  val rightValue: Float) {
    /**
     * Fixed at 100 for every instance, whatever displayMinValue is.
     */
    val displayMaxValue: Int
        get() = 100
    /** The key, under the name the filter chains cache their filters by. */
    val label: String get() = key
    var points: IntArray = VLSeekBar.primaryColors
    @JvmField
    var progress: Float = initProgress
    var active: Boolean = true

    /** The value a picked filter presets the slider to (the editor's filter strength and grain). */
    var presetValue: Float = initProgress

    /** The slider's start value. */
    val defaultValue: Float get() = initProgress

    /**
     * Always false while active is false, however far progress has moved.
     */
    val isChanged: Boolean
        get() = !q1_2.o(progress, initProgress, 1e-5f) && active

    @JvmName("checkChanged")
    fun isChanged(): Boolean = isChanged

    /**
     * Two linear segments meet at midValue. Progress 0.5 takes the second branch with t = 0.
     * Example: Red hue (-0.18, 0, 0.08) at progress 0.25 runs lerp(-0.18, 0, 0.5), which gives
     * -0.09.
     */
    fun interpolate(): Float {
        if (progress < 0.5)
            return MediaUtils.lerp(leftValue, midValue, progress * 2)
        else
            return MediaUtils.lerp(midValue, rightValue, progress * 2 - 1)
    }

    /**
     * Compares only constructor values. Progress, points and active never affect equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdjustValue) return false
        if (key != other.key) return false
        if (displayTitleStrId != other.displayTitleStrId) return false
        if (displayMinValue != other.displayMinValue) return false
        // Float compareTo treats NaN as equal to NaN and keeps -0f apart from 0f, which matches
        // Float.hashCode.
        if (initProgress.compareTo(other.initProgress) != 0) return false
        if (leftValue.compareTo(other.leftValue) != 0) return false
        if (midValue.compareTo(other.midValue) != 0) return false
        return rightValue.compareTo(other.rightValue) == 0
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = result * 31 + displayTitleStrId
        result = result * 31 + displayMinValue
        // displayMaxValue is constant, so this term never breaks agreement with equals.
        result = result * 31 + displayMaxValue
        result = result * 31 + initProgress.hashCode()
        result = result * 31 + leftValue.hashCode()
        result = result * 31 + midValue.hashCode()
        result = result * 31 + rightValue.hashCode()
        return result
    }

    override fun toString(): String {
        return "AdjustValue(key=$key, displayTitleStrId=$displayTitleStrId, displayMinValue=$displayMinValue, displayMaxValue=$displayMaxValue, initProgress=$initProgress, leftValue=$leftValue, midValue=$midValue, rightValue=$rightValue)"
    }
}
