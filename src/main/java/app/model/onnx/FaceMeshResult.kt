package app.model.onnx

import result.ModelResult

/** One face mesh point in the model's input pixels (z is relative depth). */
data class Landmark(val x: Float, val y: Float, val z: Float)

/**
 * The face mesh of the first detected face: [points] in the face crop, [details] the crop in
 * the image as [height, width, y, x].
 */
class FaceMeshResult : ModelResult() {
    var points: List<Landmark> = emptyList()
    var details: IntArray = IntArray(0)

    /** The readers' name for [details]. */
    val detail: IntArray get() = details
}
