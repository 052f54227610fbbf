/*
 * Builds a table, once at class load, that maps AdjustMode ordinals to case numbers: SplitTone
 * gets 1, HSL 2 and Curve 3, and any other constant keeps 0.
 */
package app.camera.delegate;

import app.photoedit2.AdjustMode;

public abstract class AdjustModeSwitchMap {

    public static final int[] $SwitchMap$panel$AdvancedAdjustType;

    static {
        int[] iArr = new int[AdjustMode.values().length];
        // Each entry has its own try, so a constant missing from AdjustMode at runtime throws
        // NoSuchFieldError, keeps its slot at 0 and still lets the later entries be filled.
        try {
            iArr[AdjustMode.SplitTone.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[AdjustMode.HSL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[AdjustMode.Curve.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$panel$AdvancedAdjustType = iArr;
    }
}
