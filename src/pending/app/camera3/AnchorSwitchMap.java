/*
 * Lookup table from an AnchorPosition ordinal to a switch case number from 1 through 6. Positions
 * that are not assigned keep 0.
 */
package app.camera3;

import app.anchor.AnchorPosition;

/**
 * Maps anchor positions to switch case indices.
 */
public abstract class AnchorSwitchMap {
    public static final int[] $SwitchMap$app$anchor$AnchorPosition;

    static {
        // Sized from values(), so every ordinal has a slot.
        int[] ordinals = new int[AnchorPosition.values().length];
        // Each entry has its own try, so a NoSuchFieldError for one absent constant leaves only
        // that slot at 0 and the other entries still load.
        try {
            ordinals[AnchorPosition.leftBottom.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[AnchorPosition.rightBottom.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[AnchorPosition.centerBottom.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[AnchorPosition.center.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[AnchorPosition.leftTop.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[AnchorPosition.rightTop.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$anchor$AnchorPosition = ordinals;
    }
}
