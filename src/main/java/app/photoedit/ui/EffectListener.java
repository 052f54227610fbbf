package app.photoedit.ui;

import app.frame.AdjustValue;
import app.frame.EditParams;

public interface EffectListener {
    /**
     * Receives the current adjustment values whenever an effect changes.
     */
    default void onEffectChanged(AdjustValue adjustments) {
    }

    /**
     * The effect editor's rows (EffectEditView: grain, light leak, texture, glitch, date stamp)
     * report its whole effect data here; it goes to setEffectData.
     */
    default void onEffectChanged(EditParams effectData) {
        setEffectData(effectData);
    }

    /** Applies the effect editor's data; a listener of the effect editor overrides this. */
    default void setEffectData(EditParams effectData) {
    }
}
