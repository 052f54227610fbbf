package app.encoder

import android.media.AudioRecord
import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import android.util.Size
import android.view.Surface
import com.android.billingclient.api.w_2
import com.bumptech.glide.c_2
import recorder.VideoEncodeThread
import java.nio.ByteBuffer

/**
 * One recording: the muxer, the two encoders and their threads. The controller prepares it
 * (toggleRecordVideo) and starts the threads; the threads hand their output here through the drain
 * callbacks. The muxer starts once the video track (and the audio track, when there is an audio
 * codec) is known, and the file is closed when every started track has ended.
 */
class VideoWriter {
    var videoSize: Size? = null
    var filePath: String = ""
    var fps: Int = 30
    var audioHelper: w_2? = null
    var muxer: MediaMuxer? = null
    var muxerRotation: Int = 0
    var orientationDegrees: Int = 0
    var inputSurface: Surface? = null
    var videoCodec: MediaCodec? = null
    var audioCodec: MediaCodec? = null
    var isPrepared: Boolean = false
    var stateListener: RecordStateListener? = null
    var lastAudioTime: Long = 0L
    var lastVideoTime: Long = 0L
    var firstFrameTime: Long = 0L
    var videoThread: VideoEncodeThread? = null
    var audioThread: AudioEncodeThread? = null

    /** While paused, samples are dropped; the file continues where the pause began. */
    var isPaused: Boolean = false

    /** All paused time so far (ns); later samples are moved back by it, so the file has no gap. */
    var pausedDurationNanos: Long = 0L

    /** Length recorded so far (µs): last written video frame minus the first; the record timer shows it. */
    @JvmField
    var recordedDuration: Long = 0L

    private val lock = Object()
    private var videoTrack = -1
    private var audioTrack = -1
    private var muxerStarted = false
    private var videoEnded = false
    private var audioEnded = false

    fun addTrack(format: MediaFormat, isVideo: Boolean) {
        synchronized(lock) {
            val m = muxer ?: return
            if (isVideo) {
                videoTrack = m.addTrack(format)
            } else {
                audioTrack = m.addTrack(format)
            }
            if (!muxerStarted && videoTrack >= 0 && (audioCodec == null || audioTrack >= 0)) {
                m.start()
                muxerStarted = true
                c_2.a_4.C(4, "VideoWriter - muxer started, videoTrack=$videoTrack audioTrack=$audioTrack")
            }
        }
    }

    /**
     * Codec config buffers and empty buffers are skipped, as are samples that arrive before the
     * muxer has started or that go back in time on their track.
     */
    fun writeSample(isVideo: Boolean, buffer: ByteBuffer, info: MediaCodec.BufferInfo) {
        if (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0 || info.size == 0) return
        if (isPaused) return
        info.presentationTimeUs -= pausedDurationNanos / 1000
        var started = false
        synchronized(lock) {
            if (!muxerStarted) return
            if (isVideo) {
                if (info.presentationTimeUs < lastVideoTime) return
                if (firstFrameTime == 0L) {
                    firstFrameTime = info.presentationTimeUs
                    started = true
                }
                lastVideoTime = info.presentationTimeUs
                recordedDuration = lastVideoTime - firstFrameTime
            } else {
                if (info.presentationTimeUs < lastAudioTime) return
                lastAudioTime = info.presentationTimeUs
            }
            buffer.position(info.offset)
            buffer.limit(info.offset + info.size)
            muxer?.writeSampleData(if (isVideo) videoTrack else audioTrack, buffer, info)
        }
        if (started) {
            stateListener?.onRecordStarted(firstFrameTime)
        }
    }

    fun onTrackEnd(isVideo: Boolean) {
        val finished: Boolean
        synchronized(lock) {
            if (isVideo) videoEnded = true else audioEnded = true
            finished = videoEnded && (audioThread == null || audioEnded)
        }
        if (finished) {
            release()
        }
    }

    private fun release() {
        val success = muxerStarted && firstFrameTime != 0L
        synchronized(lock) {
            try {
                if (muxerStarted) muxer?.stop()
            } catch (e: Throwable) {
                c_2.a_4.C(6, "VideoWriter - release, muxer stop error: $e")
            }
            runCatching { muxer?.release() }
            muxer = null
            muxerStarted = false
        }
        runCatching { videoCodec?.stop() }
        runCatching { videoCodec?.release() }
        runCatching { audioCodec?.stop() }
        runCatching { audioCodec?.release() }
        runCatching { inputSurface?.release() }
        val record = audioHelper?.c as AudioRecord?
        runCatching { record?.stop() }
        runCatching { record?.release() }
        c_2.a_4.C(4, "VideoWriter - release, file: $filePath success: $success")
        stateListener?.onRecordFinished(filePath, success)
    }
}
