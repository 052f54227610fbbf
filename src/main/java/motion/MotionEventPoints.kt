package motion

import android.graphics.PointF
import android.view.MotionEvent

/** The event's position on the screen (rawX, rawY). */
val MotionEvent.rawPoint: PointF
    get() = PointF(rawX, rawY)
