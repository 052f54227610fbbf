package exifdata

import androidx.exifinterface.media.ExifInterface
import java.io.FileDescriptor
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * androidx's ExifInterface opened on a file path, a descriptor or a stream, with the state and
 * the per-format writers that ExifUtils.writeExif drives itself (it saves through a temp copy the
 * way ExifInterface.saveAttributes does). The library keeps those members private, so they are
 * reached by reflection; the reading and attribute API is the library's own.
 */
class ExifFile : ExifInterface {

    constructor(filename: String) : super(filename)
    constructor(fileDescriptor: FileDescriptor) : super(fileDescriptor)
    constructor(inputStream: InputStream) : super(inputStream)

    /** The Orientation tag, or defaultValue when it is missing. */
    fun getOrientation(defaultValue: Int): Int = getAttributeInt(TAG_ORIENTATION, defaultValue)

    /** The library's image type: 4 JPEG, 13 PNG, 14 WebP, and others for raw formats. */
    val mimeType: Int get() = field("mMimeType").getInt(this)

    /** The file path it was opened on, or null. */
    val filename: String? get() = field("mFilename").get(this) as String?

    /** The seekable descriptor it was opened on, or null. */
    val fileDescriptor: FileDescriptor? get() = field("mSeekableFileDescriptor").get(this) as FileDescriptor?

    val hasThumbnail: Boolean get() = field("mHasThumbnail").getBoolean(this)

    val hasThumbnailStrips: Boolean get() = field("mHasThumbnailStrips").getBoolean(this)

    val thumbnailStripsConsecutive: Boolean get() = field("mAreThumbnailStripsConsecutive").getBoolean(this)

    /** The thumbnail's compression tag value (6 JPEG, 7 JPEG compatible, 1 uncompressed). */
    val thumbnailCompression: Int get() = field("mThumbnailCompression").getInt(this)

    /** The thumbnail bytes the writers put back into the file; null writes none. */
    var thumbnailBytes: ByteArray?
        @JvmName("thumbnailBytesValue") get() = field("mThumbnailBytes").get(this) as ByteArray?
        @JvmName("thumbnailBytesValue") set(value) = field("mThumbnailBytes").set(this, value)

    /** Reads the thumbnail out of the file (the library's getThumbnailBytes). */
    fun readThumbnailBytes(): ByteArray? = getThumbnailBytes()

    fun saveJpegAttributes(input: InputStream, output: OutputStream) = writer("saveJpegAttributes", input, output)

    fun savePngAttributes(input: InputStream, output: OutputStream) = writer("savePngAttributes", input, output)

    fun saveWebpAttributes(input: InputStream, output: OutputStream) = writer("saveWebpAttributes", input, output)

    private fun writer(name: String, input: InputStream, output: OutputStream) {
        val method: Method = ExifInterface::class.java.getDeclaredMethod(name, InputStream::class.java, OutputStream::class.java)
        method.isAccessible = true
        try {
            method.invoke(this, input, output)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }

    companion object {
        private fun field(name: String): Field =
            ExifInterface::class.java.getDeclaredField(name).apply { isAccessible = true }

        /** The library's debug-logging switch. */
        @JvmStatic
        val debug: Boolean get() = field("DEBUG").getBoolean(null)
    }
}
