/*
 * Runs a depth-estimation ONNX model on one bitmap and returns the depth map as an opaque
 * grayscale 518x518 bitmap inside a SkyResult. A key built from "depth" and the image path is
 * checked first; when it matches, the stored bitmap is returned and the model does not run.
 * Otherwise the image is resized, split into three float colour planes, and passed through the
 * lazily created session that OnnxModel owns. The output is min-max scaled to 0..1, turned into
 * gray pixels, and stored under the same key before it is returned.
 */
package app.model.onnx

import ai.onnxruntime.OnnxTensor
import ai.onnxruntime.OrtEnvironment
import ai.onnxruntime.OrtSession
import android.graphics.Bitmap
import android.graphics.Color
import app.util2.CommonUtils
import app.util4.AppUtil
import com.bumptech.glide.c_2
import com.google.android.gms.internal.play_billing.q1_2
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

class DepthAnythingModel(modelResource: Int) : OnnxModel(modelResource) {
    override fun getModelName(): String {
        return "MODEL_DEPTH_ANYTHINGS"
    }

    override fun inference(baseMap: Bitmap, imagePath: String): CommonUtils {
        val result = SkyResult()

        // Reuse the cached depth map of this image
        if (q1_2.n("depth${imagePath}")) {
            result.bitmap = q1_2.i("depth${imagePath}")
            val message = "DeepAnythingModel - doInference \u56fe\u7247: depth${imagePath} \u7ed3\u679c\u5b58\u5728\uff0c\u76f4\u63a5\u4f7f\u7528"
            c_2.b()
            c_2.a_4.C(4, message)
            return result
        }

        val version = OrtEnvironment.getEnvironment().version
        AppUtil.logInfo("DeepAnythingModel", "ONNX Runtime \u7248\u672c: $version")

        // Model input is NCHW: 1 * 3 * 518 * 518
        val batchSize = 1
        val channel = 3
        val height = 518
        val width = 518

        AppUtil.logInfo("DeepAnythingModel", "inference, \u8f93\u5165\u56fe\u50cf: ${pl.l_2.x(baseMap)}")

        // resizeBitmap scales width and height by separate factors, so any image is stretched to
        // exactly 518x518 and its aspect ratio is not kept.
        val modelInput = ImageUtils.resizeBitmap(baseMap, 518 to 518)
        val intArray = IntArray(height * width)
        // If resizing returned null, getPixels is skipped and every entry stays 0, so the model
        // receives an all-black image.
        modelInput?.getPixels(intArray, 0, 518, 0, 0, 518, 518)

        // 1 * 3 * 518 * 518 = 804972 floats: three planes of 268324 values each.
        val floatArray = FloatArray(batchSize * channel * width * height)

        AppUtil.logDebug("DeepAnythingModel", "floatArray check floatArray size ${floatArray.size}")
        AppUtil.logDebug("DeepAnythingModel", "floatArray check pixels count ${intArray.size}")

        // Split the pixels into normalized R, G and B planes
        var offset1 = height * width * 2
        var offset2 = height * width * 1
        var offset3 = height * width * 0
        intArray.forEach {
            val red = Color.red(it)
            val green = Color.green(it)
            val blue = Color.blue(it)

            floatArray[offset1++] = blue / 255.0f
            floatArray[offset2++] = green / 255.0f
            floatArray[offset3++] = red / 255.0f
        }

        val inMap = HashMap<String, OnnxTensor>()
        val outs = HashSet<String>()
        val floatBuffer = FloatBuffer.wrap(floatArray)


        // The shape [1, 3, 518, 518] must match the 804972 floats in the buffer, and "l_x_" and
        // "select_36" must match the model graph's input and output names.
        inMap["l_x_"] = OnnxTensor.createTensor(environment, floatBuffer, longArrayOf(1, 3, 518, 518))
        outs.add("select_36")
        AppUtil.logInfo("DeepAnythingModel", "inference, input\u51c6\u5907\u5b8c\u6bd5")

        val outputTensor: OrtSession.Result = session.run(inMap, outs)
        inMap["l_x_"]?.close()
        AppUtil.logInfo("DeepAnythingModel", "inference, \u63a8\u65ad\u5b8c\u6210")
        val hizi = outputTensor.get("select_36").get()


        // The output value comes back as a Java array, and a new tensor is built from it so its
        // raw bytes can be read through byteBuffer after the session result is closed.
        val on = OnnxTensor.createTensor(environment, hizi.value)
        outputTensor.close()
        val tensorType = on.type
        val tensorInfo = on.info
        AppUtil.logInfo("DeepAnythingModel", "run, tensorType: ${tensorType.value} tensorInfo: $tensorInfo")

        // Raw tensor values as little-endian floats
        val bb = on.byteBuffer
        // The byte order is set before asFloatBuffer, because the float view takes its order from
        // the byte buffer.
        bb.order(ByteOrder.LITTLE_ENDIAN)
        val fb = bb.asFloatBuffer()


        val outputArray = FloatArray(fb.remaining())
        fb.get(outputArray)
        on.close()

        // max starts at 0, so if every output is negative the max stays 0; min starts at 99999, so
        // it only drops below that when an output does.
        var max = 0.0f
        var min = 99999.0f
        for (i in 0 until outputArray.size) {
            if (outputArray[i] > max) {
                max = outputArray[i]
            }
            if (outputArray[i] < min) {
                min = outputArray[i]
            }
        }

        val rangeMessage = "DeepAnythingModel - run, max: $max min: $min"
        c_2.b()
        c_2.a_4.C(4, rangeMessage)
        // Normalize the depth values to 0..1
        val outImg = ArrayList<Float>(outputArray.size)
        for (i in 0 until outputArray.size) {
            // Example: with min 2 and max 10, a value of 6 becomes 0.5. If max equals min, every
            // value becomes NaN.
            outImg.add((outputArray[i] - min) / (max - min))
        }


        // Only an output of exactly 268324 values (518 * 518) gives a buffer; any other size
        // yields null, and the !! then throws a NullPointerException.
        val depthData = outImg.toFloatArray().let { floatArray ->
            // 518 * 518
            if (floatArray.size != 268324) {
                c_2.b()
                c_2.a_4.C(6, "DepthData - \u6570\u636e\u5c3a\u5bf8\u4e0d\u5339\u914d")
                null
            } else {
                ByteBuffer.allocateDirect(floatArray.size * 4).apply {
                    order(ByteOrder.LITTLE_ENDIAN)
                    asFloatBuffer().put(floatArray)
                    // After rewind, the float view taken from this buffer starts at index 0 and
                    // covers all values.
                    rewind()
                }
            }
        }!!
        // Build an opaque grayscale bitmap from the depth values
        var depth = Bitmap.createBitmap(518, 518, Bitmap.Config.ARGB_8888)
        val colorArray = IntArray(268324)
        val buffer = depthData.asFloatBuffer()
        val floatArray2 = FloatArray(buffer.remaining())
        buffer.get(floatArray2)
        var ll = 0
        floatArray2.forEach {
            // NaN converts to 0 here. 0.5 gives 127, which makes the pixel 0xFF7F7F7F; the alpha
            // is always 0xFF.
            val grayColor = (it * 255).toInt()
            colorArray[ll] = (0xFF shl 24) or (grayColor shl 16) or (grayColor shl 8) or grayColor
            ll++
        }
        depth.setPixels(colorArray, 0, 518, 0, 0, 518, 518)

        // Cache the result
        q1_2.q(depth, "depth${imagePath}")
        result.bitmap = depth
        c_2.b()
        c_2.a_4.C(3, "DeepAnythingModel - inference, depth bitmap \u6784\u5efa\u5b8c\u6bd5")
        return result
    }
}
