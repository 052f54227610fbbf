package app.onnx

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.util.Size
import kotlin.math.hypot
import kotlin.math.max

/** Turns face-mesh model output (key points normalized to the image, 0..1) into image-space drawing. */
object ONNXModelDataConvertor {

    /**
     * The square around one iris in image pixels: centred on the points' mean, with the largest
     * centre-to-point distance as its half side.
     */
    @JvmStatic
    fun irisRect(points: Array<PointF>, imageSize: Size): RectF {
        var cx = 0f
        var cy = 0f
        for (p in points) {
            cx += p.x
            cy += p.y
        }
        cx = cx / points.size * imageSize.width
        cy = cy / points.size * imageSize.height
        var radius = 0f
        for (p in points) {
            radius = max(radius, hypot(p.x * imageSize.width - cx, p.y * imageSize.height - cy))
        }
        return RectF(cx - radius, cy - radius, cx + radius, cy + radius)
    }

    /** Draws the whole iris image scaled into rect. */
    @JvmStatic
    fun drawIris(canvas: Canvas, iris: Bitmap, paint: Paint, rect: RectF) {
        canvas.drawBitmap(iris, null, rect, paint)
    }
}
