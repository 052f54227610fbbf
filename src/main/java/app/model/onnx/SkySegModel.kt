/*
 * Runs the ONNX session on the bitmap (through ModelInput with 320) and turns the single output
 * plane into an opaque grey bitmap in a SkyResult. Width and height come from the last two
 * dimensions of the output shape. Each value becomes a brightness from 0 to 255.
 */
package app.model.onnx

import ai.onnxruntime.OnnxTensor
import android.graphics.Bitmap
import android.graphics.Color
import com.bumptech.glide.c_2
import result.ModelResult
import kotlin.math.exp

/**
 * Sky segmentation: a grey mask at the model's output size, white where the pixel is sky. Raw
 * scores outside 0..1 are taken as logits.
 */
class SkySegModel(modelResource: Int) : OnnxModel(modelResource) {
    override fun getModelName(): String = "MODEL_SKY_SEG"

    override fun detect(bitmap: Bitmap, pathKey: String): ModelResult {
        val input = ModelInput(session.inputInfo.values.first(), 320)
        val result = SkyResult()
        input.tensor(environment, bitmap).use { tensor ->
            session.run(mapOf(input.name to tensor)).use { output ->
                val outTensor = output.get(0) as OnnxTensor
                val shape = outTensor.info.shape
                val values = outTensor.readFloats()
                val w = shape[shape.size - 1].toInt()
                val h = shape[shape.size - 2].toInt()
                // One value outside 0..1 switches the whole plane to the sigmoid. Probabilities
                // are then drawn as they are, while a logit of 0 maps to 0.5, which is grey 127.
                val logits = values.any { it < 0f || it > 1f }
                val colors = IntArray(w * h) { i ->
                    val p = if (logits) 1f / (1f + exp(-values[i])) else values[i]
                    val grey = (p.coerceIn(0f, 1f) * 255).toInt()
                    Color.argb(255, grey, grey, grey)
                }
                result.bitmap = Bitmap.createBitmap(colors, w, h, Bitmap.Config.ARGB_8888)
                c_2.a_4.C(3, "${getModelName()} - sky mask ${w}x$h")
            }
        }
        return result
    }
}
