package geometry

import android.util.Size

/** Pixel count of a width x height size. */
fun Size.getArea(): Int = width * height

/** Size of a rectangle (width x height). */
fun android.graphics.Rect.toSize(): Size = Size(width(), height())
