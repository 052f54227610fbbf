/*
 * Runs the ONNX session on the bitmap (through ModelInput with 256) and turns the class-score
 * tensor into one mask per class in a MaskResult. The scores are read once and reduced to one
 * winning class index per pixel. Each class other than background then becomes a
 * white-on-transparent bitmap, keyed by its label.
 */
package app.model.onnx

import ai.onnxruntime.OnnxTensor
import android.graphics.Bitmap
import android.graphics.Color
import com.bumptech.glide.c_2
import result.ModelResult

/**
 * Person segmentation into six classes (background, hair, body skin, face skin, clothes, other):
 * one mask per class, at the model's output size, each pixel going to its highest-scoring class.
 */
class SelfieMulticlassModel(modelResource: Int) : OnnxModel(modelResource) {
    override fun getModelName(): String = "MODEL_SELFIE_MULTI_CLASS"

    override fun detect(bitmap: Bitmap, pathKey: String): ModelResult {
        val input = ModelInput(session.inputInfo.values.first(), 256)
        val result = MaskResult()
        input.tensor(environment, bitmap).use { tensor ->
            session.run(mapOf(input.name to tensor)).use { output ->
                val scoresTensor = output.get(0) as OnnxTensor
                val shape = scoresTensor.info.shape
                val scores = scoresTensor.readFloats()
                // [1, h, w, classes] (channels last) or [1, classes, h, w]
                val classesLast = shape[shape.size - 1] == CLASSES.size.toLong()
                val h = (if (classesLast) shape[1] else shape[2]).toInt()
                val w = (if (classesLast) shape[2] else shape[3]).toInt()
                val plane = w * h
                val best = IntArray(plane)
                for (i in 0 until plane) {
                    var bestClass = 0
                    var bestScore = Float.NEGATIVE_INFINITY
                    for (c in CLASSES.indices) {
                        // For example, with a plane of 4, pixel 2 and class 1 read index 2*6+1=13
                        // when channels are last, or 1*4+2=6 when channels are first.
                        val s = if (classesLast) scores[i * CLASSES.size + c] else scores[c * plane + i]
                        // Strict > keeps the lowest class on a tie, and a pixel whose scores are
                        // all NaN stays background.
                        if (s > bestScore) {
                            bestScore = s
                            bestClass = c
                        }
                    }
                    best[i] = bestClass
                }
                for ((c, label) in CLASSES.withIndex()) {
                    // Background (class 0) gets no mask, so masks holds at most five entries.
                    if (c == 0) continue
                    val colors = IntArray(plane) { if (best[it] == c) Color.WHITE else Color.TRANSPARENT }
                    val mask = Bitmap.createBitmap(colors, w, h, Bitmap.Config.ARGB_8888)
                    result.masks[label] = MaskResult.Mask(label, mask)
                }
                c_2.a_4.C(3, "${getModelName()} - masks ${w}x$h for ${result.masks.keys}")
            }
        }
        return result
    }

    companion object {
        /** Class names in the model's output order. */
        val CLASSES = listOf("background", "hair", "body-skin", "face-skin", "cloths", "others")
    }
}
