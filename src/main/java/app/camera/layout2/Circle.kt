package app.camera.layout2

import android.graphics.Rect

/** A circle in screen coordinates: centre (x, y) and radius. */
data class Circle(val x: Double, val y: Double, val radius: Double) {
    fun contains(px: Double, py: Double): Boolean {
        val dx = px - x
        val dy = py - y
        return dx * dx + dy * dy <= radius * radius
    }

    /** Whether the circle reaches into rect (its nearest point to the centre lies within the radius). */
    fun isInside(rect: Rect): Boolean =
        contains(x.coerceIn(rect.left.toDouble(), rect.right.toDouble()), y.coerceIn(rect.top.toDouble(), rect.bottom.toDouble()))
}
