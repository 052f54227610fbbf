package imageutil

import android.graphics.Bitmap
import app.util6.recycleOld
import app.util6.flipBitmap as mirrored

/** A mirrored copy of this bitmap (horizontal: left-right, vertical: top-bottom). */
fun Bitmap.flipBitmap(mirrorHorizontal: Boolean, mirrorVertical: Boolean): Bitmap =
    mirrored(mirrorHorizontal, mirrorVertical)

/** Called on a bitmap made from [original]: recycles [original] unless it is this same bitmap. */
fun Bitmap.recycleIfReplaced(original: Bitmap) = original.recycleOld(this)
