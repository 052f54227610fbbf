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
     * Both branches are identical. Any i casts the payload to ol.p_2 and refreshes visibility, so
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
                ol.p_2 it = (ol.p_2) obj;
                fm.i_2[] props = CameraTimerView.PROPS;
                ctv.refreshVisibility();
                return;
            }
            default: {
                ol.p_2 it = (ol.p_2) obj;
                fm.i_2[] props = CameraTimerView.PROPS;
                ctv.refreshVisibility();
                return;
            }
        }
    }
}
