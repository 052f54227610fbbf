/*
 * Holds a flat table of 773 named int constants and no behaviour, so there is no state that
 * changes and no order of calls to keep. Each field is public static final with a literal
 * initializer, which makes it a compile-time constant: any class that reads one gets the number
 * copied into its own bytecode when it compiles, and does not look it up here at run time. Fields
 * are listed in case-sensitive name order, and their values rise strictly in that same order, with
 * gaps between many neighbours. Because the values rise strictly, no two fields share a value.
 */
package com.valmevik.camera;

/**
 * Being final, the class cannot be subclassed, and its only constructor is private (see the end of
 * the class), so nothing can create an instance. Callers reach the fields only through the class
 * name, and the class has no instance state.
 */
public final class R$id {
    /**
     * LumTitle comes first because names sort case-sensitively and an uppercase first letter sorts
     * before every lowercase one. It also holds the smallest value in the table, 2131361800. As a
     * compile-time constant it can be used as a switch case label. If this number is changed,
     * every class that read it must be recompiled, or that class keeps the old copied value.
     */
    public static final int LumTitle = 2131361800;
    /**
     * The values are not contiguous, so no ID can be found from a neighbour by arithmetic. Here
     * LumTitle is 2131361800 and activeBar is 2131361870, a step of 70. The next two steps are 1
     * and then 3.
     */
    public static final int activeBar = 2131361870;
    public static final int activeItemValue = 2131361871;
    public static final int addFrameView = 2131361874;
    public static final int add_btn = 2131361878;
    public static final int add_btn_warp = 2131361879;
    public static final int add_category_warp = 2131361880;
    public static final int adjustBarListView = 2131361907;
    public static final int adjustButton = 2131361908;
    public static final int adjustControlPanel = 2131361909;
    public static final int adjustSubCtrlPanelView = 2131361910;
    public static final int adjustView = 2131361911;
    /**
     * The three adjust_ev_* names are separate fields with separate values, 2131361912 to
     * 2131361914. Sharing a prefix does not tie them together in any way the code enforces.
     */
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
    /**
     * button and buttons differ only by a trailing s but are distinct constants, 2131362067 and
     * 2131362077. Swapping one for the other still compiles and silently refers to the other
     * value.
     */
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
    /**
     * closeButton (2131362148) and close_button (2131362150) are two different constants. The
     * compiler accepts either spelling, so a wrong choice shows up only at run time, not as a
     * build error.
     */
    public static final int closeButton = 2131362148;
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
     * glSurfaceView here and glsurface_view below (2131362532) are distinct fields with different
     * values, although their names differ only in case and an underscore.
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
     * The double underscore in iv__other_delete sorts it ahead of iv_ai, because underscore (0x5F)
     * precedes lowercase a (0x61) in character order. It is a separate constant from
     * iv_other_delete, which holds 2131362706.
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
    /**
     * Digits inside a name, as in iv_user_2045, are part of the identifier only. They have no
     * numeric relation to the field's value, 2131362728.
     */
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
     * linearLayout (2131362762) and linearlayout (2131362766) differ only in the case of one
     * letter. Java names are case-sensitive, so these are two unrelated constants.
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
     * month_1, month_12 and the month_*_warp fields sort by character, not by number. This is why
     * month_12 comes right after month_1 and before month_1_warp.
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
    public static final int radio133 = 2131363148;
    public static final int radio155 = 2131363149;
    public static final int radio_item_container = 2131363150;
    public static final int randomButton = 2131363151;
    public static final int ratio_tv = 2131363157;
    public static final int recordTimeView = 2131363158;
    /**
     * recycler, recyclerView and recycler_view are three separate constants, 2131363161 to
     * 2131363163. Each is a different value despite the near-identical names.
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
     * shotButton (2131363290) and shot_button (2131363291) are adjacent in value but are still
     * different fields, so code reading one will not match the other.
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
     * tv_ sorts after tvTitle because uppercase T (0x54) comes before underscore (0x5F). Its
     * value, 2131363525, is one above tvTitle's, in line with the order-follows-value rule.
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
    /**
     * view_pager (2131363649) and viewpager (2131363657) are distinct constants. Underscore sorts
     * before lowercase p, which keeps view_pager and the view_pre_line and view_skeleton entries
     * ahead of viewpager.
     */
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
     * zoomView holds the largest value, 2131363701. Every value lies between 2131361800 and this
     * one, all below Integer.MAX_VALUE (2147483647), so each is positive and fits an int. The
     * range spans 1902 numbers for 773 fields, which accounts for the gaps.
     */
    public static final int zoomView = 2131363701;

    /**
     * A private, empty constructor stops code outside the class from creating an instance. It also
     * replaces the implicit public default constructor Java would otherwise add.
     */
    private R$id() {
    }
}
