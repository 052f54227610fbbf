package app.math

/** Number helpers. */
object MathUtils {

    /** Nearest whole number, halves rounding up (Math.round): 2.5f gives 3. */
    @JvmStatic
    fun roundFloat(value: Float): Int = Math.round(value)

    /** start + (end - start) * fraction; a fraction outside 0..1 extrapolates. */
    @JvmStatic
    fun lerp(start: Float, end: Float, fraction: Float): Float = start + (end - start) * fraction

    /** The same blend with whole-number ends: lerpInt(0, 0.5f, 255) gives 127.5. */
    @JvmStatic
    fun lerpInt(start: Int, fraction: Float, end: Int): Float = (end - start) * 1.0f * fraction + start

    /** Maps input from inMin..inMax onto outStart..outEnd (linear, not clamped). */
    @JvmStatic
    fun mapRange(inMin: Float, inMax: Float, outStart: Float, outEnd: Float, input: Float): Float =
        lerp(outStart, outEnd, (input - inMin) / (inMax - inMin))

    /** The value held to 0..1; NaN comes back unchanged. */
    @JvmStatic
    fun clamp01(value: Float): Float = if (value < 0f) 0f else if (value > 1f) 1f else value

    /**
     * The largest size of the target width/height ratio inside the source: a wider source keeps its
     * height (3000 high at ratio 1 gives 3000x3000), else its width; the other side is truncated.
     */
    @JvmStatic
    fun fitSizeToAspect(sourceSize: android.util.Size, targetRatio: Float): android.util.Size {
        val sourceRatio = sourceSize.width.toFloat() / sourceSize.height
        return if (sourceRatio > targetRatio) {
            android.util.Size((sourceSize.height * targetRatio).toInt(), sourceSize.height)
        } else {
            android.util.Size(sourceSize.width, (sourceSize.width / targetRatio).toInt())
        }
    }
}
