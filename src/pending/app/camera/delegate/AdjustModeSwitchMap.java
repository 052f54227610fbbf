package app.camera.delegate;

import panel.AdvancedAdjustType;

public abstract class AdjustModeSwitchMap {

    public static final int[] $SwitchMap$panel$AdvancedAdjustType;

    static {
        int[] iArr = new int[AdvancedAdjustType.values().length];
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
