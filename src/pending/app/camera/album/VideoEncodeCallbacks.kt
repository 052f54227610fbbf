/*
 * Handles the end of video encoding: when the target is a VideoWriter, onEncodeEnd stops and
 * releases its video codec, clears the codec and track, and stops the muxer once the audio codec
 * is also null; any other target leaves the callback doing nothing.
 */
package app.camera.album

import android.content.Context
import app.encoder.EncoderCallback
import app.encoder.VideoWriter
import app.support.ContextHolder
import app.util6.AppUtils

/*视频编码结束回调*/
class VideoEncodeCallback(private val target: Any) : EncoderCallback {

    constructor(context: Context) : this(ContextHolder(context))

    constructor(opt: AlbumOptions) : this(opt as Any)

    override fun onEncodeEnd() {
        (target as? VideoWriter)?.apply {
            // The codec is stopped before it is released, and both calls are skipped if it is
            // already null.
            videoCodec?.stop()
            videoCodec?.release()
            videoCodec = null
            AppUtils.log("VideoWriter", "onEncodeEnd, videoCodec 置为 null")
            videoTrack = null
            // Whichever codec ends second finds the other null and stops the muxer.
            if (audioCodec == null) {
                VideoWriter.stopMuxer(this) // 两个都停止了，muxer 才会停止
                AppUtils.logEvent("VideoWriter", "onVideoEncodeEnd, muxer 停止")
            }
        }

    }
}
