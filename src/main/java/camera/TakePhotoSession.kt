package camera

import android.hardware.camera2.CaptureResult
import android.net.Uri
import app.camera.CameraParam
import app.exif.CameraExif
import com.bumptech.glide.c_2

/**
 * Per-capture record keyed by id. The manager fills fields in any order, so each may still be null
 * or default.
 */
data class TakePhotoSession(
    val id: Long,
    // 可以为空
    var cameraParam: CameraParam? = null,
    var isNeedShowNonProUserPreview: Boolean = false,
    var captureResult: CaptureResult? = null,
    var isProcessed: Boolean = false,
    var cameraExif: CameraExif? = null,
    var uri: Uri? = null
) {
    init {
        val msg = "TakePhotoSession 创建了 $id"
        c_2.b()
        c_2.a_4.C(3, "TakePhotoSession - $msg")
    }

    /** The flash code of the capture: "0" off, "1" on, "9" torch (the controller's orientation field). */
    var orientation: String = "0"
}
