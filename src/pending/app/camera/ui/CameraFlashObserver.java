/*
 * Observer of Unit events that calls the flash view's refreshFlashState each time the source
 * emits. Mode 0, mode 1 and any other mode all make that same call.
 */
package app.camera.ui;

import androidx.lifecycle.Observer;

import com.valmevik.camera.camera.view.CameraFlashView;

import kotlin.Unit;

public final /* synthetic */ class CameraFlashObserver implements Observer {
    public final /* synthetic */ int mode;
    public final /* synthetic */ CameraFlashView view;

    public /* synthetic */ CameraFlashObserver(CameraFlashView cameraFlashView, int i) {
        this.mode = i;
        this.view = cameraFlashView;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        CameraFlashView cameraFlashView = this.view;
        int i = this.mode;
        // The cast only checks that the payload is Unit. A null value passes it, and a value of
        // another type throws before the refresh.
        Unit unit = (Unit) obj;
        switch (i) {
            case 0:
                cameraFlashView.refreshFlashState();
                return;
            case 1:
                cameraFlashView.refreshFlashState();
                return;
            default:
                cameraFlashView.refreshFlashState();
                return;
        }
    }
}
