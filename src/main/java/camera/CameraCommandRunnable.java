/*
 * Maps an integer mode, fixed at construction, to one command on a CameraController2 when run.
 * Modes 0, 3, 4, 5 and any unlisted value restart the camera. Mode 1 sets the frame rate, 2 turns
 * the flash off in the preview request, and 6 applies zoom through updateCamera. Modes 7 and 8 set
 * the view model's isActive flag to true and false.
 */
package camera;

import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;

import app.camera.CameraParam;
import app.camera.CaptureType;

public final class CameraCommandRunnable implements Runnable {
    public final int mode;

    public final CameraController2 controller;

    public CameraCommandRunnable(CameraController2 cameraController2, int mode) {
        this.mode = mode;
        this.controller = cameraController2;
    }

    @Override
    public final void run() {
        CameraController2 cameraController2 = this.controller;
        switch (this.mode) {
            case 0:
                cameraController2.restartCamera();
                return;
            case 1:
                CameraParam cameraParam = cameraController2.settings;
                // Photo mode always requests 30 fps with the Test60FPS command. Every other
                // capture mode uses the configured video rate, so a videoFPS of 60 gives
                // setFPS(60, SetVideoFPS).
                if (cameraParam.captureMode == CaptureType.Photo) {
                    cameraController2.setFPS(30, FpsCommand.Test60FPS);
                    return;
                } else {
                    cameraController2.setFPS(cameraParam.videoFPS, FpsCommand.SetVideoFPS);
                    return;
                }
            case 2:
                CaptureRequest.Builder builder = cameraController2.previewRequestBuilder;
                // When there is no preview builder, the flash change is skipped but
                // setCameraRepeatingRequest2 still runs.
                if (builder != null) {
                    builder.set(CaptureRequest.FLASH_MODE, Integer.valueOf(CameraMetadata.FLASH_MODE_OFF));
                }
                cameraController2.setCameraRepeatingRequest2();
                return;
            case 3:
                cameraController2.restartCamera();
                return;
            case 4:
                cameraController2.restartCamera();
                return;
            case 5:
                cameraController2.restartCamera();
                return;
            case 6:
                // The null third argument is passed as it is to updateCamera.
                cameraController2.updateCamera(CameraAction.SetZoom, "setZoom", null);
                return;
            case 7:
                cameraController2.viewModel.isActive.setValue(true);
                return;
            case 8:
                cameraController2.viewModel.isActive.setValue(false);
                return;
            default:
                cameraController2.restartCamera();
                return;
        }
    }
}
