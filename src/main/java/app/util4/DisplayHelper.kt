package app.util4

/** Display-size conversions; dp values use the app's display density. */
object DisplayHelper {

    @JvmStatic
    fun dpToPxInt(dp: Int): Int = AppUtil.dpToPxInt(dp)
}
