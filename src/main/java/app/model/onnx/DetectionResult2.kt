package app.model.onnx

import result.ModelResult

/** How a detection run ended. */
enum class ResultFlag { none }

/** The face detector's result: the boxes above the threshold. */
class DetectionResult2 : ModelResult() {
    var flag: ResultFlag = ResultFlag.none
    var detection: DetectionResult? = null
}
