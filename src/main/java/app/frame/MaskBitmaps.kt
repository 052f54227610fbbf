/*
 * Holds one mask's working data in mutable public fields: point sets with their counts, a
 * transform and scales, an image size, several bitmap slots, and mask settings such as strength,
 * origin, inversion and an enabled flag. Every field is @JvmField, so Java code reads and writes
 * it directly, with no getter or setter. The two has-methods report whether the result bitmap or
 * mask bitmap is present and non-empty.
 */
package app.frame

import android.graphics.Bitmap
import android.graphics.PointF
import android.util.Size
import app.transform.TransformInfo

/**
 * 描述：位图及点集数据
 */
class MaskBitmaps {
    @JvmField
    var anchorPoints: Array<PointF>? = null
    @JvmField
    var controlPoints: Array<PointF>? = null
    @JvmField
    var transform: TransformInfo = TransformInfo()
    /**
     * Both scales start at 0, not 1.
     */
    @JvmField
    var scaleX: Float = 0f
    @JvmField
    var scaleY: Float = 0f
    @JvmField
    var imageSize: Size? = null

    @JvmField
    var maskBitmap: Bitmap? = null
    @JvmField
    var previewBitmap: Bitmap? = null
    @JvmField
    var resultBitmap: Bitmap? = null
    @JvmField
    var overlayBitmap: Bitmap? = null
    @JvmField
    var thumbnailBitmap: Bitmap? = null

    @JvmField
    var strength: Float = 0f
    /**
     * Starts at (0.5, 0.5) rather than (0, 0), unlike the other numeric fields.
     */
    @JvmField
    var origin: PointF = PointF(0.5f, 0.5f)
    @JvmField
    var inverted: Boolean = false
    /**
     * 蒙版是否启用
     */
    @JvmField
    var enabled: Boolean = false

    @JvmField
    var mode: Int = 0
    @JvmField
    var keyPoints: Array<PointF>? = null
    @JvmField
    var handlePoints: Array<PointF>? = null
    @JvmField
    var edgePoints: Array<PointF>? = null
    @JvmField
    var auxPoints: Array<PointF>? = null
    @JvmField
    var pointCount: Int = 0

    @JvmField
    var curvePoints: Array<PointF>? = null
    @JvmField
    var curveCount: Int = 0

    @JvmField
    var strokePoints: Array<PointF>? = null
    @JvmField
    var strokeCount: Int = 0

    @JvmField
    var brushPoints: Array<PointF>? = null
    @JvmField
    var brushCount: Int = 0

    @JvmField
    var smoothPoints: Array<PointF>? = null
    @JvmField
    var smoothCount: Int = 0

    @JvmField
    var erasePoints: Array<PointF>? = null
    @JvmField
    var eraseCount: Int = 0

    @JvmField
    var gradientPoints: Array<PointF>? = null

    @JvmField
    var shapePoints: Array<PointF>? = null

    @JvmField
    var pathPoints: Array<PointF>? = null
    @JvmField
    var pathCount: Int = 0
    @JvmField
    var lassoPoints: Array<PointF>? = null
    @JvmField
    var lassoCount: Int = 0

    @JvmField
    var maskPoints: Array<PointF>? = null

    @JvmField
    var outlinePoints: Array<PointF>? =
        null

    @JvmField
    var cropPoints: Array<PointF>? = null

    // The face mesh's lip and eye groups (InferenceCoroutine fills them with the other groups).
    @JvmField
    var lipPoints: Array<PointF>? = null
    @JvmField
    var leftEyePoints: Array<PointF>? = null
    @JvmField
    var leftEyeCount: Int = 0
    /** Count of the right eye's points (edgePoints). */
    @JvmField
    var edgeCount: Int = 0

    /**
     * True only for a non-null bitmap whose width and height are both above zero. It does not
     * check enabled.
     */
    fun hasResultBitmap(): Boolean {
        return resultBitmap != null && resultBitmap!!.getWidth() > 0 && resultBitmap!!.getHeight() > 0
    }

    /**
     * Applies the same size test as hasResultBitmap, but also returns false while enabled is
     * false, even when a mask bitmap is set.
     */
    fun hasMaskBitmap(): Boolean {
        return enabled && maskBitmap != null && maskBitmap!!.getWidth() > 0 && maskBitmap!!.getHeight() > 0
    }
}
