/*
 * Lookup from an area mode's ordinal to case numbers 1 to 3 for Auto, Point and Rect; slots not
 * set stay 0.
 */
package app.camera.ui;

import app.camera.AreaMode;

public abstract class ShotModeOrdinalMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[AreaMode.values().length];
        // A constant missing at run time leaves its slot at 0 instead of stopping initialization.
        try {
            iArr[AreaMode.Auto.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[AreaMode.Point.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[AreaMode.Rect.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
