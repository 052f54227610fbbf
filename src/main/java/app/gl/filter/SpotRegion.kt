package app.gl.filter

import android.graphics.Rect

/**
 * One connected spot found by SpotRemovalPipeline.checkPipeline: its points (as fractions of the
 * image, y counted from the bottom), the pixel bounds they span and the pixel count ([area]).
 * Bounds start empty (inverted), so the first point sets them.
 */
class SpotRegion(val id: Int) {
    val points = ArrayList<NormalizedPoint>()
    val bounds = Rect(Int.MAX_VALUE, Int.MAX_VALUE, Int.MIN_VALUE, Int.MIN_VALUE)
    var area = 0
}

/** A point given as fractions of the image width and height. */
data class NormalizedPoint(val pointX: Float, val pointY: Float)
