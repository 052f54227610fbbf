package app.camera.layout2

import com.brabemex.lib_base.base.BaseApp

object DensityUtil {

    /** Rounds to the nearest pixel: 8 dp at density 2.75 gives 22. */
    @JvmStatic
    fun dpToPx(dp: Int): Int {
        val density = BaseApp.appHolder.appContext().resources.displayMetrics.density
        return (dp * density + 0.5f).toInt()
    }

    /** The same rounding under the name the guide sheets call. */
    @JvmStatic
    fun dp2px(dp: Int): Int = dpToPx(dp)
}

/** dp to whole pixels, rounded as [DensityUtil.dpToPx] does: 350.dp, 17f.dp. */
val Int.dp: Int get() = DensityUtil.dpToPx(this)

val Float.dp: Int get() = (this * BaseApp.appHolder.appContext().resources.displayMetrics.density + 0.5f).toInt()
