/*
 * Runs as the "Display" step of a task chain: it puts the activity's originalBitmap into the
 * zoomable display view and then calls next so the chain goes on. After each display it stores
 * image size, frame source, crop transform and mode on the activity. The next run compares the
 * current values against these to decide whether to show the image fresh or carry over the
 * previous scale and center.
 */
package com.valmevik.camera.edit.activity

import android.graphics.Point
import android.graphics.PointF
import app.util7.AppUtils as SizeUtils
import app.image.NamedTask as BaseTask
import app.image.TaskStep
import app.photoedit.EditMode
import app.util4.AppUtil
import app.util6.AppUtils
import com.bumptech.glide.c_2
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState

// Shows the last result image in the display view, keeping the previous
// scale and center where the image size, frame and crop allow it.
class PreviewDisplayTask(
    private val activity: PhotoEditActivity
) : BaseTask("Display") {

    override fun process(next: TaskStep) {
        val a = activity
        if (a.param.mode == EditMode.Crop) {
            // Crop mode leaves the display untouched, but next still runs so later steps are not
            // held up.
            next.invoke(); return
        }

        if (a.originalBitmap != null) {
            AppUtil.logInfo(
                PhotoEditActivity.TAG,
                "doPreviewProcess, lastResultImage is not null, size:${a.originalBitmap?.let { AppUtils.size(it) }}"
            )
            val imageBmp = a.originalBitmap!!
            val state = a.displayImageView2.state   // transform state of the image currently shown
            val size = AppUtils.size(imageBmp)
            val filterManager = a.filterManager
            val currentFrame = filterManager.sourceHolder
            val currentCrop = filterManager.adjustInfo.cropRotate // current setCropTransform
            // Orientation is set before any setImage call below, so every branch shows the image
            // with the current EXIF rotation.
            a.displayImageView2.setOrientation(a.cropExifInfo.exifDegrees)
            val ic = ImageSource.cachedBitmap(imageBmp)
            // A NaN scale cannot be reused, so the image is shown without any saved state.
            if (state != null && state.scale.isNaN()) {
                AppUtil.logInfo(PhotoEditActivity.TAG, "doPreviewProcess, setImage, state is broken")
                a.displayImageView2.setImage(ic)
            } else if (a.imageSize.width == 0 && a.imageSize.height == 0) {
                // lastImageSize is 0x0
                AppUtil.logInfo(PhotoEditActivity.TAG, "doPreviewProcess, setImage, lastImageSize is Zero")
                a.displayImageView2.setImage(ic)
            } else {
                AppUtil.logInfo(PhotoEditActivity.TAG, "doPreviewProcess, setImage, lastImageSize ${a.imageSize} newSize $size")
                // A changed frame or crop changes the image layout, so the old viewport is
                // dropped. A null remembered value, as on the first run, does not count as a
                // change.
                if (a.frameInfo != null && a.frameInfo != currentFrame) {
                    AppUtil.logInfo(PhotoEditActivity.TAG, "doPreviewProcess, 相框更改, 直接显示")
                    a.displayImageView2.setImage(ic)
                } else if (a.cropTransformState != null && a.cropTransformState != currentCrop) {
                    AppUtil.logInfo(PhotoEditActivity.TAG, "doPreviewProcess, 裁剪更改, 直接显示")
                    a.displayImageView2.setImage(ic)
                } else if (a.pendingMode == null) {
                    AppUtil.logInfo(PhotoEditActivity.TAG, "doPreviewProcess, EditMode初次设置, 直接显示")
                    a.displayImageView2.setImage(ic)
                } else if (a.imageSize == size) {
                    AppUtil.logInfo(PhotoEditActivity.TAG, "doPreviewProcess, setImage, size is same")
                    // With an unchanged size the old viewport is kept, except in AddFrame mode,
                    // which always starts fresh.
                    if (a.param.mode == EditMode.AddFrame) {
                        a.displayImageView2.setImage(ic)
                    } else {
                        a.displayImageView2.setImage(ic, state)
                    }
                } else if (state != null) {
                    // Keeps the on-screen size roughly steady when the bitmap is resized. Old
                    // 1000x800 and new 2000x1600 give max(2000/1000, 1600/800) = 2, so scale 1.0
                    // becomes 0.5.
                    val scaleDelta = Math.max(
                        1f * SizeUtils.getLongerSide(size) / SizeUtils.getLongerSide(a.imageSize),
                        1f * SizeUtils.getShorterSide(size) / SizeUtils.getShorterSide(a.imageSize)
                    )

                    // Half of the size difference moves the center, as if the image grew evenly on
                    // both sides. Going from 1000x800 to 1200x900 moves the center by (100, 50).
                    val sizeDelta = Point(size.width - a.imageSize.width, size.height - a.imageSize.height)
                    val sizeDeltaF = PointF(sizeDelta)
                    val offset = PointF(sizeDeltaF.x / 2f, sizeDeltaF.y / 2f)

                    val scale = state.scale / scaleDelta    // adjusted scale factor for resizing
                    val stateCenter = state.center
                    val center = PointF(stateCenter.x, stateCenter.y)
                    center.offset(offset.x, offset.y)
                    val rotate = a.displayImageView2.orientation
                    val newState = ImageViewState(scale, center, rotate)

                    AppUtil.logDebug(
                        PhotoEditActivity.TAG,
                        "doPreviewProcess, state: ${newState.scale} oldScale: ${state.scale} scaleDelta: $scaleDelta ${state.orientation}"
                    )
                    AppUtil.logInfo(PhotoEditActivity.TAG, "doPreviewProcess, setImage, scale: ${state.scale} -> ${newState.scale}")
                    a.displayImageView2.setImage(ic, newState)
                } else {
                    AppUtil.logInfo(PhotoEditActivity.TAG, "doPreviewProcess, setImage, state == null")
                    a.displayImageView2.setImage(ic)
                }
            }
            // Recorded whichever branch ran, so the next run compares against what is now on
            // screen.
            a.imageSize = size
            a.frameInfo = currentFrame
            a.cropTransformState = currentCrop
            a.pendingMode = a.param.mode
        } else {
            c_2.a_4.C(4, "${PhotoEditActivity.TAG} - doPreviewProcess, lastResultImage is null")
        }

        next.invoke()
    }
}
