package render

import android.graphics.Bitmap
import app.gl.filter.CameraGlRenderer
import app.gl.filter.requestRender

/**
 * CameraGlRenderer.requestRender under the render queue's name for the result callback (onResult =
 * callback: gets the rendered bitmap and the frame id on the GL thread).
 */
fun CameraGlRenderer.requestRender(
    bitmap: Bitmap?,
    filters: List<*>?,
    timestamp: Long?,
    anamorphicScale: Float,
    onResult: (Any?, Any?) -> Any?
) = requestRender(bitmap, filters, timestamp, anamorphicScale, callback = onResult)
