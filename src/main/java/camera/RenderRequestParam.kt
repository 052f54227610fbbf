/*
 * Value type that carries one render request's inputs: frame, adjustments, filters, id, camera
 * facing and parameters, rotation and anamorphic scale.
 */
package camera

import android.graphics.Bitmap
import app.camera.CameraParam
import app.frame.AdjustInfo

data class RenderRequestParam(
    val frameBitmap: Bitmap?,
    val adjustInfo: AdjustInfo?,
    val filters: List<FrameBufferFilter?>?,
    val id: Long?,
    val isBackCam: Boolean,
    val cameraParam: CameraParam,
    val rotation: Int,
    val anamorphicScale: Float
)
