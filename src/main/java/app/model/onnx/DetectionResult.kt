package app.model.onnx

/**
 * List equality compares elements, but each FloatArray compares by reference.
 */
data class DetectionResult(val boxes: List<FloatArray>, val labels: List<Int>, val probs: List<Float>)
