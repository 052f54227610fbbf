package app.model.onnx

/**
 * List equality compares elements; each box is [x1, y1, x2, y2] in image pixels.
 */
data class DetectionResult(val boxes: List<List<Float>>, val classes: List<Int>, val scores: List<Float>)
