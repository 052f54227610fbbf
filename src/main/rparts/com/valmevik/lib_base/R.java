package com.valmevik.lib_base;

/**
 * Application specified resource class
 *
 * Provides application specified resource identifiers.
 */
public final class R {

    private R() {
    }

    public static final class anim {
        public static final int li_dialog_default_cancel =
                0x7f01001e;
        public static final int li_dialog_default_show =
                0x7f01001f;
        public static final int li_dialog_scale_cancel =
                0x7f010020;
        public static final int li_dialog_scale_show =
                0x7f010021;
        public static final int li_dialog_translate_bottom_cancel =
                0x7f010022;
        public static final int li_dialog_translate_bottom_show =
                0x7f010023;
        public static final int li_dialog_translate_left_cancel =
                0x7f010024;
        public static final int li_dialog_translate_left_show =
                0x7f010025;
        public static final int li_dialog_translate_right_cancel =
                0x7f010026;
        public static final int li_dialog_translate_right_show =
                0x7f010027;
        public static final int li_dialog_translate_top_cancel =
                0x7f010028;
        public static final int li_dialog_translate_top_show =
                0x7f010029;

        private anim() {
        }
    }

    public static final class attr {
        public static final int circle_progress =
                0x7f040102;
        public static final int lf_scale_view_height =
                0x7f04031d;
        public static final int lf_scale_view_margin =
                0x7f04031e;
        public static final int lf_scale_view_max =
                0x7f04031f;
        public static final int lf_scale_view_min =
                0x7f040320;
        public static final int location_start =
                0x7f040338;
        public static final int progress_color =
                0x7f040443;
        public static final int progress_width =
                0x7f040444;
        public static final int settingItemDesc =
                0x7f04048f;
        public static final int settingItemKey =
                0x7f040490;
        public static final int settingItemMode =
                0x7f040491;
        public static final int settingItemRightDesc =
                0x7f040492;
        public static final int settingItemRighttext =
                0x7f040493;
        public static final int settingItemTitle =
                0x7f040494;
        public static final int strokeColorMe =
                0x7f040529;
        public static final int strokeWidthMe =
                0x7f04052c;

        private attr() {
        }
    }

