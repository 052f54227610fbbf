/*
 * Refreshes a CameraVideoResolutionButton's visibility whenever an observed value changes.
 * eventType, fixed at construction, only decides which type the value is cast to (CaptureType,
 * VideoResolution or Unit), and a mismatch throws ClassCastException.
 */
package app.camera.ui

import androidx.lifecycle.Observer
import app.camera.CaptureType
import app.camera.VideoResolution
import com.valmevik.camera.camera.view.CameraVideoResolutionButton

class ResolutionButtonObserver(val button: CameraVideoResolutionButton, val eventType: Int) : Observer<Any?> {
    override fun onChanged(param: Any?) {
        when (eventType) {
            0 -> {
                val captureType = param as CaptureType
                button.refreshVisibility()
            }

            1 -> {
                val videoResolution = param as VideoResolution
                button.refreshVisibility()
            }

            2 -> {
                val cameraState1 = param as Unit
                button.refreshVisibility()
            }

            else -> {
                val cameraState2 = param as Unit
                button.refreshVisibility()
            }
        }
    }
}
