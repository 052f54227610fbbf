package cameraui

import android.content.Context
import android.graphics.Paint
import com.valmevik.camera.R

/**
 * Builds the level/grid overlay's paints, one per kind: 0 the centre square, 1 the fixed centre
 * circle, 2 the moving bubble circle, 3 the scale lines, 4 the horizon marks, 5 the selected line
 * (yellow). All are anti-aliased strokes; the view recolours 0, 2 and 4 as the device levels.
 */
class GridPaintFactory(private val context: Context, private val kind: Int) : () -> Paint {

    override fun invoke(): Paint {
        val density = context.resources.displayMetrics.density
        val paint = Paint()
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.color = context.resources.getColor(R.color.white)
        paint.strokeWidth = when (kind) {
            0, 1, 2 -> 1.5f * density
            5 -> 2f * density
            else -> 1f * density
        }
        if (kind == 5) {
            paint.color = context.resources.getColor(R.color.yellow_ffd600)
        }
        return paint
    }
}
