package math

/**
 * Maps [value] linearly from inMin..inMax onto outMin..outMax (not clamped): mapRange(6500f,
 * 10000f, 0f, 1f, 8250f) gives 0.5.
 */
fun mapRange(inMin: Float, inMax: Float, outMin: Float, outMax: Float, value: Float): Float {
    if (inMax == inMin) return outMin
    return outMin + (value - inMin) / (inMax - inMin) * (outMax - outMin)
}
