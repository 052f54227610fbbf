/*
 * Drives a translate-and-zoom animation by reposting itself on the view until time runs out or the
 * image covers the crop bounds. Each run moves the image toward its target offset and, unless
 * andCache is set, zooms about the crop rectangle's center.
 */
package app.crop2

import com.valmevik.camera.edit.view.crop.CropImageView
import java.lang.ref.WeakReference

class CropAnimateRunnable(
    cropImageView: CropImageView,
    private val duration: Long,
    private val centerX: Float,
    private val centerY: Float,
    private val diffX: Float,
    private val diffY: Float,
    private val oldScale: Float,
    private val diffScale: Float,
    private val andCache: Boolean
) : Runnable {

    private val cropImageView = WeakReference(cropImageView)

    private val startTime = System.currentTimeMillis()

    override fun run() {

        val imageView: CropImageView = cropImageView.get() ?: return

        val currentMs = (System.currentTimeMillis() - startTime).coerceAtMost(duration)
        val time = currentMs.toFloat()
        val total = duration.toFloat()

        // Eased progress of the translation
        val progress = (time / total - 1f) * 1f * 1f + 1f
        // The factors of one leave progress equal to time / total, e.g. 0.5 halfway through.
        val newX = diffX * progress + 0f
        val newY = progress * diffY + 0f

        // Eased progress of the scale
        val halfTime = time / (total / 2f)
        val halfScale = diffScale / 2f
        // Cubic ease-in-out: a duration of 400 at 100 ms gives halfTime 0.5 and newScale diffScale
        // / 16, and the curve reaches diffScale at the end.
        val newScale = if (halfTime < 1f) {
            halfScale * halfTime * halfTime * halfTime + 0f
        } else {
            val shifted = halfTime - 2f
            (shifted * shifted * shifted + 2f) * halfScale + 0f
        }

        // Passes only the gap between the target offset and how far the center has already moved
        // from (centerX, centerY).
        imageView.translateImage(
            newX - (imageView.mCurrentImageCenter!![0] - centerX),
            newY - (imageView.mCurrentImageCenter!![1] - centerY)
        )
        if (!andCache) {
            imageView.zoomImageTo(oldScale + newScale, imageView.cropRect.centerX(), imageView.cropRect.centerY())
        }
        if (currentMs < duration && !imageView.isImageWrapCropBounds(imageView.mCurrentImageCorners)) {
            imageView.post(this)
        }
    }
}
