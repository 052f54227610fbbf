package geometry

import android.graphics.PointF
import kotlin.math.hypot

/** Straight-line distance between two points. */
fun distance(a: PointF, b: PointF): Float = hypot(a.x - b.x, a.y - b.y)

/** The vector scaled to length 1; the zero vector stays zero. */
fun normalize(v: PointF): PointF {
    val length = v.length()
    return if (length == 0f) PointF(0f, 0f) else PointF(v.x / length, v.y / length)
}

/** The vector multiplied by factor: scale(2f, (1, 3)) gives (2, 6). */
fun scale(factor: Float, v: PointF): PointF = PointF(v.x * factor, v.y * factor)
