package com.parse;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int font = 2130968909;
        public static final int fontProviderAuthority = 2130968912;
        public static final int fontProviderCerts = 2130968913;
        public static final int fontProviderFetchStrategy = 2130968914;
        public static final int fontProviderFetchTimeout = 2130968915;
        public static final int fontProviderPackage = 2130968916;
        public static final int fontProviderQuery = 2130968917;
        public static final int fontStyle = 2130968919;
        public static final int fontWeight = 2130968921;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099935;
        public static final int notification_icon_bg_color = 2131099936;
        public static final int ripple_material_light = 2131099956;
        public static final int secondary_text_default_material_light = 2131099961;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165391;
        public static final int compat_button_inset_vertical_material = 2131165392;
        public static final int compat_button_padding_horizontal_material = 2131165393;
        public static final int compat_button_padding_vertical_material = 2131165394;
        public static final int compat_control_corner_material = 2131165395;
        public static final int notification_action_icon_size = 2131165830;
        public static final int notification_action_text_size = 2131165831;
        public static final int notification_big_circle_margin = 2131165832;
        public static final int notification_content_margin_start = 2131165833;
        public static final int notification_large_icon_height = 2131165834;
        public static final int notification_large_icon_width = 2131165835;
        public static final int notification_main_column_padding_top = 2131165836;
        public static final int notification_media_narrow_margin = 2131165837;
        public static final int notification_right_icon_size = 2131165838;
        public static final int notification_right_side_padding_top = 2131165839;
        public static final int notification_small_icon_background_padding = 2131165840;
        public static final int notification_small_icon_size_as_large = 2131165841;
        public static final int notification_subtext_size = 2131165842;
        public static final int notification_top_pad = 2131165843;
        public static final int notification_top_pad_large_text = 2131165844;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231175;
        public static final int notification_bg = 2131231177;
        public static final int notification_bg_low = 2131231178;
        public static final int notification_bg_low_normal = 2131231179;
        public static final int notification_bg_low_pressed = 2131231180;
        public static final int notification_bg_normal = 2131231181;
        public static final int notification_bg_normal_pressed = 2131231182;
        public static final int notification_icon_background = 2131231183;
        public static final int notification_template_icon_bg = 2131231185;
        public static final int notification_template_icon_low_bg = 2131231186;
        public static final int notification_tile_bg = 2131231187;
        public static final int notify_panel_notification_icon_bg = 2131231188;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131361859;
        public static final int action_divider = 2131361861;
        public static final int action_image = 2131361862;
        public static final int action_text = 2131361868;
        public static final int actions = 2131361869;
        public static final int async = 2131361890;
        public static final int blocking = 2131361898;
        public static final int chronometer = 2131362010;
        public static final int forever = 2131362145;
        public static final int icon = 2131362219;
        public static final int icon_group = 2131362230;
        public static final int info = 2131362278;
        public static final int italic = 2131362281;
        public static final int line1 = 2131362394;
        public static final int line3 = 2131362395;
        public static final int normal = 2131362491;
        public static final int notification_background = 2131362492;
        public static final int notification_main_column = 2131362494;
        public static final int notification_main_column_container = 2131362495;
        public static final int right_icon = 2131362579;
        public static final int right_side = 2131362580;
        public static final int tag_transition_group = 2131362728;
        public static final int text = 2131362737;
        public static final int text2 = 2131362738;
        public static final int time = 2131362769;
        public static final int title = 2131362771;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131427363;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131558656;
        public static final int notification_action_tombstone = 2131558657;
        public static final int notification_template_custom_big = 2131558664;
        public static final int notification_template_icon_group = 2131558665;
        public static final int notification_template_part_chronometer = 2131558669;
        public static final int notification_template_part_time = 2131558670;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131755570;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131820969;
        public static final int TextAppearance_Compat_Notification_Info = 2131820970;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820972;
        public static final int TextAppearance_Compat_Notification_Time = 2131820975;
        public static final int TextAppearance_Compat_Notification_Title = 2131820977;
        public static final int Widget_Compat_NotificationActionContainer = 2131821213;
        public static final int Widget_Compat_NotificationActionText = 2131821214;

        private style() {
        }
    }

    public static final class styleable {
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamily_fontProviderSystemFontFamily = 6;
        public static final int[] FontFamily = new int[]{2130968912, 2130968913, 2130968914, 2130968915, 2130968916, 2130968917, 2130968918};
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968909, 2130968919, 2130968920, 2130968921, 2130969337};

        private styleable() {
        }
    }
}
