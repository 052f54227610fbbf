/*
 * Holds a bitmap, renderer settings and filter lists, and run() passes them unchanged to
 * TileProcessor.renderAndAwait with the bitmap as the full image, yielding that call's result.
 */
package app.imaging

import android.graphics.Bitmap
import android.graphics.Rect
import app.gl.filter.CameraGlRenderer
import app.gl.filter.GLFilter
import app.gl.filter.GlFilterPipeline

class BitmapRenderTask(
    private val renderer: TileProcessor,
    private val bitmap: Bitmap,
    private val params: CameraGlRenderer,
    private val regions: List<GLFilter>,
    private val rects: List<GlFilterPipeline>
) {
    suspend fun run() =
        renderer.renderAndAwait(
            full = bitmap,
            params = params,
            regions = regions,
            rects = rects
        )
}
