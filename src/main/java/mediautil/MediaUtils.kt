/*
 * Groups helpers for saving a stream as a new image or video in MediaStore, resolving theme colors
 * and resource entry names, splitting SVG path strings into command segments, rounding and color
 * conversions, building URL query strings, and assembling device-id log records. parsePathData
 * calls resizeFloats to trim each segment's number buffer. resolveAttrColor and resolveThemeColor
 * turn a typed value into a color by the same rule. createLogRecord holds the object's lock while
 * it creates the DeviceIdProvider singleton on first use, reads the id and finally passes the new
 * record to checksumRecord.
 */
package mediautil

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import app.camera.layout2.MediaTypeConfig
import app.filter2.SignatureClickHandler
import app.task.LogRecord
import app.text.StringUtils
import app.util2.CommonUtils
import app.util4.AppUtil
import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.t6_2
import java.io.File
import java.io.FileInputStream
import java.io.OutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.Charset
import java.util.zip.Adler32
import logsink.Logger2
import logstate.LogHolder
import photo.adjust.AttrUtils
import photo.adjust.CaptureSessionWrapper
import text.TextChecks

object MediaUtils {


    /**
     * Only the first size slots are checked, so a size larger than the array ends in
     * ArrayIndexOutOfBoundsException. The first null found throws with a message built from its
     * index.
     */
    fun checkNotNull(size: Int, array: Array<Any?>) {
        for (index in 0..<size) {
            val element = array[index]
            if (element == null) {
                throw NullPointerException(StringUtils.appendIntToText(index, "at index "))
            }
        }
    }
    /**
     * Inserts a pending row on the primary external volume, copies the stream into it, then clears
     * the pending flag. An unknown MIME type, or one that is neither image nor video, returns
     * null. The input stream is closed once the copy ends.
     */
    fun saveMediaToGallery(
        listStream: FileInputStream,
        context: Context,
        fileName: String,
        relativePath: String?,
    ): Uri? {
        val contentResolver: ContentResolver = context.getContentResolver()
        val mediaType = MediaTypeConfig.mediaType
        val contentValues: ContentValues
        // The type is derived from fileName alone; the stream's bytes are never inspected.
        val mimeType: String? = CommonUtils.getMimeType(fileName)
        val uri: Uri?
        if (mimeType != null) {
            // startsWith is case-sensitive here, so a type such as IMAGE/JPEG matches neither
            // branch and ends with a null uri.
            val isImage = mimeType.startsWith("image", false)
            val currentMediaType = MediaTypeConfig.mediaType
            if (isImage) {
                contentValues = ContentValues()
                contentValues.put("mime_type", mimeType)
                // MediaStore dates are in seconds, so the millisecond clock is divided by 1000:
                // 5123 ms gives 5.
                val currentTime = System.currentTimeMillis() / 1000
                contentValues.put("date_added", currentTime)
                contentValues.put("date_modified", currentTime)
                contentValues.put("_display_name", fileName)
                contentValues.put("relative_path", relativePath)
                // A pending row stays hidden from other apps until the copy has finished.
                contentValues.put("is_pending", 1)
                uri = contentResolver.insert(MediaStore.Images.Media.getContentUri("external_primary"), contentValues)
            } else if (mimeType.startsWith("video", false)) {
                contentValues = ContentValues()
                contentValues.put("mime_type", mimeType)
                val currentTime = System.currentTimeMillis() / 1000
                contentValues.put("date_added", currentTime)
                contentValues.put("date_modified", currentTime)
                contentValues.put("_display_name", fileName)
                contentValues.put("relative_path", relativePath)
                contentValues.put("is_pending", 1)
                uri = contentResolver.insert(MediaStore.Video.Media.getContentUri("external_primary"), contentValues)
            } else {
                uri = null
            }
        } else {
            val sb = StringBuilder()
            sb.append("insertMediaImage, mimeType is null, filename: ")
            sb.append(fileName)
            val msg = sb.toString()
            c_2.b()
            c_2.a_4.C(5, "ContentResolverExt - $msg")
            uri = null
        }
        if (uri != null) {
            val stream: OutputStream? = try {
                contentResolver.openOutputStream(uri)
            } catch (e: Throwable) {
                val message = t6_2.h("ImageExt - ", "save: open stream error: " + AppUtil.getErrorMessage(e))
                c_2.a_4.C(6, message)
                null
            }
            // A row whose stream cannot be opened is deleted, so no empty pending entry is left
            // behind.
            if (stream == null) {
                contentResolver.delete(uri, null, null)
                return null
            }
            try {
                // Both streams are closed by use even if copyTo throws; the copy moves 8 KiB at a
                // time.
                stream.use {
                    listStream.use {
                        listStream.copyTo(stream, 8 * 1024)
                    }
                }
            } catch (e: Throwable) {
                // On a copy failure the partly written row is removed before the error reaches the
                // caller.
                contentResolver.delete(uri, null, null)
                throw e
            }
            // Clear the pending flag so the item becomes visible to other apps
            val values = ContentValues()
            values.put("is_pending", 0)
            contentResolver.update(uri, values, null, null)
            return uri
        } else {
            c_2.b()
            c_2.a_4.C(5, "InputStreamExt - insert: error: uri == null")
            return null
        }
    }

