/*
 * Integer identifiers for custom view attributes. R$styleable builds its attribute arrays from
 * these constants, so renaming one here breaks those arrays. The tag_ group feeds
 * TagContainerView, checked plus the two colors feeds both switcher arrays, and darkColor plus
 * lightColor feeds TagPlanetView; the in and out pairs are not used by R$styleable.
 */
package com.brabemex.valmevik;

public final class R$attr {
    public static final int a_in = 2130968578;
    public static final int a_out = 2130968579;
    public static final int checked = 2130968797;
    public static final int close_color = 2130968859;
    public static final int darkColor = 2130968995;
    public static final int lightColor = 2130969380;
    public static final int open_color = 2130969571;
    public static final int tag_bg_drawable = 2130969957;
    public static final int tag_bg_drawable_selected = 2130969958;
    public static final int tag_horizontal_margin = 2130969959;
    public static final int tag_padding_horizontal = 2130969960;
    public static final int tag_padding_vertical = 2130969961;
    public static final int tag_text_color = 2130969962;
    public static final int tag_text_color_selected = 2130969963;
    public static final int tag_text_size = 2130969964;
    public static final int tag_vertical_margin = 2130969965;
    public static final int x_in = 2130970166;
    public static final int x_out = 2130970167;
    public static final int y_in = 2130970168;
    public static final int y_out = 2130970169;

    private R$attr() {
    }
}
