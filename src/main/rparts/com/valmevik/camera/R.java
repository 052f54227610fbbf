package com.valmevik.camera;

public final class R {
    private R() {
    }

    /**
     * Each constant is an Android resource id, not a duration or any other animation value. The top
     * byte 0x7f marks the app package, the next byte the resource type, and the low 16 bits the entry.
     * For example, photo_edit_activity_start = 2130968644 = 0x7f040044: type 0x04, entry 0x44. The
     * attr and anim type bytes (0x04 and 0x01 in the original build) are swapped, because aapt v1
     * insists that attr is the package's first type.
     */
    public static final class anim {
        /**
         * A static final int with a constant initializer is inlined into every class that reads it. If
         * this value changes, the classes using it must be recompiled, or they keep the old number.
         */
        public static final int photo_edit_activity_start = 2130968644;
        public static final int slide_in_bottom = 2130968647;
        public static final int slide_in_right = 2130968648;
        public static final int slide_out_right = 2130968649;
        public static final int slide_out_top = 2130968650;
        public static final int stay = 2130968651;

        /**
         * The private constructor stops instantiation, so the class only ever serves as a holder of
         * ids.
         */
        private anim() {
        }
    }

    /**
     * These are attribute ids for looking up styled attributes, not the colour or width values
     * themselves. 2130772221 = 0x7f0100fd: type byte 0x01, swapped with anim's because aapt v1
     * insists that attr is the package's first type.
     */
    public static final class attr {
        /**
         * Within this class the values rise in the alphabetical order of the names.
         */
        public static final int circleColor = 2130772221;
        public static final int circleStrokeWidthMax = 2130772224;
        public static final int circleStrokeWidthMin = 2130772225;
        public static final int progressCircleColor = 2130773058;
        public static final int rectCorner = 2130773077;
        public static final int rectWidthMax = 2130773078;
        public static final int rectWidthMin = 2130773079;
        public static final int strokeRecordColor = 2130773290;

        private attr() {
        }
    }

    /**
     * These ints are colour resource ids, not ARGB colours. Resolve them through Resources or
     * ContextCompat before drawing. Passing black = 2131099715 (0x7f050043) directly as a colour would
     * draw whatever ARGB those bits spell.
     */
    public static final class color {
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
         * The two selector entries are ids like the rest. Whether one resolves to a single colour or a
         * state list depends on the resource it names.
         */
        public static final int white_text_selector = 2131100665;
        public static final int white_text_selector2 = 2131100666;

        private color() {
        }
    }

    /**
     * These are dimension resource ids, not pixel or sp amounts. 2131165271 = 0x7f060057, type 0x06.
     * Read the real size through Resources, e.g. getDimensionPixelSize, which applies the device
     * density.
     */
    public static final class dimen {
        public static final int camera_button_group_margin = 2131165271;
        public static final int camera_button_in_group_margin = 2131165272;
        public static final int camera_button_size = 2131165273;
        public static final int camera_button_to_screen_bottom_margin = 2131165274;
        /**
         * The long name is a plain identifier. Renaming the resource changes this field name and
         * breaks every reference to it at compile time.
         */
        public static final int camera_button_to_screen_bottom_margin_when_navigation_bar_is_gesture_bar = 2131165275;
        public static final int camera_button_to_screen_left_right_edge_margin = 2131165276;
        public static final int camera_shot_button_size_big = 2131165277;
        public static final int camera_shot_button_size_small = 2131165278;
        public static final int hsl_color_picker_view_size = 2131165472;
        /**
         * Names ending in _sp still hold only an id. The unit comes from the resource, not from this
         * int.
         */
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

        private dimen() {
        }
    }

