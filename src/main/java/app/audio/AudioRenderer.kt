package app.audio

import android.os.Handler
import androidx.media3.exoplayer.audio.AudioRendererEventListener

/**
 * Hands audio renderer events to [listener] on [handler]'s thread; with no handler the events
 * are dropped.
 */
class AudioEventDispatcher(@JvmField val handler: Handler?, @JvmField val listener: AudioRendererEventListener?)

/** An audio renderer as its sink callbacks see it: the dispatcher of its events. */
open class AudioRenderer(@JvmField val eventDispatcher: AudioEventDispatcher)

/** One audio event, run on the dispatcher's handler. Kind 1: the audio sink failed. */
class AudioEventTask(
    private val dispatcher: AudioEventDispatcher,
    private val error: Exception,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            1 -> dispatcher.listener?.onAudioSinkError(error)
            else -> throw IllegalStateException("Unknown audio event kind $kind")
        }
    }
}
