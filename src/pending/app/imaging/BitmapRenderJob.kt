package app.imaging

import android.graphics.Rect
import app.gl.filter.CameraGlRenderer
import app.gl.filter.CropRect

/**
 * The bitmap is read from the holder when run() is called, not when the job is constructed.
 */
class BitmapRenderJob(
    private val renderer: TileProcessor,
    private val bitmapHolder: BitmapResult,
    private val params: CameraGlRenderer,
    private val regions: List<Rect>,
    private val rects: List<CropRect>
    ) {
        suspend fun run() =
            renderer.renderAndAwait(
                full = bitmapHolder.bitmap,
                params = params,
                regions = regions,
                rects = rects
            )
    }
