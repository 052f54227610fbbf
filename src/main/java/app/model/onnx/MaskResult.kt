package app.model.onnx

import android.graphics.Bitmap
import result.ModelResult

/** Per-class masks of a segmentation run, by class name ("hair", "face-skin", ...). */
class MaskResult : ModelResult() {
    val masks = LinkedHashMap<String, Mask>()

    /** White where the pixel belongs to [label], transparent black elsewhere. */
    class Mask(val label: String, val bitmap: Bitmap)
}
