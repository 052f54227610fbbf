/*
 * Builds a table indexed by ColorTheme ordinal that gives none 1, whiteGentle 2, darkGray 3 and
 * orangeText 4; any other theme keeps 0.
 */
package app.camera.filter2;

import app.filter2.ColorTheme;

/**
 * 主题类型匹配表
 */
public abstract class ThemeSwitchMap {
    public static final int[] $SwitchMap$app$filter2$ColorTheme;

    static {
        int[] map = new int[ColorTheme.values().length];
        // A NoSuchFieldError for one theme is caught so the remaining entries still get set.
        try {
            map[ColorTheme.none.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ColorTheme.whiteGentle.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[ColorTheme.darkGray.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[ColorTheme.orangeText.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$filter2$ColorTheme = map;
    }
}
