package app.imaging

import android.graphics.Bitmap
import app.util6.AppUtils

/** Bitmap helpers for log lines. */
object BitmapUtils {
    /** "widthxheight", e.g. "4000x3000". */
    fun sizeText(bitmap: Bitmap): String = AppUtils.sizeOf(bitmap).toString()
}
