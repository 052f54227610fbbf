/*
 * Names camera2 AE and flash state values for logs, keeping the raw number after the name. A value
 * not listed falls to "unknown(n)", for example "unknown(7)" for AE.
 */
package camerastate

import android.hardware.camera2.CameraMetadata

/** CONTROL_AE_STATE as a name with its value, e.g. "CONVERGED(2)". */
val Int?.aeStateName: String
    get() = when (this) {
        // Kotlin's when on an Int? compares by equality, so null matches no constant. It falls to
        // the else branch and prints as "unknown(null)".
        CameraMetadata.CONTROL_AE_STATE_INACTIVE -> "INACTIVE($this)"
        CameraMetadata.CONTROL_AE_STATE_SEARCHING -> "SEARCHING($this)"
        CameraMetadata.CONTROL_AE_STATE_CONVERGED -> "CONVERGED($this)"
        CameraMetadata.CONTROL_AE_STATE_LOCKED -> "LOCKED($this)"
        CameraMetadata.CONTROL_AE_STATE_FLASH_REQUIRED -> "FLASH_REQUIRED($this)"
        CameraMetadata.CONTROL_AE_STATE_PRECAPTURE -> "PRECAPTURE($this)"
        else -> "unknown($this)"
    }

/** FLASH_STATE as a name with its value, e.g. "FIRED(3)". */
val Int?.flashStateName: String
    get() = when (this) {
        // Same scheme as aeStateName, so FLASH_STATE_READY gives "READY(2)". A null value again
        // ends as "unknown(null)".
        CameraMetadata.FLASH_STATE_UNAVAILABLE -> "UNAVAILABLE($this)"
        CameraMetadata.FLASH_STATE_CHARGING -> "CHARGING($this)"
        CameraMetadata.FLASH_STATE_READY -> "READY($this)"
        CameraMetadata.FLASH_STATE_FIRED -> "FIRED($this)"
        CameraMetadata.FLASH_STATE_PARTIAL -> "PARTIAL($this)"
        else -> "unknown($this)"
    }
