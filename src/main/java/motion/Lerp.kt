package motion

/** Linear interpolation between two values by a fraction (0 gives the start, 1 the end). */
object Lerp {
    @JvmStatic
    fun lerp(start: Float, end: Float, fraction: Float): Float = start + fraction * (end - start)

    /** The fraction stands between the two ends here; the result is rounded to the nearest Int. */
    @JvmStatic
    fun lerpInt(start: Int, fraction: Float, end: Int): Int = Math.round(start + fraction * (end - start))
}
