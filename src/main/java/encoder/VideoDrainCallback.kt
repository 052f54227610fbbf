package encoder

import android.media.MediaCodec
import android.media.MediaFormat
import app.encoder.VideoWriter
import java.nio.ByteBuffer

/** Takes the video encoder's output for the writer: the track format, then each encoded frame. */
class VideoDrainCallback(val writer: VideoWriter) {
    fun onOutputFormatChanged(format: MediaFormat) = writer.addTrack(format, true)

    fun onOutputBuffer(buffer: ByteBuffer, info: MediaCodec.BufferInfo) = writer.writeSample(true, buffer, info)

    fun onEnd() = writer.onTrackEnd(true)
}
