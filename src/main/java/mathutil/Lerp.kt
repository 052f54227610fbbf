package mathutil

/** Linear blend from start to end: lerp(0.3f, 1f, 0.5f) gives 0.65. */
fun lerp(start: Float, end: Float, fraction: Float): Float = start + (end - start) * fraction
