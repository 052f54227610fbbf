/*
 * Sets the preview's format label for a video from the first track whose MIME type maps to a known
 * name. A MediaExtractor opens the file, and each track's "mime" entry is logged and matched in
 * track order. The loop stops at the first match. Failures are logged, and the extractor is
 * released on every path.
 */
package app.preview

import android.media.MediaExtractor
import app.util4.AppUtil
import app.exif.MediaItem
import com.bumptech.glide.c_2
import com.valmevik.camera.preview.PopPreViewView

class DetectVideoFormatTask(
    private val item: MediaItem,
    private val view: PopPreViewView,
) {

    fun run() {
        // 转换媒体格式
        val extractor = MediaExtractor()
        try {
            extractor.setDataSource(item.path)
            for (i in 0 until extractor.trackCount) {
                val trackFormat = extractor.getTrackFormat(i)
                if (trackFormat.containsKey("mime")) {
                    val mimeType = trackFormat.getString("mime") ?: ""
                    val msg = "${item.path} $mimeType"
                    c_2.b()
                    c_2.a_4.C(3, "trackFormat - $msg")
                    val formatString = when (mimeType) {
                        "video/x-ms-asf" -> "WMV"
                        "video/3gpp" -> "3GPP"
                        "video/quicktime" -> "QuickTime"
                        "video/mp4v-es" -> "MPEG-4"
                        "video/avc" -> "H264"
                        "video/vp9" -> "VP9"
                        "video/hevc" -> "HEVC"
                        else -> ""
                    }
                    // Empty means unmatched, so an audio track such as "audio/mp4a-latm" is passed
                    // over and a later "video/avc" track can still set "H264". If no track
                    // matches, the format is never set.
                    if (formatString.isNotEmpty()) {
                        view.format.setValue(formatString)
                        break
                    }
                }
            }
        } catch (error: Throwable) {
            c_2.b()
            c_2.a_4.C(6, "mimeType - " + AppUtil.stackTraceOf(error))
        } finally {
            extractor.release()
        }
    }

}
