package streams

import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/** Stream copy and close helpers for the EXIF rewrite (ExifUtils.writeExif). */
object StreamUtil {

    /** Copies everything left in [input] to [output]; neither stream is closed. Returns the byte count. */
    @JvmStatic
    @Throws(IOException::class)
    fun copy(input: InputStream, output: OutputStream): Long {
        val buffer = ByteArray(8192)
        var total = 0L
        while (true) {
            val n = input.read(buffer)
            if (n < 0) break
            output.write(buffer, 0, n)
            total += n
        }
        return total
    }

    /** Closes [closeable] if it is not null, ignoring any failure. */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: IOException) {
        }
    }
}
