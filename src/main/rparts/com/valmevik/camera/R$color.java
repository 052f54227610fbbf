/*
 * Int ids for color resources, one static final field per name, with values ascending in
 * alphabetical name order. Each field is a compile-time constant, so Java copies its value into
 * referencing classes, and a changed value only reaches callers after they are recompiled.
 */
package com.valmevik.camera;

public final class R$color {
    public static final int black = 2131099715;
    public static final int black_80 = 2131099735;
    public static final int divider_color_1 = 2131099826;
    public static final int gray_adjust_bar_title = 2131099847;
    public static final int gray_adjust_bar_title_active = 2131099848;
    public static final int gray_adjust_bar_value = 2131099849;
    public static final int pay_badge_blue = 2131100521;
    public static final int pay_badge_blue_border = 2131100522;
    public static final int pay_badge_text = 2131100523;
    public static final int pay_badge_text_selected = 2131100524;
    public static final int pay_badge_yellow = 2131100525;
    public static final int pay_badge_yellow_border = 2131100526;
    public static final int pay_bottom_black = 2131100527;
    public static final int pay_card_stroke = 2131100528;
    public static final int pay_card_stroke_selected = 2131100529;
    public static final int pay_subtitle_gray = 2131100530;
    public static final int purple_200 = 2131100607;
    public static final int purple_500 = 2131100608;
    public static final int purple_700 = 2131100609;
    public static final int teal_200 = 2131100632;
    public static final int teal_700 = 2131100633;
    /**
     * white_text_selector and white_text_selector2 are distinct ids, so each resolves to its own
     * resource even though the names differ only by a suffix.
     */
    public static final int white_text_selector = 2131100665;
    public static final int white_text_selector2 = 2131100666;

    private R$color() {
    }
}