    public static final class color {
        public static final int _333333 =
                0x7f060000;
        public static final int _3700B3 =
                0x7f060001;
        public static final int _4cd2f5 =
                0x7f060002;
        public static final int _6200EE =
                0x7f060003;
        public static final int _666666 =
                0x7f060004;
        public static final int _669900 =
                0x7f060005;
        public static final int _797979 =
                0x7f060006;
        public static final int _84749C =
                0x7f060007;
        public static final int _888888 =
                0x7f060008;
        public static final int _999999 =
                0x7f060009;
        public static final int _a0a0a0 =
                0x7f06000a;
        public static final int _cccccc =
                0x7f06000b;
        public static final int _d8d8d8 =
                0x7f06000c;
        public static final int _e91e63 =
                0x7f06000d;
        public static final int _eeeeee =
                0x7f06000e;
        public static final int _f0f0f0 =
                0x7f06000f;
        public static final int _f5f5f5 =
                0x7f060010;
        public static final int _ff4a57 =
                0x7f060011;
        public static final int _ffffff =
                0x7f060012;
        /**
         * <pre>
         *   XPopup - 颜色资源
         * </pre>
         */
        public static final int _xpopup_content_color =
                0x7f060013;
        public static final int _xpopup_dark_color =
                0x7f060014;
        public static final int _xpopup_light_color =
                0x7f060015;
        public static final int _xpopup_list_dark_divider =
                0x7f060016;
        public static final int _xpopup_list_divider =
                0x7f060017;
        public static final int _xpopup_title_color =
                0x7f060018;
        public static final int _xpopup_white_color =
                0x7f060019;
        public static final int black =
                0x7f060043;
        public static final int black_090909 =
                0x7f060044;
        public static final int black_14 =
                0x7f060046;
        public static final int black_181818 =
                0x7f060047;
        public static final int black_1A1919 =
                0x7f060048;
        public static final int black_1E1E1E =
                0x7f060049;
        public static final int black_20 =
                0x7f06004a;
        public static final int black_222223 =
                0x7f06004b;
        public static final int black_2E2E2E =
                0x7f06004c;
        public static final int black_333 =
                0x7f06004d;
        public static final int black_41 =
                0x7f06004e;
        public static final int black_4B4B4B =
                0x7f06004f;
        public static final int black_4d =
                0x7f060050;
        public static final int black_5212121 =
                0x7f060051;
        public static final int black_606060 =
                0x7f060053;
        public static final int black_60_d8d8d8 =
                0x7f060054;
        public static final int black_66 =
                0x7f060055;
        public static final int black_666 =
                0x7f060056;
        public static final int black_99 =
                0x7f060059;
        public static final int black_9F9F9F =
                0x7f06005a;
        public static final int black_BBBBBB =
                0x7f06005b;
        public static final int black_C4C4C4 =
                0x7f06005c;
        public static final int black_E6C4C4C4 =
                0x7f06005d;
        public static final int black_EAEAEA =
                0x7f06005e;
        public static final int black_F4F4F4 =
                0x7f06005f;
        public static final int gray_282828 =
                0x7f0600c2;
        public static final int gray_2B2B2B =
                0x7f0600c3;
        public static final int gray_373333 =
                0x7f0600c4;
        public static final int gray_6b6b6b =
                0x7f0600c5;
        public static final int gray_80282828 =
                0x7f0600c6;
        public static final int green =
                0x7f0600cb;
        public static final int main_blue =
                0x7f060283;
        public static final int purple_200 =
                0x7f0603bf;
        public static final int purple_500 =
                0x7f0603c0;
        public static final int purple_700 =
                0x7f0603c1;
        public static final int red =
                0x7f0603c2;
        public static final int red_FF4A4A =
                0x7f0603c3;
        public static final int switch_thumb_color =
                0x7f0603d0;
        public static final int switch_track_color =
                0x7f0603d7;
        public static final int teal_200 =
                0x7f0603d8;
        public static final int teal_700 =
                0x7f0603d9;
        public static final int theme_color =
                0x7f0603da;
        public static final int transe_main_blue =
                0x7f0603dd;
        public static final int transparent =
                0x7f0603de;
        public static final int white =
                0x7f0603e1;
        public static final int white_10_FF =
                0x7f0603e3;
        public static final int white_1A_FF =
                0x7f0603e4;
        public static final int white_20_FF =
                0x7f0603e5;
        public static final int white_40_FF =
                0x7f0603e6;
        public static final int white_4d =
                0x7f0603e7;
        public static final int white_50_FF =
                0x7f0603e8;
        public static final int white_565555 =
                0x7f0603e9;
        public static final int white_60_999 =
                0x7f0603ea;
        public static final int white_686868 =
                0x7f0603eb;
        public static final int white_80_FF =
                0x7f0603ec;
        public static final int white_969696 =
                0x7f0603ed;
        public static final int white_989898 =
                0x7f0603ee;
        public static final int white_999 =
                0x7f0603ef;
        public static final int white_99ff =
                0x7f0603f0;
        public static final int white_A6A6A6 =
                0x7f0603f1;
        public static final int white_FEFEFE =
                0x7f0603f2;
        public static final int white_aaaaaa =
                0x7f0603f3;
        public static final int white_c5c5c5 =
                0x7f0603f4;
        public static final int white_e3e3e3 =
                0x7f0603f6;
        public static final int white_e6FFF =
                0x7f0603f7;
        public static final int white_f8 =
                0x7f0603f8;
        public static final int yellow_66ffd600 =
                0x7f0603fb;
        public static final int yellow_ffd600 =
                0x7f0603fc;
        public static final int yellow_ffe000 =
                0x7f0603fd;

