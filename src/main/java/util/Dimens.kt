package util

import app.util4.DisplayHelper

/** Dimension conversions for views built in code. */
object Dimens {
    /** Whole dp to whole pixels, rounded: 28 dp at density 2.75 gives 77. */
    @JvmStatic
    fun dpToPxInt(dp: Int): Int = DisplayHelper.dpToPxInt(dp)
}
