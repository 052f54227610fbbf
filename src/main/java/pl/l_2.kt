package pl

import android.graphics.Bitmap
import android.util.Size
import app.util6.AppUtils

/** App code the minifier left in a short package: x(bitmap) is the bitmap's size. */
object l_2 {
    @JvmStatic
    fun x(bitmap: Bitmap): Size = AppUtils.sizeOf(bitmap)
}
