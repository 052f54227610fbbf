package filter

import android.hardware.camera2.CameraCharacteristics
import camera.CameraInfo
import java.util.function.Predicate

/**
 * Filters of the scanned camera lists, chosen by kind. Kind 6 drops the lenses the app cannot
 * preview with: those not BACKWARD_COMPATIBLE (depth-only and similar sensors).
 */
class CameraListFilter(val kind: Int) : Predicate<CameraInfo> {
    override fun test(camera: CameraInfo): Boolean {
        return when (kind) {
            else -> {
                val capabilities = camera.characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES)
                capabilities == null || !capabilities.contains(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE)
            }
        }
    }
}
