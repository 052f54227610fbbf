/*
 * Turns camera2 autofocus mode values into short log names and passes AE modes on to
 * naming.aeModeName. A null mode gives "null", and a value outside the table gives "UNKNOWN(n)",
 * so unexpected modes still show their number.
 */
package cameramode

import android.hardware.camera2.CameraMetadata

/** Names of camera2 control modes, for logs. */
object CameraModeNames {
    @JvmStatic
    fun afModeName(mode: Int?): String = when (mode) {
        null -> "null"
        CameraMetadata.CONTROL_AF_MODE_OFF -> "OFF"
        CameraMetadata.CONTROL_AF_MODE_AUTO -> "AUTO"
        CameraMetadata.CONTROL_AF_MODE_MACRO -> "MACRO"
        CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO -> "CONTINUOUS_VIDEO"
        CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE -> "CONTINUOUS_PICTURE"
        CameraMetadata.CONTROL_AF_MODE_EDOF -> "EDOF"
        else -> "UNKNOWN($mode)"
    }

    /**
     * Forwards only; the AE naming rules live in naming.aeModeName.
     */
    @JvmStatic
    fun aeModeName(mode: Int?): String = naming.aeModeName(mode)
}
