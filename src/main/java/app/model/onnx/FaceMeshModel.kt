package app.model.onnx

import ai.onnxruntime.OnnxTensor
import android.graphics.Bitmap
import com.bumptech.glide.c_2
import result.ModelResult

/**
 * Face landmarks on a face crop: 468 mesh points (478 with the irises), x and y in the model's
 * input pixels (256×256), z relative depth. The index lists name the point groups the editor
 * reads (mesh topology numbering).
 */
class FaceMeshModel(modelResource: Int) : OnnxModel(modelResource) {
    override fun getModelName(): String = "MODEL_FACE_MESH"

    override fun detect(bitmap: Bitmap, pathKey: String): ModelResult {
        val input = ModelInput(session.inputInfo.values.first(), 256)
        val result = FaceMeshResult()
        input.tensor(environment, bitmap).use { tensor ->
            session.run(mapOf(input.name to tensor)).use { output ->
                // The landmark output is the one holding a multiple of three values past 1000.
                val values = (0 until output.size()).asSequence()
                    .map { (output.get(it) as OnnxTensor).readFloats() }
                    .firstOrNull { it.size >= 1404 && it.size % 3 == 0 }
                    ?: FloatArray(0)
                result.points = (0 until values.size / 3).map {
                    Landmark(values[it * 3], values[it * 3 + 1], values[it * 3 + 2])
                }
                c_2.a_4.C(3, "${getModelName()} - ${result.points?.size} points")
            }
        }
        return result
    }

    companion object {
        @JvmField val lipsUpperOuterIndices = intArrayOf(61, 185, 40, 39, 37, 0, 267, 269, 270, 409, 291)
        @JvmField val lipsLowerOuterIndices = intArrayOf(146, 91, 181, 84, 17, 314, 405, 321, 375, 291)
        @JvmField val lipsUpperIndices = intArrayOf(78, 191, 80, 81, 82, 13, 312, 311, 310, 415, 308)
        @JvmField val lipsInnerLowerIndices = intArrayOf(78, 95, 88, 178, 87, 14, 317, 402, 318, 324, 308)
        @JvmField val lipsOuterIndices =
            intArrayOf(61, 146, 91, 181, 84, 17, 314, 405, 321, 375, 291, 409, 270, 269, 267, 0, 37, 39, 40, 185)
        @JvmField val lipsInnerIndices =
            intArrayOf(78, 95, 88, 178, 87, 14, 317, 402, 318, 324, 308, 415, 310, 311, 312, 13, 82, 81, 80, 191)
        @JvmField val lipIndices = lipsOuterIndices + lipsInnerIndices
        /** Mouth corners, left then right in the image. */
        @JvmField val lipsCornerIndices = intArrayOf(61, 291)
        /** Top of the upper lip and bottom of the lower lip, on the centre line. */
        @JvmField val lipsMidIndices = intArrayOf(0, 17)
        /** Inner edges of the upper and lower lip on the centre line: apart when the mouth opens. */
        @JvmField val lipsCenterIndices = intArrayOf(13, 14)
        /** Corners and centre-line points of the outer lip edge. */
        @JvmField val lipsEdgeIndices = intArrayOf(61, 0, 291, 17)

        @JvmField val noseBridgeIndices = intArrayOf(168, 6, 197, 195, 5, 4)
        /** Under the nose and top of the upper lip: the height of the upper lip. */
        @JvmField val noseTipIndices = intArrayOf(2, 0)
        @JvmField val noseIndices = intArrayOf(168, 6, 197, 195, 5, 4, 1, 2, 98, 327)

        @JvmField val rightEyeIndices =
            intArrayOf(33, 7, 163, 144, 145, 153, 154, 155, 133, 173, 157, 158, 159, 160, 161, 246)
        @JvmField val leftEyeIndices =
            intArrayOf(263, 249, 390, 373, 374, 380, 381, 382, 362, 398, 384, 385, 386, 387, 388, 466)
        @JvmField val rightEyeCornerIndices = intArrayOf(33, 133)
        @JvmField val leftEyeCornerIndices = intArrayOf(362, 263)
        /** Upper and lower lid centres of both eyes. */
        @JvmField val eyeDepthIndices = intArrayOf(159, 145, 386, 374)

        @JvmField val rightEyebrowIndices = intArrayOf(46, 53, 52, 65, 55, 70, 63, 105, 66, 107)
        @JvmField val leftEyebrowIndices = intArrayOf(276, 283, 282, 295, 285, 300, 293, 334, 296, 336)
        @JvmField val rightEyebrowLowerIndices = intArrayOf(35, 124, 46, 53, 52, 65)
        @JvmField val leftEyebrowLowerIndices = intArrayOf(265, 353, 276, 283, 282, 295)

        /** Both irises (centre then contour), present in the 478-point mesh. */
        @JvmField val irisIndices = intArrayOf(468, 469, 470, 471, 472, 473, 474, 475, 476, 477)
        @JvmField val leftIrisIndices = intArrayOf(473, 474, 475, 476, 477)
        @JvmField val leftIrisContourIndices = intArrayOf(474, 475, 476, 477)
        @JvmField val rightIrisContourIndices = intArrayOf(469, 470, 471, 472)

        @JvmField val faceOvalIndices = intArrayOf(
            10, 338, 297, 332, 284, 251, 389, 356, 454, 323, 361, 288, 397, 365, 379, 378, 400, 377,
            152, 148, 176, 149, 150, 136, 172, 58, 132, 93, 234, 127, 162, 21, 54, 103, 67, 109
        )
    }
}