    /**
     * The class holds only compile-time int constants, which javac copies into every class that reads
     * them. A caller compiled against one set of values keeps those numbers until it is rebuilt. A
     * changed value here therefore reaches only code compiled again with it. Because each field is a
     * constant expression, it can also serve as a switch case label.
     */
    public static final class drawable {
        /**
         * Each value follows the platform's 0xPPTTEEEE resource ID layout: package byte, type byte,
         * then entry index. 2131230940 is 0x7F0800DC, so package 0x7F, type 0x08 and entry 0xDC (220).
         * Every constant in this class shares the 0x7F08 prefix, so they all name entries of one
         * resource type. Values strictly increase down the file, so no two fields share an ID.
         */
        public static final int adjust_ev_center_line = 2131230940;
        public static final int adjust_group_color = 2131230941;
        /**
         * Each _inactive variant sorts directly after its active name, so these pairs differ by 1.
         * This is a side effect of ordering, not a rule callers can depend on.
         */
        public static final int adjust_group_color_inactive = 2131230942;
        public static final int adjust_group_light = 2131230943;
        public static final int adjust_group_light_inactive = 2131230944;
        public static final int adjust_group_other = 2131230945;
        public static final int adjust_group_other_inactive = 2131230946;
        public static final int after_rain = 2131230947;
        public static final int album_bg_exf_bg = 2131230948;
        public static final int album_bg_select_n = 2131230949;
        public static final int album_bg_select_p = 2131230950;
        public static final int album_bg_select_radio = 2131230951;
        public static final int album_default_bg = 2131230952;
        public static final int album_delete_bg = 2131230953;
        public static final int album_delete_bg_2 = 2131230954;
        public static final int album_play_bg = 2131230955;
        public static final int album_preview_hist_bg = 2131230956;
        public static final int album_top_mask = 2131230957;
        /**
         * IDs are not contiguous. album_top_mask is 2131230957 and arrow_album is 2131230962, a step
         * of 5, so no drawable's ID may be derived by adding an offset to another's.
         */
        public static final int arrow_album = 2131230962;
        public static final int arrow_to_album = 2131230963;
        public static final int arrow_to_left_album = 2131230964;
        public static final int auto_adjust_button = 2131230965;
        public static final int b_and_w = 2131230968;
        public static final int bg_guide_sheet = 2131230969;
        public static final int bg_new_filter_banner = 2131230970;
        public static final int bg_pay_badge_blue = 2131230971;
        public static final int bg_pay_badge_yellow = 2131230972;
        public static final int bg_pay_normal_blue = 2131230973;
        public static final int bg_pay_normal_yellow = 2131230974;
        public static final int bg_try_now_btn = 2131230977;
        public static final int blackmaple_coner_bl = 2131230978;
        public static final int blackmaple_coner_br = 2131230979;
        public static final int blackmaple_coner_tl = 2131230980;
        public static final int blackmaple_coner_tr = 2131230981;
        public static final int blossoms_1 = 2131230982;
        public static final int blossoms_2 = 2131230983;
        public static final int blossoms_3 = 2131230984;
        public static final int blossoms_4 = 2131230985;
        public static final int brush_big = 2131230986;
        public static final int brush_mid = 2131230987;
        public static final int brush_small = 2131230988;
        public static final int button_background = 2131230997;
        public static final int bw_1 = 2131230998;
        public static final int bw_2 = 2131230999;
        public static final int bw_3 = 2131231000;
        public static final int camera_bg_select_filter_item = 2131231002;
        public static final int camera_circle = 2131231003;
        public static final int camera_circle_select = 2131231004;
        public static final int camera_distance_back = 2131231005;
        public static final int camera_distance_dot = 2131231006;
        public static final int camera_distance_select = 2131231007;
        public static final int camera_drawable_filter_bottom_round = 2131231008;
        public static final int camera_drawable_filter_left_round = 2131231009;
        public static final int camera_drawable_filter_right_round = 2131231010;
        public static final int camera_drawable_filter_round = 2131231011;
        public static final int camera_drawable_filter_top_round = 2131231012;
        public static final int camera_drawable_price_trail_bg = 2131231013;
        public static final int camera_hist_bg = 2131231014;
        public static final int camera_line = 2131231015;
        public static final int camera_lock = 2131231016;
        public static final int camera_param_bar_view_bg = 2131231017;
        public static final int camera_record_time_view_bg = 2131231018;
        public static final int camera_set_round_4_999_react = 2131231019;
        public static final int camera_tab_indicator = 2131231020;
        public static final int camera_zoom_dot_active = 2131231021;
        public static final int camera_zoom_dot_inactive = 2131231022;
        public static final int chrome64_1 = 2131231024;
        public static final int chrome64_2 = 2131231025;
        public static final int chrome64_3 = 2131231026;
        public static final int chrome64_4 = 2131231027;
        public static final int chrome64_5 = 2131231028;
        public static final int chrome64_6 = 2131231029;
        public static final int chrome64_7 = 2131231030;
        public static final int classic_chrome_01 = 2131231031;
        public static final int classic_chrome_02 = 2131231032;
        public static final int classic_chrome_03 = 2131231033;
        public static final int classic_chrome_04 = 2131231034;
        public static final int classic_chrome_05 = 2131231035;
        public static final int classic_chrome_06 = 2131231036;
        public static final int classic_neg_1 = 2131231037;
        public static final int classic_neg_2 = 2131231038;
        public static final int classic_neg_3 = 2131231039;
        public static final int classic_neg_4 = 2131231040;
        public static final int classic_neg_5 = 2131231041;
        public static final int classic_neg_6 = 2131231042;
        public static final int close = 2131231043;
        public static final int colorcircle = 2131231045;
        public static final int crop_aspect_1618_1 = 2131231065;
        public static final int crop_aspect_16_9 = 2131231066;
        public static final int crop_aspect_1_1 = 2131231067;
        public static final int crop_aspect_1_1618 = 2131231068;
        public static final int crop_aspect_235_1 = 2131231069;
        public static final int crop_aspect_2_3 = 2131231070;
        public static final int crop_aspect_3_2 = 2131231071;
        public static final int crop_aspect_3_4 = 2131231072;
        public static final int crop_aspect_4_3 = 2131231073;
        public static final int crop_aspect_6_7 = 2131231074;
        public static final int crop_aspect_7_6 = 2131231075;
        public static final int crop_aspect_9_16 = 2131231076;
        public static final int crop_aspect_none = 2131231077;
        public static final int cursor_drawable = 2131231079;
        public static final int delete_icon = 2131231080;
        public static final int detail_icon = 2131231086;
        public static final int dot_active = 2131231087;
        public static final int dot_inactive = 2131231088;
        public static final int drawable_change_back = 2131231089;
        public static final int drawable_edit_back = 2131231090;
        public static final int drawable_filter_name_back = 2131231091;
        public static final int drawable_login_pro_back = 2131231092;
        public static final int drawable_pop_back = 2131231093;
        public static final int drawable_price_back = 2131231094;
        public static final int drawable_price_btn_select = 2131231095;
        public static final int drawable_price_btn_unselect = 2131231096;
        public static final int drawable_price_select = 2131231097;
        public static final int drawable_price_text_select = 2131231098;
        public static final int drawable_price_text_unselect = 2131231099;
        public static final int drawable_price_unselect = 2131231100;
        public static final int drawable_round_category_pop_bg = 2131231101;
        public static final int drawable_round_filter_back = 2131231102;
        public static final int drawable_round_filter_pop_bg = 2131231103;
        public static final int dune_1 = 2131231104;
        public static final int dune_2 = 2131231105;
        public static final int dune_3 = 2131231106;
        public static final int dune_4 = 2131231107;
        public static final int dune_5 = 2131231108;
        public static final int email_edit_background = 2131231110;
        public static final int et100_1 = 2131231111;
        public static final int et100_2 = 2131231112;
        public static final int et100_3 = 2131231113;
        public static final int et100_4 = 2131231114;
        public static final int exif_valmevik = 2131231115;
        public static final int exposure_point_bg = 2131231195;
        public static final int eye_enlarge = 2131231196;
        public static final int eye_height = 2131231197;
        public static final int eye_position = 2131231198;
        public static final int eye_width = 2131231199;
        public static final int facebeauty_item_selected_bg = 2131231200;
        public static final int fade_retro_1 = 2131231201;
        public static final int fade_retro_2 = 2131231202;
        public static final int fade_retro_3 = 2131231203;
        /**
         * film_3513 with no suffix is its own drawable, one ID below film_3513_1 (2131231205), not an
         * alias for it.
         */
        public static final int film_3513 = 2131231204;
        public static final int film_3513_1 = 2131231205;
        public static final int film_3513_2 = 2131231206;
        public static final int film_3513_3 = 2131231207;
        public static final int film_3513_4 = 2131231208;
        public static final int film_3513_5 = 2131231209;
        public static final int film_3513_6 = 2131231210;
        public static final int film_3513_7 = 2131231211;
        public static final int film_nostalgic_negative = 2131231212;
        public static final int filter_selected_bg = 2131231213;
        public static final int filter_selected_icon = 2131231214;
        public static final int filter_sort_icon = 2131231215;
        public static final int filter_unselected_icon = 2131231216;
        public static final int filter_unused_icon = 2131231217;
        public static final int filter_used_icon = 2131231218;
        public static final int font_digital = 2131231221;
        public static final int font_pixel = 2131231222;
        public static final int forbearance = 2131231223;
        public static final int forbearance_1 = 2131231224;
        public static final int forbearance_2 = 2131231225;
        public static final int forbearance_3 = 2131231226;
        public static final int forbearance_4 = 2131231227;
        public static final int forbearance_5 = 2131231228;
        public static final int forbearance_6 = 2131231229;
        public static final int forbearance_7 = 2131231230;
        public static final int frame_classic_thumb = 2131231231;
        public static final int frame_inside_shadow = 2131231232;
        public static final int frame_modern_thumb = 2131231233;
        public static final int frame_remember_thumb = 2131231234;
        public static final int frame_type_item_selected_bg = 2131231235;
        public static final int fuji_classic_chrome = 2131231236;
        public static final int genesis_1 = 2131231237;
        public static final int genesis_2 = 2131231238;
        public static final int genesis_3 = 2131231239;
        public static final int genesis_4 = 2131231240;
        public static final int genesis_5 = 2131231241;
        public static final int gilt_age = 2131231242;
        public static final int gilt_age1 = 2131231243;
        public static final int gilt_age2 = 2131231244;
        public static final int gilt_age3 = 2131231245;
        public static final int gilt_age4 = 2131231246;
        /**
         * gilt_age1 and gilt_age_1 are separate fields with separate IDs (2131231243 and 2131231247),
         * because the underscore is part of the name. The same holds for kodak1 and kodak_1 and for
         * romantic1 and romantic_1. The bare gilt_age, kodak and romantic are distinct entries again.
         */
        public static final int gilt_age_1 = 2131231247;
        public static final int gilt_age_2 = 2131231248;
        public static final int gilt_age_3 = 2131231249;
        public static final int gilt_age_4 = 2131231250;
        public static final int glitch_blueyellow = 2131231251;
        public static final int glitch_cyanpurple = 2131231252;
        public static final int glitch_purplegreen = 2131231253;
        public static final int glitch_redblue = 2131231254;
        public static final int gold200_1 = 2131231255;
        public static final int gold200_2 = 2131231256;
        public static final int gold200_3 = 2131231257;
        public static final int gold200_4 = 2131231258;
        public static final int gr_blue_1 = 2131231261;
        public static final int gr_blue_2 = 2131231262;
        public static final int gr_blue_3 = 2131231263;
        public static final int gr_blue_4 = 2131231264;
        public static final int gr_blue_5 = 2131231265;
        public static final int gr_blue_6 = 2131231266;
        public static final int gr_blue_7 = 2131231267;
        public static final int gr_blue_8 = 2131231268;
        public static final int gr_hi_1 = 2131231269;
        public static final int gr_hi_2 = 2131231270;
        public static final int gr_hi_3 = 2131231271;
        public static final int gr_hi_4 = 2131231272;
        public static final int gr_hi_5 = 2131231273;
        public static final int grain_big = 2131231274;
        public static final int grain_medium = 2131231275;
        public static final int grain_small = 2131231276;
        public static final int grain_thumb_big = 2131231277;
        public static final int grain_thumb_medium = 2131231278;
        public static final int grain_thumb_tiny = 2131231279;
        public static final int hair_color_4f351d = 2131231280;
        public static final int hair_color_504e5c = 2131231281;
        public static final int hair_color_5b3b33 = 2131231282;
        public static final int hair_color_653110 = 2131231283;
        public static final int hair_color_6c3423 = 2131231284;
        public static final int hollywood = 2131231285;
        public static final int hollywood_1 = 2131231286;
        public static final int hollywood_2 = 2131231287;
        public static final int hollywood_3 = 2131231288;
        public static final int hollywood_4 = 2131231289;
        public static final int hollywood_5 = 2131231290;
        public static final int hollywood_6 = 2131231291;
        public static final int hollywood_7 = 2131231292;
        public static final int hollywood_8 = 2131231293;
        public static final int horizontal_flip = 2131231294;
        public static final int hp5_1 = 2131231295;
        public static final int hp5_2 = 2131231296;
        public static final int hp5_3 = 2131231297;
        public static final int hp5_4 = 2131231298;
        public static final int hp5_5 = 2131231299;
        public static final int hsl_color_picker = 2131231300;
        public static final int ic_pay_close = 2131231331;
        public static final int icon_academie_white = 2131231338;
        public static final int icon_add = 2131231339;
        public static final int icon_add_small = 2131231340;
        public static final int icon_adjust = 2131231341;
        public static final int icon_ai = 2131231342;
        public static final int icon_album_delete = 2131231343;
        public static final int icon_all_preset = 2131231344;
        public static final int icon_app_lattics_en = 2131231345;
        public static final int icon_app_zine_en = 2131231346;
        public static final int icon_apple = 2131231347;
        public static final int icon_arrow_right = 2131231348;
        public static final int icon_auto = 2131231349;
        public static final int icon_aux_line_btn = 2131231350;
        public static final int icon_aux_line_btn_enable = 2131231351;
        public static final int icon_back = 2131231352;
        public static final int icon_back_black = 2131231353;
        public static final int icon_background = 2131231354;
        public static final int icon_big2045 = 2131231355;
        public static final int icon_blackplay = 2131231356;
        public static final int icon_brush = 2131231357;
        public static final int icon_cell_right_arrow = 2131231358;
        public static final int icon_check = 2131231359;
        public static final int icon_cicle = 2131231360;
        public static final int icon_circle_select = 2131231361;
        public static final int icon_close_black = 2131231362;
        public static final int icon_close_preview_closeed = 2131231363;
        public static final int icon_close_preview_open = 2131231364;
        public static final int icon_color_filter = 2131231365;
        public static final int icon_color_filter_inactive = 2131231366;
        public static final int icon_concave_frame_light = 2131231367;
        public static final int icon_country_brazil = 2131231368;
        public static final int icon_curve = 2131231369;
        public static final int icon_date_position_left = 2131231370;
        public static final int icon_date_position_left_active = 2131231371;
        public static final int icon_date_position_right = 2131231372;
        public static final int icon_date_position_right_active = 2131231373;
        public static final int icon_deep_inside = 2131231374;
        public static final int icon_deep_left_shadow = 2131231375;
        public static final int icon_deep_top_shadow = 2131231376;
        public static final int icon_deep_walnut = 2131231377;
        public static final int icon_desharpen = 2131231378;
        public static final int icon_downclose = 2131231379;
        public static final int icon_dragdownonblack = 2131231380;
        public static final int icon_drop_down = 2131231381;
        public static final int icon_email = 2131231382;
        public static final int icon_empty_placeholder = 2131231383;
        public static final int icon_erase = 2131231384;
        public static final int icon_exposure_longexposure = 2131231385;
        public static final int icon_exposure_mode_p = 2131231386;
        public static final int icon_filter_frame_dark = 2131231387;
        public static final int icon_filter_frame_gray = 2131231388;
        public static final int icon_filter_frame_light = 2131231389;
        public static final int icon_filter_leftclose = 2131231390;
        public static final int icon_filter_other_delete = 2131231391;
        public static final int icon_filter_pop_back = 2131231392;
        public static final int icon_filter_pop_back_right = 2131231393;
        public static final int icon_filter_rightclose = 2131231394;
        public static final int icon_flash_off = 2131231395;
        public static final int icon_flash_on = 2131231396;
        public static final int icon_focus_mode_afc = 2131231397;
        public static final int icon_focus_mode_afs = 2131231398;
        public static final int icon_focus_mode_m = 2131231399;
        public static final int icon_format_heic = 2131231400;
        public static final int icon_format_jpeg = 2131231401;
        public static final int icon_format_png = 2131231402;
        public static final int icon_format_raw = 2131231403;
        public static final int icon_format_tiff = 2131231404;
        /**
         * These follow the same string ordering: icon_fps_180 is 2131231406 but icon_fps_24 is
         * 2131231407. Comparing these IDs therefore says nothing about the numbers in their names, and
         * a lookup from a rate needs an explicit mapping to fields.
         */
        public static final int icon_fps_120 = 2131231405;
        public static final int icon_fps_180 = 2131231406;
        public static final int icon_fps_24 = 2131231407;
        public static final int icon_fps_240 = 2131231408;
        public static final int icon_fps_25 = 2131231409;
        public static final int icon_fps_30 = 2131231410;
        public static final int icon_fps_50 = 2131231411;
        public static final int icon_fps_60 = 2131231412;
        public static final int icon_frame0 = 2131231413;
        public static final int icon_frame3 = 2131231414;
        public static final int icon_frame5 = 2131231415;
        public static final int icon_frame_11 = 2131231416;
        public static final int icon_frame_169 = 2131231417;
        public static final int icon_frame_219 = 2131231418;
        public static final int icon_frame_32 = 2131231419;
        public static final int icon_frame_43 = 2131231420;
        public static final int icon_frame_67 = 2131231421;
        /**
         * Each full image and its _thumb variant sit next to each other, with the thumb one ID above
         * (2131231422 and 2131231423 here). That adjacency comes only from name ordering, so each is
         * still referenced by its own field rather than by adding 1.
         */
        public static final int icon_frame_background_bluewall = 2131231422;
        public static final int icon_frame_background_bluewall_thumb = 2131231423;
        public static final int icon_frame_background_concrete = 2131231424;
        public static final int icon_frame_background_concrete_thumb = 2131231425;
        public static final int icon_frame_background_orangewall = 2131231426;
        public static final int icon_frame_background_orangewall_thumb = 2131231427;
        public static final int icon_frame_background_whitedot = 2131231428;
        public static final int icon_frame_background_whitedot_thumb = 2131231429;
        public static final int icon_frame_background_whitesubtle = 2131231430;
        public static final int icon_frame_background_whitesubtle_thumb = 2131231431;
        public static final int icon_frame_background_yellowpaint = 2131231432;
        public static final int icon_frame_background_yellowpaint_thumb = 2131231433;
        public static final int icon_frame_exif1 = 2131231434;
        public static final int icon_frame_exif2 = 2131231435;
        public static final int icon_frame_exif3 = 2131231436;
        public static final int icon_frame_material_ash = 2131231437;
        public static final int icon_frame_material_ash_thumb = 2131231438;
        public static final int icon_frame_material_beech = 2131231439;
        public static final int icon_frame_material_beech_thumb = 2131231440;
        public static final int icon_frame_material_maple = 2131231441;
        public static final int icon_frame_material_maple_thumb = 2131231442;
        public static final int icon_frame_material_oak = 2131231443;
        public static final int icon_frame_material_oka_thumb = 2131231444;
        public static final int icon_frame_material_pine = 2131231445;
        public static final int icon_frame_material_pine_thumb = 2131231446;
        public static final int icon_frame_material_walnut = 2131231447;
        public static final int icon_frame_material_walnut_thumb = 2131231448;
        public static final int icon_frame_shadow = 2131231449;
        public static final int icon_frame_transparent = 2131231450;
        public static final int icon_frame_type = 2131231451;
        public static final int icon_framebgimage0 = 2131231452;
        public static final int icon_framebgimage1 = 2131231453;
        public static final int icon_framebgimage2 = 2131231454;
        public static final int icon_framebgimage3 = 2131231455;
        public static final int icon_framebgimage4 = 2131231456;
        public static final int icon_frameless = 2131231457;
        public static final int icon_frameless_bevel = 2131231458;
        public static final int icon_frameless_mask = 2131231459;
        public static final int icon_frameless_mask_original = 2131231460;
        public static final int icon_frameless_mask_original_bevel = 2131231461;
        public static final int icon_freestyle_mask = 2131231462;
        public static final int icon_fullscreen = 2131231463;
        public static final int icon_fullscreen_h = 2131231464;
        public static final int icon_google = 2131231465;
        public static final int icon_grid_histogram = 2131231466;
        public static final int icon_grid_zebra = 2131231467;
        public static final int icon_hdr = 2131231468;
        public static final int icon_hsl = 2131231469;
        public static final int icon_interval = 2131231470;
        public static final int icon_interval_resized = 2131231471;
        public static final int icon_kol = 2131231472;
        public static final int icon_lattics_appinfo = 2131231473;
        public static final int icon_len_flip = 2131231474;
        public static final int icon_lens_anamorphic = 2131231475;
        public static final int icon_lens_default = 2131231476;
        public static final int icon_light_trail = 2131231477;
        public static final int icon_lightscreen_off = 2131231478;
        public static final int icon_lightscreen_on = 2131231479;
        public static final int icon_linear_mask = 2131231480;
        public static final int icon_little_plus = 2131231481;
        public static final int icon_lock = 2131231482;
        public static final int icon_logo_bg = 2131231483;
        public static final int icon_logo_delete = 2131231484;
        public static final int icon_logo_wx = 2131231485;
        public static final int icon_mask_active = 2131231486;
        public static final int icon_mask_entry = 2131231487;
        public static final int icon_mask_invert = 2131231488;
        public static final int icon_mask_invert_active = 2131231489;
        public static final int icon_mode_pro = 2131231490;
        public static final int icon_mode_pro_zhs = 2131231491;
        public static final int icon_mode_pro_zht = 2131231492;
        public static final int icon_original = 2131231493;
        public static final int icon_original_disable = 2131231494;
        public static final int icon_pause = 2131231495;
        public static final int icon_photo_edit_adjust = 2131231496;
        public static final int icon_photo_edit_crop = 2131231497;
        public static final int icon_photo_edit_frame = 2131231498;
        public static final int icon_photo_preview_watermark = 2131231499;
        public static final int icon_photographer = 2131231500;
        public static final int icon_play = 2131231501;
        public static final int icon_portrait = 2131231502;
        public static final int icon_preset_67 = 2131231503;
        public static final int icon_preset_f2 = 2131231504;
        public static final int icon_preset_intax = 2131231505;
        public static final int icon_preset_t2 = 2131231506;
        public static final int icon_preset_z80 = 2131231507;
        public static final int icon_pro_filter = 2131231508;
        public static final int icon_pro_watermark = 2131231509;
        public static final int icon_purchase_icon1 = 2131231512;
        public static final int icon_purchase_icon2 = 2131231513;
        public static final int icon_purchase_icon3 = 2131231514;
        public static final int icon_purchase_icon4 = 2131231515;
        public static final int icon_purchase_icon5 = 2131231516;
        public static final int icon_purchase_portrait = 2131231517;
        public static final int icon_purchasecard_artisticframe = 2131231518;
        public static final int icon_purchasecard_dslr = 2131231519;
        public static final int icon_purchasecard_highperformance = 2131231520;
        public static final int icon_purchasecard_importfilters = 2131231521;
        public static final int icon_purchasecard_photoediting = 2131231522;
        public static final int icon_purchasecard_photographer_watermark = 2131231523;
        public static final int icon_purchasecard_sharepresent = 2131231524;
        public static final int icon_purchasecard_unlock_filter = 2131231525;
        public static final int icon_quick_start_1 = 2131231526;
        public static final int icon_quick_start_2 = 2131231527;
        public static final int icon_quick_start_3 = 2131231528;
        public static final int icon_quick_start_4 = 2131231529;
        public static final int icon_quick_start_5 = 2131231530;
        public static final int icon_quick_start_6 = 2131231531;
        public static final int icon_quick_start_7 = 2131231532;
        public static final int icon_quick_start_8 = 2131231533;
        public static final int icon_quick_start_9 = 2131231534;
        public static final int icon_quick_start_curve_tool = 2131231535;
        public static final int icon_quick_start_hsl = 2131231536;
        public static final int icon_quick_start_new = 2131231537;
        public static final int icon_quick_start_split_tone = 2131231538;
        public static final int icon_quickstart = 2131231539;
        public static final int icon_quickstart_leftarrow = 2131231540;
        public static final int icon_quickstart_leftarrow_select = 2131231541;
        public static final int icon_quickstart_logo = 2131231542;
        public static final int icon_quickstart_rightarrow = 2131231543;
        public static final int icon_quickstart_rightarrow_select = 2131231544;
        public static final int icon_radial_mask = 2131231545;
        public static final int icon_random = 2131231546;
        public static final int icon_record_pause = 2131231547;
        public static final int icon_record_resume = 2131231548;
        public static final int icon_resolution_1080p = 2131231549;
        public static final int icon_resolution_4k = 2131231550;
        public static final int icon_resolution_720p = 2131231551;
        public static final int icon_revert = 2131231552;
        public static final int icon_right_circle_arrow = 2131231553;
        public static final int icon_select = 2131231554;
        public static final int icon_shadow = 2131231555;
        public static final int icon_share = 2131231556;
        public static final int icon_shots = 2131231557;
        public static final int icon_shots_resized = 2131231558;
        public static final int icon_show_quickstart = 2131231559;
        public static final int icon_showotherapp = 2131231560;
        public static final int icon_sky_mask = 2131231561;
        public static final int icon_slim_frame_light = 2131231562;
        public static final int icon_splittone = 2131231563;
        public static final int icon_subject_mask = 2131231564;
        public static final int icon_success = 2131231565;
        public static final int icon_sun = 2131231566;
        public static final int icon_testlight_multisegment = 2131231567;
        public static final int icon_testlight_spot = 2131231568;
        /**
         * For the same reason, icon_timer_3 (2131231572) sits after icon_timer_15 (2131231571) and
         * before icon_timer_30 (2131231573).
         */
        public static final int icon_timer = 2131231569;
        public static final int icon_timer_10 = 2131231570;
        public static final int icon_timer_15 = 2131231571;
        public static final int icon_timer_3 = 2131231572;
        public static final int icon_timer_30 = 2131231573;
        public static final int icon_torch_on = 2131231574;
        public static final int icon_unlock = 2131231575;
        public static final int icon_upgrade = 2131231576;
        public static final int icon_vignette_adj = 2131231577;
        public static final int icon_vignette_change = 2131231578;
        public static final int icon_vignette_plus = 2131231579;
        public static final int icon_vignette_point = 2131231580;
        public static final int icon_watermark = 2131231581;
        public static final int icon_y_arrow = 2131231582;
        public static final int icon_yellow_right_arrow = 2131231583;
        public static final int icon_zine_appinfo = 2131231584;
        public static final int image_item_selected_bg = 2131231585;
        public static final int image_testlight_multisegment = 2131231586;
        public static final int image_testlight_spot = 2131231587;
        public static final int import_lut_icon = 2131231588;
        public static final int iris_1 = 2131231590;
        public static final int iris_2 = 2131231591;
        public static final int iris_3 = 2131231592;
        public static final int iris_4 = 2131231593;
        public static final int iris_5 = 2131231594;
        public static final int iris_6 = 2131231595;
        public static final int iris_7 = 2131231596;
        public static final int iris_8 = 2131231597;
        public static final int kodak = 2131231598;
        public static final int kodak1 = 2131231599;
        public static final int kodak2 = 2131231600;
        public static final int kodak3 = 2131231601;
        public static final int kodak4 = 2131231602;
        public static final int kodak5 = 2131231603;
        public static final int kodak_1 = 2131231604;
        public static final int kodak_2 = 2131231605;
        public static final int kodak_3 = 2131231606;
        public static final int landscape = 2131231607;
        public static final int landscape_1 = 2131231608;
        public static final int landscape_2 = 2131231609;
        public static final int landscape_3 = 2131231610;
        public static final int landscape_4 = 2131231611;
        public static final int landscape_5 = 2131231612;
        public static final int landscape_6 = 2131231613;
        public static final int lattics_app_background = 2131231614;
        public static final int leica_1 = 2131231615;
        public static final int leica_2 = 2131231616;
        public static final int leica_3 = 2131231617;
        public static final int leica_4 = 2131231618;
        public static final int leica_5 = 2131231619;
        public static final int leica_6 = 2131231620;
        public static final int lens_param_selected_bg = 2131231621;
        public static final int light_golden = 2131231622;
        public static final int light_klein = 2131231623;
        public static final int light_neon = 2131231624;
        public static final int light_rainbow = 2131231625;
        public static final int light_redleak = 2131231626;
        public static final int light_redlensblur = 2131231627;
        public static final int light_rose = 2131231628;
        public static final int lip_enlarge = 2131231629;
        public static final int lip_height = 2131231630;
        public static final int lip_position = 2131231631;
        public static final int lip_width = 2131231632;
        public static final int loading_circle = 2131231633;
        /**
         * Fields are declared and numbered in plain string order of their names, so numeric suffixes
         * do not sort as numbers. logo_frame_1 is 2131231635, logo_frame_10 is 2131231636 and
         * logo_frame_2 is 2131231646. Mapping frame number n to logo_frame_1 + (n - 1) sends n = 2 to
         * logo_frame_10, so each frame must be named by its field.
         */
        public static final int logo_frame_1 = 2131231635;
        public static final int logo_frame_10 = 2131231636;
        public static final int logo_frame_11 = 2131231637;
        public static final int logo_frame_12 = 2131231638;
        public static final int logo_frame_13 = 2131231639;
        public static final int logo_frame_14 = 2131231640;
        public static final int logo_frame_15 = 2131231641;
        public static final int logo_frame_16 = 2131231642;
        public static final int logo_frame_17 = 2131231643;
        public static final int logo_frame_18 = 2131231644;
        public static final int logo_frame_19 = 2131231645;
        public static final int logo_frame_2 = 2131231646;
        public static final int logo_frame_20 = 2131231647;
        public static final int logo_frame_21 = 2131231648;
        public static final int logo_frame_22 = 2131231649;
        public static final int logo_frame_23 = 2131231650;
        public static final int logo_frame_24 = 2131231651;
        public static final int logo_frame_25 = 2131231652;
        public static final int logo_frame_26 = 2131231653;
        public static final int logo_frame_27 = 2131231654;
        public static final int logo_frame_28 = 2131231655;
        public static final int logo_frame_29 = 2131231656;
        public static final int logo_frame_3 = 2131231657;
        public static final int logo_frame_30 = 2131231658;
        public static final int logo_frame_31 = 2131231659;
        public static final int logo_frame_32 = 2131231660;
        public static final int logo_frame_33 = 2131231661;
        public static final int logo_frame_34 = 2131231662;
        public static final int logo_frame_35 = 2131231663;
        public static final int logo_frame_36 = 2131231664;
        public static final int logo_frame_37 = 2131231665;
        public static final int logo_frame_38 = 2131231666;
        public static final int logo_frame_39 = 2131231667;
        public static final int logo_frame_4 = 2131231668;
        public static final int logo_frame_5 = 2131231669;
        public static final int logo_frame_6 = 2131231670;
        public static final int logo_frame_7 = 2131231671;
        public static final int logo_frame_8 = 2131231672;
        public static final int logo_frame_9 = 2131231673;
        public static final int logo_valmevik = 2131231674;
        public static final int love_frame_light = 2131231675;
        public static final int lovely1 = 2131231676;
        public static final int lovely2 = 2131231677;
        public static final int lovely3 = 2131231678;
        public static final int lovely4 = 2131231679;
        public static final int lovely5 = 2131231680;
        /**
         * The two-digit lut prefixes 23 to 36 map to consecutive IDs 2131231681 to 2131231694. They
         * line up only because prefixes of equal width sort the same as numbers. A prefix of another
         * width would not keep numeric order.
         */
        public static final int lut23_preview_fuji_pro_400h = 2131231681;
        public static final int lut24_preview_fuji_provia_100f = 2131231682;
        public static final int lut25_fuji_velva_100f = 2131231683;
        public static final int lut26_kodak_ektar_100 = 2131231684;
        public static final int lut27_kodak_gold_200 = 2131231685;
        public static final int lut28_kodak_portra_400 = 2131231686;
        public static final int lut29_film_classic_negative = 2131231687;
        public static final int lut30_llford_hp5 = 2131231688;
        public static final int lut31_kodak_trix_400 = 2131231689;
        public static final int lut32_master_chrome64 = 2131231690;
        public static final int lut33_master_leica_m10 = 2131231691;
        public static final int lut34_master_genesis = 2131231692;
        public static final int lut35_master_gr_hi = 2131231693;
        public static final int lut36_master_gr = 2131231694;
        public static final int lut_cover_summer = 2131231695;
        public static final int lut_detial_close = 2131231696;
        public static final int lut_detial_done = 2131231697;
        public static final int lut_detial_reset = 2131231698;
        public static final int lut_detial_reset_disable = 2131231699;
        public static final int lut_movie_amelie = 2131231700;
        public static final int lut_movie_blossoms = 2131231701;
        public static final int lut_movie_blossoms_en = 2131231702;
        public static final int lut_movie_dune = 2131231703;
        public static final int lut_movie_moonrise = 2131231704;
        public static final int lut_movie_oppenheimer = 2131231705;
        public static final int lut_movie_roma = 2131231706;
        public static final int lut_movie_tenet = 2131231707;
        public static final int lut_preview_blackwhite = 2131231708;
        public static final int lut_preview_city = 2131231709;
        public static final int lut_preview_default = 2131231710;
        public static final int lut_preview_lightluxury = 2131231711;
        public static final int lut_preview_mountain = 2131231712;
        public static final int lut_preview_sakura = 2131231713;
        public static final int lut_preview_westernfood = 2131231714;
        public static final int lut_preview_younggirl = 2131231715;
        public static final int lut_preview_younggirl_en = 2131231716;
        public static final int m10_1 = 2131231717;
        public static final int m10_2 = 2131231718;
        public static final int m10_3 = 2131231719;
        public static final int m10_4 = 2131231720;
        public static final int m10_5 = 2131231721;
        public static final int m10_6 = 2131231722;
        public static final int manage_category_icon = 2131231736;
        public static final int matte_inside_shadow = 2131231747;
        public static final int mint1 = 2131231760;
        public static final int mint2 = 2131231761;
        public static final int mint3 = 2131231762;
        public static final int mint4 = 2131231763;
        public static final int mint5 = 2131231764;
        public static final int mint_cn = 2131231765;
        public static final int mint_en = 2131231766;
        public static final int mode_auto = 2131231768;
        public static final int mode_manual = 2131231769;
        public static final int mode_portrait = 2131231770;
        public static final int mode_timelapse = 2131231771;
        public static final int modern_frame_bottom_light = 2131231772;
        public static final int modern_frame_light = 2131231773;
        public static final int moonrise_1 = 2131231774;
        public static final int moonrise_2 = 2131231775;
        public static final int moonrise_3 = 2131231776;
        public static final int moonrise_4 = 2131231777;
        public static final int moonrise_5 = 2131231778;
        public static final int morandi_1 = 2131231779;
        public static final int morandi_2 = 2131231780;
        public static final int morandi_3 = 2131231781;
        public static final int morandi_4 = 2131231782;
        public static final int morandi_5 = 2131231783;
        public static final int new_category_icon = 2131231822;
        public static final int nn_1 = 2131231823;
        public static final int nn_2 = 2131231824;
        public static final int nn_3 = 2131231825;
        public static final int nn_4 = 2131231826;
        public static final int nn_5 = 2131231827;
        public static final int nn_6 = 2131231828;
        public static final int nn_7 = 2131231829;
        public static final int oil_painting = 2131231843;
        public static final int oil_painting_1 = 2131231844;
        public static final int oil_painting_2 = 2131231845;
        public static final int oil_painting_3 = 2131231846;
        public static final int oil_painting_4 = 2131231847;
        public static final int oil_painting_5 = 2131231848;
        public static final int oil_painting_6 = 2131231849;
        public static final int oil_painting_7 = 2131231850;
        public static final int oppenheimer_1 = 2131231851;
        public static final int oppenheimer_2 = 2131231852;
        public static final int oppenheimer_3 = 2131231853;
        public static final int oppenheimer_4 = 2131231854;
        public static final int oppenheimer_5 = 2131231855;
        /**
         * This is the widest step in the class: oppenheimer_5 is 2131231855 and permission_top_warp_bg
         * is 2131232170, 315 apart. A range check between two fields here takes in values that match
         * no field of this class.
         */
        public static final int permission_top_warp_bg = 2131232170;
        public static final int photo_edit_color_selected_bg = 2131232171;
        public static final int photo_edit_frame_selected_bg = 2131232172;
        public static final int photo_edit_logo_selected_bg = 2131232173;
        public static final int pos_cb = 2131232175;
        public static final int pos_center = 2131232176;
        public static final int pos_lb = 2131232177;
        public static final int pos_lt = 2131232178;
        public static final int pos_rb = 2131232179;
        public static final int pos_rt = 2131232180;
        public static final int preset_camera_cover = 2131232182;
        public static final int preset_effect_corner = 2131232183;
        public static final int pro100_1 = 2131232184;
        public static final int pro100_2 = 2131232185;
        public static final int pro100_3 = 2131232186;
        public static final int pro400h_1 = 2131232187;
        public static final int pro400h_2 = 2131232188;
        public static final int pro400h_3 = 2131232189;
        public static final int pro400h_4 = 2131232190;
        public static final int progress_bar_custom = 2131232191;
        public static final int progress_bar_warp_bg = 2131232192;
        public static final int progress_bar_warp_bg_darkgray = 2131232193;
        public static final int pt400_1 = 2131232195;
        public static final int pt400_2 = 2131232196;
        public static final int pt400_3 = 2131232197;
        public static final int pt400_4 = 2131232198;
        public static final int roma_1 = 2131232199;
        public static final int roma_2 = 2131232200;
        public static final int roma_3 = 2131232201;
        public static final int roma_4 = 2131232202;
        public static final int romantic = 2131232203;
        public static final int romantic1 = 2131232204;
        public static final int romantic2 = 2131232205;
        public static final int romantic3 = 2131232206;
        public static final int romantic4 = 2131232207;
        public static final int romantic5 = 2131232208;
        public static final int romantic6 = 2131232209;
        public static final int romantic7 = 2131232210;
        public static final int romantic_1 = 2131232211;
        public static final int romantic_2 = 2131232212;
        public static final int romantic_3 = 2131232213;
        public static final int rotate90 = 2131232214;
        public static final int round_outline = 2131232215;
        public static final int round_stroke_15dp_bg = 2131232216;
        public static final int sakura_1 = 2131232218;
        public static final int sakura_2 = 2131232219;
        public static final int sakura_3 = 2131232220;
        public static final int sakura_4 = 2131232221;
        public static final int sakura_5 = 2131232222;
        public static final int sakura_6 = 2131232223;
        public static final int set_react_round = 2131232224;
        public static final int set_round_20_2828_react = 2131232225;
        public static final int set_round_2828_16_black_react = 2131232226;
        public static final int set_round_2828_black_react = 2131232227;
        public static final int set_round_2828_react = 2131232228;
        public static final int set_round_4_2828_react = 2131232229;
        public static final int set_round_4_black_react = 2131232230;
        public static final int set_round_white_react = 2131232231;
        public static final int set_round_yellow_react = 2131232232;
        public static final int set_stroke_yellow_react = 2131232233;
        public static final int shot_button_shadow = 2131232235;
        public static final int shot_button_shadow_recording = 2131232236;
        public static final int signature_example_bg = 2131232245;
        public static final int skyline1 = 2131232246;
        public static final int skyline2 = 2131232247;
        public static final int skyline3 = 2131232248;
        public static final int skyline4 = 2131232249;
        public static final int skyline5 = 2131232250;
        public static final int slim_blue_thumb = 2131232251;
        public static final int slim_coner_bl = 2131232252;
        public static final int slim_coner_br = 2131232253;
        public static final int slim_coner_tl = 2131232254;
        public static final int slim_coner_tr = 2131232255;
        public static final int spacing_image_item = 2131232256;
        public static final int stroke_3dp_alpha50_bg = 2131232257;
        public static final int stroke_round_16_white_40_bg = 2131232258;
        public static final int summer_1 = 2131232259;
        public static final int summer_2 = 2131232260;
        public static final int summer_3 = 2131232261;
        public static final int summer_4 = 2131232262;
        public static final int summer_5 = 2131232263;
        public static final int sunset = 2131232264;
        public static final int sunset_1 = 2131232265;
        public static final int sunset_2 = 2131232266;
        public static final int sunset_3 = 2131232267;
        public static final int sweet = 2131232268;
        public static final int sweet_1 = 2131232269;
        public static final int sweet_2 = 2131232270;
        public static final int sweet_3 = 2131232271;
        public static final int sweet_4 = 2131232272;
        public static final int sweet_5 = 2131232273;
        public static final int tenet_1 = 2131232280;
        public static final int tenet_2 = 2131232281;
        public static final int tenet_3 = 2131232282;
        public static final int tenet_4 = 2131232283;
        public static final int tenet_5 = 2131232284;
        public static final int texture_folder = 2131232286;
        public static final int texture_scratch = 2131232287;
        public static final int tiffany = 2131232288;
        public static final int tiffany1 = 2131232289;
        public static final int tiffany2 = 2131232290;
        public static final int tiffany3 = 2131232291;
        public static final int tiffany4 = 2131232292;
        public static final int tiffany5 = 2131232293;
        public static final int vel_1 = 2131232296;
        public static final int vel_2 = 2131232297;
        public static final int vel_3 = 2131232298;
        public static final int vel_4 = 2131232299;
        public static final int vel_5 = 2131232300;
        public static final int vertical_flip = 2131232301;
        public static final int video_pro = 2131232302;
        public static final int vintage = 2131232303;
        public static final int vintage1 = 2131232304;
        public static final int vintage2 = 2131232305;
        public static final int vintage3 = 2131232306;
        public static final int vintage4 = 2131232307;
        public static final int walnut_bl = 2131232308;
        public static final int walnut_br = 2131232309;
        public static final int walnut_tl = 2131232310;
        public static final int walnut_tr = 2131232311;
        public static final int wam_en = 2131232312;
        public static final int warm_1 = 2131232313;
        public static final int warm_2 = 2131232314;
        public static final int warm_3 = 2131232315;
        public static final int warm_4 = 2131232316;
        public static final int warm_5 = 2131232317;
        public static final int warm_cn = 2131232318;
        public static final int watermark_chs = 2131232320;
        public static final int watermark_cht = 2131232321;
        public static final int watermark_en = 2131232322;
        public static final int watermark_group_new = 2131232323;
        public static final int watermark_new = 2131232324;
        public static final int wb_3000 = 2131232325;
        public static final int wb_3700 = 2131232326;
        public static final int wb_5200 = 2131232327;
        public static final int wb_5400 = 2131232328;
        public static final int wb_6000 = 2131232329;
        public static final int wb_8000 = 2131232330;
        public static final int xt400_1 = 2131232331;
        public static final int xt400_2 = 2131232332;
        public static final int xt400_3 = 2131232333;
        public static final int xt400_4 = 2131232334;
        public static final int young_cn = 2131232335;
        public static final int young_en = 2131232336;
        public static final int zebra_texture = 2131232337;
        /**
         * This is the last and highest ID. 2131232338 is 0x7F080652, entry 0x652 (1618). Every value
         * in this class lies between 0x7F0800DC and 0x7F080652 and is positive as a Java int.
         */
        public static final int zine_app_background = 2131232338;

