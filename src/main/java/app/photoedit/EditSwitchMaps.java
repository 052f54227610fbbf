/*
 * Builds tables that turn enum ordinals into case numbers 1 to n for switches over AdjustMode and
 * EditMode. Each table is sized by values().length, so any constant not listed keeps 0, which
 * matches no case. Each store sits in its own try, so a NoSuchFieldError for a constant absent at
 * run time leaves only that slot at 0.
 */
package app.photoedit;

import app.photoedit2.AdjustMode;

public abstract class EditSwitchMaps {
    public static final int[] $SwitchMap$app$adjust$AdjustmentType;
    public static final int[] $SwitchMap$app$photoedit$EditMode;

    static {
        int[] adjustmentOrdinals = new int[AdjustMode.values().length];
        try {
            adjustmentOrdinals[AdjustMode.SplitTone.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            adjustmentOrdinals[AdjustMode.HSL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            adjustmentOrdinals[AdjustMode.Curve.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$adjust$AdjustmentType = adjustmentOrdinals;
        int[] editModeOrdinals = new int[EditMode.values().length];
        try {
            // For example, Crop has ordinal 2, so editModeOrdinals[2] becomes 3.
            editModeOrdinals[EditMode.Filter.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            editModeOrdinals[EditMode.Adjust.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            editModeOrdinals[EditMode.Crop.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            editModeOrdinals[EditMode.AddFrame.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$photoedit$EditMode = editModeOrdinals;
    }
}
