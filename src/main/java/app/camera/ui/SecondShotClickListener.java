/*
 * Camera UI callbacks for a second shutter button, where only reset2 acts; dismiss and setActive
 * do nothing.
 */
package app.camera.ui;

import app.log.AppLog;
import app.text.TextUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.valmevik.camera.camera.view.CameraPreviewView;
import camera.CameraController2;

public final class SecondShotClickListener implements CameraUiCallbacks {
    public final CameraPreviewView view;

    public SecondShotClickListener(CameraPreviewView view) {
        this.view = view;
    }

    @Override
    public void dismiss() {
    }

    @Override
    public void reset2() {
        CameraPreviewView cameraPreviewView = this.view;
        String str = cameraPreviewView.getLogTag();
        String message = TextUtil.concatChecked(str, "tag", str, " - ", "secondShotButton.onClicked, 第二快门按钮点击");
        AppLog.logger.log(4, message);
        cameraPreviewView.getClass();
        long jCurrentTimeMillis = System.currentTimeMillis();
        LiveEventBus.get("Camera_RequestFlashBorder").post(Boolean.FALSE);
        CameraController2 cameraController2 = CameraController2.instance;
        if (cameraController2 != null) {
            cameraController2.takePhotoAsync(jCurrentTimeMillis, new PreviewBitmapCallback(cameraPreviewView, jCurrentTimeMillis));
        }
    }

    @Override
    public void setActive(boolean z) {
    }
}
