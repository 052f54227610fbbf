package app.io

import java.io.IOException
import java.io.InputStream

object StreamUtils {

    /**
     * Reads up to [length] bytes into the start of [buffer], fewer only at the end of the stream.
     * Returns the number read.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readHeader(stream: InputStream, buffer: ByteArray, length: Int): Int {
        var total = 0
        while (total < length) {
            val n = stream.read(buffer, total, length - total)
            if (n < 0) break
            total += n
        }
        return total
    }
}
