package nb

import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayInputStream
import java.io.IOException

/**
 * Encoded (compressed) image bytes whose EXIF metadata is read on demand: call
 * parseMetadataIfNeeded() before reading exifOrientation or rotationAngle.
 */
class EncodedImage(val bytes: ByteArray) {
    /** EXIF orientation tag (1..8), or ExifInterface.ORIENTATION_UNDEFINED when none was read. */
    var exifOrientation: Int = ExifInterface.ORIENTATION_UNDEFINED
        private set

    /** Clockwise rotation in degrees that the EXIF orientation asks for (0, 90, 180 or 270). */
    var rotationAngle: Int = 0
        private set

    private var metadataParsed = false

    fun parseMetadataIfNeeded() {
        if (metadataParsed) {
            return
        }
        metadataParsed = true
        try {
            val exif = ExifInterface(ByteArrayInputStream(bytes))
            exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
            rotationAngle = exif.rotationDegrees
        } catch (e: IOException) {
            // Not a readable image: no orientation, no rotation.
        }
    }
}
