/*
 * Crop stage of the edit screen's preview pipeline: it takes the no-effect source bitmap and
 * either calls step.invoke() at once or starts a crop. It continues at once in crop mode, when a
 * non-recycled cached crop exists, or when the source is null. Otherwise the crop gets a
 * CameraActionHandler holding the step, and continuing is left to that handler.
 */
package com.valmevik.camera.edit.activity

import app.camera.ui.CameraActionHandler
import app.photoedit.EditMode
import ext.sizeOf
import app.imaging.ResultKind
import app.image.NamedTask as ProcessStep
import app.image.TaskStep
import app.util4.AppUtil

class CropPreviewStep(private val activity: PhotoEditActivity) : ProcessStep("Crop") {

    override fun process(step: TaskStep) {
        AppUtil.logDebug(PhotoEditActivity.TAG, "doPreviewProcess, Crop ------- start -------")
        with(activity) {
            val inputImage = imageFileManager.getBitmap(ResultKind.NoEffectSource, "getPreviewProcessInputImage")
            if (param.editMode == EditMode.Crop) {
                AppUtil.logDebug(PhotoEditActivity.TAG, "doPreviewProcess, Crop, 当前是裁剪模式，不用裁剪，进行下一步")
                // In crop mode the uncropped source becomes both cachedCropBitmap and
                // thumbnailBitmap.
                cachedCropBitmap = inputImage
                thumbnailBitmap = cachedCropBitmap
                step.invoke()
                return
            }
            // This runs before the null check, so a null source passes a null size.
            imageCropManager.setImageSize(inputImage?.sizeOf())
            if (inputImage != null) {
                if (cachedCropBitmap != null && !cachedCropBitmap!!.isRecycled){
                    AppUtil.logDebug(PhotoEditActivity.TAG, "doPreviewProcess, Crop, 最近一次裁剪 image 不为空，不用裁剪，进行下一步")
                    step.invoke()
                } else {
                    imageCropManager.crop(inputImage, true, CameraActionHandler(this@CropPreviewStep, this, step, inputImage))
                }
            } else {
                AppUtil.logDebug(PhotoEditActivity.TAG, "doPreviewProcess, Crop, bitmap == null, 无法裁剪，进行下一步")
                step.invoke()
            }
        }
    }
}
