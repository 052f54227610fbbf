package mathutil

import android.graphics.Color

/** The value held to 0..1. */
fun Float.clamp01(): Float = clamp01(this)

/** Maps [value] linearly from inMin..inMax onto outMin..outMax (not clamped). */
fun mapRange(inMin: Float, inMax: Float, outMin: Float, outMax: Float, value: Float): Float =
    math.mapRange(inMin, inMax, outMin, outMax, value)

/** The highlight colour of the camera wheel (yellow). */
private const val HIGHLIGHT = 0xFFFFD600.toInt()

/**
 * Blends [color] towards the wheel's highlight yellow by [fraction] (0 keeps the colour, 1 gives
 * the yellow), channel by channel including alpha; the fraction is held to 0..1.
 */
fun blendColor(fraction: Float, color: Int): Int {
    val t = clamp01(fraction)
    fun mix(a: Int, b: Int): Int = Math.round(a + (b - a) * t)
    return Color.argb(
        mix(Color.alpha(color), Color.alpha(HIGHLIGHT)),
        mix(Color.red(color), Color.red(HIGHLIGHT)),
        mix(Color.green(color), Color.green(HIGHLIGHT)),
        mix(Color.blue(color), Color.blue(HIGHLIGHT))
    )
}
