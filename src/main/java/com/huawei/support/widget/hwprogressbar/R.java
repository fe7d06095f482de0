package com.huawei.support.widget.hwprogressbar;

public final class R {

/**
 * Generated attribute IDs, type 0x04: 2130969123 is 0x7F040223. fillColor equals HwProgressBar[0]
 * and hwBlurEffectEnable equals HwClickEffect[0] in R$styleable, so the two files must change
 * together.
 */
    public static final class attr {
    public static final int fillColor = 2130969123;
    public static final int hwBlurEffectEnable = 2130969270;
    public static final int hwColumnEnabled = 2130969290;
    }

/**
 * Generated color resource IDs in the 0xPPTTEEEE layout: 2131100144 is 0x7F0601F0, meaning package
 * 0x7F, type 0x06, entry 0x01F0. Each value must match the compiled resource table. A hand-edited
 * number points code at another resource or at none.
 */
    public static final class color {
    public static final int emui_accent = 2131100144;
    /**
     * Dark and translucent variants have IDs of their own. Look them up by name, never by adding
     * an offset to the base color's ID.
     */
    public static final int emui_accent_dark = 2131100145;
    public static final int emui_accent_inverse = 2131100146;
    public static final int emui_accent_inverse_dark = 2131100147;
    public static final int emui_accent_inverse_translucent = 2131100148;
    public static final int emui_accent_pressed = 2131100149;
    public static final int emui_accent_pressed_dark = 2131100150;
    public static final int emui_accent_pressed_translucent = 2131100151;
    public static final int emui_accent_translucent = 2131100152;
    /**
     * Neighbouring IDs are not contiguous (emui_accent_translucent is 2131100152, emui_black is
     * 2131100184), so no ID can be derived from another by arithmetic.
     */
    public static final int emui_black = 2131100184;
    public static final int emui_button_default = 2131100197;
    public static final int emui_button_default_dark = 2131100198;
    public static final int emui_button_default_disabled = 2131100199;
    public static final int emui_button_default_disabled_dark = 2131100200;
    public static final int emui_button_default_disabled_translucent = 2131100201;
    public static final int emui_button_default_translucent = 2131100202;
    public static final int emui_card_bg = 2131100203;
    public static final int emui_card_bg_dark = 2131100204;
    public static final int emui_card_bg_translucent = 2131100205;
    /**
     * IDs here rise in lexical name order. That is why emui_color_10 (2131100213) comes right
     * after emui_color_1 and not after emui_color_9; the same holds for emui_color_gray_10.
     */
    public static final int emui_color_1 = 2131100212;
    public static final int emui_color_10 = 2131100213;
    public static final int emui_color_11 = 2131100216;
    public static final int emui_color_2 = 2131100221;
    public static final int emui_color_3 = 2131100224;
    public static final int emui_color_4 = 2131100227;
    public static final int emui_color_5 = 2131100230;
    public static final int emui_color_6 = 2131100233;
    public static final int emui_color_7 = 2131100236;
    public static final int emui_color_8 = 2131100239;
    public static final int emui_color_9 = 2131100242;
    public static final int emui_color_bg = 2131100248;
    public static final int emui_color_bg_dark = 2131100249;
    public static final int emui_color_bg_floating = 2131100250;
    public static final int emui_color_bg_translucent = 2131100253;
    public static final int emui_color_connected = 2131100254;
    public static final int emui_color_connected_dark = 2131100255;
    public static final int emui_color_connected_translucent = 2131100256;
    public static final int emui_color_divider_horizontal = 2131100257;
    public static final int emui_color_divider_horizontal_dark = 2131100258;
    public static final int emui_color_divider_horizontal_translucent = 2131100259;
    public static final int emui_color_fg = 2131100260;
    public static final int emui_color_fg_dark = 2131100279;
    public static final int emui_color_fg_inverse = 2131100280;
    public static final int emui_color_fg_inverse_dark = 2131100281;
    public static final int emui_color_fg_inverse_translucent = 2131100285;
    public static final int emui_color_fg_translucent = 2131100286;
    public static final int emui_color_gray_1 = 2131100287;
    public static final int emui_color_gray_10 = 2131100288;
    public static final int emui_color_gray_2 = 2131100289;
    public static final int emui_color_gray_3 = 2131100290;
    public static final int emui_color_gray_4 = 2131100291;
    public static final int emui_color_gray_5 = 2131100292;
    public static final int emui_color_gray_6 = 2131100293;
    public static final int emui_color_gray_7 = 2131100294;
    public static final int emui_color_gray_8 = 2131100295;
    public static final int emui_color_gray_9 = 2131100296;
    public static final int emui_color_handup = 2131100297;
    public static final int emui_color_handup_dark = 2131100298;
    public static final int emui_color_handup_translucent = 2131100299;
    public static final int emui_color_list_divider = 2131100300;
    public static final int emui_color_list_divider_dark = 2131100301;
    public static final int emui_color_list_divider_translucent = 2131100302;
    public static final int emui_color_primary = 2131100303;
    public static final int emui_color_primary_dark = 2131100304;
    public static final int emui_color_primary_translucent = 2131100305;
    public static final int emui_color_secondary = 2131100309;
    public static final int emui_color_secondary_dark = 2131100310;
    public static final int emui_color_secondary_translucent = 2131100311;
    public static final int emui_color_subheader_divider = 2131100315;
    public static final int emui_color_subheader_divider_dark = 2131100316;
    public static final int emui_color_subheader_divider_translucent = 2131100317;
    public static final int emui_color_tertiary = 2131100318;
    public static final int emui_color_tertiary_dark = 2131100319;
    public static final int emui_color_tertiary_translucent = 2131100320;
    public static final int emui_color_text_highlight = 2131100321;
    public static final int emui_color_text_highlight_dark = 2131100322;
    public static final int emui_color_text_highlight_translucent = 2131100323;
    public static final int emui_color_text_primary = 2131100324;
    public static final int emui_color_text_primary_dark = 2131100325;
    public static final int emui_color_text_primary_translucent = 2131100326;
    public static final int emui_color_text_secondary = 2131100327;
    public static final int emui_color_text_secondary_dark = 2131100328;
    public static final int emui_color_text_secondary_translucent = 2131100330;
    public static final int emui_color_text_tertiary = 2131100331;
    public static final int emui_color_text_tertiary_dark = 2131100332;
    public static final int emui_color_text_tertiary_translucent = 2131100333;
    public static final int emui_color_warning = 2131100340;
    public static final int emui_color_warning_dark = 2131100341;
    public static final int emui_color_warning_translucent = 2131100342;
    public static final int emui_control_highlight = 2131100346;
    public static final int emui_control_highlight_dark = 2131100347;
    public static final int emui_control_highlight_translucent = 2131100348;
    public static final int emui_control_normal = 2131100349;
    public static final int emui_control_normal_dark = 2131100350;
    public static final int emui_control_normal_disabled = 2131100351;
    public static final int emui_control_normal_disabled_dark = 2131100352;
    public static final int emui_control_normal_disabled_translucent = 2131100353;
    public static final int emui_control_normal_translucent = 2131100354;
    public static final int emui_fab_bg_normal = 2131100361;
    public static final int emui_fab_bg_normal_dark = 2131100362;
    public static final int emui_fab_bg_normal_translucent = 2131100363;
    public static final int emui_fab_bg_pressed = 2131100364;
    public static final int emui_fab_bg_pressed_dark = 2131100365;
    public static final int emui_fab_bg_pressed_translucent = 2131100366;
    public static final int emui_fab_icon = 2131100367;
    public static final int emui_fab_icon_dark = 2131100368;
    public static final int emui_fab_icon_translucent = 2131100375;
    public static final int emui_functional_blue = 2131100391;
    public static final int emui_functional_blue_dark = 2131100392;
    public static final int emui_functional_blue_inverse = 2131100393;
    public static final int emui_functional_blue_inverse_dark = 2131100394;
    public static final int emui_functional_blue_inverse_translucent = 2131100395;
    public static final int emui_functional_blue_translucent = 2131100396;
    public static final int emui_functional_green = 2131100397;
    public static final int emui_functional_red = 2131100398;
    public static final int emui_functional_red_dark = 2131100399;
    public static final int emui_functional_red_translucent = 2131100400;
    public static final int emui_list_separator_text = 2131100402;
    public static final int emui_list_separator_text_dark = 2131100403;
    public static final int emui_list_separator_text_translucent = 2131100404;
    public static final int emui_primary = 2131100411;
    public static final int emui_primary_dark = 2131100412;
    public static final int emui_primary_inverse = 2131100413;
    public static final int emui_primary_inverse_dark = 2131100414;
    public static final int emui_primary_inverse_translucent = 2131100415;
    public static final int emui_primary_translucent = 2131100416;
    public static final int emui_selector_button_default = 2131100417;
    public static final int emui_selector_button_default_dark = 2131100418;
    public static final int emui_selector_button_default_translucent = 2131100419;
    public static final int emui_selector_color_primary = 2131100420;
    public static final int emui_selector_color_primary_dark = 2131100421;
    public static final int emui_selector_color_primary_translucent = 2131100422;
    public static final int emui_selector_color_secondary = 2131100423;
    public static final int emui_selector_color_secondary_dark = 2131100424;
    public static final int emui_selector_color_secondary_translucent = 2131100425;
    public static final int emui_selector_color_tertiary = 2131100426;
    public static final int emui_selector_color_tertiary_dark = 2131100427;
    public static final int emui_selector_color_tertiary_translucent = 2131100428;
    public static final int emui_selector_control_normal = 2131100429;
    public static final int emui_selector_control_normal_dark = 2131100430;
    public static final int emui_selector_control_normal_translucent = 2131100431;
    public static final int emui_selector_text_color_highlight = 2131100432;
    public static final int emui_selector_text_color_highlight_dark = 2131100433;
    public static final int emui_selector_text_color_highlight_translucent = 2131100434;
    public static final int emui_selector_text_primary = 2131100435;
    public static final int emui_selector_text_primary_dark = 2131100436;
    public static final int emui_selector_text_primary_disable_only = 2131100437;
    public static final int emui_selector_text_primary_disable_only_dark = 2131100438;
    public static final int emui_selector_text_primary_disable_only_translucent = 2131100439;
    public static final int emui_selector_text_primary_inverse_disable_only = 2131100440;
    public static final int emui_selector_text_primary_inverse_disable_only_dark = 2131100441;
    public static final int emui_selector_text_primary_inverse_disable_only_translucent = 2131100442;
    public static final int emui_selector_text_primary_nodisable = 2131100443;
    public static final int emui_selector_text_primary_nodisable_dark = 2131100444;
    public static final int emui_selector_text_primary_nodisable_translucent = 2131100445;
    public static final int emui_selector_text_primary_translucent = 2131100446;
    public static final int emui_selector_text_secondary = 2131100447;
    public static final int emui_selector_text_secondary_dark = 2131100448;
    public static final int emui_selector_text_secondary_nodisable = 2131100449;
    public static final int emui_selector_text_secondary_nodisable_dark = 2131100450;
    public static final int emui_selector_text_secondary_nodisable_translucent = 2131100451;
    public static final int emui_selector_text_secondary_translucent = 2131100452;
    public static final int emui_selector_text_tertiary = 2131100453;
    public static final int emui_selector_text_tertiary_dark = 2131100454;
    public static final int emui_selector_text_tertiary_translucent = 2131100455;
    public static final int emui_text_alert_dialog_list_item_dark = 2131100474;
    public static final int emui_text_disabled = 2131100475;
    public static final int emui_text_disabled_dark = 2131100476;
    public static final int emui_text_disabled_translucent = 2131100477;
    public static final int emui_text_highlight_inverse = 2131100478;
    public static final int emui_text_hint = 2131100481;
    public static final int emui_text_hint_dark = 2131100482;
    public static final int emui_text_hint_inverse = 2131100483;
    public static final int emui_text_hint_inverse_dark = 2131100484;
    public static final int emui_text_hint_inverse_translucent = 2131100485;
    public static final int emui_text_hint_translucent = 2131100486;
    public static final int emui_text_inverse_disable = 2131100487;
    public static final int emui_text_inverse_disable_dark = 2131100488;
    public static final int emui_text_inverse_disable_translucent = 2131100489;
    public static final int emui_text_primary = 2131100490;
    public static final int emui_text_primary_dark = 2131100491;
    public static final int emui_text_primary_inverse = 2131100492;
    public static final int emui_text_primary_inverse_dark = 2131100493;
    public static final int emui_text_primary_inverse_translucent = 2131100494;
    public static final int emui_text_primary_translucent = 2131100495;
    public static final int emui_text_secondary_inverse = 2131100496;
    public static final int emui_text_secondary_inverse_dark = 2131100497;
    public static final int emui_text_secondary_inverse_translucent = 2131100498;
    public static final int emui_text_tertiary_inverse = 2131100499;
    public static final int emui_text_tertiary_inverse_dark = 2131100500;
    public static final int emui_text_tertiary_inverse_translucent = 2131100501;
    public static final int emui_white = 2131100530;
    public static final int hwclickeffic_default_color_emui = 2131100782;
    public static final int hwclickeffic_default_color_emui_dark = 2131100783;
    public static final int hwprogressbar_indeterminate_color = 2131100812;
    }

/**
 * Generated dimen IDs, type 0x07: 2131165950 is 0x7F0702FE. As with colors, values mirror the
 * compiled table and are not contiguous; for example margin_l is 2131168177 and margin_m is
 * 2131168179.
 */
    public static final class dimen {
    public static final int download_bar_height = 2131165950;
    public static final int download_bar_item_icon_size = 2131165951;
    public static final int download_bar_item_min_text = 2131165952;
    public static final int download_bar_item_text = 2131165953;
    public static final int emui_corner_radius_grid = 2131166002;
    public static final int emui_corner_radius_icon = 2131166003;
    public static final int emui_corner_radius_large = 2131166005;
    public static final int emui_corner_radius_mediums = 2131166007;
    public static final int emui_corner_radius_notification = 2131166008;
    public static final int emui_corner_radius_small = 2131166011;
    public static final int emui_corner_radius_xsmal = 2131166018;
    public static final int emui_dimens_card_end = 2131166019;
    public static final int emui_dimens_card_middle = 2131166020;
    public static final int emui_dimens_card_start = 2131166021;
    public static final int emui_dimens_default_bottom_fixed = 2131166022;
    public static final int emui_dimens_default_bottom_flexible = 2131166023;
    public static final int emui_dimens_default_end = 2131166024;
    public static final int emui_dimens_default_start = 2131166025;
    public static final int emui_dimens_default_top = 2131166026;
    public static final int emui_dimens_element_horizontal_large = 2131166030;
    public static final int emui_dimens_element_horizontal_middle = 2131166031;
    public static final int emui_dimens_element_vertical_large = 2131166032;
    public static final int emui_dimens_element_vertical_middle = 2131166033;
    public static final int emui_dimens_max_end = 2131166034;
    public static final int emui_dimens_max_start = 2131166035;
    public static final int emui_dimens_text_horizontal = 2131166038;
    public static final int emui_dimens_text_margin_fifth = 2131166039;
    public static final int emui_dimens_text_margin_fourth = 2131166040;
    public static final int emui_dimens_text_margin_primary = 2131166041;
    public static final int emui_dimens_text_margin_secondary = 2131166042;
    public static final int emui_dimens_text_margin_tertiary = 2131166043;
    public static final int emui_dimens_text_vertical = 2131166044;
    public static final int emui_disabled_alpha = 2131166045;
    public static final int emui_disabled_alpha_dark = 2131166046;
    public static final int emui_disabled_alpha_translucent = 2131166047;
    public static final int emui_divider_alpha = 2131166048;
    public static final int emui_divider_alpha_dark = 2131166049;
    public static final int emui_divider_alpha_translucent = 2131166050;
    public static final int emui_highlight_bg_alpha = 2131166051;
    public static final int emui_highlight_bg_alpha_dark = 2131166052;
    public static final int emui_highlight_bg_alpha_translucent = 2131166053;
    public static final int emui_master_body_1 = 2131166056;
    public static final int emui_master_body_2 = 2131166057;
    public static final int emui_master_caption_1 = 2131166058;
    public static final int emui_master_caption_2 = 2131166059;
    public static final int emui_master_display_1 = 2131166060;
    public static final int emui_master_display_2 = 2131166061;
    public static final int emui_master_display_3 = 2131166062;
    public static final int emui_master_display_4 = 2131166063;
    public static final int emui_master_display_5 = 2131166064;
    public static final int emui_master_subtitle = 2131166065;
    public static final int emui_master_title_1 = 2131166066;
    public static final int emui_master_title_2 = 2131166067;
    public static final int emui_normal_bg_alpha = 2131166068;
    public static final int emui_normal_bg_alpha_dark = 2131166069;
    public static final int emui_normal_bg_alpha_translucent = 2131166070;
    public static final int emui_primary_content_alpha = 2131166071;
    public static final int emui_primary_content_alpha_dark = 2131166072;
    public static final int emui_primary_content_alpha_translucent = 2131166073;
    public static final int emui_secondary_content_alpha = 2131166074;
    public static final int emui_secondary_content_alpha_dark = 2131166075;
    public static final int emui_secondary_content_alpha_translucent = 2131166076;
    public static final int emui_tertiary_content_alpha = 2131166077;
    public static final int emui_tertiary_content_alpha_dark = 2131166078;
    public static final int emui_tertiary_content_alpha_translucent = 2131166079;
    public static final int emui_text_size_body1 = 2131166080;
    public static final int emui_text_size_body2 = 2131166081;
    public static final int emui_text_size_body3 = 2131166082;
    public static final int emui_text_size_button1 = 2131166083;
    public static final int emui_text_size_button2 = 2131166084;
    public static final int emui_text_size_caption = 2131166085;
    public static final int emui_text_size_headline1 = 2131166088;
    public static final int emui_text_size_headline2 = 2131166089;
    public static final int emui_text_size_headline3 = 2131166090;
    public static final int emui_text_size_headline4 = 2131166091;
    public static final int emui_text_size_headline5 = 2131166092;
    public static final int emui_text_size_headline6 = 2131166093;
    public static final int emui_text_size_headline7 = 2131166094;
    public static final int emui_text_size_overline = 2131166096;
    public static final int emui_text_size_space_large = 2131166097;
    public static final int emui_text_size_space_short = 2131166098;
    public static final int emui_text_size_subtitle1 = 2131166099;
    public static final int emui_text_size_subtitle2 = 2131166100;
    public static final int emui_text_size_subtitle3 = 2131166101;
    public static final int emui_tips_bg_alpha = 2131166102;
    public static final int emui_tips_bg_alpha_dark = 2131166103;
    public static final int emui_tips_bg_alpha_translucent = 2131166104;
    public static final int hwclickeffic_default_alpha_emui = 2131167558;
    public static final int hwclickeffic_other_alpha_emui = 2131167562;
    public static final int hwprogressbar_default_min_width_height = 2131167646;
    public static final int hwprogressbar_max_height = 2131167647;
    public static final int hwprogressbar_min_height = 2131167648;
    public static final int linespacing_l = 2131168137;
    public static final int linespacing_m = 2131168138;
    public static final int linespacing_s = 2131168139;
    public static final int margin_l = 2131168177;
    public static final int margin_m = 2131168179;
    public static final int margin_s = 2131168181;
    public static final int margin_xl = 2131168184;
    public static final int margin_xs = 2131168186;
    public static final int padding_l = 2131168553;
    public static final int padding_m = 2131168554;
    public static final int padding_s = 2131168555;
    public static final int padding_xl = 2131168556;
    public static final int padding_xs = 2131168557;
    public static final int radius_l = 2131168629;
    public static final int radius_m = 2131168630;
    public static final int radius_s = 2131168631;
    }

/**
 * Generated drawable IDs, type 0x08: 2131231600 is 0x7F080370.
 */
    public static final class drawable {
    public static final int hwprogressbar_bg_emui = 2131231600;
    public static final int hwprogressbar_horizontal_emui = 2131231601;
    public static final int hwprogressbar_primary_emui = 2131231603;
    public static final int hwprogressbar_secondary_emui = 2131231604;
    }

/**
 * Generated string IDs, type 0x13: 2131956173 is 0x7F1311CD.
 */
    public static final class string {
    public static final int emui_text_font_family_medium = 2131956173;
    public static final int emui_text_font_family_regular = 2131956174;
    }

/**
 * Generated style IDs, type 0x14: 2132017947 is 0x7F14031B.
 */
    public static final class style {
    public static final int Widget_Emui = 2132017947;
    public static final int Widget_Emui_HwClickEffectStyle_Dark = 2132018010;
    public static final int Widget_Emui_HwClickEffectStyle_Light = 2132018011;
    /**
     * Passed as defStyleRes by HwProgressBar.initAttributes, so it supplies the fallback fillColor
     * before the hard-coded gray is used.
     */
    public static final int Widget_Emui_ProgressBar = 2132018118;
    public static final int Widget_Emui_ProgressBar_Horizontal = 2132018119;
    public static final int Widget_Emui_ProgressBar_Large = 2132018120;
    public static final int Widget_Emui_ProgressBar_Small = 2132018121;
    }

/**
 * Each int[] lists attribute IDs in ascending order, and each Name_attr constant is an index into
 * its array. Reordering an array without renumbering its indices makes a TypedArray read return
 * the wrong attribute.
 */
    public static final class styleable {
    /**
     * Index 0 holds 2130969270, the same ID as R$attr.hwBlurEffectEnable, so
     * HwClickEffect_hwBlurEffectEnable is 0.
     */
    public static final int[] HwClickEffect = {
        2130969270, 2130969283, 2130969284, 2130969285,
        2130969286, 2130969287, 2130969288
    };
    public static final int HwClickEffect_hwBlurEffectEnable = 0;
    public static final int HwClickEffect_hwClickEffectAlpha = 1;
    public static final int HwClickEffect_hwClickEffectColor = 2;
    public static final int HwClickEffect_hwClickEffectCornerRadius = 3;
    public static final int HwClickEffect_hwClickEffectForceDoScaleAnim = 4;
    public static final int HwClickEffect_hwClickEffectMaxRecScale = 5;
    public static final int HwClickEffect_hwClickEffectMinRecScale = 6;
    /**
     * Index 0 holds 2130969123, the same ID as R$attr.fillColor, so HwProgressBar_fillColor is 0.
     */
    public static final int[] HwProgressBar = {
        2130969123, 2130969299, 2130969336, 2130969337,
        2130969338, 2130969340
    };
    public static final int HwProgressBar_fillColor = 0;
    public static final int HwProgressBar_hwFillColor = 1;
    public static final int HwProgressBar_hwProgressBarRingTrackColor = 2;
    public static final int HwProgressBar_hwProgressBarRingType = 3;
    public static final int HwProgressBar_hwProgressBarRingWidth = 4;
    public static final int HwProgressBar_hwProgressBarTickWidth = 5;
    }
}
