/*
 * Shared colour ints, parsed once when the class loads, plus a duration constant of 300.
 */
package theme;

import android.graphics.Color;

public abstract class ThemeColors {
    public static final int darkBackgroundColor = Color.parseColor("#121212");
    public static final int scrimColor = Color.parseColor("#55000000");
    public static final int scrimDarkColor = Color.parseColor("#7F000000");
    public static final int shortDurationMs = 300;
}
