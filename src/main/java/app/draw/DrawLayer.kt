package app.draw

import android.graphics.Bitmap
import android.graphics.Color

/**
 * Pixel operations between mask bitmaps. kind tells the merged roles apart (2 = mask arithmetic).
 */
class DrawLayer(@JvmField val kind: Int) {

    /**
     * This mask minus [mask]: each channel of [mask] (scaled to this size) is subtracted and clamped
     * at 0, so what [mask] covers is erased. Returns a new ARGB_8888 bitmap; neither input changes.
     */
    fun Bitmap.diffMask(mask: Bitmap): Bitmap {
        val scaled = if (mask.width == width && mask.height == height) mask
        else Bitmap.createScaledBitmap(mask, width, height, true)
        val result = copy(Bitmap.Config.ARGB_8888, true)
        val count = width * height
        val basePixels = IntArray(count)
        val maskPixels = IntArray(count)
        result.getPixels(basePixels, 0, width, 0, 0, width, height)
        scaled.getPixels(maskPixels, 0, width, 0, 0, width, height)
        for (i in 0 until count) {
            val base = basePixels[i]
            val removed = maskPixels[i]
            basePixels[i] = Color.argb(
                (Color.alpha(base) - Color.alpha(removed)).coerceAtLeast(0),
                (Color.red(base) - Color.red(removed)).coerceAtLeast(0),
                (Color.green(base) - Color.green(removed)).coerceAtLeast(0),
                (Color.blue(base) - Color.blue(removed)).coerceAtLeast(0),
            )
        }
        result.setPixels(basePixels, 0, width, 0, 0, width, height)
        return result
    }
}
