package streams

import app.util4.CommonUtils
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/** Stream copy and close helpers for the EXIF rewrite (ExifUtils.writeExif). */
object StreamUtil {

    /** Copies everything left in [input] to [output]; neither stream is closed. Returns the byte count. */
    @JvmStatic
    @Throws(IOException::class)
    fun copy(input: InputStream, output: OutputStream): Long = input.copyTo(output)

    /** Closes [closeable] if it is not null, ignoring any failure (the project's CommonUtils.closeQuietly). */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) = CommonUtils.closeQuietly(closeable)
}
