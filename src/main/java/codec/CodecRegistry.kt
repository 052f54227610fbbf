/*
 * Lists the device's encoders once and filters them by AVC or audio type on each read. get()
 * builds the single instance lazily with double-checked locking on the companion. The @Volatile
 * field lets other threads see the finished instance.
 */
package codec

import android.media.MediaCodecInfo
import android.media.MediaCodecList

/** The device's encoders, read once from MediaCodecList. */
class CodecRegistry private constructor() {

    /**
     * Filled in the constructor, so the MediaCodecList query runs once per instance. videoCodecs
     * and audioCodecs re-filter this list on every call.
     */
    val encoders: List<MediaCodecInfo> =
        MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.filter { it.isEncoder }

    /** Encoders that take AVC (video/avc). */
    val videoCodecs: List<MediaCodecInfo>
        get() = encoders.filter { info -> info.supportedTypes.any { it.equals(VIDEO_AVC, ignoreCase = true) } }

    /** Encoders of any audio type. */
    val audioCodecs: List<MediaCodecInfo>
        get() = encoders.filter { info -> info.supportedTypes.any { it.startsWith("audio/", ignoreCase = true) } }

    companion object {
        const val VIDEO_AVC = "video/avc"

        @Volatile
        private var instance: CodecRegistry? = null

        @JvmStatic
        fun get(): CodecRegistry =
            instance ?: synchronized(this) { instance ?: CodecRegistry().also { instance = it } }
    }
}
