package geometry

import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import kotlin.math.hypot

/** Point and rect helpers for touch handling. */
object GeometryUtils {

    /** Straight-line distance between two points: (0, 0) and (3, 4) give 5. */
    fun distance(a: PointF, b: PointF): Float = hypot(a.x - b.x, a.y - b.y)

    /** True when the point lies inside the rect (right and bottom edges excluded). */
    fun containsPoint(rect: Rect, point: PointF): Boolean =
        point.x >= rect.left && point.x < rect.right && point.y >= rect.top && point.y < rect.bottom

    fun containsPoint(rect: RectF, point: PointF): Boolean = rect.contains(point.x, point.y)
}