        /**
         * The private constructor and final class mean this type only carries constants. It cannot be
         * instantiated from outside or subclassed.
         */
        private drawable() {}
    }

    /**
     * Holds one int constant per view id name. Every constant is static final with a constant
     * initializer, so the Java compiler copies the number into each class that reads it rather than
     * looking it up at run time. A class compiled against an older copy of this file keeps the old
     * number until it is rebuilt. The same rule lets these constants serve as case labels in a switch
     * over a view id.
     */
    public static final class id {
        /**
         * The values follow the standard Android resource id layout: the top byte is the package, the
         * next byte is the type, and the low 16 bits are the entry index. For example, 2131361800 is
         * 0x7F0A0008, which is entry 8. Every value in this class shares the same top two bytes,
         * 0x7F0A, so only the low 16 bits tell them apart. Names are listed in character-code order,
         * so this upper-case name sorts before every lower-case one, and the values rise in the same
         * order as the names.
         */
        public static final int LumTitle = 2131361800;
        /**
         * Values are not contiguous. Here activeBar and activeItemValue differ by 1, but add_btn at
         * 2131361878 sits 4 above addFrameView at 2131361874. Never derive one id from another by
         * adding an offset, and never loop over a numeric range expecting only these names.
         */
        public static final int activeBar = 2131361870;
        public static final int activeItemValue = 2131361871;
        /**
         * addFrameView sorts before add_btn because 'F' has a lower character code than '_'. The same
         * rule places the camelCase names ahead of their snake_case neighbours throughout the file.
         */
        public static final int addFrameView = 2131361874;
        /**
         * add_btn and add_btn_warp are separate ids with separate values. A lookup with one will not
         * return the view registered under the other.
         */
        public static final int add_btn = 2131361878;
        public static final int add_btn_warp = 2131361879;
        public static final int add_category_warp = 2131361880;
        /**
         * Each value appears once in this class. Two names sharing a value would make a lookup by that
         * number unable to tell the two views apart, so any new entry needs a value not already used
         * here.
         */
        public static final int adjustBarListView = 2131361907;
        public static final int adjustButton = 2131361908;
        public static final int adjustControlPanel = 2131361909;
        public static final int adjustSubCtrlPanelView = 2131361910;
        public static final int adjustView = 2131361911;
        public static final int adjust_ev_scale_group = 2131361912;
        public static final int adjust_ev_scroll_view = 2131361913;
        public static final int adjust_ev_tv_group = 2131361914;
        public static final int adjust_group = 2131361915;
        public static final int adjust_group_icon_color = 2131361916;
        public static final int adjust_group_icon_light = 2131361917;
        public static final int adjust_group_icon_other = 2131361918;
        public static final int aiSubCtrlPanelView = 2131361922;
        public static final int album_camera_iv = 2131361923;
        public static final int album_duration_tv = 2131361924;
        public static final int album_exif_view = 2131361925;
        public static final int album_item_container = 2131361926;
        public static final int album_item_count = 2131361927;
        public static final int album_item_iv = 2131361928;
        public static final int album_item_name = 2131361929;
        public static final int album_item_photo_view = 2131361930;
        public static final int album_item_scale_iv = 2131361931;
        public static final int album_list_header = 2131361932;
        public static final int album_my_container = 2131361933;
        public static final int album_my_list_header = 2131361934;
        public static final int album_preview_back_iv = 2131361935;
        public static final int album_preview_bottom = 2131361936;
        public static final int album_preview_container = 2131361937;
        public static final int album_preview_delete = 2131361938;
        public static final int album_preview_delete_btn = 2131361939;
        public static final int album_preview_done_tv = 2131361940;
        public static final int album_preview_format_tv = 2131361941;
        public static final int album_preview_header = 2131361942;
        public static final int album_preview_hour_tv = 2131361943;
        public static final int album_preview_land_back_iv = 2131361944;
        public static final int album_preview_land_done_tv = 2131361945;
        public static final int album_preview_land_format_tv = 2131361946;
        public static final int album_preview_land_header = 2131361947;
        public static final int album_preview_land_hour_tv = 2131361948;
        public static final int album_preview_land_play = 2131361949;
        public static final int album_preview_land_year_tv = 2131361950;
        public static final int album_preview_play = 2131361951;
        public static final int album_preview_portrait_header = 2131361952;
        public static final int album_preview_select_fl = 2131361953;
        public static final int album_preview_select_tv = 2131361954;
        public static final int album_preview_view_pager = 2131361955;
        public static final int album_preview_year_tv = 2131361956;
        public static final int album_select_bottom = 2131361957;
        public static final int album_select_tv = 2131361958;
        public static final int album_select_v = 2131361959;
        public static final int album_select_view = 2131361960;
        public static final int album_text = 2131361961;
        public static final int album_tv_name = 2131361962;
        public static final int album_tv_select_count = 2131361963;
        public static final int anchor = 2131361977;
        public static final int aperturePicker = 2131361982;
        public static final int aperture_title = 2131361983;
        public static final int aperture_value = 2131361984;
        public static final int app_desc = 2131361985;
        public static final int aspectButton = 2131361988;
        public static final int aspectRatioSelectView = 2131361989;
        public static final int aspect_ratio_list_view = 2131361990;
        public static final int audioVolumeIndicatorView = 2131361993;
        public static final int autoButton = 2131361997;
        public static final int auxLineButton = 2131362002;
        public static final int auxiliary_tools = 2131362003;
        public static final int back_iv = 2131362008;
        public static final int backgroundListView = 2131362009;
        public static final int backgroundMaterialListView = 2131362010;
        public static final int backgroundTitle = 2131362011;
        public static final int backgroundView = 2131362012;
        public static final int badge_content = 2131362013;
        public static final int balanceSeekBar = 2131362014;
        public static final int big_ui_element = 2131362022;
        public static final int blackCoverView = 2131362024;
        public static final int bottomBar = 2131362029;
        public static final int bottomDiv = 2131362030;
        public static final int bottomSheetMenuView = 2131362034;
        public static final int bottomTabBarContainer = 2131362035;
        public static final int bottom_button_container = 2131362037;
        public static final int bottom_content = 2131362038;
        public static final int bottom_edit_layout = 2131362039;
        public static final int bottom_layout = 2131362040;
        public static final int bottom_sheet_menu = 2131362043;
        public static final int bottom_space = 2131362044;
        public static final int bottom_warp = 2131362045;
        public static final int brush_big = 2131362055;
        public static final int brush_mid = 2131362056;
        public static final int brush_select_btn = 2131362057;
        public static final int brush_select_group = 2131362058;
        public static final int brush_small = 2131362059;
        public static final int btnAction = 2131362060;
        public static final int btn_reset = 2131362063;
        public static final int burstShotCountText = 2131362066;
        public static final int button = 2131362067;
        public static final int buttons = 2131362077;
        public static final int cameraPresetCoverView = 2131362082;
        public static final int camera_container_view = 2131362083;
        public static final int camera_controller = 2131362084;
        public static final int camera_filter_button = 2131362085;
        public static final int camera_line_layout = 2131362086;
        public static final int camera_pop = 2131362087;
        public static final int camera_preview_effect_view = 2131362088;
        public static final int camera_thumb_view = 2131362089;
        public static final int cancelButton = 2131362090;
        public static final int cancelFilterButton = 2131362091;
        public static final int cancel_btn = 2131362093;
        public static final int captureModeView = 2131362095;
        public static final int card_container = 2131362099;
        public static final int center_divider = 2131362109;
        public static final int center_ev_tv = 2131362110;
        public static final int center_view = 2131362113;
        public static final int check_icon = 2131362121;
        public static final int circleText = 2131362131;
        public static final int cl_filter_has_user = 2131362134;
        public static final int cl_filter_left = 2131362135;
        public static final int cl_filter_set_view = 2131362136;
        public static final int cl_filter_user = 2131362137;
        public static final int cl_lattics = 2131362138;
        public static final int cl_other_app_content = 2131362139;
        public static final int cl_pay_pre_content = 2131362140;
        public static final int cl_pop_filter_protical = 2131362141;
        public static final int cl_price_pop_info = 2131362142;
        public static final int cl_zine = 2131362143;
        public static final int closeButton = 2131362148;
        /**
         * closeButton at 2131362148, close_button at 2131362150 and close_iv at 2131362151 are three
         * distinct ids. Swapping one for another compiles without error but targets a different view.
         */
        public static final int close_button = 2131362150;
        public static final int close_iv = 2131362151;
        public static final int code_et = 2131362154;
        public static final int colorIndicatorRoundRect = 2131362157;
        public static final int colorPointContainer = 2131362158;
        public static final int color_list = 2131362159;
        public static final int color_select_btn = 2131362160;
        public static final int color_select_group = 2131362161;
        public static final int color_space_title = 2131362162;
        public static final int color_space_value = 2131362163;
        public static final int config_list = 2131362170;
        public static final int container = 2131362177;
        public static final int content = 2131362178;
        public static final int contentContainer = 2131362179;
        public static final int content_desc = 2131362184;
        public static final int content_title = 2131362186;
        public static final int controlPanelContainer = 2131362191;
        public static final int corpRatioTips = 2131362213;
        public static final int countDownText = 2131362215;
        public static final int countText = 2131362216;
        public static final int count_tv = 2131362217;
        public static final int cover = 2131362223;
        public static final int cropButton = 2131362226;
        public static final int cropView = 2131362227;
        /**
         * The crv names for the nine colours occupy consecutive values, 2131362228 through 2131362236.
         * Even so, code should name each constant rather than add an offset to crvBlue, because that
         * run ends at crvYellow and curveButton jumps to 2131362256.
         */
        public static final int crvBlue = 2131362228;
        public static final int crvCyan = 2131362229;
        public static final int crvGreen = 2131362230;
        public static final int crvOrange = 2131362231;
        public static final int crvPink = 2131362232;
        public static final int crvPurple = 2131362233;
        public static final int crvRed = 2131362234;
        public static final int crvWhite = 2131362235;
        public static final int crvYellow = 2131362236;
        public static final int curveButton = 2131362256;
        public static final int curveEditorView = 2131362257;
        public static final int custom_text = 2131362261;
        public static final int datePositionLeft = 2131362267;
        public static final int datePositionRight = 2131362268;
        public static final int dateRecyclerView = 2131362269;
        public static final int date_tv = 2131362271;
        public static final int debugButton = 2131362272;
        public static final int delete_btn = 2131362277;
        public static final int delete_icon = 2131362278;
        public static final int desc = 2131362281;
        public static final int detail_icon = 2131362288;
        public static final int displayImageView = 2131362305;
        public static final int divider = 2131362306;
        public static final int divider_1 = 2131362308;
        public static final int divider_2 = 2131362309;
        public static final int doneButton = 2131362312;
        public static final int done_btn = 2131362313;
        public static final int dot = 2131362314;
        public static final int dotContainer = 2131362315;
        public static final int dotsContainer = 2131362316;
        public static final int drawView = 2131362325;
        public static final int drop_down = 2131362328;
        public static final int edit_icon = 2131362341;
        public static final int editableIcon = 2131362344;
        public static final int email_et = 2131362349;
        public static final int email_group = 2131362350;
        public static final int et_content = 2131362369;
        /**
         * The name is used exactly as spelled. It is a different constant from email_et at 2131362349,
         * and references must match this spelling character for character.
         */
        public static final int et_emial = 2131362370;
        public static final int et_input = 2131362371;
        public static final int et_name = 2131362372;
        public static final int et_redemption_code = 2131362373;
        public static final int et_warp = 2131362374;
        public static final int evButton = 2131362375;
        public static final int ev_title = 2131362376;
        public static final int ev_value = 2131362377;
        public static final int example_iv = 2131362378;
        public static final int exifInfoView = 2131362379;
        public static final int exposureTimeButton = 2131362434;
        public static final int exposure_mode = 2131362435;
        public static final int exposure_title = 2131362436;
        public static final int exposure_value = 2131362437;
        public static final int fakeDisplayImageView = 2131362439;
        public static final int fakeGLSurfaceView = 2131362440;
        public static final int favoriteListButton = 2131362441;
        public static final int file_name = 2131362443;
        public static final int file_size = 2131362444;
        public static final int filterButton = 2131362452;
        public static final int filterDetailEditView = 2131362453;
        public static final int filterDetailEditViewContainer = 2131362454;
        public static final int filterEditView = 2131362455;
        public static final int filterListView = 2131362456;
        public static final int filter_detail_vertical_scroll_view = 2131362457;
        public static final int filter_empty_view = 2131362458;
        public static final int filter_set_view = 2131362459;
        public static final int filter_use_now = 2131362460;
        public static final int fl_activity_content = 2131362475;
        public static final int fl_album = 2131362476;
        public static final int fl_camera_btn = 2131362477;
        public static final int fl_camera_content = 2131362478;
        public static final int fl_check_other = 2131362479;
        public static final int fl_container = 2131362480;
        public static final int fl_filter_icon = 2131362481;
        public static final int fl_filter_set_scroll = 2131362482;
        public static final int fl_logout = 2131362483;
        public static final int fl_player = 2131362484;
        public static final int fl_pop_view_content = 2131362485;
        public static final int fl_price_desc = 2131362486;
        public static final int fl_save = 2131362487;
        public static final int fl_select_album_container = 2131362488;
        public static final int fl_setting = 2131362489;
        public static final int fl_tab_album = 2131362490;
        public static final int fl_tab_setting = 2131362491;
        public static final int flashView = 2131362493;
        public static final int flip_warp = 2131362495;
        public static final int focal_title = 2131362497;
        public static final int focal_value = 2131362498;
        public static final int focusModeButton = 2131362500;
        public static final int focus_method = 2131362501;
        public static final int formatButton = 2131362505;
        public static final int format_tv = 2131362506;
        public static final int frameButton = 2131362512;
        public static final int frameColorListView = 2131362513;
        public static final int frameColorTitle = 2131362514;
        public static final int frameListView = 2131362515;
        public static final int frameMaterialListView = 2131362516;
        public static final int frameTypeRecyclerView = 2131362517;
        public static final int frame_signature_view = 2131362518;
        public static final int fv_photo = 2131362523;
        public static final int fv_video = 2131362524;
        /**
         * glSurfaceView at 2131362528 and glsurface_view at 2131362532 differ only in case and
         * underscore but have different values. Java names are case-sensitive, so neither resolves to
         * the other.
         */
        public static final int glSurfaceView = 2131362528;
        public static final int glitchRecyclerView = 2131362530;
        public static final int glitchSeekbar = 2131362531;
        public static final int glsurface_view = 2131362532;
        public static final int grainRecyclerView = 2131362535;
        public static final int grainSeekbar = 2131362536;
        public static final int groupIndicatorContainer = 2131362541;
        public static final int group_image = 2131362543;
        public static final int group_video = 2131362544;
        public static final int guide_line = 2131362547;
        public static final int handwritingEditBottomBarView = 2131362548;
        public static final int handwriting_v = 2131362549;
        public static final int header = 2131362550;
        public static final int header_edit = 2131362553;
        public static final int header_normal = 2131362554;
        public static final int header_warp = 2131362557;
        public static final int highlightColorCircle = 2131362562;
        public static final int histogram = 2131362563;
        public static final int histogramDrawView = 2131362564;
        public static final int histogramView = 2131362565;
        public static final int histogram_divider_1 = 2131362566;
        public static final int histogram_divider_2 = 2131362567;
        public static final int histogram_divider_3 = 2131362568;
        public static final int histogram_tips = 2131362569;
        public static final int histogram_view = 2131362570;
        public static final int horizontalScrollView = 2131362576;
        public static final int hs_filter_set_scroll = 2131362579;
        public static final int hslButton = 2131362580;
        public static final int hslColorPicker = 2131362581;
        public static final int hueAdjustContainer = 2131362582;
        public static final int hueSeekBar = 2131362583;
        public static final int hueText = 2131362584;
        public static final int hueTitle = 2131362585;
        public static final int hueValue = 2131362586;
        public static final int hueValueText = 2131362587;
        public static final int icBack = 2131362588;
        public static final int icKol = 2131362589;
        public static final int icQuickStart = 2131362590;
        public static final int ic_add = 2131362591;
        public static final int ic_close = 2131362592;
        public static final int ic_horizontal_flip = 2131362593;
        public static final int ic_vertical_flip = 2131362594;
        public static final int icon = 2131362595;
        public static final int iconBorder = 2131362596;
        public static final int icon_bg = 2131362597;
        public static final int icon_exposure_timelaps = 2131362598;
        public static final int icon_focus_afc = 2131362599;
        public static final int icon_focus_afs = 2131362600;
        public static final int icon_grid = 2131362602;
        public static final int icon_grid_histogram = 2131362603;
        public static final int icon_grid_zebra = 2131362604;
        public static final int icon_jpeg = 2131362606;
        public static final int icon_light_trail = 2131362607;
        public static final int icon_list = 2131362608;
        public static final int icon_manual_focus = 2131362609;
        public static final int icon_mode_auto = 2131362610;
        public static final int icon_mode_manual = 2131362611;
        public static final int icon_other_lattics = 2131362613;
        public static final int icon_other_zine = 2131362614;
        public static final int icon_portrait = 2131362615;
        public static final int icon_price_close = 2131362616;
        public static final int icon_program = 2131362617;
        public static final int icon_raw = 2131362618;
        public static final int icon_rotate90 = 2131362619;
        public static final int icon_warp = 2131362620;
        public static final int icon_watermark = 2131362621;
        public static final int imageView = 2131362627;
        public static final int image_view_crop = 2131362632;
        public static final int import_desc = 2131362635;
        public static final int import_icon = 2131362636;
        public static final int import_title = 2131362637;
        public static final int import_warp = 2131362638;
        public static final int indicator = 2131362641;
        public static final int innerImageView = 2131362644;
        public static final int interface_rotation = 2131362647;
        public static final int isoButton = 2131362653;
        public static final int iso_title = 2131362654;
        public static final int iso_value = 2131362655;
        public static final int itemRoot = 2131362658;
        /**
         * The double underscore makes this a separate name from iv_other_delete at 2131362706. The two
         * values are unrelated, so the names cannot be used in place of each other.
         */
        public static final int iv__other_delete = 2131362667;
        public static final int iv_ai = 2131362668;
        public static final int iv_arrow = 2131362669;
        public static final int iv_back = 2131362670;
        public static final int iv_camera = 2131362671;
        public static final int iv_check = 2131362672;
        public static final int iv_close = 2131362673;
        public static final int iv_drop_down = 2131362674;
        public static final int iv_filter_clear = 2131362675;
        public static final int iv_filter_close = 2131362676;
        public static final int iv_filter_down = 2131362677;
        public static final int iv_filter_icon = 2131362678;
        public static final int iv_filter_img = 2131362679;
        public static final int iv_filter_list = 2131362680;
        public static final int iv_filter_random = 2131362681;
        public static final int iv_filter_set_close = 2131362682;
        public static final int iv_filter_set_list_2 = 2131362683;
        public static final int iv_filter_set_return = 2131362684;
        public static final int iv_filter_set_select = 2131362685;
        public static final int iv_filter_set_title = 2131362686;
        public static final int iv_filter_set_view = 2131362687;
        public static final int iv_filter_user_head = 2131362688;
        public static final int iv_flash = 2131362689;
        public static final int iv_flash_view = 2131362690;
        public static final int iv_flip_len = 2131362691;
        public static final int iv_icon = 2131362692;
        public static final int iv_img = 2131362694;
        public static final int iv_lattics = 2131362695;
        public static final int iv_lattics_arrow = 2131362696;
        public static final int iv_lattics_right = 2131362697;
        public static final int iv_line_view = 2131362698;
        public static final int iv_lock = 2131362699;
        public static final int iv_lock_view = 2131362700;
        public static final int iv_login_close = 2131362701;
        public static final int iv_login_logo = 2131362702;
        public static final int iv_login_wx = 2131362703;
        public static final int iv_more = 2131362705;
        public static final int iv_other_delete = 2131362706;
        public static final int iv_other_delete_arrow = 2131362707;
        public static final int iv_other_delete_count = 2131362708;
        public static final int iv_other_hide = 2131362709;
        public static final int iv_other_lattics = 2131362710;
        public static final int iv_other_zine = 2131362711;
        public static final int iv_pay_text_view = 2131362712;
        public static final int iv_pay_view = 2131362713;
        public static final int iv_preview_delete = 2131362714;
        public static final int iv_preview_land_delete = 2131362715;
        public static final int iv_preview_share = 2131362716;
        public static final int iv_pro = 2131362717;
        public static final int iv_quick_start = 2131362718;
        public static final int iv_radio = 2131362719;
        public static final int iv_select = 2131362720;
        public static final int iv_select_left = 2131362721;
        public static final int iv_select_right = 2131362722;
        public static final int iv_timer = 2131362725;
        public static final int iv_timer_view = 2131362726;
        public static final int iv_upgrade = 2131362727;
        public static final int iv_user_2045 = 2131362728;
        public static final int iv_user_vip = 2131362729;
        public static final int iv_view = 2131362730;
        public static final int iv_zine = 2131362731;
        public static final int iv_zine_arrow = 2131362732;
        public static final int iv_zine_right = 2131362733;
        public static final int label_icon = 2131362738;
        public static final int land_top_header_edit_button = 2131362740;
        public static final int launch_mode = 2131362744;
        public static final int lensEditView = 2131362749;
        public static final int lensRecyclerView = 2131362750;
        public static final int lens_info = 2131362751;
        public static final int lightRecyclerView = 2131362753;
        public static final int lightSeekbar = 2131362754;
        public static final int line_item_container = 2131362758;
        public static final int linearGradientBackgroundView = 2131362761;
        /**
         * linearLayout at 2131362762 and linearlayout at 2131362766 are distinct constants that differ
         * only in the case of one letter.
         */
        public static final int linearLayout = 2131362762;
        public static final int linearLayoutContainer = 2131362763;
        public static final int linearLayoutRoot = 2131362764;
        public static final int linearlayout = 2131362766;
        public static final int ll_land_content = 2131362772;
        public static final int ll_message = 2131362773;
        public static final int ll_message_1 = 2131362774;
        public static final int ll_message_2 = 2131362775;
        public static final int ll_message_3 = 2131362776;
        public static final int ll_message_4 = 2131362777;
        public static final int ll_message_5 = 2131362778;
        public static final int ll_message_6 = 2131362779;
        public static final int ll_message_7 = 2131362780;
        public static final int ll_pre_filter = 2131362781;
        public static final int ll_pre_filter_info = 2131362782;
        public static final int ll_price = 2131362783;
        public static final int ll_price_content = 2131362784;
        public static final int ll_progress = 2131362785;
        public static final int ll_progress_warp = 2131362786;
        public static final int ll_top = 2131362787;
        public static final int loadingView = 2131362790;
        public static final int loading_group = 2131362792;
        public static final int loginButtonOrUsername = 2131362798;
        public static final int loginTitleView = 2131362799;
        public static final int logoAniView = 2131362800;
        public static final int logoListView = 2131362801;
        public static final int logoTitle = 2131362802;
        public static final int lumAdjustContainer = 2131362804;
        public static final int lumSeekBar = 2131362805;
        public static final int lumValue = 2131362806;
        public static final int manage_category_icon = 2131362810;
        public static final int manage_category_title = 2131362811;
        public static final int manage_category_warp = 2131362812;
        public static final int maskConfigBottomBarView = 2131362814;
        public static final int maskConfigView = 2131362815;
        public static final int maskEntryBtn = 2131362816;
        public static final int maskInvertBtn = 2131362817;
        public static final int menuContainer = 2131362864;
        public static final int meteringModeView = 2131362866;
        public static final int metering_title = 2131362867;
        public static final int metering_value = 2131362868;
        public static final int middleSpace = 2131362871;
        public static final int modeButton = 2131362874;
        public static final int modelName = 2131362875;
        public static final int modelNameWrap = 2131362876;
        public static final int modify_btn = 2131362877;
        /**
         * month_1 and month_12 are adjacent values, 2131362878 and 2131362879, because the names sort
         * next to each other. The numeric part of a name says nothing about its value's distance from
         * another entry.
         */
        public static final int month_1 = 2131362878;
        public static final int month_12 = 2131362879;
        public static final int month_1_warp = 2131362880;
        public static final int month_2_warp = 2131362881;
        public static final int move_btn = 2131362889;
        public static final int new_category_icon = 2131362933;
        public static final int new_category_title = 2131362934;
        public static final int new_category_warp = 2131362935;
        public static final int new_filter_banner = 2131362936;
        public static final int new_psw_et = 2131362937;
        public static final int new_psw_group = 2131362938;
        public static final int new_psw_repeat_et = 2131362939;
        public static final int new_psw_tv = 2131362940;
        public static final int nl_price_view = 2131362942;
        public static final int noAITipsView = 2131362943;
        public static final int okButton = 2131362953;
        public static final int openAlbumButton = 2131362961;
        public static final int operate_btn = 2131362976;
        public static final int originX = 2131362977;
        public static final int originY = 2131362978;
        public static final int pager = 2131362992;
        public static final int paramAdjustView = 2131362994;
        public static final int paramBarView = 2131362995;
        public static final int paramListContainer = 2131362996;
        public static final int password_et = 2131363001;
        public static final int permission_tips = 2131363051;
        public static final int phone_info = 2131363052;
        public static final int photoDisplayImageView = 2131363053;
        public static final int photoEditBottomTabBar = 2131363054;
        public static final int photoEditCropView = 2131363055;
        public static final int photoEditFilterListView = 2131363056;
        public static final int photoViewContainer = 2131363057;
        public static final int photo_crop_activity_root = 2131363058;
        public static final int photo_edit_activity_root = 2131363059;
        public static final int photo_format_image_view = 2131363060;
        public static final int picture_format = 2131363062;
        public static final int placeholderView = 2131363065;
        public static final int play_view = 2131363066;
        public static final int playerView = 2131363067;
        public static final int policy_warp = 2131363068;
        public static final int pop_common_pop_menu_view = 2131363070;
        public static final int pop_filter_view = 2131363071;
        public static final int pop_other_app_view = 2131363072;
        public static final int pop_other_app_view_land = 2131363073;
        public static final int pop_timer = 2131363074;
        public static final int position_list = 2131363077;
        public static final int position_title = 2131363078;
        public static final int presetDetailEditView = 2131363091;
        public static final int presetEditBottomBarCloseButton = 2131363092;
        public static final int presetEditBottomBarOkButton = 2131363093;
        public static final int presetEditBottomBarRevertButton = 2131363094;
        public static final int presetEditBottomBarView = 2131363095;
        public static final int presetEditCancelButton = 2131363096;
        public static final int presetEditDoneButton = 2131363097;
        public static final int presetEditPageView = 2131363098;
        public static final int presetEditRevertButton = 2131363099;
        public static final int presetListView = 2131363100;
        public static final int presetRecyclerView = 2131363101;
        public static final int preset_list_cancel_button = 2131363102;
        public static final int price_content = 2131363104;
        public static final int price_edition = 2131363105;
        public static final int price_edition_warp = 2131363106;
        public static final int pro_icon = 2131363113;
        public static final int pro_image = 2131363114;
        public static final int progressBar = 2131363117;
        public static final int progressValueText = 2131363119;
        public static final int quick_2_desc = 2131363142;
        public static final int quick_2_position = 2131363143;
        public static final int quick_2_title = 2131363144;
        public static final int quick_3_position = 2131363145;
        public static final int quick_start = 2131363146;
        /**
         * radio133 and radio155 are plain names. Their digits are not read as numbers anywhere in this
         * class.
         */
        public static final int radio133 = 2131363148;
        public static final int radio155 = 2131363149;
        public static final int radio_item_container = 2131363150;
        public static final int randomButton = 2131363151;
        public static final int ratio_tv = 2131363157;
        public static final int recordTimeView = 2131363158;
        /**
         * recycler, recyclerView and recycler_view are three separate ids, at 2131363161, 2131363162
         * and 2131363163. The names are close, so a wrong pick still compiles.
         */
        public static final int recycler = 2131363161;
        public static final int recyclerView = 2131363162;
        public static final int recycler_view = 2131363163;
        public static final int refreshLayout = 2131363164;
        public static final int resetButton = 2131363167;
        public static final int reset_psw_tips_tv = 2131363168;
        public static final int reset_psw_tv = 2131363169;
        public static final int revert_btn = 2131363171;
        public static final int rl_album_container = 2131363178;
        public static final int rl_album_item_select = 2131363179;
        public static final int rl_apple = 2131363180;
        public static final int rl_bottom = 2131363181;
        public static final int rl_bottom_content = 2131363182;
        public static final int rl_email = 2131363183;
        public static final int rl_filter_delete = 2131363184;
        public static final int rl_filter_name = 2131363185;
        public static final int rl_google = 2131363186;
        public static final int rl_open_camera = 2131363187;
        public static final int rl_policy = 2131363188;
        public static final int rl_wx = 2131363189;
        /**
         * root at 2131363190 and rootView at 2131363191 are separate ids. A lookup with one returns
         * nothing registered under the other.
         */
        public static final int root = 2131363190;
        public static final int rootView = 2131363191;
        public static final int ruler_view = 2131363196;
        public static final int rvVideos = 2131363197;
        public static final int rv_filter_list = 2131363198;
        public static final int rv_filter_use_img = 2131363199;
        public static final int rv_list = 2131363200;
        public static final int rv_my_list = 2131363201;
        public static final int satAdjustContainer = 2131363202;
        public static final int satSeekBar = 2131363203;
        public static final int satText = 2131363204;
        public static final int satTitle = 2131363205;
        public static final int satValue = 2131363206;
        public static final int satValueText = 2131363207;
        public static final int save_button = 2131363209;
        public static final int screenBrightnessView = 2131363215;
        public static final int screen_brightness_image_view = 2131363216;
        public static final int scrollContainerForLandscape = 2131363218;
        public static final int scrollView = 2131363221;
        public static final int scrollViewContent = 2131363222;
        public static final int seekBar = 2131363240;
        public static final int seekbarContainer = 2131363242;
        public static final int select_filter_tips_view = 2131363245;
        public static final int select_frame = 2131363246;
        public static final int selectedBorder = 2131363248;
        public static final int set_advanced_preference = 2131363251;
        public static final int set_feedback = 2131363252;
        public static final int set_focus_sound = 2131363253;
        public static final int set_front_camera_mirror = 2131363254;
        public static final int set_gps_select = 2131363255;
        public static final int set_kol = 2131363256;
        public static final int set_left = 2131363257;
        public static final int set_like = 2131363258;
        public static final int set_quick_start = 2131363259;
        public static final int set_redemption_code = 2131363260;
        public static final int set_select_language = 2131363261;
        /**
         * The spelling is kept exactly as declared. set_shuttter_sound_select at 2131363263 follows
         * directly because it shares this prefix.
         */
        public static final int set_shuttter_sound = 2131363262;
        public static final int set_shuttter_sound_select = 2131363263;
        public static final int set_signature = 2131363264;
        public static final int set_version = 2131363265;
        public static final int set_watermark = 2131363266;
        public static final int shadowColorCircle = 2131363267;
        public static final int shadow_image_view = 2131363268;
        public static final int share_btn = 2131363269;
        public static final int sheetContainer = 2131363272;
        /**
         * shotButton at 2131363290, shot_button at 2131363291, shot_button_really_button at 2131363292
         * and shot_button_video_mode at 2131363293 are four distinct ids.
         */
        public static final int shotButton = 2131363290;
        public static final int shot_button = 2131363291;
        public static final int shot_button_really_button = 2131363292;
        public static final int shot_button_video_mode = 2131363293;
        public static final int shutter_title = 2131363298;
        public static final int shutter_value = 2131363299;
        public static final int sign_in_tv = 2131363301;
        public static final int sign_up_group = 2131363302;
        public static final int sign_up_tv = 2131363303;
        public static final int signature_config_view = 2131363304;
        public static final int signature_handwriting_view = 2131363305;
        public static final int signature_list = 2131363306;
        public static final int signature_title = 2131363307;
        public static final int sizeX = 2131363310;
        public static final int sizeY = 2131363311;
        public static final int slideTextTabView = 2131363315;
        public static final int sort_icon = 2131363323;
        public static final int space = 2131363325;
        public static final int splitToneButton = 2131363337;
        public static final int startGuideButton = 2131363355;
        public static final int styleTitle = 2131363367;
        public static final int success_group = 2131363372;
        public static final int success_tips_tv = 2131363373;
        public static final int success_tv = 2131363374;
        public static final int swipeleft_right = 2131363378;
        public static final int swipeup_down = 2131363379;
        public static final int switchBackFrontCamButton = 2131363380;
        public static final int switcher = 2131363384;
        public static final int tab_icon_1 = 2131363387;
        public static final int tab_icon_2 = 2131363388;
        public static final int tab_layout = 2131363389;
        public static final int test_tv = 2131363407;
        public static final int text = 2131363408;
        public static final int textTabView = 2131363415;
        public static final int textView = 2131363417;
        public static final int text_auto = 2131363433;
        public static final int text_button_container = 2131363434;
        public static final int text_exposure_timelaps = 2131363435;
        public static final int text_focus_afc = 2131363436;
        public static final int text_focus_afs = 2131363437;
        public static final int text_grid = 2131363438;
        public static final int text_grid_histogram = 2131363439;
        public static final int text_jpeg = 2131363443;
        public static final int text_light_trail = 2131363444;
        public static final int text_manual_focus = 2131363445;
        public static final int text_mode_manual = 2131363446;
        public static final int text_portrait = 2131363450;
        public static final int text_program = 2131363451;
        public static final int text_raw = 2131363452;
        public static final int text_watermark = 2131363454;
        public static final int textureRecyclerView = 2131363462;
        public static final int textureSeekbar = 2131363463;
        public static final int texture_view = 2131363464;
        public static final int thumb_view = 2131363471;
        public static final int thumb_view_2 = 2131363472;
        public static final int thumb_view_warp = 2131363473;
        public static final int timeText = 2131363479;
        public static final int timerView = 2131363480;
        public static final int tipsView = 2131363481;
        public static final int title = 2131363482;
        public static final int titleText = 2131363484;
        public static final int toggle_switch = 2131363493;
        public static final int topRight3IconBarrier = 2131363500;
        public static final int topTabView = 2131363501;
        public static final int top_content = 2131363503;
        public static final int top_divider = 2131363504;
        public static final int top_icon_bottom_text_view_image = 2131363505;
        public static final int top_icon_bottom_text_view_text = 2131363506;
        public static final int tvLabel = 2131363523;
        public static final int tvTitle = 2131363524;
        /**
         * This name ends in a bare underscore. It is a valid Java identifier and is referenced exactly
         * as written.
         */
        public static final int tv_ = 2131363525;
        public static final int tv_2045_desc = 2131363526;
        public static final int tv_activity_right = 2131363527;
        public static final int tv_activity_title = 2131363528;
        public static final int tv_album = 2131363529;
        public static final int tv_badge = 2131363530;
        public static final int tv_bottom = 2131363531;
        public static final int tv_camera = 2131363532;
        public static final int tv_cancel = 2131363533;
        public static final int tv_confirm = 2131363534;
        public static final int tv_content = 2131363535;
        public static final int tv_delete = 2131363536;
        public static final int tv_edit = 2131363537;
        public static final int tv_edit_left = 2131363538;
        public static final int tv_edit_mid = 2131363539;
        public static final int tv_edit_right = 2131363540;
        public static final int tv_favorite = 2131363541;
        public static final int tv_filing_number = 2131363542;
        public static final int tv_filter = 2131363543;
        public static final int tv_filter_desc = 2131363544;
        public static final int tv_filter_name = 2131363545;
        public static final int tv_filter_set_view = 2131363546;
        public static final int tv_filter_tag = 2131363547;
        public static final int tv_filter_user_certified = 2131363548;
        public static final int tv_filter_user_desc = 2131363549;
        public static final int tv_filter_user_name = 2131363550;
        public static final int tv_filter_user_name_2 = 2131363551;
        public static final int tv_format = 2131363552;
        public static final int tv_line = 2131363553;
        public static final int tv_login_logo = 2131363554;
        public static final int tv_login_pro = 2131363555;
        public static final int tv_login_title = 2131363556;
        public static final int tv_login_wx = 2131363557;
        public static final int tv_mail = 2131363558;
        public static final int tv_member = 2131363559;
        public static final int tv_name = 2131363560;
        public static final int tv_other_title = 2131363561;
        public static final int tv_pay_pre_aperature = 2131363563;
        public static final int tv_pay_pre_ev = 2131363564;
        public static final int tv_pay_pre_focal = 2131363565;
        public static final int tv_pay_pre_iso = 2131363566;
        public static final int tv_pay_pre_shutter = 2131363567;
        /**
         * The iv_pay_text_view and iv_pay_view ids are independent values, like every other pair in
         * this class.
         */
        public static final int tv_photo = 2131363568;
        public static final int tv_policy = 2131363569;
        public static final int tv_policy_and_rule = 2131363570;
        public static final int tv_pre_filter_mode = 2131363571;
        public static final int tv_pre_filter_name = 2131363572;
        public static final int tv_pre_valens_pro = 2131363573;
        public static final int tv_price_content = 2131363574;
        public static final int tv_price_desc = 2131363575;
        public static final int tv_price_month = 2131363576;
        public static final int tv_price_policy = 2131363577;
        public static final int tv_price_restore = 2131363578;
        public static final int tv_price_rules = 2131363579;
        public static final int tv_price_title = 2131363580;
        public static final int tv_price_trail = 2131363581;
        public static final int tv_recover_delete = 2131363582;
        public static final int tv_recover_recover = 2131363583;
        public static final int tv_remove = 2131363584;
        public static final int tv_rules = 2131363587;
        public static final int tv_save = 2131363588;
        public static final int tv_setting = 2131363589;
        public static final int tv_simple_title = 2131363592;
        public static final int tv_skip = 2131363593;
        public static final int tv_subtitle = 2131363594;
        public static final int tv_timer = 2131363596;
        public static final int tv_timer_item = 2131363597;
        public static final int tv_title = 2131363598;
        public static final int tv_user_free = 2131363599;
        public static final int tv_user_name = 2131363600;
        public static final int tv_video = 2131363601;
        public static final int tv_vip = 2131363602;
        public static final int unUseBackground = 2131363604;
        public static final int upgradeView = 2131363609;
        public static final int userLoginStatusBar = 2131363613;
        public static final int userSubtextContainer = 2131363624;
        public static final int usernameSubtext = 2131363625;
        public static final int value = 2131363626;
        public static final int verify_group = 2131363628;
        public static final int verify_tips_tv = 2131363629;
        public static final int verify_tv = 2131363630;
        public static final int videoCard = 2131363635;
        public static final int videoFpsButton = 2131363636;
        public static final int videoRecordPauseButton = 2131363637;
        public static final int videoResolutionButton = 2131363638;
        public static final int video_duration = 2131363640;
        public static final int video_fps = 2131363641;
        public static final int video_warp = 2131363642;
        public static final int viewFinderView = 2131363644;
        public static final int viewSwitcher = 2131363645;
        public static final int view_filter = 2131363646;
        public static final int view_overlay = 2131363648;
        public static final int view_pager = 2131363649;
        public static final int view_pre_line = 2131363650;
        public static final int view_skeleton = 2131363651;
        public static final int viewpager = 2131363657;
        public static final int volume_button_shutter = 2131363660;
        public static final int vp_price_desc = 2131363662;
        public static final int watermarkButton = 2131363665;
        public static final int watermark_icon = 2131363666;
        public static final int watermark_iv = 2131363667;
        public static final int wheelView = 2131363673;
        public static final int whiteBalanceButton = 2131363676;
        public static final int white_balance_title = 2131363678;
        public static final int white_balance_value = 2131363679;
        public static final int zebra_stripes = 2131363697;
        public static final int zoomButton = 2131363700;
        /**
         * This is the highest value in the class, 2131363701 or 0x7F0A0775, entry 1909. It stays below
         * Integer.MAX_VALUE, so every id here is a positive int, and the entry index fits in the low
         * 16 bits.
         */
        public static final int zoomView = 2131363701;

