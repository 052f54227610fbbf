/*
 * Bundles the inputs for one render, taking the full image from a BitmapResult's bitmap, and run()
 * hands them to TileProcessor.renderAndAwait, returning whatever that call returns.
 */
package app.imaging

import android.graphics.Rect
import app.gl.filter.CameraGlRenderer
import app.gl.filter.GLFilter
import app.gl.filter.GlFilterPipeline

class BitmapRenderJob(
    private val renderer: TileProcessor,
    private val bitmapHolder: BitmapResult,
    private val params: CameraGlRenderer,
    private val regions: List<GLFilter>,
    private val rects: List<GlFilterPipeline>
    ) {
        suspend fun run() =
            renderer.renderAndAwait(
                full = bitmapHolder.bitmap,
                params = params,
                regions = regions,
                rects = rects
            )
    }
