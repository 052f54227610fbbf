/*
 * Attribute arrays for four custom views, each paired with index constants that give an
 * attribute's position in its array. The static block fills the arrays from R$attr ids, so each
 * index must match the order used there. For example, TagContainerView_tag_text_size is 7, and
 * position 7 of TagContainerView holds R$attr.tag_text_size. CircleSwitcher and OvalSwitcher list
 * the same three attributes in the same order.
 */
package com.brabemex.valmevik;

public final class R$styleable {
    public static final int[] CircleSwitcher;
    public static final int CircleSwitcher_checked = 0;
    public static final int CircleSwitcher_close_color = 1;
    public static final int CircleSwitcher_open_color = 2;
    public static final int[] OvalSwitcher;
    public static final int OvalSwitcher_checked = 0;
    public static final int OvalSwitcher_close_color = 1;
    public static final int OvalSwitcher_open_color = 2;
    public static final int[] TagContainerView;
    public static final int TagContainerView_tag_bg_drawable = 0;
    public static final int TagContainerView_tag_bg_drawable_selected = 1;
    public static final int TagContainerView_tag_horizontal_margin = 2;
    public static final int TagContainerView_tag_padding_horizontal = 3;
    public static final int TagContainerView_tag_padding_vertical = 4;
    public static final int TagContainerView_tag_text_color = 5;
    public static final int TagContainerView_tag_text_color_selected = 6;
    public static final int TagContainerView_tag_text_size = 7;
    public static final int TagContainerView_tag_vertical_margin = 8;
    public static final int[] TagPlanetView;
    public static final int TagPlanetView_darkColor = 0;
    public static final int TagPlanetView_lightColor = 1;

    static {
        // Reordering any array without changing its index constants would make reads return the
        // wrong attribute; TagPlanetView indexes 0 and 1 map to darkColor and lightColor.
        CircleSwitcher = new int[]{R$attr.checked, R$attr.close_color, R$attr.open_color};
        OvalSwitcher = new int[]{R$attr.checked, R$attr.close_color, R$attr.open_color};
        TagContainerView = new int[]{R$attr.tag_bg_drawable, R$attr.tag_bg_drawable_selected, R$attr.tag_horizontal_margin, R$attr.tag_padding_horizontal, R$attr.tag_padding_vertical, R$attr.tag_text_color, R$attr.tag_text_color_selected, R$attr.tag_text_size, R$attr.tag_vertical_margin};
        TagPlanetView = new int[]{R$attr.darkColor, R$attr.lightColor};
    }

    private R$styleable() {
    }
}
