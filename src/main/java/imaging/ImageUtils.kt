/*
 * Builds per-channel colour histograms from a bitmap by sampling a grid of pixels row by row,
 * binning each channel into the requested bucket count and tracking each channel's peak count as
 * it goes; RgbHistogram exposes the red, green and blue arrays and peaks.
 */
package imaging

import android.graphics.Bitmap
import android.graphics.Color
import app.histogram.Histogram

object ImageUtils {

    /** Red, green and blue counts of a [Histogram] with the largest count in each channel. */
    class RgbHistogram(val histogram: Histogram) {
        val red: IntArray get() = histogram.red
        val green: IntArray get() = histogram.green
        val blue: IntArray get() = histogram.blue
        val redMax: Int get() = histogram.maxRed
        val greenMax: Int get() = histogram.maxGreen
        val blueMax: Int get() = histogram.maxBlue
    }

    /**
     * Counts every [pointStep]-th pixel of [bitmap] in each direction into [buckets] bins per
     * channel. Null for a missing or recycled bitmap.
     */
    @JvmStatic
    fun calculateHistogram(bitmap: Bitmap?, buckets: Int, pointStep: Int): RgbHistogram? {
        if (bitmap == null || bitmap.isRecycled) return null
        val histogram = Histogram(buckets)
        val maxBucket = buckets - 1
        val width = bitmap.width
        // One row buffer is reused for every sampled row, so only width ints are held at a time.
        val row = IntArray(width)
        for (y in 0 until bitmap.height step pointStep) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1)
            for (x in 0 until width step pointStep) {
                val color = row[x]
                // Scales 0..255 onto 0..maxBucket: with 256 buckets red 128 lands in bin 128, with
                // 16 buckets in 128*15/255 = 7.
                val r = Color.red(color) * maxBucket / 255
                val g = Color.green(color) * maxBucket / 255
                val b = Color.blue(color) * maxBucket / 255
                val l = (0.299f * Color.red(color) + 0.587f * Color.green(color) + 0.114f * Color.blue(color)).toInt() * maxBucket / 255
                // Increments the bin and raises the channel's peak when the new count exceeds it.
                if (++histogram.red[r] > histogram.maxRed) histogram.maxRed = histogram.red[r]
                if (++histogram.green[g] > histogram.maxGreen) histogram.maxGreen = histogram.green[g]
                if (++histogram.blue[b] > histogram.maxBlue) histogram.maxBlue = histogram.blue[b]
                if (++histogram.luminance[l] > histogram.maxLuminance) histogram.maxLuminance = histogram.luminance[l]
            }
        }
        return RgbHistogram(histogram)
    }
}
