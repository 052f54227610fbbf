/*
 * Applies a finished preview bitmap to the photo edit screen, then signals completion. It logs the
 * bitmap size and the time elapsed since the callback's start time. It stores the bitmap as the
 * activity's thumbnail and posts a task to the work thread when a curve adjust view exists. In
 * crop mode it reloads the crop image view. `onDone` runs whether or not a bitmap arrived.
 */
package app.render2

import android.graphics.Bitmap

import com.valmevik.camera.edit.activity.PhotoEditActivity
import com.valmevik.camera.edit.activity.PreviewRenderCallback as PreviewProcessCallback
import com.valmevik.camera.edit.view.crop.TransformImageView

import app.camera.ui.TaskRunnable

import app.util4.AppUtil

import app.photoedit.EditMode

import app.util6.AppUtils

/**
 * Preview result handler - applies the result bitmap and invokes the completion callback
 */
class PreviewResultContinuation(
    private val step: GLRenderStep,
    private val resultBitmap: Bitmap?,
    private val onDone: () -> Unit
) {
    fun run() {
        // The step's preview callback must be a PreviewProcessCallback, or this cast throws
        // ClassCastException.
        val activityRef = step.previewCallback as PreviewProcessCallback
        AppUtil.logInfo(
            PhotoEditActivity.TAG,
            "doPreviewProcess process finished " + (if (resultBitmap != null) AppUtils.sizeOf(
                resultBitmap
            ) else null) + " resultImage: " + (if (resultBitmap != null) AppUtils.sizeOf(
                resultBitmap
            ) else null) + " 耗时: " + (System.currentTimeMillis() - activityRef.startTime) + "ms"
        )

        // A null result leaves the activity untouched but still reaches `onDone` below.
        if (resultBitmap != null) {
            val activity = activityRef.activity
            if (activity.curveAdjustView != null) {
                activity.workThreadHandler.post(TaskRunnable(12, resultBitmap, activity))
            }
            activity.thumbnailBitmap = resultBitmap
            if (activity.param.editMode == EditMode.Crop) {
                // The decoded flag is reset and the exif info is set before setImageBitmap is
                // called. Afterward, layout and crop visibility are refreshed.
                activity.cropView3.cropImageView.setMBitmapDecoded(false)
                AppUtil.logInfo(
                    PhotoEditActivity.TAG,
                    "gestureCropImageView 设置图片, 场景:doPreviewProcess, size: " + AppUtils.sizeOf(
                        resultBitmap
                    )
                )
                val cropImageView: TransformImageView = activity.cropView3.cropImageView
                cropImageView.exifInfo = activity.cropExifInfo
                cropImageView.applyExifInfo = true
                cropImageView.setImageBitmap(resultBitmap)
                activity.cropView3.cropImageView.requestLayout()
                activity.updateCropVisibility()
            }
        }

        onDone()
    }
}
