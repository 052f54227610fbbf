package encoder

import app.encoder.EncoderCallback
import app.encoder.VideoWriter

/** Told when the video encode thread has stopped: the writer's video track has ended. */
class VideoDrainCallback(val writer: VideoWriter) : EncoderCallback {
    override fun onEncodeEnd() = writer.onTrackEnd(true)
}
