package encoder

import app.encoder.VideoWriter

/** Told when the video encode thread has stopped: the writer's video track has ended. */
class VideoDrainCallback(val writer: VideoWriter) {
    fun onEnd() = writer.onTrackEnd(true)
}
