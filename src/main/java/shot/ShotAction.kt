package shot

import app.camera.ui.CameraUiCallbacks
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Shot button listeners that reach the camera through the event bus, chosen by kind. 14: the
 * filter popup's own shot button; a tap asks the camera preview to shoot as its main button does
 * (CameraPreviewView observes "Camera_OnFilterListShotButtonClicked"). Holding it starts nothing.
 */
class ShotAction(private val kind: Int) : CameraUiCallbacks {
    override fun reset2() {
        when (kind) {
            14 -> LiveEventBus.get<Any?>("Camera_OnFilterListShotButtonClicked").post(null)
        }
    }

    override fun setActive(active: Boolean) {
    }

    override fun dismiss() {
    }
}
