package app.camera.ui;

import androidx.lifecycle.Observer;

import com.valmevik.camera.camera.view.CameraTimerView;

// ══════════════════════════════════════════════════════════════════════
//  CameraTimerView
// ══════════════════════════════════════════════════════════════════════

public final class CameraTimerObserver implements Observer {

    public final int mode;
    public final CameraTimerView view;

    /**
     * Both branches are identical. Any i casts the payload to kotlin.Unit and refreshes visibility, so
     * a payload of another type throws ClassCastException.
     */
    public CameraTimerObserver(CameraTimerView cameraTimerView, int i) {
        this.mode = i;
        this.view = cameraTimerView;
    }

    @Override
    public final void onChanged(Object obj) {
        CameraTimerView ctv = this.view;
        switch (this.mode) {
            case 0: {
                kotlin.Unit it = (kotlin.Unit) obj;
                ctv.refreshVisibility();
                return;
            }
            default: {
                kotlin.Unit it = (kotlin.Unit) obj;
                ctv.refreshVisibility();
                return;
            }
        }
    }
}