        private color() {
        }
    }

    public static final class dimen {
        public static final int dimen_0dp =
                0x7f07009b;
        public static final int dimen_102dp =
                0x7f07009c;
        public static final int dimen_104dp =
                0x7f07009d;
        public static final int dimen_108dp =
                0x7f07009e;
        /**
         * <pre>
         *   dimen间距
         * </pre>
         */
        public static final int dimen_10dp =
                0x7f07009f;
        public static final int dimen_11dp =
                0x7f0700a0;
        public static final int dimen_120dp =
                0x7f0700a1;
        public static final int dimen_123dp =
                0x7f0700a2;
        public static final int dimen_12dp =
                0x7f0700a3;
        public static final int dimen_136dp =
                0x7f0700a4;
        public static final int dimen_13dp =
                0x7f0700a5;
        public static final int dimen_142dp =
                0x7f0700a6;
        public static final int dimen_14dp =
                0x7f0700a7;
        public static final int dimen_151dp =
                0x7f0700a8;
        public static final int dimen_15dp =
                0x7f0700a9;
        public static final int dimen_160dp =
                0x7f0700aa;
        public static final int dimen_16dp =
                0x7f0700ab;
        public static final int dimen_17dp =
                0x7f0700ac;
        public static final int dimen_180dp =
                0x7f0700ad;
        public static final int dimen_18dp =
                0x7f0700ae;
        public static final int dimen_19dp =
                0x7f0700af;
        public static final int dimen_1dp =
                0x7f0700b0;
        public static final int dimen_20dp =
                0x7f0700b1;
        public static final int dimen_21dp =
                0x7f0700b2;
        public static final int dimen_220dp =
                0x7f0700b3;
        public static final int dimen_226dp =
                0x7f0700b4;
        public static final int dimen_22dp =
                0x7f0700b5;
        public static final int dimen_23dp =
                0x7f0700b6;
        public static final int dimen_24dp =
                0x7f0700b7;
        public static final int dimen_25dp =
                0x7f0700b8;
        public static final int dimen_26dp =
                0x7f0700b9;
        public static final int dimen_27dp =
                0x7f0700ba;
        public static final int dimen_28dp =
                0x7f0700bb;
        public static final int dimen_29dp =
                0x7f0700bc;
        public static final int dimen_2dp =
                0x7f0700bd;
        public static final int dimen_30dp =
                0x7f0700be;
        public static final int dimen_31dp =
                0x7f0700bf;
        public static final int dimen_32dp =
                0x7f0700c0;
        public static final int dimen_33dp =
                0x7f0700c1;
        public static final int dimen_34dp =
                0x7f0700c2;
        public static final int dimen_35dp =
                0x7f0700c3;
        public static final int dimen_360dp =
                0x7f0700c4;
        public static final int dimen_36dp =
                0x7f0700c5;
        public static final int dimen_37dp =
                0x7f0700c6;
        public static final int dimen_38dp =
                0x7f0700c7;
        public static final int dimen_39dp =
                0x7f0700c8;
        public static final int dimen_3dp =
                0x7f0700c9;
        public static final int dimen_40dp =
                0x7f0700ca;
        public static final int dimen_41dp =
                0x7f0700cb;
        public static final int dimen_42dp =
                0x7f0700cc;
        public static final int dimen_43dp =
                0x7f0700cd;
        public static final int dimen_44dp =
                0x7f0700ce;
        public static final int dimen_45dp =
                0x7f0700cf;
        public static final int dimen_46dp =
                0x7f0700d0;
        public static final int dimen_47dp =
                0x7f0700d1;
        public static final int dimen_48dp =
                0x7f0700d2;
        public static final int dimen_49dp =
                0x7f0700d3;
        public static final int dimen_4dp =
                0x7f0700d4;
        public static final int dimen_50dp =
                0x7f0700d5;
        public static final int dimen_51dp =
                0x7f0700d6;
        public static final int dimen_52dp =
                0x7f0700d7;
        public static final int dimen_58dp =
                0x7f0700d8;
        public static final int dimen_59dp =
                0x7f0700d9;
        public static final int dimen_5dp =
                0x7f0700da;
        public static final int dimen_60dp =
                0x7f0700db;
        public static final int dimen_65dp =
                0x7f0700dc;
        public static final int dimen_66dp =
                0x7f0700dd;
        public static final int dimen_67dp =
                0x7f0700de;
        public static final int dimen_68dp =
                0x7f0700df;
        public static final int dimen_6dp =
                0x7f0700e0;
        public static final int dimen_70dp =
                0x7f0700e1;
        public static final int dimen_73dp =
                0x7f0700e2;
        public static final int dimen_7dp =
                0x7f0700e3;
        public static final int dimen_82dp =
                0x7f0700e4;
        public static final int dimen_8dp =
                0x7f0700e5;
        public static final int dimen_96dp =
                0x7f0700e6;
        public static final int dimen_98dp =
                0x7f0700e7;
        public static final int dimen_9dp =
                0x7f0700e8;
        /* sp */
        public static final int scaled_10sp =
                0x7f070483;
        public static final int scaled_11sp =
                0x7f070484;
        public static final int scaled_120sp =
                0x7f070485;
        public static final int scaled_12sp =
                0x7f070486;
        public static final int scaled_13sp =
                0x7f070487;
        public static final int scaled_14sp =
                0x7f070488;
        public static final int scaled_15sp =
                0x7f070489;
        public static final int scaled_16sp =
                0x7f07048a;
        public static final int scaled_17sp =
                0x7f07048b;
        public static final int scaled_18sp =
                0x7f07048c;
        public static final int scaled_19sp =
                0x7f07048d;
        public static final int scaled_1sp =
                0x7f07048e;
        public static final int scaled_20sp =
                0x7f07048f;
        public static final int scaled_21sp =
                0x7f070490;
        public static final int scaled_22sp =
                0x7f070491;
        public static final int scaled_23sp =
                0x7f070492;
        public static final int scaled_24sp =
                0x7f070493;
        public static final int scaled_25sp =
                0x7f070494;
        public static final int scaled_29sp =
                0x7f070495;
        public static final int scaled_2sp =
                0x7f070496;
        public static final int scaled_30sp =
                0x7f070497;
        public static final int scaled_39sp =
                0x7f070498;
        public static final int scaled_3sp =
                0x7f070499;
        public static final int scaled_42sp =
                0x7f07049a;
        public static final int scaled_46sp =
                0x7f07049b;
        public static final int scaled_4sp =
                0x7f07049c;
        public static final int scaled_50sp =
                0x7f07049d;
        public static final int scaled_5sp =
                0x7f07049e;
        public static final int scaled_60sp =
                0x7f07049f;
        public static final int scaled_67sp =
                0x7f0704a0;
        public static final int scaled_6sp =
                0x7f0704a1;
        public static final int scaled_72sp =
                0x7f0704a2;
        public static final int scaled_7sp =
                0x7f0704a3;
        public static final int scaled_8sp =
                0x7f0704a4;
        public static final int scaled_9sp =
                0x7f0704a5;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int camera =
                0x7f080119;
        public static final int ic_close_white =
                0x7f080253;
        public static final int icon_back =
                0x7f080278;
        public static final int icon_cell_right_arrow =
                0x7f08027e;
        public static final int icon_progress_fail =
                0x7f080316;
        public static final int icon_progress_success =
                0x7f080317;
        public static final int setting_arrow =
                0x7f0805ea;
        public static final int switch_custom_thumb_off =
                0x7f080612;
        public static final int switch_custom_thumb_on =
                0x7f080613;
        public static final int switch_custom_thumb_selector =
                0x7f080614;
        public static final int switch_custom_track_off =
                0x7f080615;
        public static final int switch_custom_track_on =
                0x7f080616;
        public static final int switch_custom_track_selector =
                0x7f080617;

