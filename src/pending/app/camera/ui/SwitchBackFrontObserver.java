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
     * Both branches cast to ol.p_2 and call updateVisibility, so every value of i has the same
     * effect.
     */
    public SwitchBackFrontObserver(CameraSwitchBackFrontButton cameraSwitchBackFrontButton, int i) {
        this.mode = i;
        this.button = cameraSwitchBackFrontButton;
    }

    @Override
    public final void onChanged(Object obj) {
        // The payload is cast but never read. A value that is not an ol.p_2 still throws
        // ClassCastException.
        CameraSwitchBackFrontButton csf = this.button;
        switch (this.mode) {
            case 0: {
                ol.p_2 it = (ol.p_2) obj;
                fm.i_2[] props = CameraSwitchBackFrontButton.PROPS;
                csf.updateVisibility();
                return;
            }
            default: {
                ol.p_2 it = (ol.p_2) obj;
                fm.i_2[] props = CameraSwitchBackFrontButton.PROPS;
                csf.updateVisibility();
                return;
            }
        }
    }
}