        /**
         * The private constructor stops instances from being created, and the final class stops
         * subclassing, so the constants are reached only through the class name.
         */
        private id() {
        }
    }

    /**
     * These are layout resource ids, for LayoutInflater.inflate or setContentView. Type byte 0x0c:
     * activity_email_login = 2131558447 = 0x7f0c002f, entry 0x2f.
     */
    public static final class layout {
        /**
         * The values rise with the alphabetical order of the names but are not contiguous.
         * activity_filter_manager = 2131558451 is followed by activity_main_www = 2131558454. Never
         * compute one id from another by adding an offset.
         */
        public static final int activity_email_login = 2131558447;
        public static final int activity_email_register = 2131558448;
        public static final int activity_email_reset_password = 2131558449;
        public static final int activity_filter_category_list = 2131558450;
        public static final int activity_filter_manager = 2131558451;
        /**
         * The name activity_main_www is used as it stands. Only the int value ties code to the
         * resource.
         */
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
        public static final int camera_activity = 2131558481;
        public static final int camera_adjust_ev_view = 2131558482;
        public static final int camera_advance_preference_view = 2131558483;
        public static final int camera_ai_view = 2131558484;
        public static final int camera_album_folder_holder = 2131558485;
        public static final int camera_album_fragment = 2131558486;
        public static final int camera_album_image_item = 2131558487;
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
         * Pairs like this one and its _land or _mirror siblings are separate resources with separate
         * ids. Choosing between them is left to the code that inflates them.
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
        public static final int camera_non_pro_user_preview_exif_info_view_landscape = 2131558535;
        public static final int camera_non_pro_user_preview_exif_info_view_portrait = 2131558536;
        public static final int camera_non_pro_user_preview_view = 2131558537;
        public static final int camera_other_app_view = 2131558538;
        public static final int camera_other_app_view_land = 2131558539;
        public static final int camera_param_adjust_view = 2131558540;
        public static final int camera_param_bar_view = 2131558541;
        public static final int camera_pay_pop_holder = 2131558542;
        public static final int camera_pay_price_view = 2131558543;
        public static final int camera_pay_price_view2 = 2131558544;
        public static final int camera_permission_tips_layout = 2131558545;
        public static final int camera_photo_bottom_view = 2131558546;
        public static final int camera_pop_menu_item_view_holder = 2131558547;
        public static final int camera_pop_tools_view = 2131558548;
        public static final int camera_popup_image_viewer_popup_view = 2131558549;
        public static final int camera_preset_detail_edit_view = 2131558550;
        public static final int camera_preview_view = 2131558551;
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
        public static final int camera_zoom_view_item_view_holder_mirror = 2131558579;
        /**
         * The gap from camera_zoom_view_item_view_holder_mirror = 2131558579 to common_dialog_layout =
         * 2131558588 is nine. Code must not assume neighbours differ by one.
         */
        public static final int common_dialog_layout = 2131558588;
        public static final int crop_ruler_horizontal_scroll = 2131558590;
        public static final int curve_adjust_view = 2131558591;
        /**
         * The plain and _land layouts get distinct ids, so picking a variant by id means naming each
         * one explicitly.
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
        public static final int mask_config_draw_mode_item = 2131558674;
        public static final int mask_config_switch_item = 2131558675;
        public static final int permission_request_activity = 2131558811;
        public static final int photo_edit_activity = 2131558812;
        public static final int photo_edit_add_frame_control_panel_view = 2131558813;
        public static final int photo_edit_adjust_control_panel_view = 2131558814;
        public static final int photo_edit_adjust_sub_control_panel_view = 2131558815;
        public static final int photo_edit_ai_sub_control_panel_view = 2131558816;
        /**
         * The misspelled name is the real identifier. Correcting it here alone would break references
         * to the resource.
         */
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
        public static final int preset_edit_adjust_control_panel_view = 2131558855;
        public static final int preset_edit_bottom_bar_view = 2131558856;
        public static final int preview_exif_view_layout = 2131558857;
        public static final int shot_button_view = 2131558880;
        /**
         * Like every field here, this value is inlined at compile time. Any class that captured the
         * number keeps it until rebuilt.
         */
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
        public static final int view_brush_select_button = 2131558903;