        private drawable() {
        }
    }

    public static final class id {
        public static final int _ll_temp =
                0x7f0a0015;
        public static final int attachPopupContainer =
                0x7f0a00c8;
        public static final int back_iv =
                0x7f0a00d8;
        public static final int bottom =
                0x7f0a00ec;
        public static final int bottomPopupContainer =
                0x7f0a00ef;
        public static final int bubbleContainer =
                0x7f0a0110;
        public static final int button_warp =
                0x7f0a011b;
        public static final int centerPopupContainer =
                0x7f0a013c;
        public static final int check_view =
                0x7f0a014a;
        public static final int container =
                0x7f0a0181;
        public static final int drawerContentContainer =
                0x7f0a0216;
        public static final int drawerLayout =
                0x7f0a0217;
        public static final int et_input =
                0x7f0a0243;
        public static final int fl_activity_content =
                0x7f0a02ab;
        public static final int fl_web =
                0x7f0a02bc;
        public static final int fullPopupContainer =
                0x7f0a02d8;
        public static final int header =
                0x7f0a02f6;
        public static final int horizontalScrollView =
                0x7f0a0310;
        public static final int item_openByBrowser =
                0x7f0a0366;
        public static final int item_refresh =
                0x7f0a0368;
        public static final int iv_image =
                0x7f0a0385;
        public static final int iv_setting_right =
                0x7f0a03a3;
        public static final int iv_setting_right_text =
                0x7f0a03a4;
        public static final int left =
                0x7f0a03ba;
        public static final int linearLayout =
                0x7f0a03ca;
        public static final int loadProgress =
                0x7f0a03e4;
        public static final int loadview =
                0x7f0a03ed;
        public static final int pager =
                0x7f0a04b0;
        public static final int photoViewContainer =
                0x7f0a04f1;
        public static final int placeholderView =
                0x7f0a04f9;
        public static final int positionPopupContainer =
                0x7f0a0504;
        public static final int progressBar =
                0x7f0a052d;
        public static final int recyclerView =
                0x7f0a055a;
        public static final int right =
                0x7f0a0564;
        public static final int rightText =
                0x7f0a0565;
        public static final int switcher =
                0x7f0a0638;
        public static final int switcher_setting =
                0x7f0a0639;
        public static final int text =
                0x7f0a0650;
        public static final int toast_image =
                0x7f0a06a2;
        public static final int toast_text =
                0x7f0a06a3;
        public static final int tv_activity_right =
                0x7f0a06c7;
        public static final int tv_activity_title =
                0x7f0a06c8;
        public static final int tv_cancel =
                0x7f0a06cd;
        public static final int tv_confirm =
                0x7f0a06ce;
        public static final int tv_content =
                0x7f0a06cf;
        public static final int tv_pager_indicator =
                0x7f0a06ea;
        public static final int tv_right_arrow_text =
                0x7f0a0701;
        public static final int tv_right_desc =
                0x7f0a0702;
        public static final int tv_save =
                0x7f0a0704;
        public static final int tv_setting_desc =
                0x7f0a0706;
        public static final int tv_setting_title =
                0x7f0a0707;
        public static final int tv_text =
                0x7f0a070b;
        public static final int tv_title =
                0x7f0a070e;
        public static final int top =
                0x7f0a06aa;
        public static final int verticalScrollView =
                0x7f0a0730;
        public static final int vv_divider =
                0x7f0a074f;
        public static final int xpopup_divider =
                0x7f0a076e;
        public static final int xpopup_divider1 =
                0x7f0a076f;
        public static final int xpopup_divider2 =
                0x7f0a0770;

