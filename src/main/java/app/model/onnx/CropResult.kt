package app.model.onnx

import android.graphics.Bitmap

/**
 * The generated equals compares bboxInfo by reference, not contents.
 */
data class CropResult(
    val croppedImage: Bitmap?,
    val bboxInfo: IntArray
) {
    /** The face mesh pass's names: the crop, and its area as [height, width, y, x]. */
    val bitmap: Bitmap? get() = croppedImage
    val cropArea: IntArray get() = bboxInfo
}
