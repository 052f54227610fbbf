package app.camera.ui

import android.graphics.PointF

/**
 * The shot button's inner disc as last measured: its size (the reference every animation scales
 * from) and its center.
 */
class MeasuredCircle {
    var textSizeRatio = 0f
    val paint = PointF()
}