        private id() {
        }
    }

    public static final class layout {
        public static final int _xpopup_adapter_text =
                0x7f0d0000;
        public static final int _xpopup_adapter_text_match =
                0x7f0d0001;
        public static final int _xpopup_attach_impl_list =
                0x7f0d0002;
        public static final int _xpopup_attach_popup_view =
                0x7f0d0003;
        public static final int _xpopup_bottom_impl_list =
                0x7f0d0004;
        public static final int _xpopup_bottom_popup_view =
                0x7f0d0005;
        public static final int _xpopup_bubble_attach_popup_view =
                0x7f0d0006;
        public static final int _xpopup_center_impl_confirm =
                0x7f0d0007;
        public static final int _xpopup_center_impl_list =
                0x7f0d0008;
        public static final int _xpopup_center_impl_loading =
                0x7f0d0009;
        public static final int _xpopup_center_popup_view =
                0x7f0d000a;
        public static final int _xpopup_divider =
                0x7f0d000b;
        public static final int _xpopup_drawer_popup_view =
                0x7f0d000c;
        public static final int _xpopup_fullscreen_popup_view =
                0x7f0d000d;
        public static final int _xpopup_image_viewer_popup_view =
                0x7f0d000e;
        public static final int _xpopup_partshadow_popup_view =
                0x7f0d000f;
        public static final int _xpopup_position_popup_view =
                0x7f0d0010;
        public static final int activity_coroutine_demo =
                0x7f0d002e;
        public static final int activity_web =
                0x7f0d0040;
        public static final int base_title_activity =
                0x7f0d004c;
        public static final int dialog_confirm =
                0x7f0d00d7;
        public static final int dialog_loading =
                0x7f0d00d8;
        public static final int scale_horizontal_scroll =
                0x7f0d01d6;
        public static final int scale_vertical_scroll =
                0x7f0d01d7;
        public static final int setting_item_view =
                0x7f0d01df;
        public static final int toast_view =
                0x7f0d01f0;

