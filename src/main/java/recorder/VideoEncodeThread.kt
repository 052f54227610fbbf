package recorder

import android.media.MediaCodec
import android.os.Handler
import android.os.Looper
import app.encoder.VideoWriter
import com.bumptech.glide.c_2
import encoder.VideoDrainCallback

/**
 * Drains the video encoder, whose input is the Surface the GL preview draws into. It runs a looper:
 * every 10 ms it moves finished frames to the callback, and message 1001 ends the stream (end of
 * input, last frames drained, callback told the track ended).
 */
class VideoEncodeThread(val writer: VideoWriter, val callback: VideoDrainCallback) : Thread("VideoEncodeThread") {
    @Volatile
    var running = false
    var handler: Handler? = null
    private val info = MediaCodec.BufferInfo()

    override fun run() {
        Looper.prepare()
        val looper = Looper.myLooper()!!
        val h = Handler(looper) { msg ->
            when (msg.what) {
                1000 -> {
                    drain(false)
                    if (running) msg.target.sendEmptyMessageDelayed(1000, 10)
                }
                1001 -> {
                    c_2.a_4.C(4, "VideoEncodeThread - stop")
                    runCatching { writer.videoCodec?.signalEndOfInputStream() }
                    drain(true)
                    running = false
                    callback.onEnd()
                    looper.quitSafely()
                }
            }
            true
        }
        handler = h
        h.sendEmptyMessage(1000)
        Looper.loop()
    }

    /** Moves the encoded frames out; at the end waits (up to 3 s) for the end-of-stream buffer. */
    private fun drain(untilEnd: Boolean) {
        val codec = writer.videoCodec ?: return
        val deadline = System.currentTimeMillis() + 3000
        while (true) {
            val index = try {
                codec.dequeueOutputBuffer(info, if (untilEnd) 10_000L else 0L)
            } catch (e: Throwable) {
                c_2.a_4.C(6, "VideoEncodeThread - drain error: $e")
                return
            }
            when {
                index == MediaCodec.INFO_TRY_AGAIN_LATER -> {
                    if (!untilEnd || System.currentTimeMillis() > deadline) return
                }
                index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> callback.onOutputFormatChanged(codec.outputFormat)
                index >= 0 -> {
                    val buffer = codec.getOutputBuffer(index)
                    if (buffer != null) callback.onOutputBuffer(buffer, info)
                    codec.releaseOutputBuffer(index, false)
                    if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) return
                }
            }
        }
    }
}
