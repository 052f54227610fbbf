package lens

import android.hardware.camera2.CameraCharacteristics
import kotlin.math.sqrt

/** Diagonal of a 35 mm frame (36 x 24 mm). */
private val FULL_FRAME_DIAGONAL = sqrt(36f * 36f + 24f * 24f)

/**
 * 35 mm equivalent focal length of the camera's first focal length: focal length times the full-frame
 * diagonal over the sensor diagonal. Without a physical sensor size the real focal length is returned.
 */
fun CameraCharacteristics.focalLength35mm(): Float {
    val focal = get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)?.firstOrNull() ?: return 0f
    val sensor = get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE) ?: return focal
    val diagonal = sqrt(sensor.width * sensor.width + sensor.height * sensor.height)
    if (diagonal <= 0f) {
        return focal
    }
    return focal * FULL_FRAME_DIAGONAL / diagonal
}

fun focalLengthIn35mm(characteristics: CameraCharacteristics): Float = characteristics.focalLength35mm()
