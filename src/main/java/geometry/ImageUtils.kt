package geometry

import android.graphics.PointF

/** Object form of the PointF helpers, for callers that reach them as ImageUtils.x. */
object ImageUtils {
    @JvmStatic
    fun normalize(v: PointF): PointF = geometry.normalize(v)

    @JvmStatic
    fun distance(a: PointF, b: PointF): Float = geometry.distance(a, b)
}
