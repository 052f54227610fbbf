package ext

import android.util.Size
import app.util7.AppUtils

/*
 * The controller's extension forms of the size helpers in app.util7.AppUtils.
 */

/** Long side over short side, whatever the orientation (4000x3000 and 3000x4000 both give 1.333). */
fun Size.aspect(): Float = AppUtils.getLongShortRatio(this)

/** Pixel count. */
fun Size.area(): Int = AppUtils.getArea(this)

/** Width and height swapped. */
fun Size.rotated(): Size = AppUtils.swapDimensions(this)

/** Both sides rounded down to even numbers, as video encoders need. */
fun Size.normalized(): Size = AppUtils.toEvenSize(this)

/** Scaled down, keeping the ratio, until it fits in maxWidth x maxHeight; a size that fits is kept. */
fun Size.fitIn(maxWidth: Int, maxHeight: Int): Size =
    AppUtils.fitWithinBounds(this, maxWidth.toFloat(), maxHeight.toFloat())

/**
 * Cropped to the long/short ratio [aspect], keeping the orientation: the side that is too long is
 * shortened (1920x1080 to 4:3 gives 1440x1080).
 */
fun Size.adjustTo(aspect: Float): Size = AppUtils.cropToRatioKeepOrientation(this, aspect)
