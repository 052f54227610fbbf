/*
 * Data holder: an id with points, area and bounding box, empty by default.
 */
package app.gl.filter

import android.graphics.Rect

data class Region(
    val id: Int,
    val points: MutableList<Any> = mutableListOf(),
    var area: Int = 0,
    val boundingBox: Rect = Rect()
)
