package app.camera.ui;

import androidx.lifecycle.Observer;

import com.valmevik.camera.camera.view.TimeLapseBulbView;

// ══════════════════════════════════════════════════════════════════════
//  TimeLapseBulbView
// ══════════════════════════════════════════════════════════════════════

public final class TimeLapseBulbObserver implements Observer {

    public final int mode;
    public final TimeLapseBulbView view;

    /**
     * Mode 0 and every other value do the same thing: cast to kotlin.Unit, then refresh visibility. A
     * payload of another type throws ClassCastException before the refresh runs.
     */
    public TimeLapseBulbObserver(TimeLapseBulbView timeLapseBulbView, int i) {
        this.mode = i;
        this.view = timeLapseBulbView;
    }

    @Override
    public final void onChanged(Object obj) {
        TimeLapseBulbView tbv = this.view;
        switch (this.mode) {
            case 0: {
                kotlin.Unit it = (kotlin.Unit) obj;
                tbv.refreshVisibility();
                return;
            }
            default: {
                kotlin.Unit it = (kotlin.Unit) obj;
                tbv.refreshVisibility();
                return;
            }
        }
    }
}
