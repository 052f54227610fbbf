/*
 * Collects unrelated top-level helpers: a device-brand lookup that picks a helper object, a
 * reflective system-property reader, a sampled colour histogram, stream copying, a sample-size
 * search, PointF arithmetic, RSA encryption of a receipt string, editor surrounding-text extras, a
 * lazily cached class loader taken from a named background thread, placeholder formatting and a
 * compare-and-set retry. Most functions stand alone. `createVendorHelper` falls back on
 * `getSystemProperty`, and `readAllBytes` delegates to `copyStream`. `encryptReceipt` builds its
 * cipher from `loadPublicKey`. `getDynamiteClassLoader` and `findOrStartDynamiteThread` share the
 * two mutable top-level fields below.
 */
package app.util5

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Base64
import android.view.inputmethod.EditorInfo
import app.device.DeviceInfoProvider
import app.dynamite.DynamiteLoaderThread
import app.gl.GlConfig
import app.histogram.Histogram
import app.log.LogUtils
import app.photo.PhotoFeatureHelper
import app.ui.action.TransactionHandler
import app.util.Dispatcher
import app.util.SharedHelper
import app.util2.VendorHelper
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import java.util.logging.Level
import java.util.logging.Logger
import javax.crypto.Cipher
import kotlin.math.min
import kotlin.math.sqrt

/**
 * Cached result of `getDynamiteClassLoader`; once it is non-null, later calls return it without
 * touching threads again.
 */
var classLoader: ClassLoader? = null
/**
 * Thread found or started by `findOrStartDynamiteThread`; it is kept even when its context class
 * loader is null, so later calls only re-read that loader.
 */
var loaderThread: Thread? = null

/**
 * Lấy bộ hỗ trợ nhà cung cấp tương ứng theo nhà cung cấp mặc định của thiết bị
 * @return VendorHelper
 */
fun createVendorHelper(): VendorHelper? {
    // An empty or null brand returns null immediately, and the Huawei system-property fallback is
    // never tried.
    val manufacturer = Build.BRAND
    return if (TextUtils.isEmpty(manufacturer)) {
        null
    } else if (manufacturer.equals("huawei", ignoreCase = true)
        || manufacturer.equals("honor", ignoreCase = true)
        || manufacturer.equals("华为", ignoreCase = true)
    ) { // Tim huawei
        return DeviceInfoProvider(14)
    } else if (manufacturer.equals("xiaomi", ignoreCase = true)
        || manufacturer.equals("redmi", ignoreCase = true)
        || manufacturer.equals("meitu", ignoreCase = true)
        || manufacturer.equals("小米", ignoreCase = true)
        || manufacturer.equals("blackshark", ignoreCase = true)
    ) { // Tìm Xiaomi
        return PhotoFeatureHelper(15)
    } else if (manufacturer.equals("vivo", ignoreCase = true)) { // Tìm vivo
        return SharedHelper(15)
    } else if (manufacturer.equals("oppo", ignoreCase = true)
        || manufacturer.equals("oneplus", ignoreCase = true)
        || manufacturer.equals("realme", ignoreCase = true)
    ) { // Tìm OPPO
        val helper = com.google.android.gms.internal.play_billing.a()
        helper.a_4 = false
        return helper
    } else if (manufacturer.equals("lenovo", ignoreCase = true)
        || manufacturer.equals("zuk", ignoreCase = true)
    ) { // Tìm Lenovo
        val helper = com.bumptech.glide.manager.a(0)
        helper.a = false
        helper.b = false
        return helper
    } else if (manufacturer.equals("nubia", ignoreCase = true)) { // Tìm nubia
        return GlConfig(14)
    } else if (manufacturer.equals("samsung", ignoreCase = true)) { // Tìm nhà cung cấp Samsung
        return Dispatcher(15)
    } else { // Kiểm tra thuộc tính hệ thống của Huawei
        // This branch is reached only for brands not matched above, so a device exposing either
        // property is treated as Huawei before the Meizu check.
        val emui = getSystemProperty("ro.build.version.emui")
        val honor = getSystemProperty("hw_sc.build.platform.version")
        if (!TextUtils.isEmpty(emui) || !TextUtils.isEmpty(honor)) { // Tìm huawei
            return DeviceInfoProvider(14)
        }
        // This if/else is the last expression of the else branch, so its value (a
        // `TransactionHandler` or null) is what the whole chain returns.
        if (manufacturer.equals("meizu", ignoreCase = true)
            || manufacturer.equals("mblu", ignoreCase = true)
        ) {
            TransactionHandler(14)
        } else {
            null
        }
    }
}

