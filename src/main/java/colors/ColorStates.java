/*
 * Builds color state lists and resolves per-state colors. buildColorStateList takes colors from a
 * source list for the selected-pressed, focused and pressed states, doubles each color's alpha,
 * and maps them onto selected, focused and default. orTransparent replaces a null list with a
 * single transparent color.
 */
package colors;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.StateSet;

import graphics.ColorHelper;

public abstract class ColorStates {
    public static final int[] statePressed = {android.R.attr.state_pressed};
    public static final int[] stateFocused = {android.R.attr.state_focused};
    public static final int[] stateSelectedPressed = {android.R.attr.state_selected, android.R.attr.state_pressed};
    public static final int[] stateSelected = {android.R.attr.state_selected};

    public static ColorStateList buildColorStateList(ColorStateList colorStateList) {
        // Order matters: ColorStateList uses the first state set that matches, and
        // StateSet.NOTHING matches every state, so it must come last as the fallback.
        return new ColorStateList(new int[][]{stateSelected, stateFocused, StateSet.NOTHING}, new int[]{getStateColorWithAlpha(colorStateList, stateSelectedPressed), getStateColorWithAlpha(colorStateList, stateFocused), getStateColorWithAlpha(colorStateList, statePressed)});
    }

    public static int getStateColorWithAlpha(ColorStateList colorStateList, int[] iArr) {
        // A null list yields color 0, so the result is withAlpha(0, 0).
        int defaultColor = colorStateList != null ? colorStateList.getColorForState(iArr, colorStateList.getDefaultColor()) : 0;
        // Alpha is doubled and capped at 255: for example, alpha 100 becomes 200, and alpha 200
        // becomes 255 rather than 400.
        return ColorHelper.withAlpha(defaultColor, Math.min(Color.alpha(defaultColor) * 2, 255));
    }

    public static ColorStateList orTransparent(ColorStateList colorStateList) {
        return colorStateList != null ? colorStateList : ColorStateList.valueOf(0);
    }
}
