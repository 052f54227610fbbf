package nb

import android.graphics.BitmapFactory
import androidx.exifinterface.media.ExifInterface
import eb.b_2
import java.io.ByteArrayInputStream
import java.io.IOException

/** The same encoded image under its short name (hb.d/nb.d callers). */
typealias d = EncodedImage

/**
 * Encoded (compressed) image bytes whose metadata (size, format, EXIF orientation) is read on
 * demand: call parseMetadataIfNeeded() before reading exifOrientation, rotationAngle, width,
 * height or imageFormat.
 */
class EncodedImage(val bytes: ByteArray) {
    /** EXIF orientation tag (1..8), or ExifInterface.ORIENTATION_UNDEFINED when none was read. */
    var exifOrientation: Int = ExifInterface.ORIENTATION_UNDEFINED
        private set

    /** Clockwise rotation in degrees that the EXIF orientation asks for (0, 90, 180 or 270); -1 before parsing. */
    var rotationAngle: Int = -1
        private set

    /** Pixel size read from the header; -1 while unknown. */
    var width: Int = -1
        private set
    var height: Int = -1
        private set

    /** Container format read from the header; null while unknown. */
    var imageFormat: b_2? = null
        private set

    private var metadataParsed = false

    fun parseMetadataIfNeeded() {
        if (metadataParsed) {
            return
        }
        metadataParsed = true
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
        if (options.outWidth > 0 && options.outHeight > 0) {
            width = options.outWidth
            height = options.outHeight
        }
        imageFormat = b_2.forMimeType(options.outMimeType)
        rotationAngle = 0
        try {
            val exif = ExifInterface(ByteArrayInputStream(bytes))
            exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
            rotationAngle = exif.rotationDegrees
        } catch (e: IOException) {
            // Not a readable image: no orientation, no rotation.
        }
    }

    // Short names the callers also use.
    fun n() = parseMetadataIfNeeded()
    val f: Int get() = width
    val g: Int get() = height
    val c: b_2? get() = imageFormat

    companion object {
        /** Whether size and rotation are known (after parseMetadataIfNeeded on a readable image). */
        @JvmStatic
        fun k(encodedImage: EncodedImage?): Boolean =
            encodedImage != null && encodedImage.rotationAngle >= 0 && encodedImage.width >= 0 && encodedImage.height >= 0
    }
}
