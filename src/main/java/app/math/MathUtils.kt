package app.math

/** Number helpers. */
object MathUtils {

    /** Nearest whole number, halves rounding up (Math.round): 2.5f gives 3. */
    @JvmStatic
    fun roundFloat(value: Float): Int = Math.round(value)
}
