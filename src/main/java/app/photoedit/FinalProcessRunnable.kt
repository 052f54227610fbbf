/*
 * Runs the last step of final processing: wraps the cropped bitmap into a BitmapFileForTiled
 * stored in the shared resultRef, or wraps the original if cropping gave null, then calls
 * onComplete. PhotoEditRunnable steps 20 and 21 are posted to root2 around the wrapping, so they
 * run later on that view's thread and not inline.
 */
package app.photoedit

import android.graphics.Bitmap
import app.bitmap.describe
import app.image.TaskStep
import app.imaging.BitmapFileForTiled
import app.util4.AppUtil
import com.valmevik.camera.edit.activity.PhotoEditActivity
import kotlin.jvm.internal.Ref

/**
 * startTime comes from the caller and covers the whole crop; the nowTime taken inside run times
 * only the wrapping.
 */
class FinalProcessRunnable(
    private val photoEditActivity: PhotoEditActivity,
    private val croppedBitmap: Bitmap?,
    private val startTime: Long,
    private val resultRef: Ref.ObjectRef<BitmapFileForTiled?>,
    private val originalBitmap: Bitmap?,
    private val onComplete: TaskStep
) : Runnable {
    /**
     * If croppedBitmap is null, originalBitmap must be non-null or the !! throws. Exif orientation
     * is reset to 0 only for a distinct cropped bitmap. resultRef is written before onComplete, so
     * the callback can read it.
     */
    override fun run() {
        // 在根视图发布任务，执行第 20 号任务
        photoEditActivity.root2.post(PhotoEditRunnable(photoEditActivity, 20))

        // 记录裁剪完成后的信息
        AppUtil.logInfo(
            PhotoEditActivity.TAG, "doFinalProcess, 裁剪完毕，裁剪后图片: ${
                croppedBitmap?.describe()
            } 耗时: ${System.currentTimeMillis() - startTime}ms")

        // 记录当前时间为 nowTime
        val nowTime = System.currentTimeMillis()

        // 如果 croppedBitmap 为 null
        if (croppedBitmap == null) {
            // 将结果文件设置为 BitmapFileForTiled(originalBitmap)
            resultRef.element = BitmapFileForTiled(originalBitmap!!)
        } else {
            // 如果 croppedBitmap 不等于 originalBitmap
            if (croppedBitmap != originalBitmap) {
                // 将图像方向设置为 0
                photoEditActivity.exif.orientation = 0

                // 将结果文件设置为 BitmapFileForTiled(croppedBitmap)
                resultRef.element = BitmapFileForTiled(croppedBitmap)
            } else {
                // 将结果文件设置为 BitmapFileForTiled(croppedBitmap)
                resultRef.element = BitmapFileForTiled(croppedBitmap)
            }
        }


        // 在根视图发布任务，执行第 21 号任务
        photoEditActivity.root2.post(PhotoEditRunnable(photoEditActivity, 21))

        // 记录构建 BitmapFile 的耗时
        AppUtil.logInfo(
            PhotoEditActivity.TAG,
            "doFinalProcess, 裁剪完毕，构建 BitmapFile 耗时: ${System.currentTimeMillis() - nowTime}ms"
        )

        // 调用完成回调
        onComplete()
    }
}
