package crop

import android.graphics.Matrix
import android.graphics.RectF
import com.valmevik.camera.edit.view.crop.ImageState
import kotlin.math.sqrt

/**
 * A crop state from a parsed photo's crop (its crop rect, image bounds, angle and image matrix);
 * the scale is the matrix's own.
 */
fun CropState(cropRect: RectF, boundsRect: RectF, angle: Float, matrix: Matrix): ImageState {
    val values = FloatArray(9)
    matrix.getValues(values)
    val scale = sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y])
    return ImageState(RectF(cropRect), RectF(boundsRect), scale, angle, Matrix(matrix))
}
