package app.image

import android.graphics.Bitmap
import e8.d0_2
import e8.e_2
import v7.h_2
import y7.a
import java.security.MessageDigest

/**
 * 按指定角度旋转 Bitmap 的变换
 */
class NoExifTransform(val rotation: Int) : e_2() {

    override fun a(messageDigest: MessageDigest) {
        val id = "no_exif_transformation"
        messageDigest.update(id.toByteArray(h_2.a))
    }

    override fun c(pool: a, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return d0_2.c(toTransform, rotation)
    }

    override fun equals(other: Any?): Boolean {
        return other is NoExifTransform
    }

    override fun hashCode(): Int {
        return NoExifTransform::class.java.name.hashCode()
    }
}
