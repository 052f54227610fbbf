/*
 * Forwards crop-screen events to PhotoEditActivity: flip and rotate actions on the crop image,
 * aspect and crop-rect changes, and the GL surface view the renderer needs.
 */
package app.photoedit

import android.animation.ObjectAnimator
import android.opengl.GLSurfaceView
import android.view.animation.LinearInterpolator
import app.crop.CropAspectListener
import app.crop.CropRectListener
import app.croptool.CropActionListener
import app.gl.filter.GlSurfaceProvider
import com.valmevik.camera.edit.activity.PhotoEditActivity

class CropCallbacks(
    val activity: PhotoEditActivity
) : CropActionListener, CropRectListener, CropAspectListener, GlSurfaceProvider {
    /**
     * Action 1 flips with true and action 2 with false. Action 3 rotates the crop image from 0 to
     * -90 degrees over 300 ms at constant speed. Any other value animates nothing but still sets
     * the mask flag and updates the reset button alpha.
     */
    override fun onCropAction(cropAction: Int) {
        val activity = activity
        if (cropAction == 1) {
            PhotoEditActivity.flipCropImage(
                activity,
                activity.cropView3.cropImageView,
                true
            )
        } else if (cropAction == 2) {
            PhotoEditActivity.flipCropImage(
                activity,
                activity.cropView3.cropImageView,
                false
            )
        } else if (cropAction == 3) {
            val cropImageView = activity.cropView3.cropImageView
            val animator = ObjectAnimator.ofFloat(
                cropImageView,
                "rotation",
                0.0f,
                -90.0f
            ).apply {
                duration = 300L
                interpolator = LinearInterpolator()
                addListener(com.google.android.material.navigation.a(3, activity, cropImageView))
            }
            animator.start()
        }
        activity.isMaskEnabled = true
        activity.updateResetButtonAlpha()
    }

    override fun onCropAspectRatioChanged() {
        PhotoEditActivity.handleCropImageState(activity, "onCropAspectRatioChanged")
    }

    override fun onCropRectUpdated() {
        val activity = activity
        PhotoEditActivity.handleCropImageState(activity, "onCropRectUpdated")
        // The pending clickTask is removed before it is posted again, so a burst of rect updates
        // runs it once, 300 ms after the last update.
        activity.mainHandler.removeCallbacks(activity.clickTask)
        activity.mainHandler.postDelayed(activity.clickTask, 300L)
    }

    override fun getGlSurfaceView(): GLSurfaceView {
        return activity.glSurfaceView
    }
}
