/*
 * Each pass of the loop queues at most one input buffer, then takes whatever output is ready
 * without waiting. Once running is cleared, one end-of-stream buffer is queued and drained with
 * waits, until the end flag comes or three seconds pass. onEncodeEnd then follows, also after a
 * caught error.
 */
package app.encoder

import android.media.AudioRecord
import android.media.MediaCodec
import com.bumptech.glide.c_2
import encoder.AudioDrainCallback

/**
 * Feeds the microphone's PCM (the helper's AudioRecord) into the audio encoder while running, with
 * System.nanoTime() stamps like the preview frames, and drains the encoded output to the callback.
 * Clearing running ends the stream.
 */
class AudioEncodeThread(val writer: VideoWriter, val callback: AudioDrainCallback) : Thread("AudioEncodeThread") {
    @Volatile
    var running = false
    private val info = MediaCodec.BufferInfo()

    override fun run() {
        val codec = writer.audioCodec ?: return
        val record = writer.audioHelper?.c as AudioRecord?
        val bufferSize = writer.audioHelper?.b ?: 4096
        try {
            while (running) {
                feed(codec, record, bufferSize, false)
                drain(codec, false)
            }
            feed(codec, record, bufferSize, true)
            drain(codec, true)
        } catch (e: Throwable) {
            c_2.a_4.C(6, "AudioEncodeThread - error: $e")
        }
        callback.onEncodeEnd()
    }

    private fun feed(codec: MediaCodec, record: AudioRecord?, bufferSize: Int, end: Boolean) {
        val index = codec.dequeueInputBuffer(10_000L)
        if (index < 0) return
        val input = codec.getInputBuffer(index) ?: return
        input.clear()
        // Reads at most the smaller of the buffer's capacity and the helper's size; for example,
        // 8192 and 4096 give 4096. A negative error code is queued as 0 bytes.
        val read = if (end || record == null) 0 else record.read(input, minOf(input.capacity(), bufferSize))
        // Microseconds, the unit queueInputBuffer expects.
        val pts = System.nanoTime() / 1000
        codec.queueInputBuffer(index, 0, maxOf(read, 0), pts, if (end) MediaCodec.BUFFER_FLAG_END_OF_STREAM else 0)
    }

    private fun drain(codec: MediaCodec, untilEnd: Boolean) {
        val deadline = System.currentTimeMillis() + 3000
        while (true) {
            // A zero timeout while running keeps the feed loop from stalling on the encoder.
            val index = codec.dequeueOutputBuffer(info, if (untilEnd) 10_000L else 0L)
            when {
                index == MediaCodec.INFO_TRY_AGAIN_LATER -> {
                    if (!untilEnd || System.currentTimeMillis() > deadline) return
                }
                index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> callback.onOutputFormatChanged(codec.outputFormat)
                index >= 0 -> {
                    val buffer = codec.getOutputBuffer(index)
                    if (buffer != null) callback.onOutputBuffer(buffer, info)
                    // The buffer goes back to the codec after the callback, so the callback must
                    // finish with its data before returning.
                    codec.releaseOutputBuffer(index, false)
                    if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) return
                }
            }
        }
    }
}
