/*
 * Decodes the file once into a display bitmap whose sides fit within 1500 pixels, keeps it in
 * previewImage, and sets brightness from the colour of that bitmap shrunk to a single pixel. Small
 * images are read whole, larger ones through loadPreviewBitmap with a rotation value.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Size
import com.bumptech.glide.c_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import app.util6.sizeOf
import java.io.File

class BitmapReader(val file: File) {
    var previewImage: Bitmap? = null//当前的 Bitmap

    var brightness = 0.5f//图片的平均亮度

    /**
     * 获取图片最大边不超过 previewSize 的 Bitmap
     */
    fun getPreviewBitmap(from: String): Bitmap {
        // Only the first call does any work; later calls return the cached bitmap and ignore from,
        // and brightness stays at 0.5 until that first call.
        if (previewImage == null) {
            val startTime = System.currentTimeMillis()
            val previewSize = Size(1500, 1500)

            val option = BitmapFactory.Options()
            // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight, so the
            // size is read without allocating pixels.
            option.inJustDecodeBounds = true
            BitmapFactory.decodeFile(file.absolutePath, option)
            val width = option.outWidth
            val height = option.outHeight
            // Both sides must fit: 1200x1500 decodes directly, while 1600x900 goes to the bounded
            // load.
            if (width <= previewSize.width && height <= previewSize.height) {
                previewImage = BitmapFactory.decodeFile(file.absolutePath)
                val msg = "getPreviewSizeBitmap, 图片大小 <= $previewSize, 直接load原图"
                c_2.b()
                c_2.a_4.C(3, "BitmapReader - $msg")
            } else {
                val rotate = com.lxj.xpopup.util.a.p(file.absolutePath)
                // runBlocking holds the calling thread until the IO load returns.
                previewImage =
                    runBlocking(Dispatchers.IO) { loadPreviewBitmap(rotate, previewSize) }
            }

            // 计算亮度
            val small =
                Bitmap.createScaledBitmap(previewImage!!, 1, 1, true)// 将图片缩小到直接读取 RGB 的大小
            val colorInt = small.getPixel(0, 0)
            brightness = c_2.g(colorInt)

            val msg = "getPreviewSizeBitmap, from $from previewImage.size: ${previewImage!!.sizeOf} file: ${file.absolutePath} 耗时: ${System.currentTimeMillis() - startTime}"
            c_2.b()
            c_2.a_4.C(4, "BitmapReader - $msg")
        }
        return previewImage!!
    }

    /** The editor's display bitmap of the file (getPreviewBitmap; [from] names the caller in the log). */
    fun decode(from: String): Bitmap = getPreviewBitmap(from)
}
