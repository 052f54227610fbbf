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
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * One recording: the muxer, the two encoders and their threads. The controller prepares it
 * (toggleRecordVideo) and starts the threads. The video encoder is drained by the encode thread's
 * handler (DispatchHandler kind 8), which adds the video track, starts the muxer and writes the
 * frames under [muxerLock]; the audio thread adds its track and writes its samples here under the
 * same lock. The file is closed when every started track has ended.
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

    /** Guards the muxer: its tracks, its start and every sample written. */
    val muxerLock = ReentrantLock()

    /** The muxer's track indexes; -1 until the encoder's output format has been added. */
    var videoTrack = -1
    var audioTrack = -1
    var muxerStarted = false

    /** The audio encoder, when the recording has sound: the muxer then waits for its track too. */
    val audioEncoder: MediaCodec? get() = audioCodec

    /** Video frames written so far. */
    var writtenFrames = 0

    /**
     * Presentation time (µs) of the last video frame written. The first frame with a time starts
     * the recorded length ([firstFrameTime], [recordedDuration]).
     */
    var lastPresentationTimeUs: Long = 0L
        set(value) {
            field = value
            if (value <= 0L) return
            if (firstFrameTime == 0L) {
                firstFrameTime = value
            }
            lastVideoTime = value
            recordedDuration = value - firstFrameTime
        }

    private var videoEnded = false
    private var audioEnded = false

    /** The audio encoder's format: adds its track, and starts the muxer when the video track is there. */
    fun addAudioTrack(format: MediaFormat) {
        muxerLock.withLock {
            val m = muxer ?: return
            audioTrack = m.addTrack(format)
            if (!muxerStarted && videoTrack != -1) {
                m.start()
                muxerStarted = true
                c_2.a_4.C(4, "VideoWriter - muxer started, videoTrack=$videoTrack audioTrack=$audioTrack")
            }
        }
    }

    /**
     * Codec config buffers and empty buffers are skipped, as are samples taken while paused, before
     * the muxer has started, or that go back in time.
     */
    fun writeAudioSample(buffer: ByteBuffer, info: MediaCodec.BufferInfo) {
        if (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0 || info.size == 0) return
        if (isPaused) return
        info.presentationTimeUs -= pausedDurationNanos / 1000
        muxerLock.withLock {
            if (!muxerStarted) return
            if (info.presentationTimeUs < lastAudioTime) return
            lastAudioTime = info.presentationTimeUs
            buffer.position(info.offset)
            buffer.limit(info.offset + info.size)
            muxer?.writeSampleData(audioTrack, buffer, info)
        }
    }

    /**
     * An encode thread has stopped: its codec is stopped, released and cleared. The file is closed
     * ([stopMuxer]) once every started track has ended.
     */
    fun onTrackEnd(isVideo: Boolean) {
        val codec = if (isVideo) videoCodec else audioCodec
        runCatching { codec?.stop() }
        runCatching { codec?.release() }
        val finished: Boolean
        muxerLock.withLock {
            if (isVideo) {
                videoCodec = null
                videoEnded = true
            } else {
                audioCodec = null
                audioEnded = true
            }
            finished = videoEnded && (audioThread == null || audioEnded)
        }
        if (finished) {
            stopMuxer(this)
        }
    }

    companion object {
        /**
         * Closes the file once both encoders have stopped: stops and releases the muxer (once), the
         * encoder's input surface and the microphone, and tells the listener whether a recording
         * was written.
         */
        fun stopMuxer(writer: VideoWriter) {
            val success: Boolean
            writer.muxerLock.withLock {
                val muxer = writer.muxer ?: return
                success = writer.muxerStarted && writer.firstFrameTime != 0L
                try {
                    if (writer.muxerStarted) muxer.stop()
                } catch (e: Throwable) {
                    c_2.a_4.C(6, "VideoWriter - stopMuxer, muxer stop error: $e")
                }
                runCatching { muxer.release() }
                writer.muxer = null
                writer.muxerStarted = false
            }
            runCatching { writer.inputSurface?.release() }
            val record = writer.audioHelper?.c as AudioRecord?
            runCatching { record?.stop() }
            runCatching { record?.release() }
            c_2.a_4.C(4, "VideoWriter - stopMuxer, file: ${writer.filePath} success: $success")
            writer.stateListener?.onRecordFinished(writer.filePath, success)
        }
    }
}
