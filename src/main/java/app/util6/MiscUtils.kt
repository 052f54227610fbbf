/*
 * Assorted helpers: debug object labels, dp conversion, exposure and focal-length values, theme
 * colour lookup, image-type sniffing from a stream header, map builders, colour-grading JSON
 * parsing, and bitmap rotation and recycling. The map builders share mapCapacity for sizing and
 * putPairs for filling. They return an empty, singleton or LinkedHashMap result depending on entry
 * count. The MiscUtils object republishes several of these as @JvmStatic members.
 */
package app.util6

import android.graphics.Bitmap
import android.graphics.Matrix
import android.hardware.camera2.CameraCharacteristics
import android.util.Size
import android.util.TypedValue
import android.view.View
import androidx.annotation.AttrRes
import app.dialog.ActionDialog
import app.filter2.LutFilter
import app.frame.SplitToneData
import app.image.ImageDetector
import app.image.ImageType
import app.image.ImageTypes
import app.io.StreamUtils
import app.log.Logger
import app.media.MediaStore2
import org.json.JSONObject
import java.io.InputStream
import java.lang.ref.WeakReference
import java.util.Collections
import kotlin.math.sqrt

/**
 * Reading mediaCache or imageOptions before assignment throws
 * UninitializedPropertyAccessException.
 */
lateinit var mediaCache: MediaStore2

var contextRef: WeakReference<Any?>? = null

var isEnabled: Boolean = false

lateinit var imageOptions: LutFilter

/**
 * Appends SimpleName{hexIdentityHash with no closing brace, or "null". Anonymous classes have an
 * empty simple name, so the part after the last dot of the full name is used instead:
 * com.x.Outer$1 gives Outer$1.
 */
fun StringBuilder.appendObjectId(obj: Any?) {
    if (obj == null) {
        append("null")
    } else {
        var name = obj.javaClass.simpleName
        if (name.length <= 0) {
            name = obj.javaClass.name
            val ind = name.lastIndexOf('.')
            if (ind > 0) name = name.substring(ind + 1)
        }
        append(name)
        append('{')
        append(Integer.toHexString(System.identityHashCode(obj)))
    }
}

/**
 * At density 2.0, 16 dp gives 32.0f.
 */
fun View.dpToPx(dp: Int): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics)

///// camera /////

fun Long.formatExposure(): String {
    // Nanoseconds shown as a fraction: 4,000,000 gives "1/250", and 3,000,000 gives "1/333" after
    // integer division. 2,500,000,000 gives "2/1" because whole seconds are truncated.
    return if (this == 0L) "0" else if (this < 1000000000) {
        "1/${1000000000 / this}"
    } else {
        "" + (this / 1000000000) + "/" + "1"
    }
}

/**
 * The first listed focal length times 43.27 over the sensor diagonal. A 6.4x4.8 mm sensor has
 * diagonal 8.0, so 4.0 mm gives about 21.6. It falls back to 26.0 when either characteristic is
 * missing.
 */
val CameraCharacteristics.focalLength35mm: Float
    get() {
        val physicalSize = get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)
        val focalLength = get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)?.get(0)
        if (focalLength != null && physicalSize != null) {
            val diagonal = sqrt(physicalSize.width * physicalSize.width + physicalSize.height * physicalSize.height)
            val factor = 43.27f / diagonal
            return focalLength * factor
        }
        return 26.0f
    }

/**
 * colorAttr must be non-null, or !! throws. A resolved 0 counts as unresolved, so a fully
 * transparent theme colour also falls back to default. The typed array is recycled in finally.
 */
fun ActionDialog.resolveColor(@AttrRes colorAttr: Int?, default: (() -> Int)? = null): Int {
    val array = context.theme.obtainStyledAttributes(intArrayOf(colorAttr!!))
    try {
        val color = array.getColor(0, 0)
        return if (color == 0 && default != null) default() else color
    } finally {
        array.recycle()
    }
}

/**
 * Reads up to headerSize bytes and matches them, turning unknown into ImageType.DEFAULT. When mark
 * is supported, reset restores the stream position; otherwise those header bytes stay consumed.
 */
