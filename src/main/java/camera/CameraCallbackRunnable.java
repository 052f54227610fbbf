/*
 * Calls CameraController2.createCaptureSession with a stored action, and chooses the label string
 * from a mode number. Mode 0 passes "Camera.onOpened", and every other mode passes one fixed
 * alternative label.
 */
package camera;

public final class CameraCallbackRunnable implements Runnable {
    public final int mode;

    public final CameraController2 camera;

    public final CameraAction action;

    public CameraCallbackRunnable(CameraController2 cameraController2, CameraAction cameraAction, int mode) {
        this.mode = mode;
        this.camera = cameraController2;
        this.action = cameraAction;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        CameraAction cameraAction = this.action;
        CameraController2 cameraController2 = this.camera;
        // Only the second argument differs between the branches; both pass the same action to the
        // same controller.
        switch (this.mode) {
            case 0:
                cameraController2.createCaptureSession(cameraAction, "Camera.onOpened");
                return;
            default:
                CameraController2 instance = CameraController2.instance;
                cameraController2.createCaptureSession(cameraAction, "\u5df2\u7ecf\u51c6\u5907\u597d\u521b\u5efa session \u4e86");
                return;
        }
    }
}
