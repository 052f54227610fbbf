/*
 * Fills a metadata panel for either a still image or a video, plus an RGB histogram. Callers use
 * setImageInfo or setVideoInfo for each item. Each one first shows its own Group of rows and hides
 * the other, then writes the shared rows (name, size, type) and its own rows. Image values come
 * from a CameraExif object and a bounds-only decode of the file. Video values come from a
 * MediaItem and from MediaMetadataRetriever and MediaExtractor reads of its file path. The
 * companion helpers turn durations and pixel counts into short labels.
 */
package com.valmevik.camera.preview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.bumptech.glide.c_2
import com.valmevik.camera.R
import app.exif.CameraExif
import app.exif.MediaItem
import app.math.roundToOneDecimal
import extensions.toViewText
import app.util6.AppUtils.sizeOf
import binding.viewFlowLatest
import app.util4.CommonUtils
import app.util4.DateUtils
import app.text.StringUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class PreviewExifView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val fileNameTv: TextView by viewFlowLatest(R.id.file_name, this)
    private val isoTv: TextView by viewFlowLatest(R.id.iso_value, this)
    private val apertureTv: TextView by viewFlowLatest(R.id.aperture_value, this)
    private val exposureTv: TextView by viewFlowLatest(R.id.exposure_value, this)
    private val shutterTv: TextView by viewFlowLatest(R.id.shutter_value, this)
    private val evTv: TextView by viewFlowLatest(R.id.ev_value, this)
    private val meteringTv: TextView by viewFlowLatest(R.id.metering_value, this)
    private val focalTv: TextView by viewFlowLatest(R.id.focal_value, this)
    private val whiteBalanceTv: TextView by viewFlowLatest(R.id.white_balance_value, this)
    private val colorSpaceTv: TextView by viewFlowLatest(R.id.color_space_value, this)
    private val fileSizeTv: TextView by viewFlowLatest(R.id.file_size, this)
    private val fileTypeTv: TextView by viewFlowLatest(R.id.format_tv, this)
    private val phoneInfoTv: TextView by viewFlowLatest(R.id.phone_info, this)
    private val lensInfoTv: TextView by viewFlowLatest(R.id.lens_info, this)
    private val histogram: RGBHistogramView by viewFlowLatest(R.id.histogram_view, this)

    private val dateTv: TextView by viewFlowLatest(R.id.date_tv, this)
    private val videoFpsTv: TextView by viewFlowLatest(R.id.video_fps, this)
    private val videoDurationTv: TextView by viewFlowLatest(R.id.video_duration, this)

    private val imageGroup: Group by viewFlowLatest(R.id.group_image, this)
    private val videoGroup: Group by viewFlowLatest(R.id.group_video, this)

    /**
     * The layout inflated into this view holds the ids that the delegated view fields name.
     */
    init {
        inflate(getContext(), R.layout.preview_exif_view_layout, this)
    }

    /**
     * Sets the histogram's bitmap and all three channel value sets to null, so no data from an
     * earlier item stays on it.
     */
    fun clearHistogram(): Unit {
        histogram.apply {
            bitmap = null
            redValues = null
            greenValues = null
            blueValues = null
        }
    }

    /**
     * Logs the bitmap's size and passes the bitmap to the histogram view.
     */
    fun setBitmapInfo(bitmap: Bitmap) {
        c_2.a_4.C(4, "PreviewExifView - setBitmapInfo bitmap size ${sizeOf(bitmap)}")
        histogram.setBitmap(bitmap)
    }

    fun setImageInfo(info: CameraExif) {
        // The image rows and the video rows are switched as groups, so rows written earlier by
        // setVideoInfo are hidden rather than cleared.
        imageGroup.visibility = View.VISIBLE
        videoGroup.visibility = View.GONE

        fileNameTv.text = info.name
        isoTv.text = info.iso
        apertureTv.text = info.getDisplayAperture()
        // An exposure value of exactly "1" shows the manual label. Every other value, including an
        // empty one, shows auto.
        exposureTv.text = if (info.exposure == "1") {
            R.string.mode_manual.toViewText()
        } else {
            R.string.mode_auto.toViewText()
        }
        shutterTv.text = info.getDisplayShutterSpeed()
        evTv.text = info.getDisplayEv()
        meteringTv.text = info.metering.toString()
        // 焦距无法解析时显示 "-"
        focalTv.text = try {
            "${info.focalLengthIn35mm.toInt()}mm"
        } catch (e: Throwable) {
            // Any Throwable from the conversion is logged with its stack trace, and the row shows
            // "-" instead.
            c_2.a_4.C(6, "PreviewExifView - formatFocalLength, error: " + CommonUtils.getStackTraceString(e))
            "-"
        }
        // Uses the same rule as exposure: only "1" counts as manual.
        whiteBalanceTv.text = if (info.whiteBalance == "1") {
            R.string.mode_manual.toViewText()
        } else {
            R.string.mode_auto.toViewText()
        }
        // Only the exact string "65535" shows "Uncalibrated". Any other value shows "sRGB".
        colorSpaceTv.text = if (info.colorSpace == "65535") {
            "Uncalibrated"
        } else {
            "sRGB"
        }
        // An empty model string falls back to the no-camera-info resource text. lensModel below
        // follows the same pattern.
        phoneInfoTv.text = info.model
            .ifEmpty {
                R.string.no_camera_info.toViewText()
            }
        lensInfoTv.text = info.lensModel
            .ifEmpty {
                R.string.no_lens_info.toViewText()
            }
        // The format string is checked before the file name, so a RAW file gets "RAW" whatever its
        // extension is.
        if (info.format == "com.adobe.raw-image") {
            fileTypeTv.text = "RAW"
        } else {
            val fileName = info.name
            // The extension starts after the last dot, so "a.b.jpg" gives "jpg". A name with no
            // dot gives lastIndexOf -1 + 1 = 0, so the whole name is used.
            var extension = fileName.substring(fileName.lastIndexOf(".") + 1)
            extension = extension.lowercase()
            // The check runs after lowercasing, so "IMG.JPG" also shows "JPEG". Other extensions,
            // such as "heic", go to capitalizePrefix.
            if (extension.equals("jpg")) {
                fileTypeTv.text = "JPEG"
            } else {
                fileTypeTv.text = CommonUtils.capitalizePrefix(extension.length, extension)
            }
        }

        //File
        val size = CommonUtils.formatFileSize(CommonUtils.getFileSize(info.filePath))
        // 只读取图片尺寸，不解码像素
        val options = BitmapFactory.Options()
        // With inJustDecodeBounds set, decodeFile reads only the header and fills outWidth and
        // outHeight. No pixel memory is allocated.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(info.filePath, options)
        val width = options.outWidth
        val height = options.outHeight
        // The width is widened to Long before multiplying, so large dimensions cannot overflow
        // Int. For example, 4000 x 3000 = 12,000,000, which gives "12MP · 4000 x 3000 · <size>B".
        fileSizeTv.text = "${(width.toLong() * height).formatPixelCount()} · $width x $height · ${size}B"
    }

    fun setVideoInfo(mediaData: MediaItem) {
        imageGroup.visibility = View.GONE
        videoGroup.visibility = View.VISIBLE

        //date
        val time = mediaData.date * 1000
        val localDate = DateUtils.formatLocalDate2(time, true).replace(" ", "")
        // Shows the full weekday name in the device's default locale and time zone.
        val dayFormat: DateFormat = SimpleDateFormat("EEEE", java.util.Locale.getDefault())
        dayFormat.timeZone = TimeZone.getDefault()
        dateTv.text = "$localDate ${
            dayFormat.format(Date(time))
        } · ${DateUtils.formatTime(time)}"

        //fileName
        fileNameTv.text = mediaData.name

        val size = CommonUtils.formatFileSize(CommonUtils.getFileSize(mediaData.getFilePath()))
        val width = mediaData.width
        val height = mediaData.height
        // Uses the MediaItem's own width and height instead of decoding the file. The label is
        // built the same way as for images.
        fileSizeTv.text = "${(width.toLong() * height).formatPixelCount()} · $width x $height · ${size}B"

        val retriever = MediaMetadataRetriever()
        val extractor = MediaExtractor()
        // These rows are blanked before the file is read. If a read throws, they stay empty
        // instead of keeping the previous item's values.
        videoDurationTv.text = ""
        videoFpsTv.text = ""
        fileTypeTv.text = ""
        try {
            retriever.setDataSource(mediaData.getFilePath())

            // 获取关键参数
            val frameCount = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT)?.toLong() ?: 0L
            // A missing key becomes 0, so later arithmetic still runs.
            val durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L

            c_2.b()
            c_2.a_4.C(4, "PreviewExifView - setVideoInfo frameCount=$frameCount duration=${durationMs}ms path=${mediaData.getFilePath()}")

            // 计算时长
            videoDurationTv.text = formatDuration(durationMs)

            // 计算帧率
            val fps = (if (durationMs > 0) frameCount / (durationMs / 1000f) else 0f).roundToOneDecimal()
            videoFpsTv.text = "%.1f".format(fps) + " FPS"

            // 变通方案：通过编码格式反推容器格式
            extractor.setDataSource(mediaData.getFilePath())
            var videoFormat = ""
            // Tracks are scanned in order, and the first MIME type found in the table wins. Audio
            // and unlisted tracks map to "", so the loop goes on to the next track. If nothing
            // matches, the row shows the result of formatting "".
            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)
                if (format.containsKey(MediaFormat.KEY_MIME)) {
                    val mime = format.getString(MediaFormat.KEY_MIME).orEmpty()
                    videoFormat = when (mime) {
                        "video/avc" -> "H264"
                        "video/vp9" -> "VP9"
                        "video/hevc" -> "HEVC"
                        "video/mp4v-es" -> "MPEG-4"
                        "video/3gpp" -> "3GPP"
                        "video/x-ms-asf" -> "WMV"
                        "video/quicktime" -> "QuickTime"
                        else -> ""
                    }
                    if (videoFormat.isNotEmpty()) break
                }
            }
            fileTypeTv.text = CommonUtils.capitalizePrefix(videoFormat.length, videoFormat)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The finally block releases both objects whether or not a call above threw.
            retriever.release()
            extractor.release() // 必须手动释放资源
        }
    }

    companion object {
        /**
         * 格式化为可读的 MM:SS
         */
        fun formatDuration(durationMs: Long): String {
            // The minutes are the total minutes, and the seconds are what remains after taking out
            // whole minutes. For example, 125,500 ms gives 2 minutes and 125 − 120 = 5 seconds, so
            // "02:05". Minutes never roll over into hours: 3,700,000 ms shows "61:40".
            return "%02d:%02d".format(
                TimeUnit.MILLISECONDS.toMinutes(durationMs),
                TimeUnit.MILLISECONDS.toSeconds(durationMs) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(durationMs))
            )
        }

        /**
         * Integer division truncates toward zero, so 1,999,999 shows "1KP" rather than "2MP".
         * Negative counts fall into the first branch.
         */
        fun Long.formatPixelCount(): String {
            return when {
                this < 1_000 -> "%dP".format(this)
                this < 1_000_000 -> "%dKP".format(this / 1_000)
                this < 1_000_000_000 -> "%dMP".format(this / 1_000_000)
                else -> "%dGP".format(this / 1_000_000_000)
            }
        }
    }

}
