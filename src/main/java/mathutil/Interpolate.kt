package mathutil

/** The value at [x] on the line through (x0, y0) and (x1, y1); equal x0 and x1 give y0. */
fun interpolate(x0: Float, x1: Float, y0: Float, y1: Float, x: Float): Float {
    if (x1 == x0) {
        return y0
    }
    return y0 + (y1 - y0) * (x - x0) / (x1 - x0)
}
