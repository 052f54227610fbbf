/*
 * Observer for a zoom view. Mode 0 treats each value as a Unit signal and runs the view's static
 * supported-zoom handler. Any other mode casts the value to Float and passes it to the
 * current-zoom handler.
 */
package app.camera.ui;

import androidx.lifecycle.Observer;

import com.valmevik.camera.camera.view.CameraZoomView;

import kotlin.Unit;

public final /* synthetic */ class CameraZoomObserver implements Observer {
    public final /* synthetic */ int mode;
    public final /* synthetic */ CameraZoomView view;

    public /* synthetic */ CameraZoomObserver(CameraZoomView cameraZoomView, int i) {
        this.mode = i;
        this.view = cameraZoomView;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        CameraZoomView cameraZoomView = this.view;
        switch (this.mode) {
            case 0:
                // The Unit cast is only a type check; its value is never used.
                Unit unit = (Unit) obj;
                CameraZoomView.supportedZoomChanged$lambda$4(cameraZoomView);
                return;
            default:
                CameraZoomView.currentZoomChanged$lambda$3(cameraZoomView, (Float) obj);
                return;
        }
    }
}
