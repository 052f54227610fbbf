package app.photoedit.ui;

import app.frame.AdjustValue;

public interface EffectListener {
    /**
     * Receives the current adjustment values whenever an effect changes.
     */
    void onEffectChanged(AdjustValue adjustments);
}