fun InputStream.detectImageType(): ImageType {
    val detector = ImageDetector.instance.value
    val header = ByteArray(detector.headerSize)

    val available: Int
    available = if (markSupported()) {
        try {
            mark(detector.headerSize)
            StreamUtils.readHeader(this, header, detector.headerSize)
        } finally {
            reset()
        }
    } else {
        StreamUtils.readHeader(this, header, detector.headerSize)
    }

    var type = detector.types.detect(available, header)
    if (type == ImageTypes.UNKNOWN) type = ImageType.DEFAULT
    return type
}

/**
 * A null value stored under the key comes back as null; only an absent key throws. For a LazyMap,
 * compute() supplies the result and the key is not used.
 */
@Suppress("UNCHECKED_CAST")
fun <K, V> Map<K, V>.getOrThrow(key: K): V {
    return when (this) {
        is LazyMap -> compute() as V
        else -> {
            val v = get(key)
            if (v != null || containsKey(key)) v as V
            else throw NoSuchElementException("Key ${key} is missing in the map.")
        }
    }
}

fun <K, V> hashMapOfPairs(vararg pairs: Pair<K, V>): HashMap<K, V> {
    val map = HashMap<K, V>(mapCapacity(pairs.size))
    putPairs(map, pairs)
    return map
}

/**
 * Each side must be at least 1536: 1536 scales to 2048, while 1535 scales to 2046.
 */
fun isLargeImage(width: Int, height: Int): Boolean {
    return (width * 1.3333334f).toInt() >= 2048 &&
            (height * 1.3333334f).toInt() >= 2048
}

/**
 * Capacity that holds expectedSize entries under HashMap's 0.75 load factor. For example, 6 gives
 * 6 / 0.75 + 1 = 9. Sizes below 3 just add one, sizes from 2^30 up give Int.MAX_VALUE, and
 * negative sizes come back unchanged.
 */
fun mapCapacity(expectedSize: Int): Int {
    var capacity = expectedSize
    if (capacity >= 0) {
        if (capacity < 3) {
            capacity++
        } else if (capacity < 1073741824) {
            capacity = (capacity / 0.75f + 1.0f).toInt()
        } else {
            capacity = Int.MAX_VALUE
        }
    }
    return capacity
}

fun <K, V> mapOfPair(pair: Pair<K, V>): Map<K, V> = Collections.singletonMap(pair.first, pair.second)

/**
 * A repeated key keeps its first position but takes the last value.
 */
fun <K, V> mapOfPairs(vararg pairs: Pair<K, V>): Map<K, V> {
    val map: Map<K, V>
    if (pairs.size > 0) {
        val linkedMap = LinkedHashMap<K, V>(mapCapacity(pairs.size))
        map = linkedMap
        putPairs(linkedMap, pairs)
    } else {
        map = emptyMap()
    }
    return map
}

fun <K, V> linkedMapOfPairs(vararg pairs: Pair<K, V>): LinkedHashMap<K, V> {
    val map = LinkedHashMap<K, V>(mapCapacity(pairs.size))
    putPairs(map, pairs)
    return map
}

/**
 * With "hh" present it reads flat keys. Otherwise it reads nested highlight and shadow objects,
 * whose strength and balance fill saturation and brightness. A missing key reads as NaN, and a
 * missing nested object leaves that half at SplitToneData's defaults.
 */
fun parseColorGrading(colorGrading: JSONObject): SplitToneData {
    val grading = SplitToneData()

    if (colorGrading.has("hh")) {
        grading.highlightHue = colorGrading.optDouble("hh").toFloat()
        grading.highlightSaturation = colorGrading.optDouble("hs").toFloat()
        grading.highlightBrightness = colorGrading.optDouble("hb").toFloat()
        grading.shadowHue = colorGrading.optDouble("sh").toFloat()
        grading.shadowSaturation = colorGrading.optDouble("ss").toFloat()
        grading.shadowBrightness = colorGrading.optDouble("sb").toFloat()
    } else {
        val highlight = colorGrading.optJSONObject("highlight")
        if (highlight != null) {
            grading.highlightHue = highlight.optDouble("hue").toFloat()
            grading.highlightSaturation = highlight.optDouble("strength").toFloat()
            grading.highlightBrightness = highlight.optDouble("balance").toFloat()
        }
        val shadow = colorGrading.optJSONObject("shadow")
        if (shadow != null) {
            grading.shadowHue = shadow.optDouble("hue").toFloat()
            grading.shadowSaturation = shadow.optDouble("strength").toFloat()
            grading.shadowBrightness = shadow.optDouble("balance").toFloat()
        }
    }
    return grading
}

