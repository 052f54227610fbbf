package com.brabemex.valmevik;

public final class R {
    private R() {
    }

    /**
     * Attribute resource ids; values must match the packaged resource table, and the R$styleable
     * arrays are built from these fields.
     */
    public static final class attr {
        public static final int a_in = 2130771970;
        public static final int a_out = 2130771971;
        public static final int checked = 2130772189;
        public static final int close_color = 2130772251;
        public static final int darkColor = 2130772387;
        public static final int lightColor = 2130772772;
        public static final int open_color = 2130772963;
        public static final int tag_bg_drawable = 2130773349;
        public static final int tag_bg_drawable_selected = 2130773350;
        public static final int tag_horizontal_margin = 2130773351;
        public static final int tag_padding_horizontal = 2130773352;
        public static final int tag_padding_vertical = 2130773353;
        public static final int tag_text_color = 2130773354;
        public static final int tag_text_color_selected = 2130773355;
        public static final int tag_text_size = 2130773356;
        public static final int tag_vertical_margin = 2130773357;
        public static final int x_in = 2130773558;
        public static final int x_out = 2130773559;
        public static final int y_in = 2130773560;
        public static final int y_out = 2130773561;

        /**
         * No instances; only the constants are used.
         */
        private attr() {
        }
    }

    /**
     * Color resource ids; each field is an id, not a color value, so resolve it through Resources
     * before drawing.
     */
    public static final class color {
        public static final int black = 2131099715;
        public static final int black_333 = 2131099725;
        public static final int black_666 = 2131099734;
        public static final int green = 2131099851;
        public static final int main_blue = 2131100291;
        public static final int purple_200 = 2131100607;
        public static final int purple_500 = 2131100608;
        public static final int purple_700 = 2131100609;
        public static final int red = 2131100610;
        public static final int teal_200 = 2131100632;
        public static final int teal_700 = 2131100633;
        public static final int transe_main_blue = 2131100637;
        public static final int transparent = 2131100638;
        public static final int white = 2131100641;
        public static final int white_999 = 2131100655;
        public static final int white_f8 = 2131100664;

        private color() {
        }
    }

    /**
     * Dimension resource ids; resolve through Resources to get a size.
     */
    public static final class dimen {
        public static final int fab_margin = 2131165458;

        private dimen() {
        }
    }

    /**
     * Drawable resource ids, such as the tag backgrounds used for normal and selected tags.
     */
    public static final class drawable {
        public static final int bg_tag = 2131230975;
        public static final int bg_tag_selected = 2131230976;
        public static final int ic_launcher_background = 2131231322;
        public static final int ic_launcher_foreground = 2131231323;
        public static final int main_article_background = 2131231734;
        public static final int main_tab_indicator = 2131231735;

        private drawable() {
        }
    }

    /**
     * View ids used to find views in inflated layouts.
     */
    public static final class id {
        public static final int content = 2131362178;
        public static final int fl_container = 2131362480;

        private id() {
        }
    }

    /**
     * Layout resource ids passed to inflation or setContentView.
     */
    public static final class layout {
        public static final int activity_main = 2131558453;

        private layout() {
        }
    }

    /**
     * Mipmap resource ids for the launcher icons.
     */
    public static final class mipmap {
        public static final int ic_launcher = 2131755008;
        public static final int ic_launcher_round = 2131755009;

        private mipmap() {
        }
    }

    /**
     * String resource ids; each field holds an id, not the text, so look it up through Resources
     * before use.
     */
    public static final class string {
        public static final int action_settings = 2131951645;
        public static final int app_name = 2131951696;
        public static final int default_web_client_id = 2131951818;
        public static final int first_fragment_label = 2131951978;
        public static final int gcm_defaultSenderId = 2131952007;
        public static final int google_api_key = 2131952020;
        public static final int google_app_id = 2131952021;
        public static final int google_crash_reporting_api_key = 2131952022;
        public static final int google_storage_bucket = 2131952023;
        public static final int hello_first_fragment = 2131952031;
        public static final int hello_second_fragment = 2131952032;
        public static final int next = 2131952335;
        public static final int previous = 2131952882;
        public static final int project_id = 2131952886;
        public static final int second_fragment_label = 2131953003;

        private string() {
        }
    }

    /**
     * Style resource ids applied as themes.
     */
    public static final class style {
        public static final int Theme_Test = 2132017943;

        private style() {
        }
    }

    /**
     * Each int[] lists attribute ids in the order the index constants assume; e.g.
     * TagContainerView_tag_text_size = 7 picks tag_text_size, the eighth entry.
     */
    public static final class styleable {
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
            CircleSwitcher = new int[]{R.attr.checked, R.attr.close_color, R.attr.open_color};
            OvalSwitcher = new int[]{R.attr.checked, R.attr.close_color, R.attr.open_color};
            TagContainerView = new int[]{R.attr.tag_bg_drawable, R.attr.tag_bg_drawable_selected, R.attr.tag_horizontal_margin, R.attr.tag_padding_horizontal, R.attr.tag_padding_vertical, R.attr.tag_text_color, R.attr.tag_text_color_selected, R.attr.tag_text_size, R.attr.tag_vertical_margin};
            TagPlanetView = new int[]{R.attr.darkColor, R.attr.lightColor};
        }

        private styleable() {
        }
    }

    /**
     * XML resource ids for config files referenced by resource name.
     */
    public static final class xml {
        public static final int backup_rules = 2132148224;
        public static final int data_extraction_rules = 2132148226;
        public static final int file_paths = 2132148227;
        public static final int network_security_config = 2132148230;

        private xml() {
        }
    }
}
