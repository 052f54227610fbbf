package app.camera.login

import androidx.lifecycle.Observer
import app.camera.CameraMode
import app.camera.CaptureType
import app.camera.FlashMode
import app.camera.FocusMode
import camera.CameraAction
import camera.CameraController2
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import prefs.CameraPrefs

/**
 * The camera view model's observers (CameraViewModel's init numbers them): each kind applies one
 * view-model event or bus event to the running camera. Without an open camera the settings are
 * only kept (preferences) and applied when the camera opens.
 *  0 flash mode picked, 1 user info updated, 2 drag on the preview, 3 photo save format,
 *  4 shooting mode, 5 histogram switch, 6 and 9 camera view shown or hidden, 7 pinch scale,
 *  8 EV from the focus sun, 10 big device rotation.
 */
class CameraEventObserver(private val viewModel: CameraViewModel, private val kind: Int) : Observer<Any?> {

    private val controller: CameraController2?
        get() = viewModel.cameraDevice as CameraController2?

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val mode = value as? FlashMode ?: return
                val controller = controller ?: return
                val settings = controller.settings
                when {
                    settings.captureMode == CaptureType.Video -> settings.flashModeForVideo = mode
                    settings.isBackCamera -> settings.flashModePhoto = mode
                    else -> settings.flashModeForFrontCameraPhotoMode = mode
                }
                controller.setCameraRepeatingRequest2()
            }

            1 -> {
                // Membership changed: the mode-dependent views (Pro marks) read the mode again.
                viewModel.modeEvent.value = viewModel.modeEvent.value
            }

            2 -> {
                // The drag itself is applied by the gesture listener (EV) and the tab (bottom bar).
            }

            3 -> {
                val fileType = value as? Int ?: return
                CameraPrefs.putInt(fileType, "key_photo_save_format", null)
                val controller = controller ?: return
                controller.settings.photoSaveFileType = fileType
                controller.updateCamera(CameraAction.SetPhotoSaveFormat, "photoSaveFileType", null)
            }

            4 -> {
                val mode = value as? CameraMode ?: return
                CameraPrefs.putInt(mode.ordinal, "key_last_use_mode", null)
                val controller = controller ?: return
                if (controller.settings.mode != mode) {
                    c_2.a_4.C(4, "${viewModel.tag} - mode ${controller.settings.mode} -> $mode")
                    controller.settings.mode = mode
                    controller.updateCamera(CameraAction.SetMode, "mode", null)
                    // The shutter's Pro mark and the filter pop read the new mode.
                    LiveEventBus.get<Any>("CAMERA_MODE_CHANGED").post(mode.ordinal)
                }
            }

            5 -> {
                val enabled = value as? Boolean ?: return
                CameraPrefs.putBoolean("key_histogram_enable", enabled)
                controller?.setHistogramEnabled(enabled)
            }

            6 -> {
                // The camera page slid in: the camera restarts its preview for it.
                if (value == true) {
                    controller?.updateCamera(CameraAction.CameraViewShowUp, "CameraView_VisibleChanged", null)
                }
            }

            7 -> {
                val scale = (value as? Number)?.toFloat() ?: return
                val controller = controller ?: return
                controller.setZoom(controller.zoom * scale, true, "CameraUI_Pinch")
            }

            8 -> {
                val ev = (value as? Number)?.toFloat() ?: return
                controller?.setEV("CameraUI_SetEVByFocusSun", ev)
                viewModel.adjustEVValueEvent.value = ev
            }

            9 -> {
                // Touches reach the preview only while the camera page is shown.
                viewModel.touchEnabled.value = value == true
            }

            else -> {
                // A big rotation moves the scene: focus again at the centre unless focus is manual.
                if (viewModel.focusModeEvent.value != FocusMode.MF) {
                    controller?.triggerFocus(0.5f, 0.5f)
                }
            }
        }
    }
}
