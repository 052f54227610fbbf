/*
 * Receives the result of a large-image download for a ScaledImageItem. On failure it hides the
 * progress bar and shows the item's error resource. On success it reads the file's pixel size and
 * EXIF rotation, picks the minimum scale type and the double-tap zoom, and attaches image and
 * state listeners. It then launches ResourceReadyCoroutine in the holder's scope, which decodes a
 * preview bitmap and sets the image.
 */
package app.preview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.GestureDetector
import androidx.core.view.isVisible
import com.bumptech.glide.GlideLog
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.lxj.xpopup.util.ImageDownloadTarget
import com.lxj.xpopup.util.XPopupUtils
import com.valmevik.camera.preview.VLScaleImageView
import kotlinx.coroutines.launch
import app.util4.AppUtil
import java.io.File

class BigImageTarget(
    private val holder: ScaledImageItem,
    private val view: VLScaleImageView,
    private val context: Context,
    private val detector: GestureDetector,
) : ImageDownloadTarget() {

    override fun onLoadFailed(errorDrawable: Drawable?) {
        holder.progressBar.isVisible = false
        view.setImage(ImageSource.resource(holder.errorRes))
    }

    override fun onResourceReady(resource: Any) {
        // Any resource other than a File throws ClassCastException here.
        val file = resource as File
        val size = XPopupUtils.getImageSize(file)
        val degrees = XPopupUtils.getRotateDegree(file.absolutePath)

        view.run {
            val windowWidth = XPopupUtils.getAppWidth(this@BigImageTarget.context)
            val windowHeight = XPopupUtils.getScreenHeight(this@BigImageTarget.context)
            val msg = "bigImageView - size ${size[1]} ${size[0]} $windowHeight $windowWidth"
            GlideLog.logger.log(Log.DEBUG, msg)

            // A user orientation lock overrides the physical rotation
            val actualOrientation = when (AppUtil.userOrientationLock) {
                1 -> 0
                2 -> 1
                else -> AppUtil.physicalRotation
            }

            // Orientations 1 and 3, after the lock override, always use CENTER_INSIDE; the other
            // orientations compare aspect ratios.
            if (actualOrientation == 1 || actualOrientation == 3) {
                setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE)
            } else {
                // The ratio is displayed height over width, with width and height swapped for
                // 90/270 rotation. For a 1000x3000 file at 0° on a 1080x2400 screen, 3.0 > 2.22,
                // so SCALE_TYPE_START is chosen; a 3000x4000 file gives 1.33 and uses
                // CENTER_INSIDE.
                val imageRatio = if (degrees == 90 || degrees == 270) {
                    size[0] * 1.0f / size[1]
                } else {
                    size[1] * 1.0f / size[0]
                }
                val screenRatio = windowHeight * 1.0f / windowWidth
                if (imageRatio > screenRatio) {
                    setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_START)
                } else {
                    setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE)
                }
            }

            val width = size[0].toFloat()
            val height = size[1].toFloat()
            // Double-tap zooms to twice the fit-to-width scale, using the rotated width. For
            // example, with windowWidth 1080 and a 4000-wide image at 0°, the scale is 2·1080/4000
            // = 0.54.
            val scale = 2f * windowWidth / if (degrees == 90 || degrees == 270) height else width

            val scaleMsg = "calculateDoubleTapScale " +
                    "degree: $degrees, " +
                    "size: ${size[0]} x ${size[1]}, " +
                    "scale:$scale"
            GlideLog.logger.log(Log.DEBUG, "${holder.logTag} - $scaleMsg")

            setDoubleTapZoomScale(scale)
            setOrientation(degrees)
            setOnImageEventListener(PhotoViewImageListener(holder.photoView))
            setOnStateChangedListener(ScaleStateListener(holder, view, detector))

            // The file, its size and the configured view are handed on so the bitmap decode runs
            // in the holder's scope instead of inside this callback.
            holder.scope.launch {
                ResourceReadyCoroutine(holder, file, view, size).invoke()
            }
        }
    }
}
