/*
 * Keeps the capture-mode view in step with observed values. For kind 0 the value is a CaptureType
 * that switches the view to photo or video mode. Every other kind expects Unit and only refreshes
 * visibility.
 */
package app.camera.ui

import androidx.lifecycle.Observer
import app.camera.CaptureType
import com.valmevik.camera.camera.view.CameraCaptureModeView

class CameraCaptureModeObserver(
    private val view: CameraCaptureModeView,
    private val kind: Int,
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        with(view) {
            when (kind) {
                0 -> {
                    t as CaptureType
                    // Only Photo and Video have branches here, so any other CaptureType leaves the
                    // view as it is.
                    when (t) {
                        CaptureType.Photo -> {
                            switchToPhotoMode()
                        }

                        CaptureType.Video -> {
                            switchToVideoMode()
                        }
                    }
                }

                1 -> {
                    t as Unit
                    refreshVisibility()
                }

                else -> {
                    t as Unit
                    refreshVisibility()
                }
            }
        }
    }
}
