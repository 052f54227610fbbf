/*
 * Builds a table, once at class load, that maps AdvancedAdjustType ordinals to case numbers:
 * SplitTone gets 1, HSL 2 and Curve 3, and any other constant keeps 0.
 */
package app.camera.delegate;

import panel.AdvancedAdjustType;

public abstract class EditModeSwitchMap {
    public static final int[] $SwitchMap$panel$AdvancedAdjustType;

    static {
        int[] iArr = new int[AdvancedAdjustType.values().length];
        // A constant missing at runtime raises NoSuchFieldError, which is caught, so that slot
        // stays 0 and the later entries are still filled.
        try {
            iArr[AdvancedAdjustType.SplitTone.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[AdvancedAdjustType.HSL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[AdvancedAdjustType.Curve.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$panel$AdvancedAdjustType = iArr;
    }
}
