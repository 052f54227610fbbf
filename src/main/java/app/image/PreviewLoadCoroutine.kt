/*
 * Blocking load of the file as a Bitmap within the preview bounds. It passes a NoExifTransform
 * with the negated rotation and an object built from the file's last-modified time; get() waits,
 * which is why BitmapReader runs it on Dispatchers.IO.
 */
package app.image

import android.graphics.Bitmap
import android.util.Size
import com.brabemex.lib_base.base.BaseApp
import p8.d

internal suspend fun BitmapReader.loadPreviewBitmap(rotate: Int, previewSize: Size): Bitmap {
    val context = BaseApp.appHolder.get()
    return com.bumptech.glide.b_2.b(context)
        .f(context)
        .l()
        .F(file)
        .u(NoExifTransform(-rotate), true)// 跳过 exif 处理
        .p(d(file.lastModified()))
        .G(previewSize.width, previewSize.height)
        .get()
}
