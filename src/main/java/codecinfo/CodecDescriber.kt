/*
 * Builds one-line log text for a codec, giving its name, encoder flag and comma-joined MIME types,
 * for example "name=x encoder=true types=video/avc". It also prints a profile/level pair as raw
 * integers.
 */
package codecinfo

import android.media.MediaCodecInfo
import android.os.Build

/** One-line descriptions of codecs and profile levels for the recorder's logs. */
object CodecDescriber {

    @JvmStatic
    fun describe(info: MediaCodecInfo): String {
        val builder = StringBuilder()
        builder.append("name=").append(info.name)
        builder.append(" encoder=").append(info.isEncoder)
        builder.append(" types=").append(info.supportedTypes.joinToString(","))
        // isHardwareAccelerated, isSoftwareOnly and isVendor exist only from API 29. Older devices
        // get the line without those three fields.
        if (Build.VERSION.SDK_INT >= 29) {
            builder.append(" hardware=").append(info.isHardwareAccelerated)
            builder.append(" softwareOnly=").append(info.isSoftwareOnly)
            builder.append(" vendor=").append(info.isVendor)
        }
        return builder.toString()
    }

    @JvmStatic
    fun describeProfileLevel(level: MediaCodecInfo.CodecProfileLevel): String =
        "profile=${level.profile} level=${level.level}"
}
