/*
 * Int ids for style and theme resources; a theme id such as Theme_Test is the kind of value
 * Activity.setTheme accepts, and an unknown id fails when it is looked up.
 */
package com.valmevik.camera;

public final class R$style {
    public static final int CircleImageView = 2132017446;
    public static final int CustomTabLayout = 2132017447;
    public static final int RightSheetAnim = 2132017604;
    public static final int RoundedImageView = 2132017605;
    public static final int Theme_Test = 2132017943;
    public static final int Theme_Yellow_RightSheet = 2132018060;

    private R$style() {
    }
}
