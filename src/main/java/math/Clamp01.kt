package math

import app.media.MediaUtils

/** [value] limited to 0..1 (MediaUtils.clamp01). */
fun clamp01(value: Float): Float = MediaUtils.clamp01(value)
