/*
 * Maps WatermarkType ordinals to switch case numbers: ValmevikWM to 1, Image to 2 and Text to 3,
 * with every other constant left at 0. Each lookup sits in its own try, so a constant absent at
 * run time leaves its slot 0 instead of stopping class setup.
 */
package signature.ui;

import app.filter2.WatermarkType;

public abstract class WidgetTypeSwitchMap {
    public static final int[] $SwitchMap$app$filter2$WidgetType;

    static {
        int[] switchMap = new int[WatermarkType.values().length];
        try {
            switchMap[WatermarkType.ValmevikWM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[WatermarkType.Image.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[WatermarkType.Text.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$filter2$WidgetType = switchMap;
    }
}
