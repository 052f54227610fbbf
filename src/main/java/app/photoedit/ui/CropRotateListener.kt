/*
 * Turns ruler scrolling into image rotation on the crop screen. Each ruler step is 2.25 degrees,
 * and the image is rotated by the change since the last step. The absolute angle is saved into the
 * crop edit params, and a stop highlights the indicator and reschedules a reset.
 */
package app.photoedit.ui

import app.photoedit.CropCallbacks
import scale.ScaleScrollListener
import app.viewutil.ViewUtils
import com.bumptech.glide.c_2
import com.valmevik.camera.edit.activity.PhotoEditActivity
import com.valmevik.camera.edit.view.PhotoEditCropView
import com.valmevik.lib_base.R

class CropRotateListener(val cropView: PhotoEditCropView) : ScaleScrollListener {

    override fun onRotateAngleChange(index: Int) {
        val currentAngle = index * 2.25f

        cropView.listener?.let {
            // For example, rulerAngle 4.5 (index 2) and a new index of 5 give 11.25 degrees and a
            // delta of 6.75.
            val deltaAngle = currentAngle - cropView.rulerAngle
            // The listener must be a CropCallbacks, or this cast throws.
            val callbacks = it as CropCallbacks

            val msg = "onRotateAngleChange deltaAngle $deltaAngle currentAngle $currentAngle"
            c_2.a_4.C(3, "${PhotoEditActivity.TAG} - $msg")

            val activity = callbacks.activity
            val cropImageView = activity.cropLayout.cropImageView
            val cropRect = cropImageView.cropRect
            cropImageView.postRotate(deltaAngle, cropRect.centerX(), cropRect.centerY())
            activity.cropLayout.cropImageView.setImageToWrapCropBounds(false)
            activity.filterManager.getEditParams().cropParams.rotateAngle = currentAngle
        }

        // This is updated even with no listener, so the next delta is measured from this angle.
        cropView.rulerAngle = currentAngle
    }

    override fun onRotateStopped() {
        PhotoEditCropView.obtainRulerIndicator(cropView).setBackgroundColor(ViewUtils.getColor2(R.color.yellow_ffd600))
        cropView.uiHandler.removeCallbacks(PhotoEditCropView.obtainResetRunnable(cropView))
        // Removing first keeps a single pending reset and restarts the 300 ms delay on each stop.
        // The removal only matches if obtainResetRunnable returns the same Runnable each time.
        cropView.uiHandler.postDelayed(PhotoEditCropView.obtainResetRunnable(cropView), 300L)
    }
}
