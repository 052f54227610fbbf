package app.camera.layout;

import app.frame.HslData;

/**
 * Editor callbacks; onApply receives the HslData current after a change.
 */
public interface HslEditListener {
    void onApply(HslData hslData);

    void onFinished();

    void onReset();

    /** A single colour ring was picked (HSLAdjustView.selectSingleColor). */
    void onReset2();

    /** The preset page's confirm, as the panel's OK. */
    default void onConfirm() {
        onFinished();
    }

    /** The preset page closed its advanced panels. */
    default void onDismiss() {
    }
}
