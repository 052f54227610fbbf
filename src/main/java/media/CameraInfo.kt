package media

import android.media.MediaDataSource
import java.nio.ByteBuffer

/**
 * A MediaDataSource over encoded video held in memory: SubtitleDecoderFactory (kind 4) points a
 * MediaMetadataRetriever or MediaExtractor at it when a video frame decoder gets a ByteBuffer.
 * Reads are absolute positions in the buffer; past its limit they report the end (-1).
 */
class CameraInfo(private val data: ByteBuffer) : MediaDataSource() {

    override fun readAt(position: Long, buffer: ByteArray, offset: Int, size: Int): Int {
        if (position >= data.limit()) return -1
        data.position(position.toInt())
        val count = minOf(size, data.remaining())
        data.get(buffer, offset, count)
        return count
    }

    override fun getSize(): Long = data.limit().toLong()

    override fun close() {
    }
}
