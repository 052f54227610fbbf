package geometry

import android.util.Size

/** Pixel count of a width x height size. */
fun Size.getArea(): Int = width * height
