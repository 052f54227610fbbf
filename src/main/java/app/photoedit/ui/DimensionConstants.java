package app.photoedit.ui;

import app.util4.DisplayHelper;

/**
 * Pixel sizes converted from dp.
 */
public abstract class DimensionConstants {
    /**
     * These are computed once at class load from 24 dp and 30 dp.
     */
    public static final int ICON_SIZE = DisplayHelper.dpToPxInt(24);
    public static final int ICON_SIZE_LARGE = DisplayHelper.dpToPxInt(30);

    /**
     * A panel's content under its title bar (the curve panel's editor and colour points): it keeps
     * clear of the 30 dp title-bar buttons.
     */
    public static void modifyMargin(androidx.constraintlayout.widget.ConstraintLayout.LayoutParams params) {
        params.topMargin = ICON_SIZE_LARGE;
    }
}
