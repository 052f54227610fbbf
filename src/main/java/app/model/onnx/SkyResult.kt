package app.model.onnx

import android.graphics.Bitmap
import result.ModelResult

/** A single-channel result image: the sky mask, or the depth map. */
class SkyResult : ModelResult() {
    var bitmap: Bitmap? = null
}
