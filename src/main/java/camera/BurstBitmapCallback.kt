/*
 * Handles each bitmap produced during a burst capture. It bumps the shared count on RandomSource
 * and logs the time elapsed since startTime. A non-null bitmap is then wrapped in a BurstSaveTask
 * and posted to RandomSource.handler.
 */
package camera

import android.graphics.Bitmap
import app.exif.CameraExif
import app.gl.filter.BitmapCallback
import photo.adjust.BurstState as RandomSource
import app.text.StringUtils
import app.util6.sizeOf
import com.bumptech.glide.c_2

class BurstBitmapCallback(
    private val startTime: Long,
    private val sessionId: Long,
    private val controller: CameraController2,
    private val exifInfo: CameraExif,
    private val needShowPreview: Boolean
) : BitmapCallback {

    override fun onBitmapReady(bitmap: Bitmap?) {
        RandomSource.count += 1
        val msg1 = "run，已获取到图像(${RandomSource.count})，耗时: ${System.currentTimeMillis() - startTime}ms ${bitmap?.sizeOf}"
        val line = StringUtils.concat("BurstTakePhotoManager", " - ", msg1)
        c_2.a_4.C(4, line)

        if (bitmap == null) {
            return
        }

        // Without a handler, the bitmap is dropped unsaved, though it was already counted above.
        val handler = RandomSource.handler ?: return
        val task = BurstSaveTask(sessionId, bitmap, controller, exifInfo, needShowPreview)
        handler.post(task)
    }
}
