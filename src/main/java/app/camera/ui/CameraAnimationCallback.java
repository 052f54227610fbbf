/*
 * Callback bound to a container view. On each call it runs the container's broken-view check with
 * a label naming the animation stage, and kind selects that stage.
 */
package app.camera.ui;

import com.valmevik.camera.camera.view.CameraContainerView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CameraAnimationCallback implements Function0 {
    /**
     * 0 is the start stage and 1 is the end stage; every other value is handled as cancel.
     */
    public final int kind;
    public final CameraContainerView container;

    public CameraAnimationCallback(CameraContainerView cameraContainerView, int i) {
        this.kind = i;
        this.container = cameraContainerView;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        CameraContainerView cameraContainerView = this.container;
        switch (this.kind) {
            case 0:
                int defaultValue = CameraContainerView.DEFAULT_VALUE;
                cameraContainerView.checkCameraViewBroken("Animation Start ");
                return unit;
            case 1:
                int defaultValue2 = CameraContainerView.DEFAULT_VALUE;
                // At the end stage the vertical offset is reset to 0 before the check, so the
                // check sees the view at its resting position.
                cameraContainerView.setTranslationY(0.0f);
                cameraContainerView.checkCameraViewBroken("Animation End   ");
                return unit;
            default:
                int defaultValue3 = CameraContainerView.DEFAULT_VALUE;
                cameraContainerView.checkCameraViewBroken("Animation Cancel");
                return unit;
        }
    }
}
