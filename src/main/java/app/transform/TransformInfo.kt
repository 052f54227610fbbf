package app.transform

import android.graphics.PointF

/**
 * The mouth outlines recorded with a face's bitmaps (MaskBitmaps.transform): outer lip outline
 * (with its point count), inner outline, and the upper and lower halves of the outer outline.
 */
class TransformInfo {
    var outerPoints: MutableList<PointF> = ArrayList()
    var outerCount: Int = 0
    var innerPoints: MutableList<PointF> = ArrayList()
    var upperOuterPoints: MutableList<PointF> = ArrayList()
    var lowerOuterPoints: MutableList<PointF> = ArrayList()
}
