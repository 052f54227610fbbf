package encoder

import android.media.MediaCodec
import android.media.MediaFormat
import app.encoder.EncoderCallback
import app.encoder.VideoWriter
import java.nio.ByteBuffer

/** Takes the audio encoder's output for the writer: the track format, then each encoded frame. */
class AudioDrainCallback(val writer: VideoWriter) : EncoderCallback {
    fun onOutputFormatChanged(format: MediaFormat) = writer.addAudioTrack(format)

    fun onOutputBuffer(buffer: ByteBuffer, info: MediaCodec.BufferInfo) = writer.writeAudioSample(buffer, info)

    override fun onEncodeEnd() = writer.onTrackEnd(false)
}
