/*
 * Fills in and moves media metadata for the camera and album code. fetchInfo completes a
 * MediaItem's size, dimensions, rotation and duration by handing images to readImageBounds and
 * videos to fillVideoSize; across these a rotate byte of 255 means unknown and 1 means width and
 * height are swapped. readExifFrom turns a file's EXIF attributes into a CameraExif, and writeExif
 * does the reverse, saving through a temp-file copy that it copies back if the save fails.
 * writeExifToPhoto and writeExifToUri only open the ExifFile from a path or a read-write
 * descriptor before calling writeExif. The remaining functions are stateless helpers for crop
 * orientation, rectangle corners and the sign-in agreement text.
 */
package app.filter2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.system.OsConstants
import android.text.SpannableString
import android.text.Spanned
import androidx.core.content.ContextCompat
import app.camera.MeteringMode
import app.exif.CameraConfig
import app.exif.CameraExif
import app.exif.MediaItem
import app.frame.CropExifInfo
import app.text.StringUtils
import app.util4.AppUtil
import app.util4.CommonUtils
import app.util4.DateUtils
import com.brabemex.lib_base.base.BaseApp
import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.t6_2
import com.valmevik.camera.R
import exifdata.ExifFile
import exifdata.ExifStreams
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import mathutil.MathUtil
import pool.ObjectPool
import streams.StreamUtil
import text.links.LinkSpan

object ExifUtils {
    var commonTag = "common"
    var enabled = false
    val objectPool = ObjectPool(20)

    /**
     * Returns true when the item had to be probed, even if probing failed and fallbacks were used,
     * or when only its file size was filled in. Returns false when the size is still zero after
     * reading, or when everything was already known and the size was not changed.
     */
    fun fetchInfo(data: MediaItem): Boolean {
        var fetched = true
        var sizeUpdated = false
        // The size is read only when external storage is readable; otherwise a zero size is kept
        // and the item is still probed below.
        if (data.size == 0L && CommonUtils.isExternalStorageReadable) {
            try {
                data.size = File(data.path).length()
                sizeUpdated = true
            } catch (e: Throwable) {
            }
            // File.length() gives 0 for a missing or empty file, so such an item is rejected
            // before any probing.
            if (data.size == 0L) {
                return false
            }
        }
        // The item counts as complete when both sides are non-zero and rotate is not the 255
        // marker; only a video also needs a non-zero duration.
        if (data.width != 0 && data.height != 0 && data.rotate != 255.toByte() && (!data.isVideo || data.duration != 0L)) {
            fetched = sizeUpdated
        } else {
            try {
                if (data.isVideo) {
                    fillVideoSize(data)
                } else {
                    readImageBounds(data)
                }
            } catch (e: Throwable) {
                val message = t6_2.h("Album - ", "fetchInfo, error: " + AppUtil.errorString(e))
                c_2.a_4.C(6, message)
            }
            // Probe errors are only logged above, so any side still zero becomes 1080 by 1920 and
            // an unknown rotation becomes 0. Callers therefore never get zero sides or the 255
            // marker from this branch.
            if (data.width == 0) {
                data.width = 1080
            }
            if (data.height == 0) {
                data.height = 1920
            }
            if (data.rotate == 255.toByte()) {
                data.rotate = 0
            }
        }
        return fetched
    }

    /**
     * Makes two passes over the URI, each with its own stream. The first reads the EXIF
     * orientation, where any error is logged and treated as not rotated. The second decodes only
     * the bitmap bounds. Only the second open can throw FileNotFoundException to the caller.
     */
    @Throws(FileNotFoundException::class)
    fun readImageBounds(item: MediaItem) {
        var inStream: InputStream? = null
        // Orientation values of 5 and above swap width and height
        val existsRotated = try {
            inStream = BaseApp.appHolder.context().contentResolver.openInputStream(item.uri)
            inStream != null && ExifFile(inStream).getOrientation(-1) >= 5
        } catch (e: Throwable) {
            val message = "Album - " + "isImageRotate, error: " + AppUtil.errorString(e)
            c_2.b()
            c_2.a_4.C(6, message)
            false
        } finally {
            // Closing happens in finally, so the first stream is released whether or not the
            // orientation could be read.
            CommonUtils.closeQuietly(inStream)
        }
        // Here rotate is a swap flag, 0 or 1, not a degree value, and it replaces the 255 marker
        // that fetchInfo checks.
        item.rotate = (if (existsRotated) 1 else 0).toByte()

        // With inJustDecodeBounds set, decodeStream allocates no pixels and only fills outWidth
        // and outHeight.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }

        // If the resolver returns no stream, width and height stay as they were, and fetchInfo
        // applies its fallback to any zero side.
        val `is` = BaseApp.appHolder.context().contentResolver.openInputStream(item.uri) ?: return
        try {
            BitmapFactory.decodeStream(`is`, null, options)
            item.width = options.outWidth
            item.height = options.outHeight
        } finally {
            CommonUtils.closeQuietly(`is`)
        }
    }

