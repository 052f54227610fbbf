/*
 * Observer that sets the shutter button's state from recording and time-lapse events. Kinds 0 and
 * 1 read the shared camera controller's mode: in Timelapse they choose the time-lapse states,
 * otherwise the video states. Kind 2 and any higher kind set a time-lapse state without checking
 * the mode.
 */
package app.camera.ui;

import androidx.lifecycle.Observer;

import app.camera.CameraMode;
import app.camera.CameraParam;
import app.exif.ShotButtonState;
import app.log.AppLog;
import com.valmevik.camera.camera.view.ShotButton;
import camera.CameraController2;
import kotlin.Unit;

public final class ShotButtonStateObserver implements Observer {
    public final int kind;
    public final ShotButton button;

    public ShotButtonStateObserver(ShotButton button, int kind) {
        this.kind = kind;
        this.button = button;
    }

    @Override
    public final void onChanged(Object t) {
        switch (this.kind) {
            case 0:
                Unit unit = (Unit) t;
                CameraController2 cameraController2 = CameraController2.instance;
                // With no controller or no settings the mode is null, which is not Timelapse, so
                // the video state is chosen.
                CameraParam cameraParam = cameraController2 != null ? cameraController2.settings : null;
                if ((cameraParam != null ? cameraParam.getMode() : null) == CameraMode.Timelapse) {
                    this.button.setState(ShotButtonState.PHOTO_TIME_LAPSE_RUNNING);
                    return;
                } else {
                    this.button.setState(ShotButtonState.VIDEO_RECORDING);
                    return;
                }
            case 1:
                // Only the arrival of the event matters here; the Long value is not read.
                Long l = (Long) t;
                CameraController2 cameraController22 = CameraController2.instance;
                CameraParam cameraParam2 = cameraController22 != null ? cameraController22.settings : null;
                if ((cameraParam2 != null ? cameraParam2.getMode() : null) == CameraMode.Timelapse) {
                    this.button.setState(ShotButtonState.PHOTO_TIME_LAPSE);
                    return;
                } else {
                    this.button.setState(ShotButtonState.VIDEO_NORMAL);
                    return;
                }
            // Time-lapse start: logs that the event arrived and sets the running state.
            case 2:
                Unit unit2 = (Unit) t;
                AppLog.ensureInit();
                AppLog.logger.log(4, "ShotButton - Camera_TimeLapseStart，收到这个消息了");
                this.button.setState(ShotButtonState.PHOTO_TIME_LAPSE_RUNNING);
                return;
            default:
                // Any kind above 2 returns the button to the idle time-lapse state.
                Long l2 = (Long) t;
                this.button.setState(ShotButtonState.PHOTO_TIME_LAPSE);
                return;
        }
    }
}