/**
 * Lấy giá trị thuộc tính hệ thống
 * @param propName
 * @return Giá trị thuộc tính hệ thống
 */
fun getSystemProperty(propName: String): String? {
    // Stays as the empty string when reflection throws; it is null only if the `get` invocation
    // itself returns null.
    var line: String? = ""
    try {
        line = Class.forName("android.os.SystemProperties")
            .getDeclaredMethod("get", String::class.java)
            .invoke(null, propName) as String?
    } catch (e: Throwable) {
    }
    return line
}

/**
 * Tính toán biểu đồ hình ảnh
 *
 * @param bitmap bitmap
 * @param buckets Khu vực thùng biểu đồ
 * @param pointStep Lấy mẫu các khoảng bước hình ảnh
 * @return Calculation results
 */
fun calculateHistogram(bitmap: Bitmap?, buckets: Int, pointStep: Int): Histogram? {
    val startTime = System.currentTimeMillis()
    var sampleCount = 0
    if (bitmap == null) {
        return null
    }

    if (bitmap.isRecycled) {
        return null
    }

    // Each colour channel is scaled to 0..buckets-1. For example, with 16 buckets, red 128 gives
    // 128/255*15 = 7.53, truncated to bucket 7, and red 255 lands in bucket 15.
    val histogram = Histogram(buckets)
    val width = bitmap.width
    val height = bitmap.height
    val maxBucket = buckets - 1

    // Only every `pointStep`-th row and column is read; a 100x100 bitmap with step 10 gives 10*10
    // = 100 samples. Kotlin's `step` throws for a step of zero or less.
    for (y in 0 until height step pointStep) {
        for (x in 0 until width step pointStep) {
            sampleCount++
            val color = bitmap.getPixel(x, y)
            val r = (Color.red(color) / 255f * maxBucket).toInt()
            val g = (Color.green(color) / 255f * maxBucket).toInt()
            val b = (Color.blue(color) / 255f * maxBucket).toInt()
            // The value from `c_2.g(color)` is scaled by the same `maxBucket` as the colour
            // channels before it is used as an index.
            val l = (com.bumptech.glide.c_2.g(color) * maxBucket).toInt()
            // Các giá trị đếm được so sánh sau khi tăng
            val luminanceCount = ++histogram.luminance[l]
            val redCount = ++histogram.red[r]
            val greenCount = ++histogram.green[g]
            val blueCount = ++histogram.blue[b]
            // The running maxima are updated on every sample, so each max field ends as the
            // tallest bucket of its channel.
            if (redCount > histogram.maxRed) {
                histogram.maxRed = redCount
            }
            if (greenCount > histogram.maxGreen) {
                histogram.maxGreen = greenCount
            }
            if (blueCount > histogram.maxBlue) {
                histogram.maxBlue = blueCount
            }
            if (luminanceCount > histogram.maxLuminance) {
                histogram.maxLuminance = luminanceCount
            }
        }
    }

    // Only the elapsed time and the ratio of sampled to total pixels are logged; the histogram
    // itself is returned unchanged.
    val totalTime = System.currentTimeMillis() - startTime

    val msg = "calculate, 耗时: ${totalTime}ms samplePixel: ${sampleCount}/${bitmap.width * bitmap.height}"
    com.bumptech.glide.c_2.b()
    com.bumptech.glide.c_2.a_4.C(3, "HistogramCalculator - $msg")

    return histogram
}


/**
 * inputStream -> outputStream
 */
fun copyStream(input: InputStream, output: OutputStream, bufferSize: Int): Long {
    val buf = ByteArray(bufferSize)
    var bytesRead = input.read(buf)
    var totalBytesRead = 0L
    // `read` returns -1 at end of stream; a read of 0 bytes writes nothing and the loop continues.
    // The output stream is neither flushed nor closed.
    while (bytesRead >= 0) {
        output.write(buf, 0, bytesRead)
        totalBytesRead += bytesRead.toLong()
        bytesRead = input.read(buf)
    }
    return totalBytesRead
}

