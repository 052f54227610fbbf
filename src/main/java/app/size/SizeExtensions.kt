package app.size

import android.util.Size
import app.util7.AppUtils

/** Width over height. */
val Size.aspectRatio: Float get() = AppUtils.getWidthHeightRatio(this)

/** The same size turned a quarter: width and height swapped. */
val Size.swapWidthHeight: Size get() = AppUtils.swapDimensions(this)

/** The largest size inside this one with the given width-over-height ratio. */
fun Size.adjustToRatio(ratio: Float): Size = AppUtils.adjustToRatio(this, ratio)
