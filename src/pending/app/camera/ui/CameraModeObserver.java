/*
 * Observer for the mode view. Kind 0 receives the new camera mode and updates the icon, and other
 * kinds refresh the view's visibility on a Unit event.
 */
package app.camera.ui;

import androidx.lifecycle.Observer;

import app.camera.CameraMode;
import com.valmevik.camera.camera.view.CameraModeView;
import kotlin.Unit;
import kotlin.reflect.KProperty;

public final class CameraModeObserver implements Observer {
    public final int kind;
    public final CameraModeView modeView;

    public CameraModeObserver(CameraModeView modeView, int kind) {
        this.kind = kind;
        this.modeView = modeView;
    }

    @Override
    public final void onChanged(Object t) {
        switch (this.kind) {
            case 0:
                CameraMode cameraMode = (CameraMode) t;
                // Static helper taking the view and the delivered mode, so the icon follows the
                // latest mode sent.
                CameraModeView.updateModeIcon(this.modeView, cameraMode);
                return;
            case 1:
                Unit unit = (Unit) t;
                KProperty[] propertyReferenceArr = CameraModeView.properties;
                // Kinds 1 and 2 behave the same; the Unit value is not read.
                this.modeView.updateVisibility();
                return;
            default:
                Unit unit2 = (Unit) t;
                KProperty[] propertyReferenceArr2 = CameraModeView.properties;
                this.modeView.updateVisibility();
                return;
        }
    }
}
