/*
 * Turns a nullable CONTROL_AE_MODE value into a readable name for logs: null gives "null", and any
 * value outside the six listed constants falls through, so 42 logs as UNKNOWN(42).
 */
package naming

import android.hardware.camera2.CameraMetadata

/** Name of a CONTROL_AE_MODE value, for the controller's logs. */
fun aeModeName(mode: Int?): String = when (mode) {
    null -> "null"
    CameraMetadata.CONTROL_AE_MODE_OFF -> "OFF"
    CameraMetadata.CONTROL_AE_MODE_ON -> "ON"
    CameraMetadata.CONTROL_AE_MODE_ON_AUTO_FLASH -> "ON_AUTO_FLASH"
    CameraMetadata.CONTROL_AE_MODE_ON_ALWAYS_FLASH -> "ON_ALWAYS_FLASH"
    CameraMetadata.CONTROL_AE_MODE_ON_AUTO_FLASH_REDEYE -> "ON_AUTO_FLASH_REDEYE"
    CameraMetadata.CONTROL_AE_MODE_ON_EXTERNAL_FLASH -> "ON_EXTERNAL_FLASH"
    else -> "UNKNOWN($mode)"
}