        private layout() {
        }
    }

    /**
     * These are raw resource ids, typically opened as streams or loaded into a sound player.
     * burst_take = 2131886080 = 0x7f110000, entry zero of type 0x11. A zero entry index is still a
     * valid id, unlike the whole value 0.
     */
    public static final class raw {
        public static final int burst_take = 2131886080;
        /**
         * The short names are used as they stand. Code should refer to the constant, never to the
         * number.
         */
        public static final int da = 2131886083;
        public static final int fld = 2131886085;
        public static final int focus = 2131886086;
        public static final int iphone_shutter = 2131886087;
        public static final int mc = 2131886088;
        public static final int record_end = 2131886089;
        public static final int record_start = 2131886090;
        /**
         * Each shutter entry has its own id, so a chosen sound stored as this int only stays valid
         * while the values do not change.
         */
        public static final int shutter_c1 = 2131886091;
        public static final int shutter_f1 = 2131886092;
        public static final int shutter_l1 = 2131886093;
        public static final int shutter_l2 = 2131886094;
        public static final int shutter_l3 = 2131886095;
        public static final int shutter_n1 = 2131886096;
        public static final int shutter_s1 = 2131886097;
        public static final int ss = 2131886098;
        public static final int vr = 2131886099;

        private raw() {
        }
    }

