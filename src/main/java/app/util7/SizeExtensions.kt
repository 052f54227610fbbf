package app.util7

import android.util.Size

// Top-level forms of the AppUtils size helpers, in the form their callers use them.

fun Size.getWidthHeightRatio(): Float = AppUtils.getWidthHeightRatio(this)

fun getLongShortRatio(size: Size): Float = AppUtils.getLongShortRatio(size)

fun Size.swapDimensions(): Size = AppUtils.swapDimensions(this)

fun Size.toLandscape(): Size = AppUtils.toLandscape(this)

fun Size.toPortrait(): Size = AppUtils.toPortrait(this)

fun Size.fitToRatioKeepOrientation(ratio: Float): Size = AppUtils.fitToRatioKeepOrientation(this, ratio)
