package camera

import com.bumptech.glide.c_2
import com.tencent.mmkv.MMKV

/**
 * Result of the 60 fps probe for one camera: kind 0 stores 1 (reached) or -1 (not reached) under
 * [key], then restores the capture mode's own fps (CameraCommandRunnable mode 1).
 */
class FpsTestCallback(val kind: Int, val controller: CameraController2, val key: String) : (Boolean) -> Unit {
    override fun invoke(supported: Boolean) {
        when (kind) {
            else -> {
                MMKV.g().h(if (supported) 1 else -1, key)
                c_2.a_4.C(4, "CameraController2 - checkIfExistSupport60FPS, $key 检测结果: $supported")
                controller.surfaceView.post(CameraCommandRunnable(controller, 1))
            }
        }
    }
}
