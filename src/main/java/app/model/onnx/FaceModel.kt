package app.model.onnx

import android.graphics.Bitmap
import com.bumptech.glide.c_2
import result.ModelResult

/**
 * One on-device model. [execute] runs it and never throws: a failure (a missing or unreadable
 * model file, a runtime error) is logged under the model's name and gives null, so the other
 * models of a pass still run.
 */
interface FaceModel {
    fun getModelName(): String

    /** Runs the model on [bitmap]; [pathKey] names the image for result caching. */
    fun detect(bitmap: Bitmap, pathKey: String): ModelResult? = inference(bitmap, pathKey)

    /** The same run for models written against this name. */
    fun inference(baseMap: Bitmap, imagePath: String): ModelResult? = null

    fun execute(bitmap: Bitmap, pathKey: String): Any? {
        return try {
            detect(bitmap, pathKey)
        } catch (e: Throwable) {
            c_2.a_4.C(6, "${getModelName()} - execute failed: ${e.javaClass.simpleName}: ${e.message}")
            null
        }
    }
}
