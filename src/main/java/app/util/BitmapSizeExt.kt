package app.util

import android.graphics.Bitmap
import android.util.Size

/** Width x height of the bitmap. */
fun Bitmap.sizeOf(): Size = Size(width, height)
