/*
 * Maps the manager's crop rectangle from view coordinates to bitmap pixels and transforms the
 * whole bitmap with the crop state's matrix. It then cuts out the region and, if asked, rotates
 * the result back by the exif degrees. Every path hands a bitmap to the callback on
 * Dispatchers.Main. When the crop rect is empty or any Exception is thrown, that bitmap is the
 * original input.
 */
package app.imaging

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import app.editor.ImageCropManager
import app.math.roundFloat
import app.util4.AppUtil
import app.util7.CommonUtils
import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.t6_2
import com.google.android.gms.internal.play_billing.q1_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val TAG = "ImageCropManager"

/**
 * Crops the image with the crop state of the manager and hands the result to the callback on the main thread.
 * @param applyRotation true -> the cropped image is rotated back by the exif degrees. false -> no extra rotation
 * @param inBitmap the orig Bitmap, passed back when there is no crop rect or cropping fails
 */
suspend fun cropImage(inBitmap: Bitmap, iamgeCropManager: ImageCropManager, applyRotation: Boolean, callback: (bitmap: Bitmap?) -> Unit) {
	try {
		val bitmapWidth = inBitmap.getWidth()
		val bitmapHeight = inBitmap.getHeight()
		val exifDegrees = iamgeCropManager.getExifInfo()?.getExifDegrees() ?: 0f
		AppUtil.logDebug(TAG, "crop image, inBitmap size, "
				+ " width: ${bitmapWidth} height: ${bitmapHeight}"
				+ " , mViewBitmap size: width: ${iamgeCropManager.getViewSize()!!.width}, height: ${iamgeCropManager.getViewSize()!!.height}, initDegrees ${exifDegrees}")

		// Bitmap-to-view ratios per axis. For example, a 2000 px bitmap in a 500 px view gives 4.
		val widthScale = (bitmapWidth.toFloat()) / iamgeCropManager.getViewSize()!!.width
		val heightScale = (bitmapHeight.toFloat()) / (iamgeCropManager.getViewSize()!!.height)
		val resizeScale = q1_2.d(widthScale, heightScale)
		AppUtil.logDebug(TAG, "crop scale change before currentScale: ${1.0f} resizeScale: " + resizeScale)

		// Dividing a view distance by currentScale multiplies it by resizeScale. With resizeScale
		// 4, a 50 px view offset becomes 200 bitmap pixels.
		val currentScale = 1f / resizeScale
		AppUtil.logDebug(TAG, "crop scale change after currentScale: ${currentScale}")

		val cropState = iamgeCropManager.getCropState()
		// This value is only logged below.
		val currentRotatedDegrees = (cropState?.scale ?: 0f) + if (iamgeCropManager.hasHorizontalFlip()) 180 else 0
		// Without a crop state the whole bitmap is the crop rect, so the crop is not skipped.
		val cropRect = cropState?.cropRect ?: RectF(Rect(0, 0, bitmapWidth, bitmapHeight))
		if (!cropRect.isEmpty) {
			val currentImageRect = iamgeCropManager.getCropState()?.currentImageRect ?: RectF(Rect(0, 0, bitmapWidth, bitmapHeight));
			AppUtil.logDebug(TAG, "crop image cropRect: ${cropRect} " + "currentImageRect: ${currentImageRect}")
			// A crop rect starting left of or above the image rect is clamped to offset 0 rather
			// than a negative pixel index.
			val cropOffsetX = ((cropRect.left - currentImageRect.left) / currentScale).roundFloat().let { if (it < 0) 0 else it}
			val cropOffsetY = ((cropRect.top - currentImageRect.top) / currentScale).roundFloat().let { if (it < 0) 0 else it}
			val croppedImageWidth = (cropRect.width() / currentScale).roundFloat();
			val croppedImageHeight = (cropRect.height() / currentScale).roundFloat() ;
			AppUtil.logDebug(TAG, "crop rect cropOffsetX: $cropOffsetX cropOffsetY: $cropOffsetY croppedImageWidth: ${croppedImageWidth} croppedImageHeight: ${croppedImageHeight}")
			AppUtil.logDebug(TAG, "crop image hasHorizontalFLip ${iamgeCropManager.hasHorizontalFlip()} hasVerticalFlip ${iamgeCropManager.hasVerticalFlip()} rotationDegrees ${currentRotatedDegrees}")

			val currentMatrix = iamgeCropManager.getCropState()?.currentMatrix
			// Applies the stored matrix with filtering before cropping. The crop offsets are
			// therefore taken in the transformed bitmap's pixel space.
			val transformBitmap: Bitmap = Bitmap.createBitmap(inBitmap, 0, 0, bitmapWidth, bitmapHeight, currentMatrix, true)
			AppUtil.logDebug(TAG, "crop image transformBitmap size,"
					+ " width: ${transformBitmap.width}, height: ${transformBitmap.height}")

			// Room left from the offset to the transformed bitmap's edge.
			val maxCroppedImageWidth = transformBitmap.width - cropOffsetX
			val maxCroppedImageHeight = transformBitmap.height - cropOffsetY

			// Clamps the crop so offset plus size stays inside the bitmap. For example, width
			// 1000, offset 900 and a requested 150 become 100.
			val tmpCroppedImageWidth = if (croppedImageWidth > maxCroppedImageWidth) maxCroppedImageWidth else croppedImageWidth
			val tmpCroppedImageHeight = if (croppedImageHeight > maxCroppedImageHeight) maxCroppedImageHeight else croppedImageHeight

			val croppedBitmap: Bitmap = Bitmap.createBitmap(transformBitmap, cropOffsetX, cropOffsetY, tmpCroppedImageWidth, tmpCroppedImageHeight, null, false)
			if (applyRotation) {
				val matrix = Matrix();
				//进行图片的旋转
				val targetDegrees = -exifDegrees
				matrix.postRotate(targetDegrees);
				val rotatedBitmap: Bitmap = Bitmap.createBitmap(croppedBitmap, 0, 0, croppedBitmap.getWidth(), croppedBitmap.getHeight(), matrix, true)
				// Runs the callback on the main thread. This function stays suspended until the
				// callback returns.
				withContext(Dispatchers.Main) {
					callback(rotatedBitmap)
				}
				// Returning here keeps the unrotated bitmap from also being delivered below.
				return
			}
			withContext(Dispatchers.Main) {
				callback(croppedBitmap)
			}
		} else {
			AppUtil.logInfo(TAG, "no cropRect data, just return")
			withContext(Dispatchers.Main) {
				callback(inBitmap)
			}
		}
	} catch (e: Exception) {
		// Any failure, such as invalid createBitmap bounds, still ends with the caller receiving
		// the original bitmap.
		val msg = t6_2.h("ImageCropManager - ", "crop error : " + e.message + " " + CommonUtils.stackTraceToString(e))
		c_2.a_4.C(6, msg)
		withContext(Dispatchers.Main) {
			callback(inBitmap)
		}
	}
}
