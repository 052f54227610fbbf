/*
 * Holds a table that turns an EditMode ordinal into a small case number for switch statements:
 * Filter 1, Adjust 2, AddFrame 3, Crop 4.
 */
package app.photoedit.ui;

import app.photoedit.EditMode;

/** Ordinal-to-case table for switches over EditMode. */
public abstract class BottomTabSwitchMap {
    public static final int[] $SwitchMap$app$photoedit$EditMode;

    static {
        // The table is sized to the enum, so any constant not listed keeps the value 0.
        int[] modeCases = new int[EditMode.values().length];
        // Each entry is guarded on its own. If a constant is missing from the loaded enum, only
        // that entry stays 0, and class initialisation still succeeds.
        try {
            modeCases[EditMode.Filter.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            modeCases[EditMode.Adjust.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            modeCases[EditMode.AddFrame.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            modeCases[EditMode.Crop.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$photoedit$EditMode = modeCases;
    }
}
