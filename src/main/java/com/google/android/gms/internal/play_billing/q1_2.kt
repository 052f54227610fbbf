package com.google.android.gms.internal.play_billing

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.brabemex.lib_base.base.BaseApp
import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest
import kotlin.math.abs

/**
 * App-side helpers the minifier outlined into this package: float comparison, clamping and
 * angles, and the file cache of model results (one file per key under the app's cache dir).
 */
object q1_2 {

    /** min of two floats. */
    @JvmStatic
    fun d(a: Float, b: Float): Float = Math.min(a, b)

    /** a, but at least min. */
    @JvmStatic
    fun c(a: Float, min: Float): Float = Math.max(a, min)

    /** a, but at least min. */
    @JvmStatic
    fun e(a: Float, min: Float): Float = Math.max(a, min)

    /** value clamped to [min, max]. */
    @JvmStatic
    fun f(value: Int, min: Int, max: Int): Int = if (value < min) min else if (value > max) max else value

    /** True when a and b differ by less than epsilon. */
    @JvmStatic
    fun o(a: Float, b: Float, epsilon: Float): Boolean = abs(a - b) < epsilon

    /** Degrees to radians. */
    @JvmStatic
    fun s(degrees: Float): Double = Math.toRadians(degrees.toDouble())

    /** Path of the cache file for key: the MD5 hex of the key under cache/model_result. */
    @JvmStatic
    fun m(key: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(key.toByteArray(Charsets.UTF_8))
        val name = digest.joinToString("") { "%02x".format(it) }
        return File(File(BaseApp.appContext.cacheDir, "model_result"), name).absolutePath
    }

    /** True when a result is cached for key. */
    @JvmStatic
    fun n(key: String): Boolean = File(m(key)).exists()

    /** The bitmap cached for key, or null when there is none or it can't be decoded. */
    @JvmStatic
    fun i(key: String): Bitmap? = BitmapFactory.decodeFile(m(key))

    /** Caches bitmap for key as PNG; a failed write leaves no file behind. */
    @JvmStatic
    fun q(bitmap: Bitmap, key: String) {
        val file = File(m(key))
        file.parentFile?.mkdirs()
        try {
            if (!FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }) file.delete()
        } catch (e: Exception) {
            file.delete()
        }
    }
}
