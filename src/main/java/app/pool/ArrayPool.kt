package app.pool

import android.graphics.PointF
import app.gl.filter.FloatSize

/**
 * The tiled render's tile region: where a tile sits in the image and how big it is, both as
 * fractions of the image (offset 0.5/0.25 = half way across, a quarter down). TileProcessor builds
 * one per tile; SourceResult and BitmapResult carry it from the read step to the write step.
 */
class ArrayPool(@JvmField val flag: Boolean) {
    @JvmField
    var offset: PointF = PointF()

    @JvmField
    var size: FloatSize = FloatSize()
}
