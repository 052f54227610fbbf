package shape

import android.graphics.PointF
import android.graphics.Rect
import geometry.GeometryUtils

/** True when the point lies inside the rect (right and bottom edges excluded). */
fun Rect.containsPoint(point: PointF): Boolean = GeometryUtils.containsPoint(this, point)