        private layout() {
        }
    }

    public static final class menu {
        public static final int menu_web =
                0x7f0f0000;

        private menu() {
        }
    }

    public static final class string {
        public static final int ValmevikPro =
                0x7f130000;
        public static final int app_descrip =
                0x7f130049;
        public static final int app_policy =
                0x7f130051;
        public static final int app_rules =
                0x7f130052;
        public static final int camera_kol_http =
                0x7f130082;
        public static final int camera_kol_http_en =
                0x7f130083;
        public static final int camera_kol_http_tw =
                0x7f130084;
        public static final int feedback_rules =
                0x7f130139;
        public static final int filing_number =
                0x7f13013b;
        public static final int li_dialog_duration_bottom =
                0x7f1301d8;
        public static final int li_dialog_duration_default =
                0x7f1301d9;
        public static final int li_dialog_duration_left =
                0x7f1301da;
        public static final int li_dialog_duration_right =
                0x7f1301db;
        public static final int li_dialog_duration_scale =
                0x7f1301dc;
        public static final int li_dialog_duration_top =
                0x7f1301dd;
        public static final int network_error =
                0x7f1302c9;
        public static final int openByBrowser =
                0x7f1302e0;
        public static final int pay_desc =
                0x7f1302eb;
        public static final int quick_start_en =
                0x7f13051d;
        public static final int quick_start_rights =
                0x7f130521;
        public static final int refresh =
                0x7f130546;
        public static final int request_time_out =
                0x7f13054d;
        public static final int request_web =
                0x7f13054e;
        public static final int response_error =
                0x7f13055a;
        public static final int toast_double_back_exit =
                0x7f1305d1;
        public static final int valmevik =
                0x7f1305e7;
        public static final int xpopup_cancel =
                0x7f130606;
        public static final int xpopup_image_not_exist =
                0x7f130607;
        public static final int xpopup_ok =
                0x7f130608;
        public static final int xpopup_save =
                0x7f130609;
        public static final int xpopup_saved_fail =
                0x7f13060a;
        public static final int xpopup_saved_to_gallery =
                0x7f13060b;

