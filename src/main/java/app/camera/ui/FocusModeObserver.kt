package app.camera.ui

import androidx.lifecycle.Observer
import com.valmevik.camera.camera.view.CameraFocusModeButton

// Refreshes the focus mode button whenever the observed value changes.
class FocusModeObserver(private val button: CameraFocusModeButton) : Observer<Any?> {
    /**
     * The value is ignored, so any emission, including null, triggers a refresh.
     */
    override fun onChanged(t: Any?) = button.refreshVisibility()
}
