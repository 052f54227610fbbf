/*
 * Builds a table indexed by FilterParameter ordinal that gives Strength 1, EV 2, Grain 3 and
 * Vignette 4, while PlaceHolder and FrameType keep the array default 0.
 */
package app.camera.filter2;

/**
 * 滤镜类型匹配表A
 */
public abstract class FilterTypeSwitchMapA {
    public static final int[] $SwitchMap$app$camera$filter2$FilterParameter;

    static {
        int[] map = new int[FilterParameter.values().length];
        // Each entry has its own try, so a NoSuchFieldError for one constant leaves the others
        // set.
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
