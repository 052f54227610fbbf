package app.camera.layout;

import app.frame.HslData;

/**
 * Editor callbacks; onApply receives the HslData current after a change.
 */
public interface HslEditListener {
    void onApply(HslData hslData);

    void onFinished();

    void onReset();
}
