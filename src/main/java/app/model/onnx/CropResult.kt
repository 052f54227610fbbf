package app.model.onnx

import android.graphics.Bitmap

/**
 * The generated equals compares bboxInfo by reference, not contents.
 */
data class CropResult(
    val croppedImage: Bitmap?,
    val bboxInfo: IntArray
)
