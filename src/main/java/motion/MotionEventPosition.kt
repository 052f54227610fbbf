package motion

import android.graphics.PointF
import android.view.MotionEvent

/** The event's position in screen coordinates (rawX, rawY), as global visible rects are. */
fun MotionEvent.position(): PointF = PointF(rawX, rawY)
