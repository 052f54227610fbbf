package app.camera.ui

import androidx.lifecycle.Observer
import app.camera.AspectRatio
import app.camera.CameraMode
import app.camera.CaptureType
import app.camera.layout2.Circle
import app.exif.TimerItem
import com.valmevik.camera.camera.view.CameraPreviewView

/**
 * The camera preview's event and LiveData observers, selected by kind (CameraPreviewView.onCreate
 * registers each kind on one event). Kinds whose handler is not known yet (4 album save, 10
 * non-pro preview, 11 set config, 13 filter changed, 14 user info, 15 flash border, 19 initShow,
 * 24 second lockScreen, 29 showOtherApp) do nothing.
 */
class PreviewViewObserver<T>(private val view: CameraPreviewView, private val kind: Int) : Observer<T> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: T) {
        when (kind) {
            0 -> CameraPreviewView.refreshCameraIfFrontFacing(view)
            1, 18, 21 -> view.doShotButtonClicked()
            2 -> {
                CameraPreviewView.hideTopControls(view, value as Circle?)
                CameraPreviewView.hideOtherAppIntroIfTouched(view, value as Circle)
            }
            3 -> CameraPreviewView.onWheelViewStartHide(view)
            5, 16 -> view.updateLayout()
            6, 8, 9, 12, 28 -> view.updateShotButtonState()
            7 -> CameraPreviewView.onLockScreenChanged(view, value as Pair<Boolean, Boolean>)
            17 -> CameraPreviewView.onFilterShowingChanged(view, value as Boolean?)
            20 -> CameraPreviewView.onCameraModeChanged(view, value as CameraMode)
            22 -> CameraPreviewView.onCaptureTypeChanged(view, value as CaptureType)
            23 -> CameraPreviewView.onTimerChanged(view, value as TimerItem)
            27 -> CameraPreviewView.onAspectRatioChanged(view, value as AspectRatio)
        }
    }
}

/** The preview's observers under the name its caller uses. */
fun <T> FunctionObserver(view: CameraPreviewView, kind: Int): Observer<T> = PreviewViewObserver(view, kind)