/**
 * The receiver is untouched; an existing key takes the new value in place.
 */
fun <K, V> Map<out K, V>.plusPair(pair: Pair<K, V>): Map<K, V> {
    return if (isEmpty()) {
        mapOfPair(pair)
    } else {
        val result = LinkedHashMap<K, V>(this)
        result.put(pair.first, pair.second)
        result
    }
}

fun <K, V> putPairs(map: HashMap<in K, in V>, pairs: Array<out Pair<K, V>>) {
    for (pair in pairs) {
        map.put(pair.first, pair.second)
    }
}

fun <K, V> pairsToMap(list: ArrayList<Pair<K, V>>): Map<K, V> {
    var result: Map<K, V> = emptyMap()
    val size = list.size
    if (size != 0) {
        if (size != 1) {
            val linkedMap = LinkedHashMap<K, V>(mapCapacity(list.size))
            for (pair in list) {
                linkedMap.put(pair.first, pair.second)
            }
            result = linkedMap
        } else {
            result = mapOfPair(list[0])
        }
    }
    return result
}

fun <K, V> Map<out K, V>.toCompactMap(): Map<K, V> {
    return when (size) {
        0 -> emptyMap()
        1 -> {
            val entry = entries.iterator().next()
            Collections.singletonMap(entry.key, entry.value)
        }
        else -> toLinkedMap()
    }
}

fun <K, V> Map<out K, V>.toLinkedMap(): LinkedHashMap<K, V> = LinkedHashMap(this)

inline fun Bitmap.rotate180(): Bitmap {
    val matrix = Matrix()
    matrix.postRotate(180f)
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

inline fun Bitmap.rotate270(): Bitmap {
    val matrix = Matrix()
    matrix.postRotate(270f)
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

/** A mirrored copy of bitmap: flipX mirrors left-right, flipY top-bottom (the camera thumbnail's transform). */
fun transformBitmap(bitmap: Bitmap, flipX: Boolean, flipY: Boolean): Bitmap = bitmap.flipBitmap(flipX, flipY)

inline fun Bitmap.rotate90(): Bitmap {
    val matrix = Matrix()
    matrix.postRotate(90f)
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

inline val Bitmap.sizeOf: Size
    get() = Size(width, height)

/**
 * Recycles the receiver, the old bitmap, unless it equals bitmap. A null receiver still logs but
 * recycles nothing. ensureInstance must run before Logger.instance is read.
 */
fun Bitmap?.recycleOld(bitmap: Bitmap?) {
    if (bitmap != this) {
        val message = "BitmapExt - " + "recycleOld, bitmap: $this"
        Logger.ensureInstance()
        Logger.instance.log(3, message)
        this?.recycle()
    }
}

/**
 * Rotations that are not multiples of 180 swap the sides: 4000x3000 at 90 gives 3000x4000, while
 * -180 keeps it.
 */
inline fun Bitmap.sizeRotated(rotation: Int): Size {
    return if (rotation % 180 == 0) {
        Size(width, height)
    } else Size(height, width)
}

/**
 * The functions of this file under the object name their callers use (Kotlin and Java).
 */
object MiscUtils {

    @JvmStatic
    fun detectImageType(stream: InputStream): ImageType = stream.detectImageType()

    @JvmStatic
    fun focalLength35mm(characteristics: CameraCharacteristics): Float = characteristics.focalLength35mm

    @JvmStatic
    fun formatExposure(exposureTimeNs: Long): String = exposureTimeNs.formatExposure()

    @JvmStatic
    fun <K, V> hashMapOf(vararg pairs: Pair<K, V>): HashMap<K, V> = hashMapOfPairs(*pairs)

    @JvmStatic
    fun parseColorGrading(colorGrading: JSONObject): SplitToneData = app.util6.parseColorGrading(colorGrading)
}