/**
 * Tính hệ số lấy mẫu để cạnh lớn nhất của ảnh không vượt quá maxBitmapSize
 */
fun computeSampleSize(
    rotationOptions: hb.d,
    encodedImage: nb.d,
    maxBitmapSize: Int
): Int {
    // When `nb.d.k` rejects the image, no downscaling is applied and 1 is returned.
    if (!nb.d.k(encodedImage)) {
        return 1
    }
    check(nb.d.k(encodedImage))

    encodedImage.n()
    encodedImage.n()
    val height = encodedImage.g
    encodedImage.n()
    // The larger of `g` and `f` decides the factor, so the result holds for both edges.
    val maxDimension = Math.max(height, encodedImage.f)
    var sampleSize = 1
    // Integer division is compared against the limit. With a max edge of 4000 and a limit of 1024,
    // doubling tries 1, 2, 4, and 4000/4 = 1000 stops it at 4. Incrementing also ends at 4,
    // because 4000/3 = 1333 is still too large.
    while (maxDimension / sampleSize > maxBitmapSize.toFloat()) {
        encodedImage.n()
        if (encodedImage.c === eb.b_2.a) {
            sampleSize *= 2
        } else {
            sampleSize++
        }
    }
    return sampleSize
}

/**
 * Công thức khoảng cách
 */
fun PointF.distance(pt: PointF): Float {
    // Euclidean distance, computed in double and narrowed to float; for (0,0) and (3,4) it is 5.
    val sqrt =
        sqrt(((this.y - pt.y) * (this.y - pt.y) + (this.x - pt.x) * (this.x - pt.x)).toDouble()) // Khoảng cách điểm
    return sqrt.toFloat()
}

/**
 * Sử dụng khóa công khai để mã hóa dữ liệu giao dịch
 *
 * @param googleOrderId
 * @param uid
 * @return Chuỗi được mã hóa
 */
fun encryptReceipt(googleOrderId: String, uid: String): String {
    return try {
        val publicKey: PublicKey? = loadPublicKey()
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)

        // The timestamp is in whole seconds, so two calls within the same second produce the same
        // plaintext.
        val timestamp = System.currentTimeMillis() / 1000
        LogUtils.log("GooglePaySecretReceipt", "时间戳: $timestamp")
        LogUtils.log("GooglePaySecretReceipt", "uid: $uid")

        // Dữ liệu giao dịch cộng với dấu thời gian thêm uid
        val plainText = "$googleOrderId$timestamp$uid"
        LogUtils.log("GooglePaySecretReceipt", "待加密文本: $plainText")

        val plainTextBytes: ByteArray = plainText.toByteArray(Charsets.UTF_8)
        val blockSize = 120
        val encryptedBlocks = mutableListOf<String>()

        // The UTF-8 bytes are encrypted in chunks of at most 120 bytes, each with its own
        // `doFinal`. A 250-byte text gives chunks 0..120, 120..240 and 240..250, so three
        // ciphertexts result.
        for (i in plainTextBytes.indices step blockSize) {
            val endIndex = min(i + blockSize, plainTextBytes.size)
            val blockBytes = plainTextBytes.copyOfRange(i, endIndex)
            val encryptedBlockBytes = cipher.doFinal(blockBytes)
            val encryptedBlockString = Base64.encodeToString(encryptedBlockBytes, Base64.NO_WRAP)
            encryptedBlocks.add(encryptedBlockString)
        }

        // The Base64 blocks are joined with no delimiter; NO_WRAP keeps newlines out of each
        // block.
        val encryptedText = encryptedBlocks.joinToString("")

        com.bumptech.glide.c_2.b()
        com.bumptech.glide.c_2.a_4.C(3, "GooglePaySecretReceipt - 加密结果: $encryptedText")

        encryptedText
    } catch (e: Exception) {
        com.bumptech.glide.c_2.b()
        com.bumptech.glide.c_2.a_4.C(6, "GooglePaySecretReceipt - 加密失败: ${e.message}")

        ""
    }
}


/**
 * Lấy khóa công khai để mã hóa dữ liệu giao dịch
 */
@Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
fun loadPublicKey(): PublicKey {
    // The PEM header, footer and newlines are stripped, leaving only the Base64 body for decoding.
    val key =
        "-----BEGIN PUBLIC KEY----- \nMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA5BdGxfMo/heHaZIHcyOIA026Rx0jCKolWBvptAps40od0AbT+kxPc3FT8bqJ/VAtTLWHN5LwUr/9U4Y84FARaN4PFrGFEOb59MgEHru5kyWjqnLLs7EeNY4REzbx0Vhb86LEeNALKbhhG3NryM6vkohllMqGN2dozdEcZ/9zwUL4qTjl0lL4W25JAmHCCrw5vGKPtHFmBRJFO57xsCHGE3dJzNjTJb1mRRK8WEBckhyLt06zACYAg7C+88u90Sk9Q3091vL3Ym69j14atbAsZ0eu2F9/oQEU4O1ALr4VAHI0/HTiNN/sqjKp0zIyAkdqThkhNPhCrQdSYSW1GLlC4wIDAQAB\n-----END PUBLIC KEY-----"
            .replace("-----BEGIN PUBLIC KEY-----", "") // Xóa tiêu đề
            .replace("-----END PUBLIC KEY-----", "") // Xóa phần cuối
            .replace("\n", "")
    // Decode mã hóa Base64
    val keyBytes: ByteArray = Base64.decode(key, Base64.DEFAULT)
    // The decoded bytes are parsed as an X.509 SubjectPublicKeyInfo structure, which `KeyFactory`
    // turns into an RSA public key.
    val keySpec = X509EncodedKeySpec(keyBytes)
    val keyFactory = KeyFactory.getInstance("RSA")
    return keyFactory.generatePublic(keySpec)
}


/**
 * Component-wise addition that returns a new point, for example (1,2) + (3,4) = (4,6).
 */
operator fun PointF.plus(other: PointF): PointF {
    return PointF(x + other.x, y + other.y)
}

fun PointF.normalized(): PointF {
    // Each component is divided by the vector length, so (3,4) becomes (0.6,0.8); a zero-length
    // point gives NaN components.
    return PointF(x / length(), y / length())
}

fun InputStream.readAllBytes(): ByteArray {
    // The initial capacity is at least `DEFAULT_BUFFER_SIZE`, or larger if `available()` reports
    // more. The stream is read to its end but not closed.
    val buf = ByteArrayOutputStream(Math.max(DEFAULT_BUFFER_SIZE, this.available()))
    copyStream(this, buf, DEFAULT_BUFFER_SIZE)
    return buf.toByteArray()
}

fun EditorInfo.setSurroundingText(
    charSequence: CharSequence?,
    selectionHeadPosition: Int,
    selectionEndPosition: Int
) {
    // The extras bundle is created on demand so the three keys below always have a bundle to go
    // into.
    if (this.extras == null) {
        this.extras = Bundle()
    }
    val cs: CharSequence? = if (charSequence != null) SpannableStringBuilder(charSequence) else null
    // These keys match those used by androidx `EditorInfoCompat`, so surrounding text and
    // selection stored here can be read back through that API.
    this.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", cs)
    this.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selectionHeadPosition)
    this.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selectionEndPosition)
}

/**
 * Scalar-times-point multiplication, for example 2f * (1,3) = (2,6).
 */
operator fun Float.times(point : PointF) : PointF {
    return PointF(point.x * this, point.y * this)
}

@Synchronized
fun getDynamiteClassLoader(): ClassLoader? {
    if (classLoader == null) {
        if (loaderThread == null) {
            // The search starts from the main thread's group; if that group is unavailable, null
            // is returned and nothing is cached.
            val threadGroup = Looper.getMainLooper().thread.threadGroup ?: return null
            loaderThread = findOrStartDynamiteThread(threadGroup)
        }
        classLoader = if (loaderThread != null) {
            // A `SecurityException` while reading the context loader leaves `classLoader` null, so
            // the next call tries again with the same thread.
            synchronized(loaderThread!!) {
                try {
                    loaderThread!!.contextClassLoader
                } catch (e: SecurityException) {
                    e.message
                    null
                }
            }
        } else {
            null
        }
    }
    return classLoader
}

