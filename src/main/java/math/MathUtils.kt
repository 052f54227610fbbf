package math

/** Number helpers of the editor views. */
object MathUtils {

    /** The value held to 0..1: -0.2 gives 0, 1.5 gives 1. */
    fun clamp01(value: Float): Float = if (value < 0f) 0f else if (value > 1f) 1f else value
}
