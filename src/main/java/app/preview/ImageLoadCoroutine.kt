/*
 * Reads EXIF from the media source in the caller's context, then applies it through
 * SetImageInfoAction on the main thread.
 */
package app.preview

import app.filter2.ExifUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImageLoadCoroutine(private val holder: ScaledImageItem) {
    suspend operator fun invoke() {
        val metadata = ExifUtils.readExifFrom(holder.media.getSource())
        withContext(Dispatchers.Main) {
            SetImageInfoAction(holder, metadata).invoke()
        }
    }
}