    /**
     * defaultColor is returned only when the attribute is not found. A found value that points to
     * a resource (non-zero resourceId) is resolved through that id; otherwise its inline data is
     * the color.
     */
    fun resolveAttrColor(context: Context, attrResId: Int, defaultColor: Int): Int {
        val typedValue = AttrUtils.findTypedValue(context, attrResId)
        val color = typedValue?.let {
            if (it.resourceId != 0) {
                l0.f_2.c(context, it.resourceId)
            } else {
                it.data
            }
        }
        return color ?: defaultColor
    }

    /**
     * Any failure of the lookup, such as a view that has no id, gives UNKNOWN instead of an
     * exception.
     */
    fun getViewResourceName(view: View): String {
        return try {
            view.context.resources.getResourceEntryName(view.id)
        } catch (e: Exception) {
            "UNKNOWN"
        }
    }

    // Looks for an "su" binary in the usual system locations
    fun isRooted(): Boolean {
        val paths = arrayOf(
            "/system/bin/",
            "/system/xbin/",
            "/system/sbin/",
            "/sbin/",
            "/vendor/bin/"
        )
        // Only the file's existence is tested. An exception raised while checking counts as not
        // found.
        return try {
            for (path in paths) {
                if (File(path + "su").exists()) return true
            }
            false
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Returns a new array of exactly len entries, copying the leading values and zero-filling the
     * rest: [1,2,3] with len 2 gives [1,2], and with len 5 gives [1,2,3,0,0]. A negative len
     * throws IllegalArgumentException.
     */
    fun resizeFloats(array: FloatArray, len: Int): FloatArray {
        if (len < 0) {
            throw IllegalArgumentException()
        } else if (array.size < 0) {
            throw ArrayIndexOutOfBoundsException()
        }
        val minLength = minOf(len, array.size)
        val newArray = FloatArray(len)
        System.arraycopy(array, 0, newArray, 0, minLength)
        return newArray
    }

    // Splits SVG path data into command letters with their numeric arguments
    fun parsePathData(pathData: String?): Array<n0.f_2> {
        // mode marks where the current segment starts. symbolStart hunts for the next command
        // letter from one past mode, so the segment's own letter is not matched again.
        var mode = 0
        val segments = mutableListOf<n0.f_2>()
        var symbolStart = 1
        // A null pathData throws here. An empty string skips the loop and yields an empty array.
        while (symbolStart < pathData!!.length) {
            while (symbolStart < pathData.length) {
                val symbol = pathData[symbolStart]
                // The two products are non-positive exactly for A..Z and a..z. e and E are left
                // out because inside numbers they mark exponents, not commands.
                if (((symbol.code - 90) * (symbol.code - 65) <= 0 || (symbol.code - 122) * (symbol.code - 97) <= 0) && symbol != 'e' && symbol != 'E') {
                    break
                }
                symbolStart++
            }
            // A segment runs from its command letter up to the next letter, with surrounding
            // spaces and control characters trimmed. For M1,2L3,4 the first pass gives M1,2 and
            // the second L3,4, read as [1,2] and [3,4].
            val part = pathData.substring(mode, symbolStart).trim { it <= ' ' }
            if (!part.isEmpty()) {
                // Close-path commands take no arguments.
                val floatData = if (part[0] == 'z' || part[0] == 'Z') {
                    FloatArray(0)
                } else {
                    try {
                        // A segment cannot hold more numbers than it has characters, so its length
                        // bounds the buffer; resizeFloats later trims it to count.
                        val floats = FloatArray(part.length)
                        var count = 0
                        // Reading starts at 1 to skip the command letter.
                        var start = 1
                        val length = part.length
                        while (start < length) {
                            var index = start
                            var afterExponent = false
                            var separatorFound = false
                            var decimal = false
                            var swallowNext = false
                            while (index < part.length) {
                                val symbol2 = part[index]
                                if (symbol2 != ' ') {
                                    if (symbol2 != 'E' && symbol2 != 'e') {
                                        when (symbol2) {
                                            ',' -> {
                                                afterExponent = false
                                                separatorFound = true
                                            }
                                            '-' -> {
                                                // A minus sign starts a new number unless it follows an exponent
                                                if (index != start && !afterExponent) {
                                                    // swallowNext makes the next number begin at the
                                                    // minus itself, so 1-2 reads as 1 and -2, while 1e-2
                                                    // stays a single number.
                                                    separatorFound = true
                                                    swallowNext = true
                                                }
                                                afterExponent = false
                                            }
                                            '.' -> {
                                                // A second decimal point ends the current number and
                                                // begins the next, so 0.5.5 reads as 0.5 and .5.
                                                if (decimal) {
                                                    separatorFound = true
                                                    swallowNext = true
                                                } else {
                                                    decimal = true
                                                }
                                                afterExponent = false
                                            }
                                            else -> afterExponent = false
                                        }
                                    } else {
                                        afterExponent = true
                                    }
                                } else {
                                    afterExponent = false
                                    // Spaces and commas only separate numbers and are dropped.
                                    separatorFound = true
                                }
                                if (separatorFound) break
                                index++
                            }
                            // Back-to-back separators leave an empty span, which adds no value.
                            if (index > start) {
                                val value = part.substring(start, index).toFloat()
                                floats[count] = value
                                count++
                            }
                            // Without swallowNext the separator itself is skipped.
                            start = if (swallowNext) index else index + 1
                        }
                        resizeFloats(floats, count)
                    } catch (exception: NumberFormatException) {
                        // A malformed number is rethrown with the whole segment text quoted in the
                        // message.
                        throw RuntimeException(StringUtils.joinThreeText("error in parsing \"", part, "\""), exception)
                    }
                }
                segments.add(n0.f_2(part[0], floatData))
            }
            mode = symbolStart
            symbolStart++
        }
        // A command letter at the very end, as Z in M1Z, is never reached by the loop body, so it
        // is added here with no arguments.
        if (symbolStart - mode == 1 && mode < pathData.length) {
            segments.add(n0.f_2(pathData[mode], FloatArray(0)))
        }
        return segments.toTypedArray()
    }

    fun copyPathData(src: Array<n0.f_2>): Array<n0.f_2> {
        // Builds a new array of the same order by passing each source element to the n0.f_2
        // constructor.
        val copy = Array<n0.f_2>(src.size) { i -> n0.f_2(src[i]) }
        return copy
    }

    fun blendColor(bgColor: Int, alpha: Float, fgColor: Int): Int {
        // The foreground's own alpha is scaled by alpha and rounded: an alpha of 255 with 0.5
        // gives 128.
        val colorLocal = n0.a.i(fgColor, Math.round(Color.alpha(fgColor) * alpha))
        return n0.a.g(colorLocal, bgColor)
    }

    /**
     * Prints the trace into a StringWriter; any Throwable raised while doing so is caught and
     * ignored.
     */
    fun stackTraceToString(e: Throwable) {
        try {
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            e.printStackTrace(pw)
            sw.toString()
        } catch (e2: Throwable) {
        }
    }

    /**
     * Returns null for a null context or an empty device id. Otherwise the record's content is the
     * id, and its id and source share one generated value.
     */
    fun createLogRecord(context: Context?): LogRecord? {
        if (context != null) {
            // The instance is re-checked under DeviceIdProvider.lock, so callers holding that lock
            // create only one provider.
            synchronized(lock) {
                if (DeviceIdProvider.instance == null) {
                    synchronized(DeviceIdProvider.lock) {
                        if (DeviceIdProvider.instance == null) {
                            val created = DeviceIdProvider(context)
                            DeviceIdProvider.instance = created
                            created.init()
                        }
                    }
                }
                val deviceIdProvider = DeviceIdProvider.instance!!
                // The cached id is used when present; otherwise loadId supplies it, while the
                // provider's monitor is held.
                val deviceId = synchronized(deviceIdProvider) {
                    var id = deviceIdProvider.cachedId
                    if (id == null) {
                        id = deviceIdProvider.loadId()
                    }
                    id
                }
                if (!TextChecks.isEmpty(deviceId)) {
                    // Only one trailing newline is removed, so an id ending in two newlines keeps
                    // one.
                    val trimmed = if (deviceId!!.endsWith("\n")) {
                        deviceId.substring(0, deviceId.length - 1)
                    } else {
                        deviceId
                    }
                    val record = LogRecord()
                    record.id = ""
                    record.tag = ""
                    record.source = ""
                    record.content = ""
                    record.timestamp = 0L
                    val nowMs = System.currentTimeMillis()
                    // The same generated value goes into both source and id.
                    val idPart = CaptureSessionWrapper.createId()
                    record.source = idPart
                    record.id = idPart
                    record.timestamp = nowMs
                    record.tag = ""
                    record.content = trimmed
                    checksumRecord(record)
                    return record
                }
            }
        }
        return null
    }

    var cachedRecord: LogRecord? = null

    /**
     * The checksum input joins the fields as content, source, timestamp, tag and id, encoded in
     * the platform default charset.
     */
    fun checksumRecord(record: LogRecord) {
        val string = "${record.content}${record.source}${record.timestamp}${record.tag}${record.id}"
        if (!TextChecks.isEmpty(string)) {
            val checksum = Adler32()
            checksum.reset()
            val bytes = string.toByteArray(Charset.defaultCharset())
            checksum.update(bytes)
            checksum.getValue()
        }
    }

    fun flushPending(tag: String, message: String) {
        // Detaches whatever listener the shared LogHolder instance has.
        LogHolder.instance().setListener(null)
    }

    /**
     * A null value adds no parameter; any other value is added as its toString text.
     */
    fun appendParam(builder: Uri.Builder, key: String, value: Any?) {
        if (value == null) return
        if (value.toString() == null) return
        builder.appendQueryParameter(key, value.toString())
    }

    /**
     * Values are URL-encoded as UTF-8, where a space becomes +, so {q=a b} gives q=a+b. Keys are
     * used as given. Pairs are joined with & in the map's iteration order, and an empty map gives
     * an empty string. A value that fails to encode is logged and its pair left out.
     */
    fun buildQuery(params: HashMap<String, String>): String {
        val queryParts = arrayListOf<String>()
        for (entry in params.entries) {
            try {
                val encodedValue = URLEncoder.encode(entry.value, "utf-8")
                queryParts.add("${entry.key}=$encodedValue")
            } catch (e: UnsupportedEncodingException) {
                val arguments = arrayOfNulls<Any>(0)
                val sink2 = Logger2.getInstance()
                sink2.log(6, null, "Could not utf-8 encode.", *arguments)
            }
        }
        return TextUtils.join("&", queryParts)
    }

    fun resolveThemeColor(attrResId: Int, view: View): Int {
        val context = view.context
        // The view's canonical class name goes to the lookup with the attribute. The result is
        // turned into a color by the same rule as in resolveAttrColor.
        val typedValue = AttrUtils.resolveTypedValue(view.context, attrResId, view.javaClass.canonicalName)
        return if (typedValue.resourceId != 0) {
            l0.f_2.c(context, typedValue.resourceId)
        } else {
            typedValue.data
        }
    }

    /**
     * -1 gives UNDEFINED. Any other id goes straight to getResourceEntryName, which throws
     * Resources.NotFoundException for an unknown id, since nothing here catches it.
     */
    fun getLayoutResourceName(layoutResId: Int, motionLayout: MotionLayout): String {
        return if (layoutResId == -1) {
            "UNDEFINED"
        } else {
            motionLayout.context.resources.getResourceEntryName(layoutResId)
        }
    }

    /**
     * Scales the color's alpha by alphaFraction out of 255 with integer division: alpha 200 with
     * 128 gives 100.
     */
    fun withAlpha(color: Int, alphaFraction: Int): Int {
        val newAlpha = Color.alpha(color) * alphaFraction / 255
        return n0.a.i(color, newAlpha)
    }

    /**
     * -1 gives UNKNOWN. An id that cannot be looked up falls back to text built from the id by
     * StringUtils.appendIntToText.
     */
    fun getResourceName(context: Context, resId: Int): String {
        return try {
            if (resId != -1) {
                context.resources.getResourceEntryName(resId)
            } else {
                "UNKNOWN"
            }
        } catch (e: Exception) {
            StringUtils.appendIntToText(resId, "?")
        }
    }

    /**
     * NaN is rejected. Math.round rounds halves upward (2.5f to 3, -2.5f to -2) and saturates
     * out-of-range values at the Int limits.
     */
    fun roundFloat(value: Float): Int {
        if (java.lang.Float.isNaN(value)) {
            throw IllegalArgumentException("Cannot round NaN value.")
        }
        return Math.round(value)
    }

    var sharedLogger: SignatureClickHandler? = null
    /**
     * Monitor held by createLogRecord for its whole run.
     */
    val lock = Any()

    fun isOpaqueEnough(color: Int): Boolean {
        // Fully transparent black (0) returns false before the n0.a.e check runs.
        if (color == Color.TRANSPARENT) {
            return false
        }
        val luminance = n0.a.e(color)
        return luminance > 0.5
    }

    fun logCallerLine() {
        // Index 0 is this method's own frame, so index 1 is the method that called it.
        val caller = Throwable().stackTrace[1]
        caller.fileName
        caller.lineNumber
    }

    /**
     * The clamping is explicit because Math.round on a Double returns a Long, whose toInt would
     * wrap rather than saturate: 3e9 gives Int.MAX_VALUE. NaN throws.
     */
    fun toIntClamped(value: Double): Int {
        if (java.lang.Double.isNaN(value)) {
            throw IllegalArgumentException("Cannot round NaN value.")
        }
        return if (value > Int.MAX_VALUE) {
            Int.MAX_VALUE
        } else if (value < Int.MIN_VALUE) {
            Int.MIN_VALUE
        } else {
            Math.round(value).toInt()
        }
    }

    fun logCaller() {
        val caller = Throwable().stackTrace[1]
        caller.fileName
        val lineNumber = caller.lineNumber
        caller.methodName
    }
}
