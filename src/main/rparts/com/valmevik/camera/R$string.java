/*
 * Gives each named string a fixed int identifier, one public static final int field per name,
 * inside a final class that has no instances and no mutable state. The class does no work at run
 * time: callers read a field and hand the number on. The fields are ordered by name in ASCII
 * order, and the values rise strictly in that same order. The step between neighbours varies, so a
 * value carries no meaning beyond identity and cannot be derived from another one. Each field is a
 * compile-time constant, so Java copies its value into every class that reads it when that class
 * is compiled.
 */
package com.valmevik.camera;

/**
 * Declared final so it cannot be subclassed, and paired with the private constructor at the end so
 * it cannot be instantiated either. Its whole contract is the set of constant fields below.
 * Because every field is a static final int initialised with a literal, the Java compiler inlines
 * the number into callers instead of reading this class at run time. If a value here changes, any
 * caller compiled against the old value keeps the old number until it is recompiled. Change these
 * values only together with a full rebuild of everything that uses them.
 */
public final class R$string {
    /**
     * This is the smallest value in the class, 2131951644. Each later field holds a larger number,
     * and the largest is zoom at the end. Compare identifiers only for equality. Their size says
     * nothing about the text they stand for, because the order follows the field names alone.
     */
    public static final int account_setting = 2131951644;
    /**
     * The values are not consecutive. This one is 2131951648, which is 4 more than account_setting
     * at 2131951644, and nothing in the class fills 2131951645 through 2131951647. Code that walks
     * neighbours by adding 1 to an identifier would land on numbers that no field here defines.
     */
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
    /**
     * The six app_icon fields, from app_icon through app_icon_silver, hold the unbroken run
     * 2131951690 to 2131951695. The bare name sorts first because a prefix comes before any longer
     * name that extends it. After that, the suffixes follow letter order: digits sort before
     * lowercase letters, so the numeric suffix comes right after the bare name. The run is
     * gap-free only because the names happen to be adjacent in sort order. Adding a name that
     * sorts between two of them would break that adjacency.
     */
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
    /**
     * The four callfor_sample_image fields run without a gap from 2131951740 to 2131951743. The
     * bare name comes first, followed by desc1, desc2 and desc3. The single-digit suffixes keep
     * their numeric order here only because none of them has two digits. The lut_name group
     * further down shows what happens once a suffix reaches 10.
     */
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
    /**
     * The thirteen color_ fields from color_azure to color_yellow are interleaved with color_space
     * and color_temperature, because all of them share the color_ prefix and sort purely by the
     * text after it. For example, color_space at 2131951780 sits between color_smoky_gray at
     * 2131951779 and color_temperature at 2131951781. Any range check on identifiers meant to pick
     * out only the colour names would therefore also catch those two entries.
     */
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
    /**
     * The jump from common_continue at 2131951785 to this field at 2131951804 is 19. That confirms
     * again that alphabetical neighbours can be far apart in value, and the numbers between them
     * belong to no field here.
     */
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
    /**
     * The nine desc_ fields hold 2131951830 to 2131951838, and the nine name_ fields further down
     * hold 2131952314 to 2131952322. They share the same nine suffixes in the same order, so each
     * name_ value is exactly 484 above its desc_ partner. For example, 2131952314 minus 2131951830
     * is 484. That offset is only a fact about the current values. A new entry sorting between the
     * two groups would change it, so code should pair them by field name, not by arithmetic.
     */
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
    /**
     * This field is 2131951916, while exceed_char_60 just before it is 2131951859, a gap of 57. A
     * field name sorting between these two would be given a value in that range, not appended at
     * the end. Numeric position therefore never marks when a string was added.
     */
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
     * The seven film_ entries each come as a name followed by the same name with _desc. The _desc
     * value is always one more than its partner, for example 2131951932 and 2131951933. The pairs
     * fill 2131951932 through 2131951945 with no gap, fourteen values in all. The +1 relation
     * holds because the suffix _desc sorts straight after the bare name and no other field name
     * falls between them.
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
    /**
     * The fourteen filter_category_ fields fill 2131951947 through 2131951960 in letter order of
     * their last word. That is 960 minus 947 plus 1, or fourteen. The order is alphabetical, not
     * any display order, so a list of categories built by ascending identifier would show them
     * alphabetically.
     */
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
    /**
     * The digits embedded in filter_desc_64_warm and filter_desc_65_oil_painting are compared as
     * characters. The 64 entry therefore sorts before the 65 entry, at 2131951961 against
     * 2131951962. This matches numeric order here only because both numbers have two digits.
     */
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
    /**
     * The six first_private_agreement_ fields, 2131951980 through 2131951985, are ordered agree,
     * content, disagree, private, protoc, title purely by text. The title gets the highest value
     * and agree the lowest. Nothing about the numbers reflects how the strings would be laid out
     * on screen.
     */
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
    /**
     * Two more name and _desc pairs follow, at 2131952002 to 2131952003 and at 2131952004 to
     * 2131952005. They keep the same +1 relation between each name and its description as the
     * film_ pairs above.
     */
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
    /**
     * highlight and highlights are separate entries with separate identifiers, 2131952037 and
     * 2131952038. The same holds for shadow and shadows further down, at 2131953010 and
     * 2131953011. Swapping one for the other in a caller compiles without complaint but selects a
     * different string.
     */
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
    /**
     * The four import_lut_ fields take 2131952048 to 2131952051. The longer fail names come before
     * maximal and succ because the letter f sorts before m and s. Sharing a prefix keeps related
     * entries next to each other without giving them any fixed order by meaning.
     */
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
     * invalid_username__exist, with its doubled underscore, sorts directly after invalid_username
     * because a prefix always sorts before its extensions. The two identifiers are therefore
     * 2131952064 and 2131952065. The name is used exactly as spelled, so callers must write both
     * underscores.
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
    /**
     * left_handed is 2131952085 and launch_sameaslast just before it is 2131952083. Nothing here
     * holds 2131952084, which shows that even a gap of one can appear between alphabetical
     * neighbours.
     */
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
     * The 23 numbered lut_name_ fields fill 2131952119 through 2131952141 in text order, not
     * numeric order. The sequence runs 0, 1, 10 to 19, 2, 20 to 22, then 3 to 9. As a worked case,
     * lut_name_1 is 2131952120, lut_name_10 is 2131952121 and lut_name_2 is 2131952131. Computing
     * an identifier as lut_name_0 plus n would give lut_name_10 for n equal to 2. An index must
     * therefore map to its field through an explicit table.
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
     * The six word-named lut_name_ fields follow the numbered ones, from 2131952142 for blossoms
     * to 2131952147 for warm. Every digit sorts before every lowercase letter in ASCII, so
     * lut_name_9 at 2131952141 comes just before lut_name_blossoms.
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
     * master_GR and master_GR_HI come before master_chrome64 because uppercase G, 0x47, sorts
     * before lowercase c, 0x63. Their values are 2131952180 and 2131952181, below master_chrome64
     * at 2131952182. Sorting is case-sensitive, so the lowercase master_gr_desc lands after
     * master_genesis_desc, at 2131952186.
     */
    public static final int master_GR = 2131952180;
    public static final int master_GR_HI = 2131952181;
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
    /**
     * The seven mode_ entries for the named shooting modes fill 2131952224 to 2131952230 in letter
     * order. The bare field mode at 2131952223 comes just before them, and model_name at
     * 2131952231 follows because mode_ with an underscore sorts before model.
     */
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
    /**
     * Pairing by name works even though the desc_ entries and these entries are 484 apart. Entry i
     * of this group, counted from 0 in field order, is 2131952314 plus i. Entry i of the desc_
     * group is 2131951830 plus i. Both formulas hold only while each group stays gap-free.
     */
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
     * The largest jump in the class is here. payment_succeed is 2131952366 and
     * permission_album_desc is 2131952848, a difference of 482. The eight permission_ fields then
     * run without a gap to 2131952855. Within each pair the _desc entry has the lower value,
     * because d sorts before t in title.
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
     * There are six purchase_message_message fields, 2131952897 to 2131952902, but seven
     * purchase_message_title fields, 2131952903 to 2131952909. Pairing them by suffix number
     * matches only 1 through 6, and title7 has no message field with the same number. Any loop
     * that walks both groups together must bound itself by the shorter group.
     */
    public static final int purchase_message_message1 = 2131952897;
    public static final int purchase_message_message2 = 2131952898;
    public static final int purchase_message_message3 = 2131952899;
    public static final int purchase_message_message4 = 2131952900;
    public static final int purchase_message_message5 = 2131952901;
    public static final int purchase_message_message6 = 2131952902;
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
     * The thirteen quickstart_desc_ fields fill 2131952931 to 2131952943. The thirteen
     * quickstart_title_ fields fill 2131952944 to 2131952956 with the same suffixes in the same
     * order, so each title value is its desc value plus 13. For example, quickstart_desc_hsl is
     * 2131952942 and quickstart_title_hsl is 2131952955. Note that 11 sorts between 1 and 2, and
     * that suffixes 4, 5 and 10 do not occur.
     */
    public static final int quickstart_desc_1 = 2131952931;
    public static final int quickstart_desc_11 = 2131952932;
    public static final int quickstart_desc_2 = 2131952933;
    public static final int quickstart_desc_3 = 2131952934;
    public static final int quickstart_desc_6 = 2131952935;
    public static final int quickstart_desc_7 = 2131952936;
    public static final int quickstart_desc_8 = 2131952937;
    public static final int quickstart_desc_9 = 2131952938;
    public static final int quickstart_desc_burst = 2131952939;
    public static final int quickstart_desc_curve = 2131952940;
    public static final int quickstart_desc_filterparam = 2131952941;
    public static final int quickstart_desc_hsl = 2131952942;
    public static final int quickstart_desc_splittone = 2131952943;
    /**
     * The titles repeat the suffix order of the desc entries above them: 1, 11, 2, 3, 6, 7, 8, 9,
     * then the word suffixes from burst to splittone. Because both groups are sorted the same way,
     * walking them in parallel by position pairs matching suffixes.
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
    /**
     * select is 2131953005 and sdr before it is 2131952997, a gap of 8. The run of s entries that
     * follows then stays close to gap-free up through signature_position.
     */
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
    /**
     * The sign_in_with_ fields run from 2131953026 to 2131953030. The plain sign_in at 2131953022
     * sits four below the first of them, so there is a short gap between the bare name and its
     * variants.
     */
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
    /**
     * stabilization at 2131953070 and the stb_ fields at 2131953074 to 2131953077 are not
     * adjacent. start and start_days_free_trial_to_subscribe_format, at 2131953071 and 2131953072,
     * fall between them because sta sorts before stb. The four stb_ entries themselves stay
     * together in letter order.
     */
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
    /**
     * swiptleft_photovideo and swiptleft_switchfilter come after the swipeup_ fields because t
     * sorts after e at the fifth character. Their values are 2131953089 and 2131953090. The
     * spelling is part of the field name and must be matched exactly.
     */
    public static final int swiptleft_photovideo = 2131953089;
    public static final int swiptleft_switchfilter = 2131953090;
    public static final int teeth_whitening = 2131953092;
    public static final int terms_of_service = 2131953093;
    public static final int terms_of_service_and_privacy_policy = 2131953094;
    /**
     * The three testlight_mode_ fields occupy 2131953095 to 2131953097 in letter order: auto,
     * multi_segment, spot. They sit apart from the other mode entries, since grouping here follows
     * the leading text of each name.
     */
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
    /**
     * year is 2131953164 and write_video_error_tip_drop_frame before it is 2131953157, a gap of 7.
     * yearly_plan then follows directly at 2131953165, because year is a prefix of yearly_plan.
     */
    public static final int year = 2131953164;
    public static final int yearly_plan = 2131953165;
    public static final int you_are_already_a_member = 2131953166;
    public static final int your_email_address = 2131953167;
    public static final int your_problems_and_suggestions = 2131953168;
    public static final int zebra_stripes = 2131953169;
    public static final int zine_desc = 2131953170;
    public static final int zine_title = 2131953171;
    /**
     * zoom holds the largest value, 2131953172. That is 15530475 below Integer.MAX_VALUE of
     * 2147483647, so every identifier here is a positive int, and comparing or storing them as int
     * cannot overflow.
     */
    public static final int zoom = 2131953172;

    /**
     * The private constructor stops any other class from creating an instance. Together with
     * final, it leaves the static constants as the only way to use this class.
     */
    private R$string() {
    }
}
