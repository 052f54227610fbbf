package util

import android.graphics.Matrix
import android.graphics.RectF

/**
 * Text forms of crop geometry for the saved adjust JSON; AdjustInfoUtils / CropState.parseRect read them back
 * by splitting on ",".
 */
object JsonUtils {

    /** The nine Matrix values, row-major (the order Matrix.setValues takes), comma-separated. */
    @JvmStatic
    fun matrixToJson(matrix: Matrix): String {
        val values = FloatArray(9)
        matrix.getValues(values)
        return values.joinToString(",")
    }

    /** left,top,right,bottom. */
    @JvmStatic
    fun rectToJson(rect: RectF): String {
        return "${rect.left},${rect.top},${rect.right},${rect.bottom}"
    }
}
