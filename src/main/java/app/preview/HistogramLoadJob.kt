/*
 * Computes an RGB histogram from the bitmap an RGBHistogramView holds, stores each channel's
 * values and maximum on that view, then redraws the view on the main thread. It is itself a
 * suspend function of CoroutineScope, so it can be passed straight to a coroutine builder.
 */
package app.preview

import com.valmevik.camera.preview.RGBHistogramView
import imaging.ImageUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HistogramLoadJob(val histogramView: RGBHistogramView) : suspend (CoroutineScope) -> Unit {

    constructor(histogramView: RGBHistogramView, continuation: Any?) : this(histogramView)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        histogramView.bitmap?.let { bitmap ->
            val rgbHistogram = ImageUtils.calculateHistogram(bitmap, 256, 1)
            if (rgbHistogram != null) {
                histogramView.redValues = rgbHistogram.red
                histogramView.greenValues = rgbHistogram.green
                histogramView.blueValues = rgbHistogram.blue
                histogramView.redMax = rgbHistogram.redMax
                histogramView.greenMax = rgbHistogram.greenMax
                histogramView.blueMax = rgbHistogram.blueMax
            }
        }
        // This runs even when there is no bitmap or no histogram, so the view redraws with its
        // previous values.
        withContext(Dispatchers.Main) {
            histogramView.invalidate()
        }
    }
}
