package recorder

import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Build
import android.util.Size
import codec.CodecRegistry

/**
 * The recorder's codec choices for one recording: the AVC and audio encoders to try and the video
 * format they are configured with.
 */
class CodecCreateHelper(
    val videoSize: Size,
    val fps: Int,
    val bitrate: Int,
    val rotation: Int
) {
    /** Largest audio input buffer, set from the AudioRecord buffer size. */
    var maxInputSize: Int = 0

    val videoCodecInfos: List<MediaCodecInfo>
        get() = CodecRegistry.get().videoCodecs

    val audioCodecInfos: List<MediaCodecInfo>
        get() = CodecRegistry.get().audioCodecs

    /** AVC format from a Surface input, one key frame a second. */
    fun createVideoFormat(width: Int, height: Int, fps: Int, bitrate: Int, info: MediaCodecInfo): MediaFormat {
        val format = MediaFormat.createVideoFormat(CodecRegistry.VIDEO_AVC, width, height)
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate)
        format.setInteger(MediaFormat.KEY_FRAME_RATE, fps)
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
        val capabilities = info.getCapabilitiesForType(CodecRegistry.VIDEO_AVC)
        val encoderCapabilities = capabilities.encoderCapabilities
        if (encoderCapabilities != null &&
            encoderCapabilities.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR)
        ) {
            format.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR)
        }
        if (Build.VERSION.SDK_INT >= 23 && fps > 30) {
            format.setInteger(MediaFormat.KEY_OPERATING_RATE, fps)
        }
        return format
    }

    companion object {
        /** Hardware encoders first, then the rest in name order. */
        @JvmField
        val codecComparator: Comparator<MediaCodecInfo> = Comparator { a, b ->
            val hwA = isHardware(a)
            val hwB = isHardware(b)
            if (hwA != hwB) {
                if (hwA) -1 else 1
            } else {
                a.name.compareTo(b.name)
            }
        }

        private fun isHardware(info: MediaCodecInfo): Boolean {
            if (Build.VERSION.SDK_INT >= 29) {
                return info.isHardwareAccelerated
            }
            val name = info.name.lowercase()
            return !(name.startsWith("omx.google.") || name.startsWith("c2.android.") || name.contains("sw"))
        }
    }
}
