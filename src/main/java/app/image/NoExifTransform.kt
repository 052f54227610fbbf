/*
 * Rotates a bitmap by a fixed number of degrees for Glide, ignoring the pool and the requested
 * output size.
 */
package app.image

import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * 按指定角度旋转 Bitmap 的变换
 */
class NoExifTransform(val rotation: Int) : BitmapTransformation() {

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The rotation is part of the cache key, so each angle, including negative ones such as
        // -90, gets its own disk entries.
        val id = "no_exif_transformation$rotation"
        messageDigest.update(id.toByteArray(Key.CHARSET))
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return TransformationUtils.rotateImage(toTransform, rotation)
    }

    /**
     * equals and hashCode depend on rotation alone, so two instances with the same angle count as
     * the same transformation.
     */
    override fun equals(other: Any?): Boolean {
        return other is NoExifTransform && other.rotation == rotation
    }

    override fun hashCode(): Int {
        return NoExifTransform::class.java.name.hashCode() * 31 + rotation
    }
}
