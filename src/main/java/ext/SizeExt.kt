package ext

import android.util.Size
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/** Long side over short side, whatever the orientation (4000x3000 and 3000x4000 both give 1.333). */
fun Size.aspect(): Float = max(width, height).toFloat() / min(width, height).toFloat()

/** Pixel count. */
fun Size.area(): Int = width * height

/** Width and height swapped. */
fun Size.rotated(): Size = Size(height, width)

/** Both sides rounded down to even numbers, as video encoders need. */
fun Size.normalized(): Size = Size(width and 1.inv(), height and 1.inv())

/** Scaled down, keeping the ratio, until it fits in maxWidth x maxHeight; a size that fits is kept. */
fun Size.fitIn(maxWidth: Int, maxHeight: Int): Size {
    if (width <= maxWidth && height <= maxHeight) {
        return this
    }
    val scale = min(maxWidth.toFloat() / width, maxHeight.toFloat() / height)
    return Size((width * scale).roundToInt(), (height * scale).roundToInt())
}

/**
 * Cropped to the long/short ratio [aspect], keeping the orientation: the side that is too long is
 * shortened (1920x1080 to 4:3 gives 1440x1080).
 */
fun Size.adjustTo(aspect: Float): Size {
    val landscape = width >= height
    val long = max(width, height)
    val short = min(width, height)
    val current = long.toFloat() / short
    val newLong: Int
    val newShort: Int
    if (current > aspect) {
        newLong = (short * aspect).roundToInt()
        newShort = short
    } else {
        newLong = long
        newShort = (long / aspect).roundToInt()
    }
    return if (landscape) Size(newLong, newShort) else Size(newShort, newLong)
}