private fun findOrStartDynamiteThread(threadGroup: ThreadGroup): Thread? {
    // Locking on `Void::class.java` serializes group and thread creation across every caller of
    // this function.
    synchronized(Void::class.java) {
        var dynamiteThread: Thread? = null
        try {
            val activeGroupCount = threadGroup.activeGroupCount()
            val threadGroups = arrayOfNulls<ThreadGroup>(activeGroupCount)
            // `enumerate` fills at most the array's length, so a group created after the count is
            // taken may be missed and a second one created.
            threadGroup.enumerate(threadGroups)

            val dynamiteThreadGroup = threadGroups.firstOrNull { it?.name == "dynamiteLoader" }
                ?: ThreadGroup(threadGroup, "dynamiteLoader")

            // The same count-then-enumerate pattern finds an existing thread with the expected
            // name inside the group.
            val activeCount = dynamiteThreadGroup.activeCount()
            val threads = arrayOfNulls<Thread>(activeCount)
            dynamiteThreadGroup.enumerate(threads)

            dynamiteThread = threads.firstOrNull { it?.name == "GmsDynamite" }
            if (dynamiteThread == null) {
                // A new thread is started with a null context class loader only when no thread of
                // that name exists.
                dynamiteThread = DynamiteLoaderThread(dynamiteThreadGroup, "GmsDynamite")
                dynamiteThread.contextClassLoader = null
                dynamiteThread.start()
            }
        } catch (e: SecurityException) {
            e.message
        }
        return dynamiteThread
    }
}

fun lenientFormat(format: String, vararg args: Any?): String {
    var fmt = format
    // Các phần tử của mảng đối số được thay thế tại chỗ
    @Suppress("UNCHECKED_CAST")
    val vargs = args as Array<Any?>
    for (i in vargs.indices) {
        val arg = vargs[i]
        // The caller's vararg array is overwritten with each argument's string form; a null
        // becomes "null".
        vargs[i] = if (arg == null) {
            "null"
        } else try {
            arg.toString()
        } catch (e: Exception) {
            // When `toString` throws, a class-name@identity-hash description is built, the
            // exception is logged at WARNING, and a "<... threw ...>" marker stands in for the
            // value.
            val objectToString = arg::class.java.name + '@' + Integer.toHexString(
                System.identityHashCode(arg)
            )
            val logger = Logger.getLogger("com.google.common.base.Strings")
            val level = Level.WARNING
            val description = objectToString
            val msg =
                (if (description.isNotEmpty()) "Exception during lenientFormat for ".plus(description) else String(
                    "Exception during lenientFormat for ".toCharArray()
                ))
            logger.logp(
                level,
                "com.google.common.base.Strings",
                "lenientToString",
                msg, e
            )
            "<" + objectToString + " threw " + e.javaClass.name + ">"
        }
    }

    val builder = StringBuilder(fmt.length + 16 * vargs.size)
    var builderIndex = 0
    var formatIdx = 0
    // Each "%s" takes the next argument in order. lenientFormat("a %s b %s", 1) gives "a 1 b %s",
    // because unmatched placeholders are left as text.
    while (formatIdx < vargs.size) {
        val placeholderStart = fmt.indexOf("%s", builderIndex)
        if (placeholderStart == -1) {
            break
        }
        builder.append(fmt, builderIndex, placeholderStart)
        builder.append(vargs[formatIdx])
        builderIndex = placeholderStart + 2
        ++formatIdx
    }
    builder.append(fmt, builderIndex, fmt.length)
    // Leftover arguments are appended in brackets; lenientFormat("x=%s", 1, 2) gives "x=1 [2]".
    if (formatIdx < vargs.size) {
        builder.append(" [")
        builder.append(vargs[formatIdx++])
        while (formatIdx < vargs.size) {
            builder.append(", ")
            builder.append(vargs[formatIdx++])
        }
        builder.append(']')
    }
    return builder.toString()
}

fun <T, V> compareAndSetLoop(
    updater: AtomicReferenceFieldUpdater<T, V>,
    obj: T,
    expected: V,
    newValue: V
): Boolean {
    // Retries the compare-and-set while the field still holds `expected` by identity; it returns
    // true on success and false once another value is seen.
    do {
        if (updater.compareAndSet(obj, expected, newValue)) {
            return true
        }
    } while (updater.get(obj) === expected || updater.get(obj) === expected)
    return false
}
