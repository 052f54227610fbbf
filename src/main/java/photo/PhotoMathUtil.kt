package photo

import android.graphics.Bitmap
import app.preview.HistogramData
import imaging.ImageUtils

/** The editor's histogram for its preview panel (TaskRunnable kind 12). */
object PhotoMathUtil {

    /**
     * Counts every [pointStep]-th pixel of [bitmap] into [buckets] bins per channel; null for a
     * missing or recycled bitmap.
     */
    @JvmStatic
    fun getHistogramData(bitmap: Bitmap?, buckets: Int, pointStep: Int): HistogramData? =
        ImageUtils.calculateHistogram(bitmap, buckets, pointStep)?.let { HistogramData(it.histogram) }
}
