/*
 * Sets the preview's format label for a photo by trying three checks in order: the decoder's MIME
 * type from a header-only read, then the EXIF image description, then the file name's extension.
 * Both RAW checks compare against the same Adobe raw-image identifier and set "raw". Otherwise the
 * extension is lowercased, and "jpg" is normalized to "jpeg".
 */
package app.preview

import android.graphics.BitmapFactory
import android.media.ExifInterface
import app.util4.AppUtil
import app.exif.MediaItem
import com.bumptech.glide.c_2
import com.valmevik.camera.preview.PopPreViewView

/**
 * 获取照片的格式，RAW 格式单独识别。
 * */
class DetectImageFormatTask(
    private val item: MediaItem,
    private val view: PopPreViewView,
) {

    fun run() {
        val options = BitmapFactory.Options()
        // Only the header is read, so no pixel memory is allocated. When decoding fails,
        // outMimeType stays null and becomes an empty string, which falls through to the EXIF
        // check.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(item.path, options)
        val mimeType = options.outMimeType ?: ""
        AppUtil.logDebug("mimeType", mimeType)
        val isRaw = mimeType == "image/com.adobe.raw-image"
        if (isRaw) {
            view.format.setValue("raw")
        } else {
            try {
                val exif = ExifInterface(item.path)
                val fileFormat = exif.getAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION) ?: ""
                AppUtil.logDebug("fileFormat", fileFormat)
                if (fileFormat == "com.adobe.raw-image") {
                    view.format.setValue("raw")
                } else {
                    // With no dot, lastIndexOf gives -1 and substring(0) keeps the whole name, so
                    // "IMG" becomes the format "img".
                    val dotIndex = item.fileName.lastIndexOf(".")
                    val fileExtension = item.fileName.substring(dotIndex + 1).lowercase()
                    if (fileExtension == "jpg") {
                        view.format.setValue("jpeg")
                    } else {
                        view.format.setValue(fileExtension)
                    }
                }
            } catch (error: Throwable) {
                c_2.b()
                c_2.a_4.C(6, "mimeType - " + AppUtil.stackTraceOf(error))
            }
        }
    }

}
