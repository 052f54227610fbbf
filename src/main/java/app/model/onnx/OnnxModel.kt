package app.model.onnx

import ai.onnxruntime.OrtEnvironment
import ai.onnxruntime.OrtSession
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import com.brabemex.lib_base.base.BaseApp

/**
 * Reads the raw resource fully into memory and creates one session per instance when the model
 * first runs; a missing resource fails that run (execute logs it under the model's name).
 */
abstract class OnnxModel(modelResource: Int) : FaceModel {
    protected val environment: OrtEnvironment by lazy { OrtEnvironment.getEnvironment() }
    protected val session: OrtSession by lazy {
        // Load the model bytes from the raw resource
        val buffer = BaseApp.getContext().resources.openRawResource(modelResource).use { it.readBytes() }
        // ONNX Runtime returns one shared environment per process.
        this.environment.createSession(buffer)
    }

    companion object {
        // Scales the whole bitmap by the given factors
        fun scaleBitmap(bitmap: Bitmap, widthScale: Float, heightScale: Float): Bitmap {
            // Sizes are truncated, e.g. 1000 * 0.333 gives 333; a size that reaches 0 makes
            // createBitmap throw IllegalArgumentException.
            val newWidth = (bitmap.width * widthScale).toInt()
            val newHeight = (bitmap.height * heightScale).toInt()

            val newBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)

            val canvas = Canvas(newBitmap)
            val matrix = Matrix()
            matrix.setScale(widthScale, heightScale)
            canvas.drawBitmap(bitmap, matrix, null)

            return newBitmap
        }
    }
}