        private string() {
        }
    }

    public static final class style {
        public static final int BaseTextView =
                0x7f14011f;
        /** _XPopup - 整个库的主题，某个功能有区分时各自添加style即可
         */
        public static final int Dialog =
                0x7f140128;
        public static final int OverflowMenuTheme =
                0x7f140172;
        public static final int Theme_MAIN =
                0x7f1402c0;
        public static final int Theme_MAIN_Black =
                0x7f1402c1;
        public static final int Theme_MAIN_NoActionBar =
                0x7f1402c2;
        public static final int Theme_MAIN_Preview =
                0x7f1402c3;
        public static final int Theme_MAIN_Preview_TranslucentTheme =
                0x7f1402c4;
        /** 启动页 */
        public static final int Theme_MAIN_Splash =
                0x7f1402c5;
        public static final int Theme_Test =
                0x7f140317;
        public static final int Theme_Test_AppBarOverlay =
                0x7f140318;
        public static final int Theme_Test_PopupOverlay =
                0x7f140319;
        public static final int ToolbarPopTheme =
                0x7f140391;
        public static final int _XPopup_TransparentDialog =
                0x7f140513;
        /** <pre>
         *   _XPopup 默认主题
         * </pre>
         */
        public static final int li_dialog_default =
                0x7f140516;
        public static final int li_dialog_scale =
                0x7f140517;
        public static final int li_dialog_translate_bottom =
                0x7f140518;
        public static final int li_dialog_translate_left =
                0x7f140519;
        public static final int li_dialog_translate_right =
                0x7f14051a;
        public static final int li_dialog_translate_top =
                0x7f14051b;

