package ext

import android.graphics.Bitmap
import android.graphics.PointF
import android.util.Size
import app.util6.mapNormalizedPoint as mapNormalizedPointImpl
import app.util6.sizeOf as bitmapSize
import app.util6.sizeRotated

/*
 * The editor's extension forms of the bitmap helpers in app.util6.
 */

/** Width x height of the bitmap. */
fun Bitmap.sizeOf(): Size = bitmapSize

/** Width x height of the bitmap. */
fun Bitmap.size(): Size = bitmapSize

/** The size as shown after rotating by rotation degrees (90 / 270 swap the sides). */
fun Bitmap.orientedSize(rotation: Int): Size = sizeRotated(rotation)

/** A point given in 0..1 of the displayed (rotated) image, in pixels of this bitmap. */
fun Bitmap.mapNormalizedPoint(normalizedLocation: PointF, rotation: Int): PointF =
    mapNormalizedPointImpl(normalizedLocation, rotation)
