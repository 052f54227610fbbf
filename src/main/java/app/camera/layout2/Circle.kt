package app.camera.layout2

/** A circle in screen coordinates: centre (x, y) and radius. */
data class Circle(val x: Double, val y: Double, val radius: Double) {
    fun contains(px: Double, py: Double): Boolean {
        val dx = px - x
        val dy = py - y
        return dx * dx + dy * dy <= radius * radius
    }
}
