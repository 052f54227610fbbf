package app.bitmap

import android.graphics.Bitmap

/** A bitmap for log lines: size, pixel format and byte count, e.g. "4000x3000 ARGB_8888 48000000B". */
fun Bitmap.describe(): String = "${width}x$height $config ${byteCount}B"
