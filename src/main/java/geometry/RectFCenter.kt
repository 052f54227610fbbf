package geometry

import android.graphics.PointF
import android.graphics.RectF

/** The centre of the rect as a point. */
fun RectF.centerPoint(): PointF = PointF(centerX(), centerY())
