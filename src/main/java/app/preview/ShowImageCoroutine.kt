/*
 * Runs on the main thread and gives the view the full file as a tiled source, with the decoded
 * bitmap as its preview. It then passes a non-null bitmap on to the EXIF view.
 */
package app.preview

import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import com.bumptech.glide.GlideLog
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import java.io.File

class ShowImageCoroutine(
    private val holder: ScaledImageItem,
    private val view: SubsamplingScaleImageView,
    private val file: File,
    private val sizes: IntArray,
    private val bitmap: Bitmap?,
) {
    operator fun invoke() {
        val msg = "${holder.logTag} - show, setImage from glide"
        GlideLog.logger.log(Log.DEBUG, msg)

        // The dimensions are given up front because the scale view accepts a preview only when the
        // main source carries its dimensions.
        val source = ImageSource.uri(Uri.fromFile(file))
            .dimensions(sizes[0], sizes[1])
        // The decoded bitmap is shown as preview until the full image is ready
        val preview = bitmap?.let { ImageSource.cachedBitmap(it) }
        view.setImage(source, preview)

        // A null bitmap means no preview and no bitmap info in the EXIF view.
        if (bitmap != null) {
            holder.exifView.setBitmapInfo(bitmap)
        }
    }
}
