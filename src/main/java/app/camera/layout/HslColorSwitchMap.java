package app.camera.layout;

import app.frame.PaintColor;

/**
 * Maps each PaintColor ordinal to a case number from 1 (Red) to 8 (Pink), built once at class
 * load, for switch statements over PaintColor; Green's slot, for example, holds 4. Slots for
 * constants not listed stay 0.
 */
public abstract class HslColorSwitchMap {
    public static final int[] $SwitchMap$app$frame$PaintColor;

    static {
        // Sized by the enum's constant count at run time, so every ordinal indexes inside the
        // array.
        int[] is = new int[PaintColor.values().length];
        // Each write is guarded, so a constant absent from PaintColor at run time skips its slot
        // instead of failing class initialization.
        try {
            is[PaintColor.Red.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[PaintColor.Orange.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[PaintColor.Yellow.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[PaintColor.Green.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[PaintColor.Cyan.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[PaintColor.Blue.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[PaintColor.Purple.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[PaintColor.Pink.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$frame$PaintColor = is;
    }
}
