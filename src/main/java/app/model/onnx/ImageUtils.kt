package app.model.onnx

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.util.Size
import com.bumptech.glide.c_2
import kotlin.jvm.internal.Ref

/**
 * Image helpers for the ONNX models.
 */
object ImageUtils {

    /**
     * Bounding rect of four landmarks, scaled to the view size.
     */
    fun getBoundingRect(landmarks: Array<PointF>, viewSize: Size): RectF {
        // Needs at least four landmarks in 0..1 coordinates: 2 left, 1 top, 0 right, 3 bottom.
        // Example: x 0.25 on a 800 px wide view gives 200.
        val left = landmarks[2].x * viewSize.width

        val top = landmarks[1].y * viewSize.height

        val right = landmarks[0].x * viewSize.width

        val bottom = landmarks[3].y * viewSize.height
        // No sorting; if landmark 0 is left of landmark 2 the width comes out negative.
        return RectF(left, top, left + (right - left), top + (bottom - top))
    }

    /**
     * Copies the points at the given indices.
     * @param allPoints all landmarks
     * @param indices   indices of the landmarks to pick
     * @return the picked points; (0, 0) for an invalid index
     */
    fun pickKeypoints(
        allPoints: ArrayList<PointF>,
        indices: IntArray
    ): ArrayList<PointF> {
        // Result size always equals indices.size, in index order, with copied points so later
        // edits leave allPoints unchanged.
        val result = ArrayList<PointF>(indices.size)

        for (index in indices) {
            val point = allPoints.getOrNull(index)
            if (point != null) {
                result.add(PointF(point.x, point.y))
            } else {
                val message = "ONNXModelDataConvertor - \u65e0\u6548\u7684\u5173\u952e\u70b9\u7d22\u5f15: $index"
                c_2.b()
                c_2.a_4.C(5, message)
                result.add(PointF(0f, 0f)) // default point
            }
        }

        return result
    }
    /**
     * Draws the bitmap into the rect if the rect is not empty.
     */
    fun drawBitmapInRect(
        canvas: Canvas,
        bitmap: Bitmap,
        paint: Paint,
        rect: RectF
    ) {
        // Empty or inverted rects draw nothing.
        if (rect.width() > 0 && rect.height() > 0) {
            canvas.drawBitmap(bitmap, null, rect, paint)
        } else {
            c_2.a_4.C(6, "ONNXModelDataConvertor - Invalid iris rect: $rect")
        }
    }

    // Parses two hex digits at position i as a 0..1 channel value
    fun parseHexByte(ref: Ref.ObjectRef<String>, i: Int): Float? {
        // Throws if fewer than two characters follow i; non-hex gives null. Example: "80" gives
        // 128 / 255 ≈ 0.502.
        val hex  = ref.element.substring(i, i + 2)
        return hex.toIntOrNull(16)?.let { it / 255.0f }
    }

    /**
     * Scales a bitmap to the given size.
     * @param baseMap source bitmap
     * @param pixelSize target size (width, height)
     * @return the scaled bitmap, or null
     */
    fun resizeBitmap(baseMap: Bitmap,  pixelSize: Pair<Int, Int>): Bitmap? {
        val (width, height) = pixelSize
        if (width <= 0 || height <= 0) {
            val message = "ONNXModelDataConvertor - resizeBitmap: Invalid pixelSize $pixelSize"
            c_2.b()
            c_2.a_4.C(4, message)
            return null
        }

        if (width <= 0 || height <= 0) {
            c_2.a_4.C(4, "ONNXModelDataConvertor - resizeBitmap: Invalid draw area (${width}x${height}})")
            return null
        }

        // A failed allocation gives null instead of an exception.
        val bitmap = try {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        } catch (e: IllegalArgumentException) {
            c_2.a_4.C(6, "ONNXModelDataConvertor - Failed to create bitmap: ${e.message}")
            return null
        }
        val canvas = Canvas(bitmap)

        val matrix = Matrix()
        matrix.postTranslate(0f, 0f)

        // Width and height scale separately, so aspect ratio is not kept, e.g. 1036x777 to 518x518
        // gives 0.5 and about 0.667.
        val scaleX = width.toFloat() / baseMap.width
        val scaleY = height.toFloat() / baseMap.height
        matrix.preScale(scaleX, scaleY)

        val paint = Paint()
        paint.isAntiAlias = true
        paint.isFilterBitmap = true
        canvas.drawBitmap(baseMap, matrix, paint)
        return bitmap
    }
}
