/*
 * Runs one of many photo-editor steps, chosen by the action code, on whatever handler or view
 * queue it is posted to. Action n runs executeImpl(n+1), and any code from 23 up, or any negative
 * code, runs the load-finished step. Several steps post further PhotoEditRunnable instances and so
 * form chains. Saving goes from action 14 to 15 or 16 on the worker handler, and action 16 then
 * posts 18 on the root view to close the editor. Other steps reset zoom, recompute crop rects,
 * animate the HSL picker's region, set loading progress or play the panel-opening animation, all
 * by reaching into the activity's fields.
 */
package app.photoedit

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.util.Size
import anim.PropertyValue
import app.camera.delegate.PhotoEditCallback as CallbackAdapter
import app.easing.EasingInterpolator
import app.filter2.ExifUtils
import app.image.MediaSaveHelper
import app.imaging.ResultKind
import app.math.MathUtils as MediaUtils
import app.util2.CommonUtils
import app.util4.AppUtil
import app.util4.DisplayHelper
import app.util7.AppUtils
import com.bumptech.glide.c_2
import com.valmevik.camera.edit.activity.PhotoEditActivity
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ConcurrentHashMap
import view.bitmap.ImageViewUtils

class PhotoEditRunnable(
    val activity: PhotoEditActivity,
    val action: Int
) : Runnable {

    /**
     * The mapping is offset by one: action 0 runs executeImpl1 and action 22 runs executeImpl23,
     * while the else branch catches every other code.
     */
    override fun run() {
        when (action) {
            0 -> executeImpl1()
            1 -> executeImpl2()
            2 -> executeImpl3()
            3 -> executeImpl4()
            4 -> executeImpl5()
            5 -> executeImpl6()
            6 -> executeImpl7()
            7 -> executeImpl8()
            8 -> executeImpl9()
            9 -> executeImpl10()
            10 -> executeImpl11()
            11 -> executeImpl12()
            12 -> executeImpl13()
            13 -> executeImpl14()
            14 -> executeImpl15()
            15 -> executeImpl16()
            16 -> executeImpl17()
            17 -> executeImpl18()
            18 -> executeImpl19()
            19 -> executeImpl20()
            20 -> executeImpl21()
            21 -> executeImpl22()
            22 -> executeImpl23()
            else -> executeImpl24()
        }
    }

    private fun executeImpl1() {
        // Closes the editor reporting true. executeImpl19 makes the same call with false.
        activity.closeSelfAndSendResult(true)
    }

    private fun executeImpl2() {
        activity.displayImageView2.resetScaleAndCenter()
    }

    private fun executeImpl3() {
        // One rect is computed from the overlay and then pushed to both the overlay and the crop
        // image view, so the two hold the same value.
        val cropRect = activity.cropView3.overlayView.calculateCropRect()
        activity.cropView3.overlayView.updateCropRect(cropRect)
        activity.cropView3.cropImageView.setCropRect(cropRect)
    }

    private fun executeImpl4() {
        activity.openHslPanel()
    }

    private fun executeImpl5() {
        // Posting to the overlay's queue defers the crop-rect recompute of action 2 to a later
        // pass of the main loop.
        activity.cropView3.overlayView.post(PhotoEditRunnable(activity, 2))
    }

    private fun executeImpl6() {
        activity.displayImageView2.resetScaleAndCenter()
        activity.fakeDisplayImageView2.resetScaleAndCenter()
    }

    private fun executeImpl7() {
        // Hides the edit panel and clears isOpeningPanel, then starts the panel animation with
        // true. A CaptureSessionWrapper with code 6, adapted by PhotoEditCallback with code 1, is
        // handed to that animation.
        PhotoEditActivity.showEditPanel(activity, false)
        val onFinished = CaptureSessionWrapper(activity, 6)
        activity.isOpeningPanel = false
        activity.startPanelAnimation(true, CallbackAdapter(onFinished, 1))
    }

    private fun executeImpl8() {
        activity.displayImageView2.resetScaleAndCenter()
    }

    private fun executeImpl9() {
        val view = activity.hslColorPicker2
        val animator = view.animator
        // Any running animator is cancelled first so that two animators never drive
        // displayRegionScale at once. The region then shrinks from its current value to 0 over 200
        // ms.
        if (animator != null) {
            animator.cancel()
        }
        view.animator = ImageViewUtils.animateProperty(view, "displayRegionScale", view.displayRegionScale, 0.0f, 200L, EasingInterpolator(0))
    }

    private fun executeImpl10() {
        activity.displayImageView2.resetScaleAndCenter()
    }

    private fun executeImpl11() {
        activity.displayImageView2.resetScaleAndCenter()
    }

    private fun executeImpl12() {
        // Undo any flips, then zoom out to the minimum scale and clear the aspect ratio
        val cropImageView = activity.cropView3.cropImageView
        if (cropImageView.hasHorizontalFlip || cropImageView.hasVerticalFlip) {
            if (cropImageView.hasHorizontalFlip) {
                // Each flip mirrors about the image centre: translate the centre to the origin,
                // scale by -1, then translate back. With a centre x of 500, a point at 600 goes to
                // 100, then to -100, then to 400.
                cropImageView.mCurrentImageMatrix.postTranslate(-cropImageView.mCurrentImageCenter[0], 0.0f)
                cropImageView.mCurrentImageMatrix.postScale(-1.0f, 1.0f, 0.0f, 0.0f)
                cropImageView.mCurrentImageMatrix.postTranslate(cropImageView.mCurrentImageCenter[0], 0.0f)
                cropImageView.hasHorizontalFlip = false
            }
            if (cropImageView.hasVerticalFlip) {
                cropImageView.mCurrentImageMatrix.postTranslate(0.0f, -cropImageView.mCurrentImageCenter[1])
                cropImageView.mCurrentImageMatrix.postScale(1.0f, -1.0f, 0.0f, 0.0f)
                cropImageView.mCurrentImageMatrix.postTranslate(0.0f, cropImageView.mCurrentImageCenter[1])
                cropImageView.hasVerticalFlip = false
            }
            // The matrix is set on the view only once, after both flips are undone. The listener
            // is then told that both flags are now false.
            cropImageView.imageMatrix = cropImageView.mCurrentImageMatrix
            if (cropImageView.mTransformImageListener != null) {
                cropImageView.mTransformImageListener!!.setFlip(cropImageView.hasHorizontalFlip, cropImageView.hasVerticalFlip)
            }
        }
        val minScale = activity.cropView3.cropImageView.minScale
        val cropImageView1 = activity.cropView3.cropImageView
        val cropRect = cropImageView1.cropRect
        // The zoom pivots on the centre of the current crop rect.
        cropImageView1.zoomImageToPosition(minScale, cropRect.centerX(), cropRect.centerY())
        activity.cropView3.cropImageView.targetAspectRatio = 0.0f
    }

    private fun executeImpl13() {
        activity.saveImageToExistingFile()
    }

    private fun executeImpl14() {
        val view = activity.hslColorPicker2
        val animator = view.animator
        if (animator != null) {
            animator.cancel()
        }
        // Grows the region to full scale. Any pending hide is then removed and a fresh one is
        // scheduled 1000 ms out, so repeated calls push the hide back instead of queuing several.
        view.animator = ImageViewUtils.animateProperty(view, "displayRegionScale", view.displayRegionScale, 1.0f, 200L, EasingInterpolator(0))
        val pickerView = activity.hslColorPicker2
        val hideRunnable = activity.hslRegionHideRunnable
        pickerView.removeCallbacks(hideRunnable)
        activity.hslColorPicker2.postDelayed(hideRunnable, 1000L)
    }

    private fun executeImpl15() {
        var booleanValue2 = false
        val tag = PhotoEditActivity.TAG
        AppUtil.logInfo(tag, "doSaveFinalResultBitmap -----------------")
        // Saving over the original only happens when there are edits and an original bitmap
        // exists. Otherwise action 16 writes a new file instead.
        if (activity.isDirty && activity.originalBitmapHolder != null) {
            val uri = Uri.parse(activity.param.uriString)
            // On Android 11+ write access to the original image has to be requested first
            if (Build.VERSION.SDK_INT >= 30) {
                val writeRequest = MediaStore.createWriteRequest(activity.contentResolver, arrayListOf(uri))
                // The result returns to the activity under request code 1000. booleanValue2 stays
                // false here, so nothing is saved yet and the auto-hide timer is suspended
                // instead.
                activity.startIntentSenderForResult(writeRequest.intentSender, 1000, null, 0, 0, 0)
            } else {
                // Below API 30 no request is made, so the save starts at once on the worker
                // handler through action 15.
                booleanValue2 = true
            }
            AppUtil.logInfo(tag, "doSaveFinalResultBitmap 请求修改权限 uri: " + activity.param.uriString + " 直接返回结果: " + booleanValue2)
            if (booleanValue2) {
                activity.workThreadHandler.post(PhotoEditRunnable(activity, 15))
            } else {
                val timer = activity.autoHideTimer
                if (timer != null) {
                    timer.isSuspended = true
                }
            }
        } else {
            activity.workThreadHandler.post(PhotoEditRunnable(activity, 16))
        }
    }

    private fun executeImpl16() {
        activity.saveImageToExistingFile()
    }

    private fun executeImpl17() {
        // If any adjustment effect is present, the images go through MediaSaveHelper with
        // callbacks of codes 12 and 13. If none is present, the result bitmap is written directly.
        if (activity.filterManager.adjustInfo.hasAnyEffect()) {
            val saveCallback = CaptureSessionWrapper(activity, 12)
            val finishCallback = CaptureSessionWrapper(activity, 13)
            MediaSaveHelper.saveMultipleImages(saveCallback, finishCallback, activity.filterManager.adjustInfo, activity.exif, false)
        } else {
            val exif = activity.exif
            c_2.b()
            c_2.a_4.C(4, "MediaSaveHelper - saveSingleImageToNewJpegFile, 保存一个图片到一个新的文件中 -----")
            val bmFinal = File(MediaSaveHelper.newImageFilePath())
            // JPEG quality 100 is the highest setting. use closes the stream even if compress
            // throws, and the EXIF is written afterwards onto the finished file.
            FileOutputStream(bmFinal).use { activity.resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            ExifUtils.writeExifToPhoto(bmFinal.absolutePath, exif)
            val rootFile = bmFinal.name
            val fileUrl = Environment.DIRECTORY_DCIM + File.separator + "SampleCamera"
            val obj6 = File(fileUrl)
            if (!obj6.exists()) {
                obj6.mkdirs()
            }
            val photoUri = CommonUtils.getUriForFile(MediaSaveHelper.appContext, rootFile, bmFinal, fileUrl)
            // The local file is deleted once getUriForFile has been given it together with the
            // DCIM/SampleCamera path. Only the returned URI is then passed to the media scan.
            bmFinal.delete()
            MediaSaveHelper.scanMediaFile(exif.extraInfo, photoUri)
        }
        // Both branches end by posting action 18 on the root view, which closes the editor with
        // false.
        activity.root2.post(PhotoEditRunnable(activity, 18))
    }

    private fun executeImpl18() {
        activity.isOpeningPanel = true
        val options = BitmapFactory.Options()
        // Only the bounds are decoded, so the file's width and height are read without allocating
        // pixels.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(activity.param.filePath, options)
        val size = Size(options.outWidth, options.outHeight)
        val orientation = activity.exif.orientation
        // EXIF orientations 6 and 8 are 90 and 270 degree rotations, so width and height swap. For
        // example, a 4000x3000 file with orientation 6 becomes 3000x4000.
        val size2 = if (orientation != 6 && orientation != 8) {
            Size(size.width, size.height)
        } else {
            Size(size.height, size.width)
        }
        // These are the width left beside the panel in landscape and the height left above it in
        // portrait. They are found by subtracting fallbackSize, the bottom paddings and 300 dp
        // from the screen size.
        val screenWidth = DisplayHelper.getScreenSize().width - activity.fallbackSize - PhotoEditActivity.getBottomPaddingLarge()
        val screenHeight = DisplayHelper.getScreenSize().height - DisplayHelper.dpToPxInt(300) - PhotoEditActivity.getBottomPaddingSmall()
        val editSize = Size(screenWidth, DisplayHelper.getScreenSize().height)
        val logicalSize = "startOpenPanelAnimation logicalSize: " + DisplayHelper.getScreenSize() + " displaySize: full:" + DisplayHelper.getScreenSize() + " edit:" + editSize
        val str = PhotoEditActivity.TAG
        AppUtil.logDebug(str, logicalSize)
        // The image is fitted at its own aspect ratio to both the full screen and the edit area,
        // and the ratio of the two widths is the scale applied. For example, a full fit 1080 wide
        // and an edit fit 720 wide give a scale of about 0.667.
        val fullSize = MediaUtils.fitSizeToAspect(DisplayHelper.getScreenSize(), AppUtils.getWidthHeightRatio(size2))
        val editSize2 = if (AppUtil.isLandscape()) {
            MediaUtils.fitSizeToAspect(editSize, AppUtils.getWidthHeightRatio(size2))
        } else {
            MediaUtils.fitSizeToAspect(Size(DisplayHelper.getDisplayWidth(), screenHeight), AppUtils.getWidthHeightRatio(size2))
        }
        val scale = editSize2.width * 1.0f / fullSize.width
        AppUtil.logDebug(str, "startOpenPanelAnimation image: " + size2 + " full:" + fullSize + " edit:" + editSize2)
        // The shift is half the space taken away. With a 2400 px screen width and a screenWidth of
        // 1800, translationX ends at -300.
        val translation = if (AppUtil.isLandscape()) {
            PropertyValue("translationX", 0.0f, (screenWidth - DisplayHelper.getScreenSize().width) / 2.0f)
        } else {
            PropertyValue("translationY", 0.0f, (screenHeight - DisplayHelper.getDisplayHeight()) / 2.0f)
        }
        // All three properties animate together on the fake display image over 200 ms, with a
        // CaptureSessionWrapper of code 0 as the listener.
        ImageViewUtils.animateAll(
            activity.fakeDisplayImageView2,
            arrayOf(PropertyValue("scaleX", 1.0f, scale), PropertyValue("scaleY", 1.0f, scale), translation),
            200L,
            CaptureSessionWrapper(activity, 0)
        )
        // The panel is marked open as soon as the animation starts, and the layout is refreshed
        // with false.
        activity.isPanelOpen = true
        activity.updateLayout(false)
    }

    private fun executeImpl19() {
        activity.closeSelfAndSendResult(false)
    }

    private fun executeImpl20() {
        // Actions 19 to 22 set the loading progress to 0.05, 0.2, 0.3 and 0.95 with the indicator
        // shown. executeImpl24 hides it with -1.
        activity.setLoadingVisible(0.05f, true)
    }

    private fun executeImpl21() {
        activity.setLoadingVisible(0.2f, true)
    }

    private fun executeImpl22() {
        activity.setLoadingVisible(0.3f, true)
    }

    private fun executeImpl23() {
        activity.setLoadingVisible(0.95f, true)
    }

    private fun executeImpl24() {
        // Removes the pending delayed task from the Handler held in its c field, so it cannot run
        // after loading has finished.
        val task = activity.delayedTask
        if (task != null) {
            (task.c as Handler).removeCallbacks(task)
        }
        // The mask flag follows whether the file manager's version map already holds an
        // EffectedResult entry.
        activity.isMaskEnabled = (activity.imageFileManager.versionMap as ConcurrentHashMap<*, *>).containsKey(ResultKind.EffectedResult)
        val cropRotate = activity.filterManager.adjustInfo.cropRotate
        val orientation = activity.exif.orientation
        // A negative originOrientation marks it as unset. The EXIF orientation is therefore stored
        // only the first time, and later runs keep the stored value.
        if (cropRotate.originOrientation < 0) {
            cropRotate.originOrientation = orientation
        }
        // The flag is already true when doPreviewProcess and updateUiForMode are called below.
        activity.isLoadingDone = true
        activity.doPreviewProcess(null)
        activity.updateUiForMode()
        activity.setLoadingVisible(-1.0f, false)
        val mode = activity.param.openMode
        // In HSL open mode the HSL panel opens through action 3 after 400 ms, and in mask mode the
        // first top tab is selected. processPendingRender runs at the end in every case, so in
        // mask mode it runs twice.
        if (mode == ToolSubPanel.OpenHSL) {
            activity.root2.postDelayed(PhotoEditRunnable(activity, 3), 400L)
        } else if (mode == ToolSubPanel.OpenMask) {
            activity.adjustControlPanel.topTabView.setSelectedIndex(0, true)
            activity.processPendingRender()
        }
        activity.processPendingRender()
    }
}
