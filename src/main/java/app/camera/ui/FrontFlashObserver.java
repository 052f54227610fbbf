/*
 * Observer of Unit events that shows or hides the front-camera flash view, depending on the mode
 * fixed at construction. Mode 0 sets VISIBLE (0). Any other mode sets INVISIBLE (4), which hides
 * the view but keeps its layout space.
 */
package app.camera.ui;

import android.view.View;

import androidx.lifecycle.Observer;

import com.valmevik.camera.camera.view.FrontCameraFlashLightView;

import kotlin.Unit;

public final /* synthetic */ class FrontFlashObserver implements Observer {
    public final /* synthetic */ int mode;
    public final /* synthetic */ FrontCameraFlashLightView view;

    public /* synthetic */ FrontFlashObserver(FrontCameraFlashLightView frontCameraFlashLightView, int i) {
        this.mode = i;
        this.view = frontCameraFlashLightView;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        View view = this.view;
        int i = this.mode;
        // The payload carries no data and the cast is only a type check. A null value passes it,
        // and a non-Unit value throws ClassCastException.
        Unit unit = (Unit) obj;
        switch (i) {
            case 0:
                view.setVisibility(0);
                return;
            default:
                view.setVisibility(4);
                return;
        }
    }
}
