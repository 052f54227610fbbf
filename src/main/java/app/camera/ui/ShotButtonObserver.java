package app.camera.ui;

import androidx.lifecycle.Observer;

import com.valmevik.camera.camera.view.ShotButtonView;

// ══════════════════════════════════════════════════════════════════════
//  ShotButtonView
// ══════════════════════════════════════════════════════════════════════

public final class ShotButtonObserver implements Observer {

    public final int mode;
    public final ShotButtonView view;

    /**
     * i: 0 expects a Boolean payload. 1 and every other value expect kotlin.Unit and refresh the shot
     * button state.
     */
    public ShotButtonObserver(ShotButtonView shotButtonView, int i) {
        this.mode = i;
        this.view = shotButtonView;
    }

    @Override
    public final void onChanged(Object obj) {
        ShotButtonView v = this.view;
        switch (this.mode) {
            case 0: {
                Boolean bool = (Boolean) obj;
                // The Boolean only matters while needHideWhenFilterViewShow is set. Otherwise the update is
                // dropped, and a null payload is never unboxed.
                if (v.getShotButton().needHideWhenFilterViewShow) {
                    if (bool) {
                        com.google.android.gms.internal.play_billing.j_2.i(v, null, 6);
                    } else {
                        com.google.android.gms.internal.play_billing.j_2.f(v);
                    }
                }
                return;
            }
            case 1: {
                kotlin.Unit it = (kotlin.Unit) obj;
                v.updateShotButtonState();
                return;
            }
            default: {
                kotlin.Unit it = (kotlin.Unit) obj;
                v.updateShotButtonState();
                return;
            }
        }
    }
}
