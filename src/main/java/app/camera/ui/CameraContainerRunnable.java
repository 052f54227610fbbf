/*
 * Runnable posted against a container view. Kind 0 runs the broken-view check with the new-view
 * label, and any other kind hides the container.
 */
package app.camera.ui;

import com.valmevik.camera.camera.view.CameraContainerView;

public final class CameraContainerRunnable implements Runnable {
    public final int kind;
    public final CameraContainerView container;

    public CameraContainerRunnable(CameraContainerView container, int kind) {
        this.kind = kind;
        this.container = container;
    }

    @Override
    public final void run() {
        CameraContainerView container = this.container;
        switch (this.kind) {
            case 0:
                int defaultValue = CameraContainerView.DEFAULT_VALUE;
                container.checkCameraViewBroken("initView-new");
                return;
            default:
                // Any kind other than 0 falls here, so an unexpected value hides the container.
                container.setVisible(false);
                return;
        }
    }
}
