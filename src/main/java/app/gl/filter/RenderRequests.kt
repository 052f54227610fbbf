package app.gl.filter

import android.graphics.Bitmap
import app.callback.SuspendBlock

/**
 * Queues bitmap for one offscreen render through filters (GL filters) and pipelineFilters (filter
 * pipelines). callback gets (rendered bitmap, frame timestamp) on the GL thread.
 */
fun CameraGlRenderer.requestRender(
    bitmap: Bitmap?,
    filters: List<*>?,
    timestamp: Long? = null,
    anamorphicScale: Float = 1.0f,
    pipelineFilters: List<*>? = null,
    callback: ((Any?, Any?) -> Any?)? = null
) {
    val block = if (callback == null) null else SuspendBlock { value, extra -> callback(value, extra) }
    CameraGlRenderer.requestRender(this, bitmap, filters, timestamp, anamorphicScale, pipelineFilters, block, 0)
}
