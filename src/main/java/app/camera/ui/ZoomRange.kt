/*
 * Holds one zoom range's (zoom, value) points and prints them as "<zoom, value>, " entries for log
 * messages.
 */
package app.camera.ui

class ZoomRange {
    val points: ArrayList<Pair<Float, Int>> = ArrayList()
    var index: Int = 0

    override fun toString(): String {
        val sb = StringBuilder()
        for (point in points) {
            sb.append("<").append(point.first).append(", ").append(point.second).append(">").append(", ")
        }
        return sb.toString()
    }
}
