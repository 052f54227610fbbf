package app.camera.ui;

import androidx.lifecycle.Observer;

import com.valmevik.camera.camera.view.CameraSwitchBackFrontButton;

// ══════════════════════════════════════════════════════════════════════
//  CameraSwitchBackFrontButton
// ══════════════════════════════════════════════════════════════════════

public final class SwitchBackFrontObserver implements Observer {

    public final int mode;
    public final CameraSwitchBackFrontButton button;

    /**
     * Both branches cast to kotlin.Unit and call updateVisibility, so every value of i has the same
     * effect.
     */
    public SwitchBackFrontObserver(CameraSwitchBackFrontButton cameraSwitchBackFrontButton, int i) {
        this.mode = i;
        this.button = cameraSwitchBackFrontButton;
    }

    @Override
    public final void onChanged(Object obj) {
        // The payload is cast but never read. A value that is not an kotlin.Unit still throws
        // ClassCastException.
        CameraSwitchBackFrontButton csf = this.button;
        switch (this.mode) {
            case 0: {
                kotlin.Unit it = (kotlin.Unit) obj;
                csf.updateVisibility();
                return;
            }
            default: {
                kotlin.Unit it = (kotlin.Unit) obj;
                csf.updateVisibility();
                return;
            }
        }
    }
}