    /**
     * Opens one MediaMetadataRetriever on the item's URI and fills only what is missing: the
     * duration when it is zero, the swap flag when rotate is 255, and the dimensions. The
     * retriever is released in finally on every path, including a throw.
     */
    @Throws(IOException::class)
    fun fillVideoSize(item: MediaItem) {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(BaseApp.appHolder.context(), item.uri)

            // METADATA_KEY_DURATION is in milliseconds. A parse error is logged inside this block,
            // so rotation and size are still read.
            if (item.duration == 0L) {
                try {
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                        ?.takeIf { !it.isNullOrEmpty() }
                        ?.let { item.duration = it.toLong() }
                } catch (e: Throwable) {
                    val message = "Album - " + "fillVideoSize, error: " + AppUtil.errorString(e)
                    c_2.b()
                    c_2.a_4.C(6, message)
                }
            }

            // The old value is kept because the block below overwrites rotate, while the dimension
            // check further down must still know that the rotation was unknown on entry.
            val previousRotate = item.rotate
            if (previousRotate == 255.toByte()) {
                // For example, a rotation of "90" or "270" sets rotate to 1, and "0" or "180" sets
                // it to 0. A non-numeric value throws out of this method, and fetchInfo catches
                // and logs it.
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                    ?.takeIf { !it.isNullOrEmpty() }
                    ?.toInt()
                    ?.let { degrees ->
                        item.rotate = if ((degrees == 90 || degrees == 270)) 1.toByte() else 0.toByte()
                    }
            }

            // Dimensions are read when the size or rotation was unknown. A size that cannot be read
            // stays zero here and gets the fallback in fetchInfo.
            if ((item.width == 0) || (item.height == 0) || (previousRotate == 255.toByte())) {
                val widthString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                val heightString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)

                // Both values must be present; if either is missing, neither side is written.
                if (!widthString.isNullOrEmpty() && !heightString.isNullOrEmpty()) {
                    item.width = widthString.toInt()
                    item.height = heightString.toInt()
                }
            }
        } finally {
            retriever.release()
        }
    }

    /**
     * Returns the four corners as x,y pairs in the order top-left, top-right, bottom-right,
     * bottom-left. For example, RectF(0, 0, 10, 5) gives [0,0, 10,0, 10,5, 0,5], the pair layout
     * that pointsToRect reads back.
     */
    public final fun rectToPoints(r: RectF): FloatArray {
        return floatArrayOf(r.left, r.top, r.right, r.top, r.right, r.bottom, r.left, r.bottom)
    }

    /**
     * Maps an EXIF orientation to a rotation in degrees and a translation sign. For example, 6
     * gives 90 and 1, 7 gives 270 and -1, and any value outside 3 to 8 gives 0 degrees.
     */
    public final fun getCropExifInfo(exifOrientation: Int): CropExifInfo {
        val degrees = when (exifOrientation) {
            3, 4 -> 180
            5, 6 -> 90
            7, 8 -> 270
            else -> 0
        }
        // Orientations 2, 4, 5 and 7 are the mirrored EXIF orientations, so they get -1; all
        // others, including unknown values, get 1.
        val translation = if (exifOrientation != 2 && exifOrientation != 7 && exifOrientation != 4 && exifOrientation != 5) 1 else -1
        val cropInfo = CropExifInfo()
        cropInfo.exifOrientation = exifOrientation
        cropInfo.exifDegrees = degrees
        cropInfo.exifTranslation = translation
        val tag = "PhotoEditActivity"
        val message = "getCropExifInfo $cropInfo"
        c_2.a_4.C(3, "$tag - $message")
        return cropInfo
    }

    /**
     * Formats the sign-in agreement sentence with the terms and policy titles inserted, then
     * attaches a LinkSpan over each title so the two titles become tappable separately.
     */
    public final fun buildAgreementText(context: Context): SpannableString {
        val terms = StringUtils.getString(R.string.terms_of_service)
        val policy = StringUtils.getString(R.string.privacy_policy)
        val fullText = context.getString(R.string.signin_agree_policys, terms, policy)
        
        val spannable = SpannableString(fullText)
        
        // Each span covers the first occurrence of the title in the formatted text, with an
        // exclusive end index, so text typed at either edge is not included in the span.
        spannable.setSpan(
            LinkSpan(context, "https://app.example/zh-CN/service/term"),
            fullText.indexOf(terms),
            fullText.indexOf(terms) + terms.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannable.setSpan(
            LinkSpan(context, "https://app.example/zh-CN/service/privacy-policy"),
            fullText.indexOf(policy),
            fullText.indexOf(policy) + policy.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        
        return spannable
    }

    /**
     * Never throws: any failure is logged, and the CameraExif is returned with whichever fields
     * were set before the error, and defaults for the rest. Attributes that are missing get
     * placeholder values instead of null.
     */
    public final fun readExifFrom(filePath: String): CameraExif {
        val exif = CameraExif()

        try {
            val exifInterface = ExifFile(filePath)
            val fileName = File(filePath).name

            exif.name = fileName
            exif.iso = exifInterface.getAttribute("PhotographicSensitivity") ?: ""
            exif.shutterSpeed = exifInterface.getAttribute("ExposureTime") ?: "-"
            exif.focalLengthIn35mm = exifInterface.getAttribute("FocalLengthIn35mmFilm") ?: "-"
            exif.aperture = exifInterface.getAttribute("FNumber") ?: "-"
            exif.ev = exifInterface.getAttribute("ExposureBiasValue") ?: "-"
            exif.whiteBalance = exifInterface.getAttribute("WhiteBalance") ?: "-"

            exif.exposure = exifInterface.getAttribute("ExposureMode") ?: "-"

            // Only 0, 3 and 4 are mapped by name; everything else, including a missing tag,
            // becomes Auto. For example, the 2 that writeExif stores for Auto reads back as Auto
            // through the else branch. A non-numeric value throws and skips the fields that
            // follow.
            val meteringValue = exifInterface.getAttribute("MeteringMode")?.toShort()?.toInt()
            exif.metering = when (meteringValue) {
                0 -> MeteringMode.Auto
                3 -> MeteringMode.Point
                4 -> MeteringMode.Rect
                else -> MeteringMode.Auto
            }

            exif.colorSpace = exifInterface.getAttribute("ColorSpace") ?: "-"
            exif.model = exifInterface.getAttribute("Model") ?: ""
            exif.lensModel = exifInterface.getAttribute("LensModel") ?: ""
            exif.format = exifInterface.getAttribute("ImageDescription") ?: "-"

            exif.filePath = filePath

            exif.orientation = exifInterface.getOrientation(1)

            AppUtil.logInfo("NOTAG", "readExifFrom，读取出来的exif: $filePath -------")
            AppUtil.logInfo("NOTAG", "readExifFrom，读取出来的exif: $exif")
        } catch (e: Throwable) {
            val message = t6_2.h("ExifIO - ", "readExifFrom, error: " + AppUtil.errorString(e))
            c_2.a_4.C(6, message)
            e.printStackTrace()
        }
        return exif
    }

    /**
     * Returns the bounding box of x,y pairs: the smallest and largest x become left and right, and
     * the smallest and largest y become top and bottom. For example, pairs (4,1) and (2,3),
     * ignoring rounding, give left 2, top 1, right 4, bottom 3.
     */
    public final fun pointsToRect(points: FloatArray): RectF {
        // Starting from inverted infinities lets the first pair set all four edges without a
        // special case.
        val rect = RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)

        // The index walks the odd positions and reads each pair as (i-1, i), so an unpaired final
        // value in an odd-length array is ignored.
        var i = 1
        while (i < points.size) {
            // Each coordinate is scaled by 10, passed through MathUtil.roundFloat and scaled back
            // before it is compared.
            var x = MathUtil.roundFloat(((points[i - 1] * 10)).toFloat()) / 10.0f
            var y = MathUtil.roundFloat(((points[i] * 10)).toFloat()) / 10.0f
            rect.left = if (x < rect.left) x else rect.left
            rect.top = if (y < rect.top) y else rect.top
            rect.right = if (x > rect.right) x else rect.right
            rect.bottom = if (y > rect.bottom) y else rect.bottom
            i += 2
        }

        // sort only changes anything when no pairs were read, where it swaps the infinities to
        // give (-inf, -inf, +inf, +inf).
        rect.sort()
        return rect
    }

    /**
     * Sets every attribute in memory first and validates the format only afterwards, then rewrites
     * the whole file. The original bytes are copied to a temp file, and that copy is streamed back
     * to the original location through the format-specific saver. Exposure mode, program, light
     * source and version are fixed values, and all three date tags get the current time.
     */
    @Throws(IOException::class)
    public final fun writeExif(exifInterface: ExifFile, exif: CameraExif) {
        exifInterface.setAttribute("PhotographicSensitivity", exif.iso)
        exifInterface.setAttribute("ExposureMode", "0")
        exifInterface.setAttribute("ExposureProgram", "2")
        exifInterface.setAttribute("ExposureTime", exif.shutterSpeed)
        exifInterface.setAttribute("ExposureBiasValue", exif.ev)
        exifInterface.setAttribute("LightSource", "21")
        exifInterface.setAttribute("FocalLength", exif.focalLength)
        exifInterface.setAttribute("FocalLengthIn35mmFilm", exif.focalLengthIn35mm)
        exifInterface.setAttribute("FNumber", exif.aperture)
        exifInterface.setAttribute("Make", Build.BRAND)
        // An empty model falls back to the device model, and LensModel is written only when it is
        // known.
        exifInterface.setAttribute("Model", exif.model.ifEmpty { Build.MODEL })

        if (exif.lensModel.isNotEmpty()) {
            exifInterface.setAttribute("LensModel", exif.lensModel)
        }

        exifInterface.setAttribute("Flash", exif.flashState)

        // The when must cover every MeteringMode, so adding a mode without a code here stops
        // compilation.
        val meteringMode = when (exif.metering) {
            MeteringMode.Auto -> 2
            MeteringMode.Point -> 3
            MeteringMode.Rect -> 4
        }
        exifInterface.setAttribute("MeteringMode", meteringMode.toString())

        exifInterface.setAttribute("Orientation", exif.orientation.toString())
        exifInterface.setAttribute("ExifVersion", "0220")

        // Location is written only when both the config flag and fine-location permission allow
        // it. The test is > 0.0, so a coordinate of exactly 0 gets S or W.
        if (CameraConfig.addLocation) {
            val hasLocationPermission = ContextCompat.checkSelfPermission(
                BaseApp.appHolder.context(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

            if (hasLocationPermission) {
                exifInterface.setAttribute("GPSLatitude", AppUtil.toExifGpsRational(AppUtil.latitude))
                exifInterface.setAttribute("GPSLatitudeRef", if (AppUtil.latitude > 0.0) "N" else "S")
                exifInterface.setAttribute("GPSLongitude", AppUtil.toExifGpsRational(AppUtil.longitude))
                exifInterface.setAttribute("GPSLongitudeRef", if (AppUtil.longitude > 0.0) "E" else "W")

                c_2.b()
                c_2.a_4.C(4, "LocationUtil - addLocationToExif, 已添加地理位置信息")
            } else {
                c_2.b()
                c_2.a_4.C(4, "LocationUtil - addLocationToExif，无法添加地理位置信息，因为没有权限")
            }
        }

        val currentTime = System.currentTimeMillis()

        DateUtils.locale

        // EXIF date tags use colons in the date part as well as in the time, which is why this
        // pattern is not ISO style.
        val dateTime = DateUtils.formatDate(currentTime, "yyyy:MM:dd HH:mm:ss")

        exifInterface.setAttribute("DateTime", dateTime)
        exifInterface.setAttribute("DateTimeDigitized", dateTime)
        exifInterface.setAttribute("DateTimeOriginal", dateTime)

        val mimeType = exifInterface.mimeType

        // According to the save dispatch below, 4 is JPEG, 13 is PNG and 14 is WebP; any other
        // format throws here, after the attributes were already set in memory.
        if (mimeType != 4 && mimeType != 13 && mimeType != 14) {
            throw IOException("ExifInterface only supports saving attributes for JPEG, PNG, and WebP formats.")
        }
        // A filename or a descriptor is needed to reopen the source, both for the copy and for
        // writing back.
        if (exifInterface.fileDescriptor == null && exifInterface.filename == null) {
            throw IOException("ExifInterface does not support saving attributes for the current input.")
        } else if (exifInterface.hasThumbnail && exifInterface.hasThumbnailStrips && !exifInterface.thumbnailStripsConsecutive) {
            throw IOException("ExifInterface does not support saving attributes when the image file has non-consecutive thumbnail strips")
        }

        // Thumbnail bytes are read only for compression values 6 and 7, kept while saving, and
        // cleared once the save succeeds.
        exifInterface.thumbnailBytes = if (exifInterface.thumbnailCompression == 6 || exifInterface.thumbnailCompression == 7) {
            exifInterface.readThumbnailBytes()
        } else {
            null
        }

        // Copy the original to a temp file, then rewrite the original from it with the new attributes
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null

        // The temp copy is taken before the original is touched, so a failure in this block leaves
        // the original unchanged.
        val tempFile = try {
            val file = File.createTempFile("temp", "tmp")
            inputStream = if (exifInterface.filename != null) {
                FileInputStream(exifInterface.filename)
            } else {
                // A shared descriptor can be at any position, so it is rewound before the full
                // copy.
                ExifStreams.seek(exifInterface.fileDescriptor, 0L, OsConstants.SEEK_SET)
                FileInputStream(exifInterface.fileDescriptor)
            }
            outputStream = FileOutputStream(file)
            StreamUtil.copy(inputStream, outputStream)
            file
        } catch (e: Exception) {
            throw IOException("Failed to copy original file to temp file", e)
        } finally {
            StreamUtil.closeQuietly(inputStream)
            StreamUtil.closeQuietly(outputStream)
        }

        var bufferedIn: BufferedInputStream? = null
        var bufferedOut: BufferedOutputStream? = null
        var shouldKeepTempFile = false
        try {
            inputStream = FileInputStream(tempFile)
            outputStream = if (exifInterface.filename != null) {
                FileOutputStream(exifInterface.filename)
            } else {
                // The copy above left the descriptor at its end, so it is rewound again before
                // writing over the original.
                ExifStreams.seek(exifInterface.fileDescriptor, 0L, OsConstants.SEEK_SET)
                FileOutputStream(exifInterface.fileDescriptor)
            }
            bufferedIn = BufferedInputStream(inputStream)
            bufferedOut = BufferedOutputStream(outputStream)
            when (mimeType) {
                4 -> exifInterface.saveJpegAttributes(bufferedIn, bufferedOut)
                13 -> exifInterface.savePngAttributes(bufferedIn, bufferedOut)
                14 -> exifInterface.saveWebpAttributes(bufferedIn, bufferedOut)
            }
        } catch (e: Exception) {
            // Restore the original content from the temp file
            try {
                inputStream = FileInputStream(tempFile)
                outputStream = if (exifInterface.filename == null) {
                    ExifStreams.seek(exifInterface.fileDescriptor, 0L, OsConstants.SEEK_SET)
                    FileOutputStream(exifInterface.fileDescriptor)
                } else {
                    FileOutputStream(exifInterface.filename)
                }
                StreamUtil.copy(inputStream, outputStream)
            } catch (e1: Exception) {
                // If the restore also fails, the temp file is kept because it then holds the only
                // full copy of the original, and its path is put in the error.
                shouldKeepTempFile = true
                throw IOException("Failed to save new file. Original file is stored in " + tempFile.absolutePath, e1)
            } finally {
                StreamUtil.closeQuietly(inputStream)
                StreamUtil.closeQuietly(outputStream)
            }
            // Even after a successful restore, the caller still gets an error for the failed save.
            throw IOException("Failed to save new file", e)
        } finally {
            StreamUtil.closeQuietly(bufferedIn)
            StreamUtil.closeQuietly(bufferedOut)
            // The temp file is deleted after a successful save and after a successful restore, and
            // kept only when the restore failed.
            if (!shouldKeepTempFile) {
                tempFile.delete()
            }
        }

        exifInterface.thumbnailBytes = null

        c_2.b()
        c_2.a_4.C(4, "ExifIO - writeExifToExifInterface, 写入成功")
    }

    @Throws(IOException::class)
    public final fun writeExifToPhoto(filePath: String, exif: CameraExif) {
        val message = "writeExifToPhoto ----- filePath: " + filePath
        c_2.b()
        c_2.a_4.C(4, "ExifIO - $message")
        writeExif(ExifFile(filePath), exif)
    }

    /**
     * Opens the URI in read-write mode, so writeExif takes the descriptor path for both reading
     * and writing. The descriptor is closed in finally, even when the save throws.
     */
    @Throws(IOException::class)
    public final fun writeExifToUri(photoUri: Uri?, exif: CameraExif) {
        ExifFile.debug
        val pfdFile = BaseApp.appHolder.context().getContentResolver().openFileDescriptor(photoUri, "rw", null)
        try {
            val imageExifInterface = ExifFile(pfdFile!!.getFileDescriptor())
            writeExif(imageExifInterface, exif)
        } finally {
            pfdFile?.close()
        }
    }
}
