/*
 * Runs a face detector over a bitmap and turns its raw scores and boxes into a filtered list of
 * detections. detect resizes the image to 320x240 and packs it into a planar RGB float tensor. It
 * runs the inherited ONNX session, then copies the "scores" and "boxes" outputs into plain arrays
 * before closing them. Each non-background class is thresholded at probability 0.8 and reduced
 * with hard non-maximum suppression at IoU 0.5, with boxes scaled back to the original bitmap
 * size. The kept boxes are returned inside a DetectionResult2 with flag none.
 */
package app.model.onnx

import ai.onnxruntime.OnnxTensor
import android.graphics.Bitmap
import app.util4.AppUtil
import com.bumptech.glide.c_2
import result.ModelResult
import java.nio.FloatBuffer
import kotlin.math.max
import kotlin.math.min

class FaceDetectModel(res: Int) : OnnxModel(res) {
    override fun getModelName(): String {
        return "FaceDetectModel"
    }

    /**
     * Boxes in the result are in pixel coordinates of the passed bitmap, not of the 320x240
     * resized copy; pathKey is not read here.
     */
    override fun detect(bitmap: Bitmap, pathKey: String): ModelResult {
        val org = bitmap
        val width = 320
        val height = 240
        // Aspect ratio is not kept: any input is stretched to exactly 320 wide and 240 high,
        // matching the tensor shape [1, 3, 240, 320] below.
        val image: Bitmap = Bitmap.createScaledBitmap(org, width, height, true)
        val totalPixels = 320 * 240
        val rgbValues = IntArray(totalPixels)
        val channelSize = totalPixels
        val floatValues = FloatArray(channelSize * 3)
        image.getPixels(rgbValues, 0, 320, 0, 0, 320, 240)

        // Pixels are written channel-planar, so all reds come first, then all greens from offset
        // 76800, then all blues from 153600, each scaled to 0..1. For example, pixel 0xFF804020 at
        // index 0 gives 128/255≈0.502 at 0, 64/255≈0.251 at 76800 and 32/255≈0.125 at 153600, and
        // alpha is dropped.
        for (i in 0 until channelSize) {
            val pixelValue: Int = rgbValues[i]
            val nR: Int = (pixelValue shr 16) and 0xFF
            val nG: Int = (pixelValue shr 8) and 0xFF
            val nB: Int = pixelValue and 0xFF
            floatValues[i] = nR / 255.0f

            with(floatValues) {
                set(i + channelSize, nG / 255.0f)
                set(i + channelSize * 2, nB / 255.0f)
            }
        }

        val inputs = mutableMapOf<String, OnnxTensor>()
        inputs["input"] = OnnxTensor.createTensor(
            environment,
            FloatBuffer.wrap(floatValues),
            longArrayOf(
                1,
                3,
                240,
                320
            )
        )
        AppUtil.logInfo("MODEL_FACE_DETECT", "inference, input准备完毕")
        val output = session.run(inputs)
        // The input tensor is closed as soon as run returns, before the outputs are read.
        inputs.values.forEach { it.close() }
        AppUtil.logInfo("MODEL_FACE_DETECT", "inference, 推断完成")
        // Scores and boxes are copied into new tensors and read out as float arrays, so the values
        // stay usable after these tensors and the output are closed below.
        val scores = OnnxTensor.createTensor(environment, output["scores"].get().value)
        val scoresFloatPtr = scores.floatBuffer
        val scoresEle = scoresFloatPtr.array()
        val boxes = OnnxTensor.createTensor(environment, output["boxes"].get().value)
        val boxesFloatPtr = boxes.floatBuffer

        val boxesEle = boxesFloatPtr.array()
        scores.close()
        boxes.close()
        output.close()
        AppUtil.logInfo("MODEL_FACE_DETECT", "inference scores: ${scoresEle.size} , boxes: ${boxesEle.size}")

        val width0: Float = org.width.toFloat()
        val height0: Float = org.height.toFloat()
        val probThreshold = 0.8f
        val iouThreshold = 0.5f
        val pickedBboxes: MutableList<List<Float>> = mutableListOf()
        val pickedLabels: MutableList<Int> = mutableListOf()

        // The class count is derived from the output sizes, with four values per box: 100 boxes
        // and 200 scores give numClasses 2, so only class 1 is examined.
        val numClasses: Int = scoresEle.size / (boxesEle.size / 4)
        // Skip background label 0
        for (classIndex in 1 until numClasses) {
            val probs: MutableList<Float> = mutableListOf()
            val subsetBoxes: MutableList<List<Float>> = mutableListOf()

            for (i in 0 until boxesEle.size / 4) {
                // Scores are laid out box-major with numClasses values per box, so box i's score
                // for this class sits at numClasses*i+classIndex.
                val prob: Float = scoresEle[numClasses * i + classIndex]
                if (prob > probThreshold) {
                    c_2.b()
                    c_2.a_4.C(3, "MODEL_FACE_DETECT - predict prob $prob")
                    probs.add(prob)
                    val box: Array<Float> = Array(4) { 0.0f }
                    // Box values are multiplied by the original width and height, which treats
                    // them as fractions of the image: 0.25 on a 640-wide bitmap becomes x=160.
                    box[0] = boxesEle[i * 4 + 0] * width0
                    box[1] = boxesEle[i * 4 + 1] * height0
                    box[2] = boxesEle[i * 4 + 2] * width0
                    box[3] = boxesEle[i * 4 + 3] * height0
                    subsetBoxes.add(box.toList())
                }
            }
            if (subsetBoxes.isEmpty()) {
                continue
            }

            // Each entry becomes [x1, y1, x2, y2, prob], so index 4 holds the probability used for
            // sorting and for the returned scores.
            val boxProbs: MutableList<List<Float>> = mutableListOf()
            for ((list, value) in subsetBoxes.zip(probs)) {
                val listAndProb: MutableList<Float> = mutableListOf()
                listAndProb.addAll(list)
                listAndProb.add(value)
                boxProbs.add(listAndProb)
            }

            // Box indexes ordered by the comparator on probability
            val probs0: MutableList<Pair<Int, Float>> = mutableListOf()
            for ((index, box) in boxProbs.withIndex()) {
                probs0.add(Pair(index, box[4]))
            }
            val sortedProbs = probs0.sortedWith(FocusTask())
            val indexes: MutableList<Int> = sortedProbs.map { pair -> pair.first }.toMutableList()

            // Perform Hard NMS
            val nmszPickedIndexes: MutableList<Int> = mutableListOf()
            // In hard NMS, the first remaining index is kept, and every later box that overlaps it
            // by more than the IoU threshold is dropped. This repeats until no indexes remain.
            while (indexes.size > 0) {
                val current = indexes.removeAt(0)
                nmszPickedIndexes.add(current)

                val removeList: MutableList<Int> = mutableListOf()
                for (idx in indexes) {
                    val rect1x = boxProbs[current][0]
                    val rect1y = boxProbs[current][1]
                    val rect1z = boxProbs[current][2]
                    val rect1w = boxProbs[current][3]

                    val rect2x = boxProbs[idx][0]
                    val rect2y = boxProbs[idx][1]
                    val rect2z = boxProbs[idx][2]
                    val rect2w = boxProbs[idx][3]

                    val nX1 = max(rect1x, rect2x)
                    val nY1 = max(rect1y, rect2y)
                    val nX2 = min(rect1z, rect2z)
                    val nY2 = min(rect1w, rect2w)

                    val area1 = (rect1z - rect1x) * (rect1w - rect1y)
                    val area2 = (rect2z - rect2x) * (rect2w - rect2y)
                    val inter = max(0.0f, nX2 - nX1) * max(0.0f, nY2 - nY1)
                    // The tiny added term avoids division by zero. Boxes [0,0,10,10] and
                    // [5,0,15,10] share 50 of 150 total area, so ovr≈0.33 and both are kept.
                    val ovr: Float = inter / (area1 + area2 - inter + 1e-10.toFloat())

                    if (ovr > iouThreshold) {
                        removeList.add(idx)
                    }
                }
                for (id in removeList) {
                    indexes.remove(id)
                }
            }
            pickedBboxes.addAll(nmszPickedIndexes.map { i -> boxProbs[i] })
            pickedLabels.addAll(MutableList(nmszPickedIndexes.size) { classIndex })
        }

        var boxesWithThresh: List<List<Float>> = listOf()
        var labelsWithThresh: List<Int> = listOf()
        var probsWithThresh: List<Float> = listOf()
        // When nothing passes, the result carries three empty lists rather than null.
        if (pickedBboxes.size > 0) {
            boxesWithThresh = pickedBboxes.map { bbox -> bbox.take(4) }
            probsWithThresh = pickedBboxes.map { bbox -> bbox[4] }
            labelsWithThresh = pickedLabels
        }

        val detectionResult = DetectionResult(
            boxes = boxesWithThresh,
            classes = labelsWithThresh,
            scores = probsWithThresh
        )
        return DetectionResult2().apply {
            flag = ResultFlag.none
            detection = detectionResult
        }
    }


}
