package app.util5

import android.graphics.PointF
import kotlin.math.hypot

/** Object form of the point helpers, for callers that reach them as ImageUtils.x. */
object ImageUtils {
    /** The sum of two points (vectors). */
    @JvmStatic
    fun add(a: PointF, b: PointF): PointF = PointF(a.x + b.x, a.y + b.y)

    /** Straight-line distance between two points. */
    @JvmStatic
    fun distance(a: PointF, b: PointF): Float = hypot(a.x - b.x, a.y - b.y)
}
