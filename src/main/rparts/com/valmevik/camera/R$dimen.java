/*
 * Int ids for dimension resources, grouped by name prefix into camera button sizes and margins,
 * payment card metrics and photo-edit sizes. An id is a plain int, so nothing at compile time
 * stops it from being passed where a color or layout id is expected.
 */
package com.valmevik.camera;

public final class R$dimen {
    public static final int camera_button_group_margin = 2131165271;
    public static final int camera_button_in_group_margin = 2131165272;
    public static final int camera_button_size = 2131165273;
    public static final int camera_button_to_screen_bottom_margin = 2131165274;
    /**
     * Names a second bottom margin next to camera_button_to_screen_bottom_margin; each has its own
     * id, so a caller chooses between them by which constant it passes.
     */
    public static final int camera_button_to_screen_bottom_margin_when_navigation_bar_is_gesture_bar = 2131165275;
    public static final int camera_button_to_screen_left_right_edge_margin = 2131165276;
    public static final int camera_shot_button_size_big = 2131165277;
    public static final int camera_shot_button_size_small = 2131165278;
    public static final int hsl_color_picker_view_size = 2131165472;
    public static final int pay_badge_sp = 2131166182;
    public static final int pay_card_elevation_if_selected = 2131166183;
    public static final int pay_card_radius = 2131166184;
    public static final int pay_card_stroke_normal = 2131166185;
    public static final int pay_card_stroke_selected = 2131166186;
    public static final int pay_price_sp = 2131166187;
    public static final int pay_subtitle_sp = 2131166188;
    public static final int pay_title_sp = 2131166189;
    public static final int pay_title_sp2 = 2131166190;
    public static final int photo_edit_crop_padding_crop_frame = 2131166330;
    public static final int photo_edit_top_bar_height = 2131166331;
    public static final int side_sheet_width = 2131166374;

    private R$dimen() {
    }
}
