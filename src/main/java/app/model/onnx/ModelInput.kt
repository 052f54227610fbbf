package app.model.onnx

import ai.onnxruntime.NodeInfo
import ai.onnxruntime.OnnxTensor
import ai.onnxruntime.OrtEnvironment
import ai.onnxruntime.TensorInfo
import android.graphics.Bitmap
import java.nio.FloatBuffer

/**
 * The image input of a model, read from its first input: square or not, NCHW ([1, 3, h, w]) or
 * NHWC ([1, h, w, 3]); dynamic sizes fall back to [fallbackSize].
 */
internal class ModelInput(info: NodeInfo, fallbackSize: Int) {
    val name: String = info.name
    val channelsFirst: Boolean
    val width: Int
    val height: Int

    init {
        val shape = (info.info as TensorInfo).shape
        channelsFirst = shape.size == 4 && shape[1] == 3L
        val h = if (channelsFirst) shape[2] else shape.getOrElse(1) { -1L }
        val w = if (channelsFirst) shape[3] else shape.getOrElse(2) { -1L }
        height = if (h > 0) h.toInt() else fallbackSize
        width = if (w > 0) w.toInt() else fallbackSize
    }

    /** [bitmap] scaled to the input size, as RGB floats in 0..1 in the model's layout. */
    fun tensor(environment: OrtEnvironment, bitmap: Bitmap): OnnxTensor {
        val scaled = Bitmap.createScaledBitmap(bitmap, width, height, true)
        val pixels = IntArray(width * height)
        scaled.getPixels(pixels, 0, width, 0, 0, width, height)
        val plane = width * height
        val values = FloatArray(plane * 3)
        for (i in 0 until plane) {
            val p = pixels[i]
            val r = ((p shr 16) and 0xFF) / 255f
            val g = ((p shr 8) and 0xFF) / 255f
            val b = (p and 0xFF) / 255f
            if (channelsFirst) {
                values[i] = r
                values[i + plane] = g
                values[i + plane * 2] = b
            } else {
                values[i * 3] = r
                values[i * 3 + 1] = g
                values[i * 3 + 2] = b
            }
        }
        val shape = if (channelsFirst) longArrayOf(1, 3, height.toLong(), width.toLong())
        else longArrayOf(1, height.toLong(), width.toLong(), 3)
        return OnnxTensor.createTensor(environment, FloatBuffer.wrap(values), shape)
    }
}

/** The whole float output of a run's first output tensor. */
internal fun OnnxTensor.readFloats(): FloatArray {
    val buffer = floatBuffer
    val out = FloatArray(buffer.remaining())
    buffer.get(out)
    return out
}
