package photo.adjust

import android.graphics.Matrix
import android.graphics.RectF
import util.JsonUtils

/** Text forms of crop geometry for logs (the same forms the adjust JSON stores). */
object GeometryFormat {
    @JvmStatic
    fun formatMatrix(matrix: Matrix): String = JsonUtils.matrixToJson(matrix)

    @JvmStatic
    fun formatRect(rect: RectF): String = JsonUtils.rectToJson(rect)
}
