/*
 * Zooms the image about a fixed point over 200 ms by reposting itself with the same cubic
 * ease-in-out curve, then leaves the final fit to setImageToWrapCropBounds.
 */
package app.crop2

import com.valmevik.camera.edit.view.crop.CropImageView
import java.lang.ref.WeakReference

class CropScaleRunnable(
    imageView: CropImageView,
    private val oldScale: Float,
    private val diffScale: Float,
    private val centerX: Float,
    private val centerY: Float
) : Runnable {

    private val view = WeakReference(imageView)

    private val startTime = System.currentTimeMillis()

    private val duration = 200L

    override fun run() {
        val cropImageView = view.get() ?: return

        val currentMs = (System.currentTimeMillis() - startTime).coerceAtMost(duration)

        // Eased progress of the scale
        val halfTime = currentMs.toFloat() / (duration / 2f)
        val halfScale = diffScale / 2f
        val newScale = if (halfTime < 1f) {
            halfScale * halfTime * halfTime * halfTime + 0f
        } else {
            val shifted = halfTime - 2f
            (shifted * shifted * shifted + 2f) * halfScale + 0f
        }

        // At 150 ms halfTime is 1.5, so newScale is 0.9375 of diffScale; the last run skips the
        // zoom and only wraps the crop bounds.
        if (currentMs < duration) {
            cropImageView.zoomImageTo(oldScale + newScale, centerX, centerY)
            cropImageView.post(this)
        } else {
            cropImageView.setImageToWrapCropBounds(false)
        }
    }
}
