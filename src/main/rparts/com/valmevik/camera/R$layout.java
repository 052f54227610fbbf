/*
 * Int ids for layout resources, one static final field per layout name, with values rising in the
 * same alphabetical order as the names. They are the kind of id that Android layout APIs such as
 * setContentView or LayoutInflater.inflate accept, and those APIs resolve the number against the
 * packaged resource table; a value missing from that table raises Resources.NotFoundException.
 * Every field is a compile-time constant, so Java inlines the number into each referencing class,
 * and editing a value here does not reach callers compiled earlier.
 */
package com.valmevik.camera;

/**
 * The class is final and its constructor private, so the fields are reached only statically, as
 * R$layout.name.
 */
public final class R$layout {
    /**
     * Constants are grouped by name prefix only; the prefix has no effect on the id, which simply
     * follows the alphabetical order of the names.
     */
    public static final int activity_email_login = 2131558447;
    public static final int activity_email_register = 2131558448;
    public static final int activity_email_reset_password = 2131558449;
    public static final int activity_filter_category_list = 2131558450;
    public static final int activity_filter_manager = 2131558451;
    public static final int activity_main_www = 2131558454;
    public static final int activity_photo_crop_layout = 2131558458;
    public static final int activity_photo_edit_model_name = 2131558459;
    public static final int activity_photographer_signature = 2131558460;
    public static final int activity_setting_signature = 2131558461;
    public static final int activity_test_bitmap_io = 2131558463;
    public static final int adjust_bar_item_view = 2131558467;
    public static final int adjust_icon_list_seek_bar_item_view = 2131558468;
    public static final int aspect_ratio_select_view = 2131558472;
    public static final int audio_volume_indicator_view = 2131558473;
    public static final int base_filter_list_fragment_layout = 2131558475;
    public static final int bottom_sheet_menu_view = 2131558477;
    /**
     * The camera_ names make up the largest group, running to
     * camera_zoom_view_item_view_holder_mirror, with values ascending and no value repeated across
     * the whole run.
     */
    public static final int camera_activity = 2131558481;
    public static final int camera_adjust_ev_view = 2131558482;
    public static final int camera_advance_preference_view = 2131558483;
    public static final int camera_ai_view = 2131558484;
    public static final int camera_album_folder_holder = 2131558485;
    public static final int camera_album_fragment = 2131558486;
    public static final int camera_album_image_item = 2131558487;
    /**
     * camera_album_image_item and camera_album_image_item2 are separate layouts with separate ids;
     * which one is used depends only on which constant a caller passes.
     */
    public static final int camera_album_image_item2 = 2131558488;
    public static final int camera_album_my_holder = 2131558489;
    public static final int camera_album_other_holder = 2131558490;
    public static final int camera_album_preview = 2131558491;
    public static final int camera_album_select_bottom_layout = 2131558492;
    public static final int camera_album_video_item = 2131558493;
    public static final int camera_capture_mode_view = 2131558494;
    public static final int camera_change_user_view = 2131558495;
    public static final int camera_color_filter_view = 2131558496;
    public static final int camera_common_one_icon_button = 2131558497;
    public static final int camera_custom_camera_view_page_layout = 2131558498;
    public static final int camera_custom_filter_introduce_land_pop_view = 2131558499;
    public static final int camera_custom_filter_introduce_pop_view = 2131558500;
    public static final int camera_dialog_delete = 2131558501;
    public static final int camera_dialog_login = 2131558502;
    public static final int camera_dialog_recover = 2131558503;
    public static final int camera_drop_down_layout = 2131558504;
    public static final int camera_feedback_view = 2131558505;
    public static final int camera_filter_pop_view = 2131558506;
    public static final int camera_filter_set_view = 2131558507;
    public static final int camera_filter_submit = 2131558508;
    public static final int camera_flash_view = 2131558509;
    public static final int camera_folder_fragment = 2131558510;
    public static final int camera_format_view = 2131558511;
    public static final int camera_fragment = 2131558512;
    public static final int camera_fullscreen_view = 2131558513;
    public static final int camera_gesture_view = 2131558514;
    public static final int camera_histogram_container_view = 2131558515;
    public static final int camera_item_camera_desc_holder = 2131558516;
    public static final int camera_item_camera_land_view_holder = 2131558517;
    public static final int camera_item_camera_line_list_holder = 2131558518;
    public static final int camera_item_camera_radio_list_holder = 2131558519;
    public static final int camera_item_camera_set_view_holder = 2131558520;
    /**
     * The _empty and _land suffixes name sibling layouts of camera_item_camera_set_view_holder,
     * each with its own id, rather than variants that the resource system selects on its own.
     */
    public static final int camera_item_camera_set_view_holder_empty = 2131558521;
    public static final int camera_item_camera_set_view_land_holder = 2131558522;
    public static final int camera_item_camera_timer_list_holder = 2131558523;
    public static final int camera_item_camera_vertical_view_holder = 2131558524;
    public static final int camera_layout_base_pop_view = 2131558525;
    public static final int camera_layout_camera_preview_activity = 2131558526;
    public static final int camera_layout_pop_back = 2131558527;
    public static final int camera_line_layout = 2131558528;
    public static final int camera_lock_view = 2131558529;
    public static final int camera_login_out_dialog = 2131558530;
    public static final int camera_login_title_view = 2131558531;
    public static final int camera_mode_view = 2131558532;
    public static final int camera_my_album_fragment = 2131558533;
    public static final int camera_new_dialog_delete = 2131558534;
    /**
     * Landscape and portrait versions appear as two names with two ids, so the calling code must
     * choose between them itself; a layout-land directory variant, by contrast, would share a
     * single id.
     */
    public static final int camera_non_pro_user_preview_exif_info_view_landscape = 2131558535;
    public static final int camera_non_pro_user_preview_exif_info_view_portrait = 2131558536;
    public static final int camera_non_pro_user_preview_view = 2131558537;
    public static final int camera_other_app_view = 2131558538;
    public static final int camera_other_app_view_land = 2131558539;
    public static final int camera_param_adjust_view = 2131558540;
    public static final int camera_param_bar_view = 2131558541;
    public static final int camera_pay_pop_holder = 2131558542;
    public static final int camera_pay_price_view = 2131558543;
    /**
     * camera_pay_price_view2 is a distinct id from camera_pay_price_view; swapping the constants
     * swaps which layout is inflated.
     */
    public static final int camera_pay_price_view2 = 2131558544;
    public static final int camera_permission_tips_layout = 2131558545;
    public static final int camera_photo_bottom_view = 2131558546;
    public static final int camera_pop_menu_item_view_holder = 2131558547;
    public static final int camera_pop_tools_view = 2131558548;
    public static final int camera_popup_image_viewer_popup_view = 2131558549;
    public static final int camera_preset_detail_edit_view = 2131558550;
    public static final int camera_preview_view = 2131558551;
    /**
     * The three numbered quick start views hold consecutive ids in name order, 2131558552 to
     * 2131558554.
     */
    public static final int camera_quick_start_1_view = 2131558552;
    public static final int camera_quick_start_2_view = 2131558553;
    public static final int camera_quick_start_3_view = 2131558554;
    public static final int camera_quick_start_activity = 2131558555;
    public static final int camera_quick_start_holder = 2131558556;
    public static final int camera_quick_start_layout = 2131558557;
    public static final int camera_record_time_view = 2131558558;
    public static final int camera_recycler_view = 2131558559;
    public static final int camera_redemption_code_view = 2131558560;
    public static final int camera_right_top_button_group_view = 2131558561;
    public static final int camera_screen_brightness_view = 2131558562;
    public static final int camera_setting_fragment = 2131558563;
    public static final int camera_shutter_sound_activity = 2131558564;
    public static final int camera_shutter_sound_holder = 2131558565;
    public static final int camera_signature_layout = 2131558566;
    public static final int camera_switch_back_front_button = 2131558567;
    public static final int camera_tab_fragment = 2131558568;
    public static final int camera_tab_layout_text = 2131558569;
    public static final int camera_thumbnail_container_layout = 2131558570;
    public static final int camera_timer_view = 2131558571;
    public static final int camera_upgrade_view = 2131558572;
    public static final int camera_user_info_activity = 2131558573;
    public static final int camera_view_finder_view = 2131558574;
    public static final int camera_wheel_view = 2131558575;
    public static final int camera_zoom_view = 2131558576;
    public static final int camera_zoom_view_dot_view = 2131558577;
    public static final int camera_zoom_view_item_view_holder = 2131558578;
    /**
     * The _mirror holder sits one id above its plain counterpart, and the two are independent
     * layouts.
     */
    public static final int camera_zoom_view_item_view_holder_mirror = 2131558579;
    public static final int common_dialog_layout = 2131558588;
    public static final int crop_ruler_horizontal_scroll = 2131558590;
    public static final int curve_adjust_view = 2131558591;
    /**
     * Each pay page layout comes as a pair with a _land sibling one id higher; for example,
     * custom_pay_view_page_layout is 2131558595 and custom_pay_view_page_layout_land is
     * 2131558596.
     */
    public static final int custom_google_pay_view_page_layout = 2131558593;
    public static final int custom_google_pay_view_page_layout_land = 2131558594;
    public static final int custom_pay_view_page_layout = 2131558595;
    public static final int custom_pay_view_page_layout_land = 2131558596;
    public static final int custom_tab_tv = 2131558597;
    public static final int custom_wx_pay_view_page_layout = 2131558598;
    public static final int custom_wx_pay_view_page_layout_land = 2131558599;
    public static final int effect_edit_view = 2131558619;
    public static final int filter_category_item_view_holder = 2131558631;
    public static final int filter_choose_category_item_view_holder = 2131558632;
    /**
     * filter_detail_edit_land_view puts the land marker in the middle of the name rather than at
     * the end, yet it still has its own id, which sorts ahead of filter_detail_edit_view both
     * alphabetically and numerically.
     */
    public static final int filter_detail_edit_land_view = 2131558633;
    public static final int filter_detail_edit_view = 2131558634;
    public static final int filter_grid_item_view_holder = 2131558635;
    public static final int filter_imported_item_view_holder = 2131558636;
    public static final int filter_list_item_view_holder = 2131558637;
    public static final int filter_manage_category_name_edit_layout = 2131558638;
    public static final int filter_manage_delete_dialog_layout = 2131558639;
    public static final int filter_manage_filter_modify_layout = 2131558640;
    public static final int filter_manager_bottom_popup_layout = 2131558641;
    public static final int filter_manager_choose_category_pop_view = 2131558642;
    public static final int filter_use_item_view_holder = 2131558643;
    public static final int fragment_horizontal_guide_sheet = 2131558645;
    public static final int fragment_vertical_guide_sheet = 2131558652;
    public static final int guide_item_video_card = 2131558654;
    public static final int hsl_adjust_view = 2131558656;
    public static final int item_view_for_filter_edit_frame_type = 2131558660;
    public static final int launch_private_agreement_dialog_layout = 2131558661;
    public static final int lens_edit_view = 2131558664;
    public static final int list_image_item_view = 2131558665;
    public static final int list_round_image_item_view = 2131558666;
    public static final int list_tint_image_item_view = 2131558667;
    /**
     * The two mask_config_ items are separate layouts with consecutive ids, 2131558674 and
     * 2131558675.
     */
    public static final int mask_config_draw_mode_item = 2131558674;
    public static final int mask_config_switch_item = 2131558675;
    public static final int permission_request_activity = 2131558811;
    /**
     * The photo_edit_ names form one block of consecutive values from 2131558812 for
     * photo_edit_activity to 2131558834 for photo_edit_split_tone_view, one apart each.
     */
    public static final int photo_edit_activity = 2131558812;
    public static final int photo_edit_add_frame_control_panel_view = 2131558813;
    public static final int photo_edit_adjust_control_panel_view = 2131558814;
    public static final int photo_edit_adjust_sub_control_panel_view = 2131558815;
    public static final int photo_edit_ai_sub_control_panel_view = 2131558816;
    public static final int photo_edit_backgroudn_color_item_view_holder = 2131558817;
    public static final int photo_edit_bottom_tab_bar = 2131558818;
    public static final int photo_edit_bottom_tab_bar_item_view = 2131558819;
    public static final int photo_edit_color_item_view_holder = 2131558820;
    public static final int photo_edit_crop_control_panel_view = 2131558821;
    public static final int photo_edit_crop_view = 2131558822;
    public static final int photo_edit_filter_control_panel_view = 2131558823;
    public static final int photo_edit_filter_list_view = 2131558824;
    public static final int photo_edit_frame_color_view = 2131558825;
    public static final int photo_edit_frame_item_view_holder = 2131558826;
    public static final int photo_edit_frame_select_view = 2131558827;
    public static final int photo_edit_frame_signature_view = 2131558828;
    public static final int photo_edit_logo_item_view_holder = 2131558829;
    public static final int photo_edit_mask_config_view = 2131558830;
    public static final int photo_edit_material_item_view_holder = 2131558831;
    public static final int photo_edit_preset_list_view = 2131558832;
    public static final int photo_edit_ratio_item_view_holder = 2131558833;
    public static final int photo_edit_split_tone_view = 2131558834;
    public static final int position_item_view_holder = 2131558836;
    /**
     * The preset_edit_ and preview_ names follow position_item_view_holder in alphabetical order,
     * and their ids rise with them starting at 2131558855.
     */
    public static final int preset_edit_adjust_control_panel_view = 2131558855;
    public static final int preset_edit_bottom_bar_view = 2131558856;
    public static final int preview_exif_view_layout = 2131558857;
    public static final int shot_button_view = 2131558880;
    public static final int sign_in_with_apple_button = 2131558881;
    public static final int signature_config_view = 2131558882;
    public static final int signature_handwriting_view = 2131558883;
    public static final int signature_item_view_holder = 2131558884;
    public static final int single_choice_item_view = 2131558885;
    public static final int single_text_item_view_holder = 2131558886;
    public static final int text_tab_item_view = 2131558891;
    public static final int text_tab_view = 2131558892;
    public static final int timelapse_bulb_view = 2131558894;
    public static final int timelapse_indicator_view = 2131558895;
    public static final int top_icon_bottom_text_view = 2131558899;
    /**
     * view_brush_select_button is last alphabetically and carries the highest id in the class. No
     * two fields here share a value; if two did, both names would inflate the same layout.
     */
    public static final int view_brush_select_button = 2131558903;

    /**
     * The private constructor blocks instantiation, since every member is static.
     */
    private R$layout() {
    }
}
