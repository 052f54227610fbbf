package app.util4

/** Display-size conversions; dp values use the app's display density. */
object DisplayHelper {

    @JvmStatic
    fun dpToPxInt(dp: Int): Int = AppUtil.dpToPxInt(dp)

    /** dp to pixels with a half-pixel offset, as a float (most callers draw with it). */
    @JvmStatic
    fun dpToPx(dpValue: Float): Float = AppUtil.dpToPx(dpValue)

    /** Whole dp to whole pixels, rounded: 10dp at density 2.75 gives 28. */
    @JvmStatic
    fun dpToPx(dpValue: Int): Int = AppUtil.dpToPxInt(dpValue)

    /** dp to pixels with the same half-pixel offset, kept as a float. */
    @JvmStatic
    fun dpToPxFloat(dpValue: Float): Float = AppUtil.dpToPx(dpValue)

    @JvmStatic
    fun dpToPxFloat(dpValue: Int): Float = AppUtil.dpToPx(dpValue.toFloat())
}
