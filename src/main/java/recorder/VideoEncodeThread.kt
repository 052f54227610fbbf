package recorder

import android.os.Looper
import app.encoder.VideoWriter
import app.handler.DispatchHandler
import com.bumptech.glide.c_2
import app.encoder.EncoderCallback

/**
 * Drains the video encoder, whose input is the Surface the GL preview draws into. It runs a looper
 * whose handler is the encoder drain (DispatchHandler kind 8): every 10 ms while running it is
 * asked to drain (message 1000), and message 1001 quits the looper; the callback is then told the
 * encoder ended. Its start is the writer's listener's onRecordStarted (the preview then draws into
 * the encoder's surface).
 */
class VideoEncodeThread(val writer: VideoWriter, val callback: EncoderCallback) : Thread("VideoEncodeThread") {
    @Volatile
    var running = false
    var handler: DispatchHandler? = null

    /** The drain's log tag. */
    val tag: String get() = name

    private val drainTick = object : Runnable {
        override fun run() {
            val h = handler ?: return
            h.sendEmptyMessage(1000)
            if (running) h.postDelayed(this, 10)
        }
    }

    override fun run() {
        Looper.prepare()
        val h = DispatchHandler(Looper.myLooper()!!, this)
        handler = h
        writer.stateListener?.onRecordStarted(System.nanoTime() / 1000)
        h.post(drainTick)
        Looper.loop()
        running = false
        c_2.a_4.C(4, "$tag - stop")
        callback.onEncodeEnd()
    }
}
