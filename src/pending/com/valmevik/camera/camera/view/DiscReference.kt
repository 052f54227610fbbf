package com.valmevik.camera.camera.view

import android.graphics.PointF

/**
 * The shot button's disc as measured: [textSizeRatio] is its resting size, which every disc
 * animation scales from, and [paint] its center point.
 */
internal class DiscReference(val kind: Int) {
    var textSizeRatio = 0f
    val paint = PointF()
}
