/*
 * Wraps one camera id with the characteristics read once at construction and derives lens facts
 * from them: focal length, the 35mm-equivalent index, and the physical cameras behind a logical
 * one. Identity is the id alone, while isSameLens compares hardware properties to tell whether two
 * ids describe the same lens. logical and zoomRatio are plain fields that callers fill in.
 */
package camera

import android.hardware.camera2.CameraCharacteristics
import com.google.android.gms.internal.play_billing.q1_2
import lens.focalLength35mm
import numbers.round
import util.CameraListUtils

class CameraInfo(val cameraId: String) {

    val characteristics: CameraCharacteristics
    var logical = true//是否为逻辑相机
    var zoomRatio = 0f //倍率

    /** The scanner's and the controller's name for [cameraId]. */
    val id: String get() = cameraId

    init {
        // Queried from the shared camera manager in the constructor, so an instance for an unknown
        // id fails here rather than on later access.
        characteristics = CameraController2.cameraManager.getCameraCharacteristics(cameraId)
    }

    val focalLength: Float
        get() = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)?.get(0) ?: 26f//获取相机的焦距，返回的是数组，默认使用第一个

    /** 35mm 等效焦距取整 */
    val sensorIndex: Int
        get() = characteristics.focalLength35mm().round()

    /**
     * Builds new CameraInfo objects on every access, each with its own characteristics query and
     * the default logical = true. The set is empty for a camera that is not a logical
     * multi-camera.
     */
    val physicalCameras: ArrayList<CameraInfo>
        get() {
            val result = arrayListOf<CameraInfo>()
            characteristics.physicalCameraIds.forEach {
                result.add(CameraInfo(it))
            }
            CameraListUtils.sortCameras(result)
            return result
        }

    /** The controller's call form of [physicalCameras]. */
    fun physicalCameras(): ArrayList<CameraInfo> = physicalCameras

    /** The lens's own (first listed) focal length, which the controller stores as the focus distance base. */
    fun baseFocalLength(): Float = focalLength

    /**
     * Matches on facing, the logical flag, sensor physical size and first listed focal length. Two
     * missing sizes count as a match but one missing does not, and a missing focal length counts
     * as 0.
     */
    fun isSameLens(other: CameraInfo): Boolean {
        if (characteristics.get(CameraCharacteristics.LENS_FACING) != other.characteristics.get(CameraCharacteristics.LENS_FACING)) {
            return false
        }
        if (logical != other.logical) {
            return false
        }
        val size1 = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)
        val size2 = other.characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)
        if (size1 != null && size2 != null) {
            if (!q1_2.o(size1.width, size2.width, 1e-05f) || !q1_2.o(size1.height, size2.height, 1e-05f)) {
                return false
            }
        } else if (size1 != null || size2 != null) {
            return false
        }
        val focal1 = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)?.get(0) ?: 0f
        val focal2 = other.characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)?.get(0) ?: 0f
        if (!q1_2.o(focal1, focal2, 1e-05f)) {
            return false
        }

        return true
    }

    /**
     * Equality and hash use only cameraId, so instances with different zoomRatio or logical values
     * still match in sets and lists.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is CameraInfo) return false
        return other.cameraId == cameraId
    }

    override fun hashCode(): Int {
        return cameraId.hashCode()
    }

    override fun toString(): String {
        val facing = characteristics[CameraCharacteristics.LENS_FACING]
        val facingText = when (facing) {
            1 -> "back($facing)"
            0 -> "front($facing)"
            2 -> "external($facing)"
            else -> "unknown($facing)"
        }
        return "CameraID(${cameraId}, ${String.format("%.2f", characteristics.focalLength35mm())}mm ${zoomRatio}x ${if (logical) "逻辑" else "物理"} $facingText)"
    }
}
