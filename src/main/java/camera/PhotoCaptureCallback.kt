/*
 * Receives the decoded capture bitmap. It logs the time since startTime, passes the bitmap to the
 * caller's callback, and, for a non-null bitmap, queues a BitmapSaveRunnable on the controller's
 * worker handler with the sequence number and EXIF saver.
 */
package camera

import android.graphics.Bitmap
import app.exif.CameraExif
import app.gl.filter.BitmapCallback
import app.util6.sizeOf

class PhotoCaptureCallback(
    val controller: CameraController2,
    val startTime: Long,
    val callback: (Bitmap?) -> Unit,
    val sequence: Long,
    val saver: CameraExif,
) : BitmapCallback {
    override fun onBitmapReady(bitmap: Bitmap?) {
        val startTime = startTime

        com.bumptech.glide.c_2.b()
        com.bumptech.glide.c_2.a_4.C(4, "CameraController2 - " + ("run，已获取到图像，耗时: " + (System.currentTimeMillis() - startTime) + "ms " + if (bitmap != null) bitmap.sizeOf else null))
        // The callback is invoked even when the bitmap is null, so callers must handle a missing
        // image.
        callback(bitmap)

        if(bitmap != null) {
            // Saving runs later on the worker handler. The callback above has already received
            // this same bitmap.
            controller.workerHandler.post(BitmapSaveRunnable(sequence, bitmap, controller, saver))
        }
    }
}