    /**
     * Holds the string resource IDs as plain int constants, one per string name. It is final with a
     * private constructor, so it is used only through its static fields.
     */
    public static final class string {
        /**
         * Each value is an Android resource ID, not text. Pass it to a call such as
         * Context.getString(int) to get the localized string. Because the field is static final and
         * set from a literal, Java copies the number into every class that reads it. Changing a value
         * here without recompiling those classes leaves them using the old number.
         */
        public static final int account_setting = 2131951644;
        public static final int add_category_desc = 2131951648;
        public static final int add_location_info_to_the_photo_and_video_files = 2131951649;
        public static final int add_to_fav = 2131951650;
        public static final int add_widget_desc = 2131951651;
        public static final int adjust = 2131951656;
        public static final int ai_analysis = 2131951676;
        public static final int albums = 2131951677;
        public static final int allow = 2131951678;
        public static final int allowed = 2131951679;
        public static final int anamorphic = 2131951686;
        public static final int aperture = 2131951688;
        public static final int app_icon = 2131951690;
        public static final int app_icon_2045 = 2131951691;
        public static final int app_icon_gold = 2131951692;
        public static final int app_icon_goldnight = 2131951693;
        public static final int app_icon_midnight = 2131951694;
        public static final int app_icon_silver = 2131951695;
        public static final int app_version = 2131951699;
        public static final int apple_prores = 2131951701;
        public static final int appstore_today = 2131951702;
        public static final int appstore_today_value = 2131951703;
        public static final int are_you_sure_to_delete_your_account = 2131951704;
        public static final int are_you_sure_to_sign_out = 2131951705;
        public static final int artistic_frame = 2131951706;
        public static final int ash = 2131951707;
        public static final int augment_image_tech = 2131951708;
        public static final int authorize_error = 2131951709;
        public static final int auto = 2131951710;
        public static final int auto_renewal_cancel_at_anytime = 2131951711;
        public static final int auxiliary_tools = 2131951712;
        public static final int background = 2131951713;
        public static final int balance = 2131951714;
        public static final int beautiful_writing_app_for_you = 2131951715;
        public static final int beech = 2131951716;
        public static final int best_of_valmevik = 2131951717;
        public static final int big = 2131951718;
        public static final int big_ui_element = 2131951719;
        public static final int bit_rate = 2131951720;
        public static final int black_point = 2131951721;
        public static final int blue_hour = 2131951722;
        public static final int border_frame = 2131951723;
        public static final int bottom_text_for_2045_pro = 2131951725;
        public static final int brightness = 2131951731;
        public static final int brush_size = 2131951732;
        public static final int callfor_sample_image = 2131951740;
        public static final int callfor_sample_image_desc1 = 2131951741;
        public static final int callfor_sample_image_desc2 = 2131951742;
        public static final int callfor_sample_image_desc3 = 2131951743;
        public static final int camera = 2131951744;
        public static final int camera_desc = 2131951745;
        public static final int camera_mode = 2131951749;
        public static final int camera_mode_desc = 2131951750;
        public static final int cancel = 2131951751;
        public static final int cancel_subscription_desc = 2131951752;
        public static final int category_empty_desc = 2131951754;
        public static final int category_is_exist = 2131951755;
        public static final int category_name_isempty = 2131951756;
        public static final int category_name_istoolong = 2131951757;
        public static final int change_plan = 2131951759;
        public static final int choose_method = 2131951763;
        public static final int cinematic = 2131951764;
        public static final int click_disable_lut = 2131951766;
        public static final int cocus_method = 2131951767;
        public static final int code_et_hint = 2131951769;
        public static final int color = 2131951770;
        public static final int color_azure = 2131951771;
        public static final int color_black = 2131951772;
        public static final int color_dark_water = 2131951773;
        public static final int color_gray_blue = 2131951774;
        public static final int color_lake_green = 2131951775;
        public static final int color_magenta = 2131951776;
        public static final int color_pink = 2131951777;
        public static final int color_rose_pink = 2131951778;
        public static final int color_smoky_gray = 2131951779;
        public static final int color_space = 2131951780;
        public static final int color_temperature = 2131951781;
        public static final int color_vermilion = 2131951782;
        public static final int color_white = 2131951783;
        public static final int color_yellow = 2131951784;
        public static final int common_continue = 2131951785;
        public static final int confirm_delete_it = 2131951804;
        public static final int continuous_af = 2131951807;
        public static final int contrast = 2131951808;
        public static final int copy_user_name_succeeded = 2131951811;
        public static final int curve = 2131951812;
        public static final int customize_action = 2131951813;
        public static final int date = 2131951814;
        public static final int days_free_trial = 2131951815;
        public static final int default_text = 2131951817;
        public static final int delete = 2131951819;
        public static final int delete_all = 2131951820;
        public static final int delete_filter_alert = 2131951821;
        public static final int delete_filters_alert = 2131951822;
        public static final int delete_items_from_album = 2131951823;
        public static final int delete_items_permanently = 2131951824;
        public static final int delete_permanently = 2131951825;
        public static final int delete_selected_item = 2131951826;
        public static final int delete_this_category = 2131951827;
        public static final int delete_this_photographer = 2131951828;
        public static final int delete_your_valmevik_account = 2131951829;
        public static final int desc_24_hang = 2131951830;
        public static final int desc_efrem = 2131951831;
        public static final int desc_fan = 2131951832;
        public static final int desc_jan_van = 2131951833;
        public static final int desc_li_mi_qing = 2131951834;
        public static final int desc_ma_cong = 2131951835;
        public static final int desc_stephen_tam = 2131951836;
        public static final int desc_wang_xiao = 2131951837;
        public static final int desc_zhou_xiao_li = 2131951838;
        public static final int detail = 2131951839;
        public static final int digital = 2131951840;
        public static final int discard_changes = 2131951841;
        public static final int dolby_vision = 2131951842;
        public static final int done = 2131951843;
        public static final int edit = 2131951844;
        public static final int edit_preset = 2131951845;
        public static final int effect = 2131951847;
        public static final int email_et_hint = 2131951848;
        public static final int email_invaild = 2131951849;
        public static final int email_not_exists = 2131951850;
        public static final int email_sign_in = 2131951851;
        public static final int email_sign_up = 2131951852;
        public static final int empty_add_desc = 2131951853;
        public static final int end = 2131951854;
        public static final int enter_new_psw = 2131951855;
        public static final int ev_adjust = 2131951858;
        public static final int exceed_char_60 = 2131951859;
        public static final int exposure_mode = 2131951916;
        public static final int eye_lens = 2131951917;
        public static final int eye_reshape = 2131951918;
        public static final int face_shape = 2131951921;
        public static final int favorite_desc = 2131951925;
        public static final int favorite_filters = 2131951926;
        public static final int feather = 2131951927;
        public static final int feedback = 2131951928;
        public static final int feedback_uploadfile_notice = 2131951930;
        /**
         * Most film entries come in pairs, a title and a matching *_desc. The two numbers are adjacent
         * here, for example film_3513 is 2131951932 and film_3513_desc is 2131951933. Code that picks
         * the description by adding 1 to the title ID depends on no other name sorting between the
         * two.
         */
        public static final int film_3513 = 2131951932;
        public static final int film_3513_desc = 2131951933;
        public static final int film_classic_chrome = 2131951934;
        public static final int film_classic_chrome_desc = 2131951935;
        public static final int film_classic_negative = 2131951936;
        public static final int film_classic_negative_desc = 2131951937;
        public static final int film_fuji_pro_400h = 2131951938;
        public static final int film_fuji_pro_400h_desc = 2131951939;
        public static final int film_ilford_hp5 = 2131951940;
        public static final int film_ilford_hp5_desc = 2131951941;
        public static final int film_kodak_trix_400 = 2131951942;
        public static final int film_kodak_trix_400_desc = 2131951943;
        public static final int film_nostalgic_negative = 2131951944;
        public static final int film_nostalgic_negative_desc = 2131951945;
        public static final int filter = 2131951946;
        public static final int filter_category_animal = 2131951947;
        public static final int filter_category_architecture = 2131951948;
        public static final int filter_category_bw = 2131951949;
        public static final int filter_category_city = 2131951950;
        public static final int filter_category_favourite = 2131951951;
        public static final int filter_category_film = 2131951952;
        public static final int filter_category_food = 2131951953;
        public static final int filter_category_imported = 2131951954;
        public static final int filter_category_indoor = 2131951955;
        public static final int filter_category_landscape = 2131951956;
        public static final int filter_category_master = 2131951957;
        public static final int filter_category_movie = 2131951958;
        public static final int filter_category_night = 2131951959;
        public static final int filter_category_portrait = 2131951960;
        public static final int filter_desc_64_warm = 2131951961;
        public static final int filter_desc_65_oil_painting = 2131951962;
        public static final int filter_discard_desc = 2131951963;
        public static final int filter_forbearance = 2131951964;
        public static final int filter_forbearance_desc = 2131951965;
        public static final int filter_hollywood = 2131951966;
        public static final int filter_hollywood_desc = 2131951967;
        public static final int filter_summer = 2131951968;
        public static final int filter_summer_desc = 2131951969;
        public static final int first_month = 2131951979;
        public static final int first_private_agreement_agree = 2131951980;
        public static final int first_private_agreement_content = 2131951981;
        public static final int first_private_agreement_disagree = 2131951982;
        public static final int first_private_agreement_private = 2131951983;
        public static final int first_private_agreement_protoc = 2131951984;
        public static final int first_private_agreement_title = 2131951985;
        public static final int focal = 2131951986;
        public static final int focus = 2131951987;
        public static final int focus_sound = 2131951988;
        public static final int folder = 2131951989;
        public static final int follow_system = 2131951990;
        public static final int font_color = 2131951991;
        public static final int for_more_infomation = 2131951992;
        public static final int forget_psw = 2131951993;
        public static final int format = 2131951995;
        public static final int frame = 2131951996;
        public static final int frame_full = 2131951997;
        public static final int frame_size = 2131951998;
        public static final int free_user = 2131951999;
        public static final int freestyle_mask = 2131952000;
        public static final int fresh_app = 2131952001;
        public static final int fuji_provia_100f = 2131952002;
        public static final int fuji_provia_100f_desc = 2131952003;
        public static final int fuji_velva_100f = 2131952004;
        public static final int fuji_velva_100f_desc = 2131952005;
        public static final int fun_of_photography = 2131952006;
        public static final int glitch = 2131952011;
        public static final int go_now = 2131952012;
        public static final int go_setting = 2131952013;
        public static final int go_to_sign_in = 2131952014;
        public static final int gold_shoot = 2131952015;
        public static final int gold_shoot_desc = 2131952016;
        public static final int gold_shot_ingoldenhour = 2131952017;
        public static final int gold_shot_not_ingoldenhour = 2131952018;
        public static final int golden_hour = 2131952019;
        public static final int got_it = 2131952024;
        public static final int grain = 2131952025;
        public static final int grain_strength = 2131952026;
        public static final int grid = 2131952027;
        public static final int hair_color = 2131952028;
        public static final int hdr_10 = 2131952029;
        public static final int heic_live_resolution = 2131952030;
        public static final int hide_album = 2131952033;
        public static final int high_dynamic_range_image = 2131952035;
        public static final int high_quality_filter = 2131952036;
        public static final int highlight = 2131952037;
        public static final int highlights = 2131952038;
        public static final int histogram = 2131952039;
        public static final int history = 2131952040;
        public static final int hue = 2131952041;
        public static final int image_format = 2131952043;
        public static final int image_format_text_1 = 2131952044;
        public static final int image_format_text_2 = 2131952045;
        public static final int import_filter = 2131952046;
        public static final int import_filter_desc = 2131952047;
        public static final int import_lut_fail_copy_file_fail = 2131952048;
        public static final int import_lut_fail_cube_file_only = 2131952049;
        public static final int import_lut_maximal = 2131952050;
        public static final int import_lut_succ = 2131952051;
        public static final int influencer_incentive_program = 2131952053;
        public static final int innovative_hsl = 2131952054;
        public static final int input_code = 2131952055;
        public static final int input_email = 2131952056;
        public static final int input_psw = 2131952057;
        public static final int input_redemption_code = 2131952058;
        public static final int interface_landscape = 2131952059;
        public static final int interface_portrait = 2131952060;
        public static final int interface_rotation = 2131952061;
        public static final int interval = 2131952062;
        public static final int intervals = 2131952063;
        public static final int invalid_username = 2131952064;
        /**
         * The double underscore is part of the name. Any lookup by name, for example
         * Resources.getIdentifier, must spell it exactly as written.
         */
        public static final int invalid_username__exist = 2131952065;
        public static final int knowledge_management_notes = 2131952068;
        public static final int kodak_ektar_100 = 2131952069;
        public static final int kodak_ektar_100_desc = 2131952070;
        public static final int kodak_gold_200 = 2131952071;
        public static final int kodak_gold_200_desc = 2131952072;
        public static final int kodak_portra_400 = 2131952073;
        public static final int kodak_portra_400_desc = 2131952074;
        public static final int kol_activitygift = 2131952075;
        public static final int language = 2131952076;
        public static final int language_code = 2131952077;
        public static final int lattics_desc = 2131952078;
        public static final int lattics_title = 2131952079;
        public static final int launch_album = 2131952080;
        public static final int launch_camera = 2131952081;
        public static final int launch_mode = 2131952082;
        public static final int launch_sameaslast = 2131952083;
        public static final int left_handed = 2131952085;
        public static final int length_between_4_30 = 2131952086;
        public static final int lens = 2131952087;
        public static final int library = 2131952094;
        public static final int life_time_membership = 2131952095;
        public static final int light = 2131952096;
        public static final int light_golden = 2131952097;
        public static final int light_klein = 2131952098;
        public static final int light_neon = 2131952099;
        public static final int light_rainbow = 2131952100;
        public static final int light_redleak = 2131952101;
        public static final int light_redlensblur = 2131952102;
        public static final int light_rose = 2131952103;
        public static final int linear_mask = 2131952104;
        public static final int lips_rosy = 2131952105;
        public static final int live_photo = 2131952106;
        public static final int logo_crop_desc = 2131952110;
        public static final int long_expose = 2131952111;
        public static final int luminance = 2131952112;
        public static final int lut_bw_desc = 2131952113;
        public static final int lut_gilded_age_desc = 2131952114;
        public static final int lut_kodak_film_desc = 2131952115;
        public static final int lut_lovely_desc = 2131952116;
        public static final int lut_monochrome_desc = 2131952117;
        public static final int lut_morandi_desc = 2131952118;
        /**
         * The lut_name_N constants are ordered by name as text, not by N. So lut_name_10 through
         * lut_name_19 sit between lut_name_1 and lut_name_2. Do not find the ID for index i by adding
         * i to lut_name_0. lut_name_0 is 2131952119, but lut_name_2 is 2131952131, not 2131952121.
         */
        public static final int lut_name_0 = 2131952119;
        public static final int lut_name_1 = 2131952120;
        public static final int lut_name_10 = 2131952121;
        public static final int lut_name_11 = 2131952122;
        public static final int lut_name_12 = 2131952123;
        public static final int lut_name_13 = 2131952124;
        public static final int lut_name_14 = 2131952125;
        public static final int lut_name_15 = 2131952126;
        public static final int lut_name_16 = 2131952127;
        public static final int lut_name_17 = 2131952128;
        public static final int lut_name_18 = 2131952129;
        public static final int lut_name_19 = 2131952130;
        /**
         * This is the entry after the ten two-digit lut_name_1x constants. Its ID is lut_name_1 plus
         * 11 (2131952120 + 11 = 2131952131), not plus 1. Any mapping from a LUT index to its name
         * string needs an explicit table or a switch.
         */
        public static final int lut_name_2 = 2131952131;
        public static final int lut_name_20 = 2131952132;
        public static final int lut_name_21 = 2131952133;
        public static final int lut_name_22 = 2131952134;
        public static final int lut_name_3 = 2131952135;
        public static final int lut_name_4 = 2131952136;
        public static final int lut_name_5 = 2131952137;
        public static final int lut_name_6 = 2131952138;
        public static final int lut_name_7 = 2131952139;
        public static final int lut_name_8 = 2131952140;
        public static final int lut_name_9 = 2131952141;
        /**
         * The named LUT entries (blossoms, moonrise, and the rest) follow the numbered ones only
         * because their names sort after digits. They are not part of the 0 to 22 numeric run.
         */
        public static final int lut_name_blossoms = 2131952142;
        public static final int lut_name_moonrise = 2131952143;
        public static final int lut_name_oil_painting = 2131952144;
        public static final int lut_name_oppenheimer = 2131952145;
        public static final int lut_name_sakura = 2131952146;
        public static final int lut_name_warm = 2131952147;
        public static final int lut_romantic_desc = 2131952148;
        public static final int lut_sakura_desc = 2131952149;
        public static final int lut_scenery_desc = 2131952150;
        public static final int lut_skyline_desc = 2131952151;
        public static final int lut_strength = 2131952152;
        public static final int lut_sunset_desc = 2131952153;
        public static final int lut_sweet_desc = 2131952154;
        public static final int lut_tiffany_breakfast_desc = 2131952155;
        public static final int lut_vintage_desc = 2131952156;
        public static final int manage_category = 2131952173;
        public static final int manage_filters = 2131952174;
        public static final int manual = 2131952175;
        public static final int manual_focus = 2131952176;
        public static final int manual_mode = 2131952177;
        public static final int maple = 2131952178;
        public static final int mask = 2131952179;
        /**
         * Resource names are case-sensitive. master_GR and master_GR_HI use upper case, while their
         * descriptions master_gr_desc and master_grhi_desc use lower case. A description cannot be
         * found by appending _desc to the title name.
         */
        public static final int master_GR = 2131952180;
        public static final int master_GR_HI = 2131952181;
        /**
         * Here the title and description share case and spelling, so master_chrome64 and
         * master_chrome64_desc do match by suffix. The GR entries above do not.
         */
        public static final int master_chrome64 = 2131952182;
        public static final int master_chrome64_desc = 2131952183;
        public static final int master_genesis = 2131952184;
        public static final int master_genesis_desc = 2131952185;
        public static final int master_gr_desc = 2131952186;
        public static final int master_grhi_desc = 2131952187;
        public static final int master_m10 = 2131952188;
        public static final int master_m10_desc = 2131952189;
        public static final int matte = 2131952212;
        public static final int media_type = 2131952213;
        public static final int medium = 2131952214;
        public static final int member_protoc = 2131952215;
        public static final int membership_has_expired = 2131952216;
        public static final int membership_will_be_expired_on = 2131952217;
        public static final int metering = 2131952218;
        public static final int microdermabrasion = 2131952219;
        public static final int microphone = 2131952220;
        public static final int microphone_desc = 2131952221;
        public static final int mirror_front_camera = 2131952222;
        public static final int mode = 2131952223;
        public static final int mode_auto = 2131952224;
        public static final int mode_light_trail = 2131952225;
        public static final int mode_manual = 2131952226;
        public static final int mode_multiple_expose = 2131952227;
        public static final int mode_portrait = 2131952228;
        public static final int mode_programmed = 2131952229;
        public static final int mode_time_lapse = 2131952230;
        public static final int model_name = 2131952231;
        public static final int modify = 2131952232;
        public static final int modify_icon_2045 = 2131952233;
        public static final int modify_icon_2045_desc = 2131952234;
        public static final int month = 2131952235;
        public static final int monthly_plan = 2131952236;
        public static final int more = 2131952237;
        public static final int more_project = 2131952238;
        public static final int more_samples = 2131952239;
        public static final int most_popular = 2131952240;
        public static final int mouth_reshape = 2131952241;
        public static final int move = 2131952242;
        public static final int move_to = 2131952243;
        public static final int movie_blossoms = 2131952244;
        public static final int movie_metropolis = 2131952245;
        public static final int movie_moonrise = 2131952246;
        public static final int movie_nostalgia = 2131952247;
        public static final int movie_oppenheimer = 2131952248;
        public static final int movie_roma = 2131952249;
        public static final int movie_time_round = 2131952250;
        public static final int my_works = 2131952313;
        public static final int name_24_hang = 2131952314;
        public static final int name_efrem = 2131952315;
        public static final int name_fan = 2131952316;
        public static final int name_jan_van = 2131952317;
        public static final int name_li_mi_qing = 2131952318;
        public static final int name_ma_cong = 2131952319;
        public static final int name_stephen_tam = 2131952320;
        public static final int name_wang_xiao = 2131952321;
        public static final int name_zhou_xiao_li = 2131952322;
        public static final int need_location_permission = 2131952325;
        public static final int network = 2131952327;
        public static final int network_desc = 2131952328;
        public static final int new_category = 2131952330;
        public static final int new_filter = 2131952332;
        public static final int new_version_desc = 2131952333;
        public static final int new_version_title = 2131952334;
        public static final int next = 2131952335;
        public static final int no_camera_info = 2131952336;
        public static final int no_email_account_and_sign_up = 2131952337;
        public static final int no_lens_info = 2131952338;
        public static final int no_object_recognized = 2131952340;
        public static final int noise = 2131952341;
        public static final int none = 2131952342;
        public static final int not_now = 2131952343;
        public static final int not_yet = 2131952345;
        public static final int number_selected = 2131952346;
        public static final int oak = 2131952347;
        public static final int off = 2131952348;
        public static final int one_month = 2131952349;
        public static final int one_time_purchase = 2131952350;
        public static final int one_year = 2131952351;
        public static final int open_camera = 2131952353;
        public static final int original_aspect = 2131952354;
        public static final int other_works_from_us = 2131952355;
        public static final int our_other_apps = 2131952356;
        public static final int parse_valmevik_package_fail = 2131952357;
        public static final int payment_content = 2131952364;
        public static final int payment_succeed = 2131952366;
        /**
         * The permission prompts come in *_desc and *_title pairs for album, audio, camera and gps.
         * Within each pair the description sorts, and so numbers, before the title.
         */
        public static final int permission_album_desc = 2131952848;
        public static final int permission_album_title = 2131952849;
        public static final int permission_audio_desc = 2131952850;
        public static final int permission_audio_title = 2131952851;
        public static final int permission_camera_desc = 2131952852;
        public static final int permission_camera_title = 2131952853;
        public static final int permission_gps_desc = 2131952854;
        public static final int permission_gps_title = 2131952855;
        public static final int permission_to_shoot = 2131952856;
        public static final int photo = 2131952857;
        public static final int photo_library = 2131952858;
        public static final int photo_library_desc = 2131952859;
        public static final int photoeditorwidget = 2131952860;
        public static final int photoeditorwidget_desc = 2131952861;
        public static final int photographer = 2131952862;
        public static final int photographer_s_signature = 2131952863;
        public static final int photographer_s_signature_desc = 2131952864;
        public static final int photowidget = 2131952865;
        public static final int photowidget_desc = 2131952866;
        public static final int pick_up_png_image = 2131952867;
        public static final int picture_format = 2131952868;
        public static final int pine = 2131952869;
        public static final int pixel = 2131952870;
        public static final int plan_2045_edition = 2131952871;
        public static final int plan_life_time = 2131952872;
        public static final int please_input_info = 2131952873;
        public static final int please_input_legal_email = 2131952874;
        public static final int please_login_again = 2131952875;
        public static final int please_pull_down = 2131952876;
        public static final int plz_take_it_far_away = 2131952877;
        public static final int portrait_landscape = 2131952878;
        public static final int preset_name = 2131952881;
        public static final int privacy_policy = 2131952883;
        public static final int pro_member_only = 2131952884;
        public static final int proraw_raw_color_depth = 2131952887;
        public static final int proraw_raw_tiff_resolution = 2131952888;
        public static final int prouser_import_lut_maximal = 2131952889;
        public static final int psw_cant_empty = 2131952891;
        public static final int psw_et_hint = 2131952892;
        public static final int psw_not_same = 2131952893;
        public static final int psw_reset_success = 2131952894;
        public static final int purchase_favorite_desc = 2131952895;
        public static final int purchase_format_string = 2131952896;
        /**
         * The purchase message texts run from 1 to 6 and the titles from 1 to 7. Code that pairs title
         * N with message N must handle title 7 on its own, or it will ask for a message constant that
         * is not in this class.
         */
        public static final int purchase_message_message1 = 2131952897;
        public static final int purchase_message_message2 = 2131952898;
        public static final int purchase_message_message3 = 2131952899;
        public static final int purchase_message_message4 = 2131952900;
        public static final int purchase_message_message5 = 2131952901;
        public static final int purchase_message_message6 = 2131952902;
        /**
         * The titles continue straight on from the messages. purchase_message_title1 is 2131952903,
         * one past purchase_message_message6 at 2131952902. Arithmetic across the two groups would run
         * from one group into the other.
         */
        public static final int purchase_message_title1 = 2131952903;
        public static final int purchase_message_title2 = 2131952904;
        public static final int purchase_message_title3 = 2131952905;
        public static final int purchase_message_title4 = 2131952906;
        public static final int purchase_message_title5 = 2131952907;
        public static final int purchase_message_title6 = 2131952908;
        public static final int purchase_message_title7 = 2131952909;
        public static final int purchase_monthly_format_string = 2131952910;
        public static final int purchase_now = 2131952911;
        public static final int purchase_price_save_format = 2131952912;
        public static final int purchase_short_format_string = 2131952913;
        public static final int purchase_unit = 2131952914;
        public static final int purchasecard_artisticframe_desc = 2131952915;
        public static final int purchasecard_dslr_desc = 2131952916;
        public static final int purchasecard_highperformance_desc = 2131952917;
        public static final int purchasecard_importfilters_desc = 2131952918;
        public static final int purchasecard_photoediting_desc = 2131952919;
        public static final int purchasecard_photographer_watermark = 2131952920;
        public static final int purchasecard_portrait_desc = 2131952921;
        public static final int purchasecard_unlock_filter_desc = 2131952922;
        public static final int quick_start_auto_mode = 2131952923;
        public static final int quick_start_desc = 2131952924;
        public static final int quick_start_manual_mode = 2131952926;
        public static final int quick_start_portrait_mode = 2131952927;
        public static final int quick_start_program_mode = 2131952928;
        public static final int quickstart = 2131952930;
        /**
         * As with lut_name, these sort by name text, so quickstart_desc_11 comes before
         * quickstart_desc_2. The numeric suffixes also skip values; the list goes 1, 11, 2, 3, 6, 7,
         * 8, 9. Code that loops over a number range and builds names from it must skip suffixes that
         * have no constant.
         */
        public static final int quickstart_desc_1 = 2131952931;
        public static final int quickstart_desc_11 = 2131952932;
        public static final int quickstart_desc_2 = 2131952933;
        public static final int quickstart_desc_3 = 2131952934;
        public static final int quickstart_desc_6 = 2131952935;
        public static final int quickstart_desc_7 = 2131952936;
        public static final int quickstart_desc_8 = 2131952937;
        public static final int quickstart_desc_9 = 2131952938;
        /**
         * The named quickstart entries (burst, curve, filterparam, hsl, splittone) sort after the
         * numbered ones. Each still has a matching quickstart_title_* below with the same suffix.
         */
        public static final int quickstart_desc_burst = 2131952939;
        public static final int quickstart_desc_curve = 2131952940;
        public static final int quickstart_desc_filterparam = 2131952941;
        public static final int quickstart_desc_hsl = 2131952942;
        public static final int quickstart_desc_splittone = 2131952943;
        /**
         * Titles use the same suffixes as the quickstart_desc_* constants above. When adding a quick
         * start page, add both names so the pairing by suffix keeps working.
         */
        public static final int quickstart_title_1 = 2131952944;
        public static final int quickstart_title_11 = 2131952945;
        public static final int quickstart_title_2 = 2131952946;
        public static final int quickstart_title_3 = 2131952947;
        public static final int quickstart_title_6 = 2131952948;
        public static final int quickstart_title_7 = 2131952949;
        public static final int quickstart_title_8 = 2131952950;
        public static final int quickstart_title_9 = 2131952951;
        public static final int quickstart_title_burst = 2131952952;
        public static final int quickstart_title_curve = 2131952953;
        public static final int quickstart_title_filterparam = 2131952954;
        public static final int quickstart_title_hsl = 2131952955;
        public static final int quickstart_title_splittone = 2131952956;
        public static final int radial_mask = 2131952957;
        public static final int rate_us = 2131952958;
        public static final int recent_deleted = 2131952959;
        public static final int recently_remove = 2131952960;
        public static final int recover = 2131952961;
        public static final int recover_all = 2131952962;
        public static final int redemption_code = 2131952963;
        public static final int redemption_code_invalid = 2131952964;
        public static final int reduce_sharpen = 2131952965;
        public static final int remove = 2131952967;
        public static final int repeat_psw = 2131952968;
        public static final int replace_original = 2131952969;
        public static final int request_grading_cancel = 2131952970;
        public static final int request_grading_confirm = 2131952971;
        public static final int request_grading_content = 2131952972;
        public static final int reset = 2131952976;
        public static final int reset_psw = 2131952977;
        public static final int reset_psw_tips = 2131952978;
        public static final int reset_to_exif = 2131952979;
        public static final int reshape_enlarge = 2131952980;
        public static final int reshape_height = 2131952981;
        public static final int reshape_position = 2131952982;
        public static final int reshape_thick = 2131952983;
        public static final int reshape_width = 2131952984;
        public static final int resolution = 2131952985;
        public static final int restore_purchase = 2131952987;
        public static final int restore_these_items = 2131952988;
        public static final int restore_this_item = 2131952989;
        public static final int sample_image = 2131952990;
        public static final int saturation = 2131952991;
        public static final int save = 2131952992;
        public static final int save_gps_location = 2131952993;
        public static final int save_new = 2131952994;
        public static final int save_new_or_replace = 2131952995;
        public static final int scratch = 2131952996;
        public static final int sdr = 2131952997;
        public static final int select = 2131953005;
        public static final int select_all = 2131953006;
        public static final int set_and = 2131953007;
        public static final int setting = 2131953008;
        public static final int setting_advanced_preference = 2131953009;
        public static final int shadow = 2131953010;
        public static final int shadows = 2131953011;
        public static final int share = 2131953012;
        public static final int sharp = 2131953013;
        public static final int shot_by_vl = 2131953014;
        public static final int shots = 2131953015;
        public static final int shutter = 2131953016;
        public static final int shutter_option = 2131953017;
        public static final int shutter_sound = 2131953018;
        public static final int shutter_sound_option_title = 2131953019;
        public static final int sign_in = 2131953022;
        public static final int sign_in_with_apple_id = 2131953026;
        public static final int sign_in_with_email = 2131953027;
        public static final int sign_in_with_google_id = 2131953028;
        public static final int sign_in_with_new_psw = 2131953029;
        public static final int sign_in_with_wechat = 2131953030;
        public static final int sign_out = 2131953031;
        public static final int sign_up = 2131953032;
        public static final int sign_up_success = 2131953033;
        public static final int signature = 2131953034;
        public static final int signature_position = 2131953035;
        public static final int signin_agree_policys = 2131953036;
        public static final int signin_desc = 2131953037;
        public static final int signin_noagree_toast = 2131953038;
        public static final int signin_restore_desc = 2131953039;
        public static final int single_af = 2131953041;
        public static final int skin_warmth = 2131953042;
        public static final int skin_whitening = 2131953043;
        public static final int skip = 2131953044;
        public static final int sky_mask = 2131953045;
        public static final int small = 2131953046;
        public static final int smart_hdr = 2131953047;
        public static final int smart_subject_editing = 2131953048;
        public static final int special_offer = 2131953049;
        public static final int split_tone = 2131953050;
        public static final int spot_remove = 2131953051;
        public static final int stabilization = 2131953070;
        public static final int start = 2131953071;
        public static final int start_days_free_trial_to_subscribe_format = 2131953072;
        public static final int stb_cinema = 2131953074;
        public static final int stb_cinema_ex = 2131953075;
        public static final int stb_close = 2131953076;
        public static final int stb_standard = 2131953077;
        public static final int storage_shortage = 2131953078;
        public static final int style = 2131953079;
        public static final int subject_mask = 2131953080;
        public static final int submit = 2131953081;
        public static final int submit_my_work = 2131953082;
        public static final int subscribe_now = 2131953083;
        public static final int swipeleft_right = 2131953085;
        public static final int swipeup_adjust_ev = 2131953086;
        public static final int swipeup_down = 2131953087;
        public static final int swipeup_open_album = 2131953088;
        public static final int swiptleft_photovideo = 2131953089;
        public static final int swiptleft_switchfilter = 2131953090;
        public static final int teeth_whitening = 2131953092;
        public static final int terms_of_service = 2131953093;
        public static final int terms_of_service_and_privacy_policy = 2131953094;
        public static final int testlight_mode_auto = 2131953095;
        public static final int testlight_mode_multi_segment = 2131953096;
        public static final int testlight_mode_spot = 2131953097;
        public static final int text = 2131953098;
        public static final int texture = 2131953099;
        public static final int tint = 2131953103;
        public static final int tip_for_deleted_permmanently = 2131953104;
        public static final int try_now = 2131953107;
        public static final int unable_to_access_camera = 2131953108;
        public static final int unable_to_access_camera_desc = 2131953109;
        public static final int unable_to_access_microphone = 2131953110;
        public static final int unable_to_access_microphone_desc = 2131953111;
        public static final int unable_to_access_permission_desc = 2131953112;
        public static final int unable_to_access_photos = 2131953113;
        public static final int unable_to_access_photos_desc = 2131953114;
        public static final int unable_to_access_wireless_data = 2131953115;
        /**
         * This is the description paired with unable_to_access_wireless_data, but its name ends in
         * _esc rather than _desc. A lookup that appends _desc to the title name does not reach it,
         * while the other unable_to_access_* pairs do match that way.
         */
        public static final int unable_to_access_wireless_data_esc = 2131953116;
        public static final int unselect_all = 2131953117;
        public static final int upgrade = 2131953118;
        public static final int upgrade_now = 2131953119;
        public static final int upgrade_to_unlock_all_filters = 2131953120;
        public static final int upgrademember_unlockfilter = 2131953121;
        public static final int upload_log_data = 2131953122;
        public static final int username = 2131953124;
        public static final int valmevik_certified_photographer = 2131953128;
        public static final int valmevik_needs_your_permissions = 2131953129;
        public static final int valmevik_official = 2131953130;
        public static final int valmevik_watermark = 2131953131;
        public static final int valmevik_watermark_desc = 2131953132;
        public static final int valmevik_watermark_short = 2131953133;
        public static final int valmevik_wm_label = 2131953134;
        public static final int verify_code = 2131953137;
        public static final int verify_tips = 2131953138;
        public static final int version = 2131953139;
        public static final int vibrance = 2131953140;
        public static final int video = 2131953141;
        public static final int video_codec = 2131953142;
        public static final int video_format = 2131953143;
        public static final int video_format_text_2 = 2131953144;
        public static final int video_format_text_for_prores = 2131953145;
        public static final int vignette = 2131953146;
        public static final int vignette_strength = 2131953147;
        public static final int volume_button_shutter = 2131953148;
        public static final int walnut = 2131953149;
        public static final int watermark = 2131953150;
        public static final int what_s_new = 2131953151;
        public static final int white_balance = 2131953152;
        public static final int whitebalance_lock_when_record = 2131953153;
        public static final int widget = 2131953154;
        public static final int widget_desc = 2131953155;
        public static final int write_by_hand = 2131953156;
        public static final int write_video_error_tip_drop_frame = 2131953157;
        public static final int year = 2131953164;
        public static final int yearly_plan = 2131953165;
        public static final int you_are_already_a_member = 2131953166;
        public static final int your_email_address = 2131953167;
        public static final int your_problems_and_suggestions = 2131953168;
        public static final int zebra_stripes = 2131953169;
        public static final int zine_desc = 2131953170;
        public static final int zine_title = 2131953171;
        public static final int zoom = 2131953172;

        /**
         * The private constructor stops instances from being created. Everything here is a static
         * constant, so an instance would carry no state.
         */
        private string() {
        }
    }

    /**
     * These are style ids for themes and widget styles. 2132017446 = 0x7f130126, type 0x13.
     */
    public static final class style {
        /**
         * Ordering here follows the names as case-sensitive strings, which is why CircleImageView
         * comes before CustomTabLayout.
         */
        public static final int CircleImageView = 2132017446;
        public static final int CustomTabLayout = 2132017447;
        public static final int RightSheetAnim = 2132017604;
        public static final int RoundedImageView = 2132017605;
        /**
         * Theme_Test is an id like the others. Applying it or not is decided where it is referenced.
         */
        public static final int Theme_Test = 2132017943;
        public static final int Theme_Yellow_RightSheet = 2132018060;

        private style() {
        }
    }
}
