/*
 * Builds the same ordinal table as FilterTypeSwitchMapA: Strength 1, EV 2, Grain 3, Vignette 4,
 * and 0 for PlaceHolder and FrameType.
 */
package app.camera.filter2;

/**
 * 滤镜类型匹配表B
 */
public abstract class FilterTypeSwitchMapB {
    public static final int[] $SwitchMap$app$camera$filter2$FilterParameter;

    static {
        int[] map = new int[FilterParameter.values().length];
        // Every assignment is wrapped separately, so one missing enum constant does not stop the
        // rest being filled in.
        try {
            map[FilterParameter.Strength.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[FilterParameter.EV.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[FilterParameter.Grain.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[FilterParameter.Vignette.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$camera$filter2$FilterParameter = map;
    }
}