        private style() {
        }
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int CircleProgressView_location_start =
                0;
        public static final int CircleProgressView_progress_color =
                1;
        public static final int CircleProgressView_progress_width =
                2;
        public static final int CircularSeekBar_circle_progress =
                0;
        public static final int SettingItemView_settingItemDesc =
                0;
        public static final int SettingItemView_settingItemKey =
                1;
        public static final int SettingItemView_settingItemMode =
                2;
        public static final int SettingItemView_settingItemRightDesc =
                3;
        public static final int SettingItemView_settingItemRighttext =
                4;
        public static final int SettingItemView_settingItemTitle =
                5;
        public static final int StrokeTextView_strokeColorMe =
                0;
        public static final int StrokeTextView_strokeWidthMe =
                1;
        public static final int scaleView_lf_scale_view_height =
                0;
        public static final int scaleView_lf_scale_view_margin =
                1;
        public static final int scaleView_lf_scale_view_max =
                2;
        public static final int scaleView_lf_scale_view_min =
                3;
        /** Attributes that can be used with a CircleProgressView
         * These attributes are meant to be used with CircleProgressView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link com.valmevik.lib_base.R.styleable#CircleProgressView_location_start com.valmevik.lib_base:location_start}</code></td><td>设置进度开始的位置...</td></tr>
         * <tr><td><code>{@link com.valmevik.lib_base.R.styleable#CircleProgressView_progress_color com.valmevik.lib_base:progress_color}</code></td><td>设置进度颜色...</td></tr>
         * <tr><td><code>{@link com.valmevik.lib_base.R.styleable#CircleProgressView_progress_width com.valmevik.lib_base:progress_width}</code></td><td>设置进度条宽度...</td></tr>
         * </table>
         * @see #CircleProgressView_location_start
         * @see #CircleProgressView_progress_color
         * @see #CircleProgressView_progress_width
         */
        public static final int[] CircleProgressView = {0x7f040338,
                0x7f040443, 0x7f040444};
        public static final int[] CircularSeekBar = {0x7f040102};
        /** Attributes that can be used with a SettingItemView
         * These attributes are meant to be used with SettingItemView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link com.valmevik.lib_base.R.styleable#SettingItemView_settingItemDesc com.valmevik.lib_base:settingItemDesc}</code></td><td>item key表述...</td></tr>
         * <tr><td><code>{@link com.valmevik.lib_base.R.styleable#SettingItemView_settingItemKey com.valmevik.lib_base:settingItemKey}</code></td><td></td></tr>
         * <tr><td><code>{@link com.valmevik.lib_base.R.styleable#SettingItemView_settingItemMode com.valmevik.lib_base:settingItemMode}</code></td><td></td></tr>
         * <tr><td><code>{@link com.valmevik.lib_base.R.styleable#SettingItemView_settingItemRightDesc com.valmevik.lib_base:settingItemRightDesc}</code></td><td>item key右边的text...</td></tr>
         * <tr><td><code>{@link com.valmevik.lib_base.R.styleable#SettingItemView_settingItemRighttext com.valmevik.lib_base:settingItemRighttext}</code></td><td></td></tr>
         * <tr><td><code>{@link com.valmevik.lib_base.R.styleable#SettingItemView_settingItemTitle com.valmevik.lib_base:settingItemTitle}</code></td><td>item key标题...</td></tr>
         * </table>
         * @see #SettingItemView_settingItemDesc
         * @see #SettingItemView_settingItemKey
         * @see #SettingItemView_settingItemMode
         * @see #SettingItemView_settingItemRightDesc
         * @see #SettingItemView_settingItemRighttext
         * @see #SettingItemView_settingItemTitle
         */
        public static final int[] SettingItemView = {0x7f04048f,
                0x7f040490, 0x7f040491, 0x7f040492, 0x7f040493,
                0x7f040494};
        /** Attributes that can be used with a StrokeTextView
         * These attributes are meant to be used with StrokeTextView
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link com.valmevik.lib_base.R.styleable#StrokeTextView_strokeColorMe com.valmevik.lib_base:strokeColorMe}</code></td><td></td></tr>
         * <tr><td><code>{@link com.valmevik.lib_base.R.styleable#StrokeTextView_strokeWidthMe com.valmevik.lib_base:strokeWidthMe}</code></td><td></td></tr>
         * </table>
         * @see #StrokeTextView_strokeColorMe
         * @see #StrokeTextView_strokeWidthMe
         */
        public static final int[] StrokeTextView = {0x7f040529,
                0x7f04052c};
        /** Attributes that can be used with a scaleView
         * These attributes are meant to be used with scaleView
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link com.valmevik.lib_base.R.styleable#scaleView_lf_scale_view_height com.valmevik.lib_base:lf_scale_view_height}</code></td><td>尺子的总高度...</td></tr>
         * <tr><td><code>{@link com.valmevik.lib_base.R.styleable#scaleView_lf_scale_view_margin com.valmevik.lib_base:lf_scale_view_margin}</code></td><td>刻度之间的距离,竖直时指间隔距离，水平时指宽度...</td></tr>
         * <tr><td><code>{@link com.valmevik.lib_base.R.styleable#scaleView_lf_scale_view_max com.valmevik.lib_base:lf_scale_view_max}</code></td><td>尺子的最大值...</td></tr>
         * <tr><td><code>{@link com.valmevik.lib_base.R.styleable#scaleView_lf_scale_view_min com.valmevik.lib_base:lf_scale_view_min}</code></td><td>尺子的最小值...</td></tr>
         * </table>
         * @see #scaleView_lf_scale_view_height
         * @see #scaleView_lf_scale_view_margin
         * @see #scaleView_lf_scale_view_max
         * @see #scaleView_lf_scale_view_min
         */
        public static final int[] scaleView = {0x7f04031d, 0x7f04031e,
                0x7f04031f, 0x7f040320};
    }
}
