package com.huawei.uikit.hwresources;

public final class R {

/**
 * R 文件中 attr 的定义。
 *
 */
    public static final class attr {
    /**
     * 起始颜色。
     */
    public static final int hwBgStartColor = 2130969269;
    /**
     * 终止颜色。
     */
    public static final int hwBgEndColor = 2130969268;
    /**
     * 是否开启渐变效果。
     */
    public static final int hwFocusedGradientAnimEnabled = 2130969304;
    /**
     * 是否开启缩放效果。
     */
    public static final int hwFocusedScaleAnimEnabled = 2130969307;
    /**
     * 是否开启点击效果。
     */
    public static final int hwClickAnimationEnabled = 2130969282;
    /**
     * 灵敏度模式。
     */
    public static final int hwSensitivityMode = 2130969356;
    /**
     * 是否开启海拔效果。
     */
    public static final int hwFocusedElevationEnabled = 2130969303;
    /**
     * 焦点路径颜色。
     */
    public static final int hwFocusedPathColor = 2130969306;
    /**
     * 是否开启栅格列。
     */
    public static final int hwColumnEnabled = 2130969290;
    }

/**
 * R 文件中 color 的定义。
 *
 */
    public static final class color {
    /**
     * emui_accent color。
     */
    public static final int emui_accent = 2131100144;
    /**
     * emui_accent_dark color。
     */
    public static final int emui_accent_dark = 2131100145;
    /**
     * emui_accent_inverse color。
     */
    public static final int emui_accent_inverse = 2131100146;
    /**
     * emui_accent_inverse_dark color。
     */
    public static final int emui_accent_inverse_dark = 2131100147;
    /**
     * emui_accent_inverse_translucent color。
     */
    public static final int emui_accent_inverse_translucent = 2131100148;
    /**
     * emui_accent_pressed color。
     */
    public static final int emui_accent_pressed = 2131100149;
    /**
     * emui_accent_pressed_dark color。
     */
    public static final int emui_accent_pressed_dark = 2131100150;
    /**
     * emui_accent_pressed_translucent color。
     */
    public static final int emui_accent_pressed_translucent = 2131100151;
    /**
     * emui_accent_translucent color。
     */
    public static final int emui_accent_translucent = 2131100152;
    /**
     * emui_activated color。
     */
    public static final int emui_activated = 2131100153;
    /**
     * emui_activated_dark color。
     */
    public static final int emui_activated_dark = 2131100154;
    /**
     * emui_activated_end color。
     */
    public static final int emui_activated_end = 2131100155;
    /**
     * emui_activated_end_dark color。
     */
    public static final int emui_activated_end_dark = 2131100156;
    /**
     * emui_activated_end_translucent color。
     */
    public static final int emui_activated_end_translucent = 2131100157;
    /**
     * emui_activated_start color。
     */
    public static final int emui_activated_start = 2131100158;
    /**
     * emui_activated_start_dark color。
     */
    public static final int emui_activated_start_dark = 2131100159;
    /**
     * emui_activated_start_translucent color。
     */
    public static final int emui_activated_start_translucent = 2131100160;
    /**
     * emui_activated_translucent color。
     */
    public static final int emui_activated_translucent = 2131100161;
    /**
     * emui_appbar_bg color。
     */
    public static final int emui_appbar_bg = 2131100163;
    /**
     * emui_appbar_bg_blur color。
     */
    public static final int emui_appbar_bg_blur = 2131100164;
    /**
     * emui_appbar_bg_blur_dark color。
     */
    public static final int emui_appbar_bg_blur_dark = 2131100165;
    /**
     * emui_appbar_bg_blur_translucent color。
     */
    public static final int emui_appbar_bg_blur_translucent = 2131100166;
    /**
     * emui_appbar_bg_dark color。
     */
    public static final int emui_appbar_bg_dark = 2131100167;
    /**
     * emui_appbar_bg_translucent color。
     */
    public static final int emui_appbar_bg_translucent = 2131100168;
    /**
     * emui_appbar_icon color。
     */
    public static final int emui_appbar_icon = 2131100169;
    /**
     * emui_appbar_icon_dark color。
     */
    public static final int emui_appbar_icon_dark = 2131100170;
    /**
     * emui_appbar_icon_pressed color。
     */
    public static final int emui_appbar_icon_pressed = 2131100171;
    /**
     * emui_appbar_icon_pressed_dark color。
     */
    public static final int emui_appbar_icon_pressed_dark = 2131100172;
    /**
     * emui_appbar_icon_pressed_translucent color。
     */
    public static final int emui_appbar_icon_pressed_translucent = 2131100173;
    /**
     * emui_appbar_icon_translucent color。
     */
    public static final int emui_appbar_icon_translucent = 2131100174;
    /**
     * emui_appbar_subtitle color。
     */
    public static final int emui_appbar_subtitle = 2131100175;
    /**
     * emui_appbar_subtitle_dark color。
     */
    public static final int emui_appbar_subtitle_dark = 2131100176;
    /**
     * emui_appbar_subtitle_translucent color。
     */
    public static final int emui_appbar_subtitle_translucent = 2131100177;
    /**
     * emui_appbar_title color。
     */
    public static final int emui_appbar_title = 2131100178;
    /**
     * emui_appbar_title_dark color。
     */
    public static final int emui_appbar_title_dark = 2131100179;
    /**
     * emui_appbar_title_translucent color。
     */
    public static final int emui_appbar_title_translucent = 2131100180;
    /**
     * emui_badge_red color。
     */
    public static final int emui_badge_red = 2131100181;
    /**
     * emui_badge_red_dark color。
     */
    public static final int emui_badge_red_dark = 2131100182;
    /**
     * emui_badge_red_translucent color。
     */
    public static final int emui_badge_red_translucent = 2131100183;
    /**
     * emui_black color。
     */
    public static final int emui_black = 2131100184;
    /**
     * emui_bottombar_icon_off color。
     */
    public static final int emui_bottombar_icon_off = 2131100185;
    /**
     * emui_bottombar_icon_off_dark color。
     */
    public static final int emui_bottombar_icon_off_dark = 2131100186;
    /**
     * emui_bottombar_icon_off_translucent color。
     */
    public static final int emui_bottombar_icon_off_translucent = 2131100187;
    /**
     * emui_bottombar_icon_on color。
     */
    public static final int emui_bottombar_icon_on = 2131100188;
    /**
     * emui_bottombar_icon_on_dark color。
     */
    public static final int emui_bottombar_icon_on_dark = 2131100189;
    /**
     * emui_bottombar_icon_on_translucent color。
     */
    public static final int emui_bottombar_icon_on_translucent = 2131100190;
    /**
     * emui_bottombar_text_off color。
     */
    public static final int emui_bottombar_text_off = 2131100191;
    /**
     * emui_bottombar_text_off_dark color。
     */
    public static final int emui_bottombar_text_off_dark = 2131100192;
    /**
     * emui_bottombar_text_off_translucent color。
     */
    public static final int emui_bottombar_text_off_translucent = 2131100193;
    /**
     * emui_bottombar_text_on color。
     */
    public static final int emui_bottombar_text_on = 2131100194;
    /**
     * emui_bottombar_text_on_dark color。
     */
    public static final int emui_bottombar_text_on_dark = 2131100195;
    /**
     * emui_bottombar_text_on_translucent color。
     */
    public static final int emui_bottombar_text_on_translucent = 2131100196;
    /**
     * emui_button_default color。
     */
    public static final int emui_button_default = 2131100197;
    /**
     * emui_button_default_dark color。
     */
    public static final int emui_button_default_dark = 2131100198;
    /**
     * emui_button_default_disabled color。
     */
    public static final int emui_button_default_disabled = 2131100199;
    /**
     * emui_button_default_disabled_dark color。
     */
    public static final int emui_button_default_disabled_dark = 2131100200;
    /**
     * emui_button_default_disabled_translucent color。
     */
    public static final int emui_button_default_disabled_translucent = 2131100201;
    /**
     * emui_button_default_translucent color。
     */
    public static final int emui_button_default_translucent = 2131100202;
    /**
     * emui_card_bg color。
     */
    public static final int emui_card_bg = 2131100203;
    /**
     * emui_card_bg_dark color。
     */
    public static final int emui_card_bg_dark = 2131100204;
    /**
     * emui_card_bg_translucent color。
     */
    public static final int emui_card_bg_translucent = 2131100205;
    /**
     * emui_center_color color。
     */
    public static final int emui_center_color = 2131100206;
    /**
     * emui_center_color_dark color。
     */
    public static final int emui_center_color_dark = 2131100207;
    /**
     * emui_center_color_translucent color。
     */
    public static final int emui_center_color_translucent = 2131100208;
    /**
     * emui_clickeffic_default_color color。
     */
    public static final int emui_clickeffic_default_color = 2131100209;
    /**
     * emui_clickeffic_default_color_dark color。
     */
    public static final int emui_clickeffic_default_color_dark = 2131100210;
    /**
     * emui_clickeffic_default_color_translucent color。
     */
    public static final int emui_clickeffic_default_color_translucent = 2131100211;
    /**
     * emui_color_1 color。
     */
    public static final int emui_color_1 = 2131100212;
    /**
     * emui_color_10 color。
     */
    public static final int emui_color_10 = 2131100213;
    /**
     * emui_color_10_dark color。
     */
    public static final int emui_color_10_dark = 2131100214;
    /**
     * emui_color_10_translucent color。
     */
    public static final int emui_color_10_translucent = 2131100215;
    /**
     * emui_color_11 color。
     */
    public static final int emui_color_11 = 2131100216;
    /**
     * emui_color_11_dark color。
     */
    public static final int emui_color_11_dark = 2131100217;
    /**
     * emui_color_11_translucent color。
     */
    public static final int emui_color_11_translucent = 2131100218;
    /**
     * emui_color_1_dark color。
     */
    public static final int emui_color_1_dark = 2131100219;
    /**
     * emui_color_1_translucent color。
     */
    public static final int emui_color_1_translucent = 2131100220;
    /**
     * emui_color_2 color。
     */
    public static final int emui_color_2 = 2131100221;
    /**
     * emui_color_2_dark color。
     */
    public static final int emui_color_2_dark = 2131100222;
    /**
     * emui_color_2_translucent color。
     */
    public static final int emui_color_2_translucent = 2131100223;
    /**
     * emui_color_3 color。
     */
    public static final int emui_color_3 = 2131100224;
    /**
     * emui_color_3_dark color。
     */
    public static final int emui_color_3_dark = 2131100225;
    /**
     * emui_color_3_translucent color。
     */
    public static final int emui_color_3_translucent = 2131100226;
    /**
     * emui_color_4 color。
     */
    public static final int emui_color_4 = 2131100227;
    /**
     * emui_color_4_dark color。
     */
    public static final int emui_color_4_dark = 2131100228;
    /**
     * emui_color_4_translucent color。
     */
    public static final int emui_color_4_translucent = 2131100229;
    /**
     * emui_color_5 color。
     */
    public static final int emui_color_5 = 2131100230;
    /**
     * emui_color_5_dark color。
     */
    public static final int emui_color_5_dark = 2131100231;
    /**
     * emui_color_5_translucent color。
     */
    public static final int emui_color_5_translucent = 2131100232;
    /**
     * emui_color_6 color。
     */
    public static final int emui_color_6 = 2131100233;
    /**
     * emui_color_6_dark color。
     */
    public static final int emui_color_6_dark = 2131100234;
    /**
     * emui_color_6_translucent color。
     */
    public static final int emui_color_6_translucent = 2131100235;
    /**
     * emui_color_7 color。
     */
    public static final int emui_color_7 = 2131100236;
    /**
     * emui_color_7_dark color。
     */
    public static final int emui_color_7_dark = 2131100237;
    /**
     * emui_color_7_translucent color。
     */
    public static final int emui_color_7_translucent = 2131100238;
    /**
     * emui_color_8 color。
     */
    public static final int emui_color_8 = 2131100239;
    /**
     * emui_color_8_dark color。
     */
    public static final int emui_color_8_dark = 2131100240;
    /**
     * emui_color_8_translucent color。
     */
    public static final int emui_color_8_translucent = 2131100241;
    /**
     * emui_color_9 color。
     */
    public static final int emui_color_9 = 2131100242;
    /**
     * emui_color_9_dark color。
     */
    public static final int emui_color_9_dark = 2131100243;
    /**
     * emui_color_9_translucent color。
     */
    public static final int emui_color_9_translucent = 2131100244;
    /**
     * emui_color_badge color。
     */
    public static final int emui_color_badge = 2131100245;
    /**
     * emui_color_badge_dark color。
     */
    public static final int emui_color_badge_dark = 2131100246;
    /**
     * emui_color_badge_translucent color。
     */
    public static final int emui_color_badge_translucent = 2131100247;
    /**
     * emui_color_bg color。
     */
    public static final int emui_color_bg = 2131100248;
    /**
     * emui_color_bg_dark color。
     */
    public static final int emui_color_bg_dark = 2131100249;
    /**
     * emui_color_bg_floating color。
     */
    public static final int emui_color_bg_floating = 2131100250;
    /**
     * emui_color_bg_floating_dark color。
     */
    public static final int emui_color_bg_floating_dark = 2131100251;
    /**
     * emui_color_bg_floating_translucent color。
     */
    public static final int emui_color_bg_floating_translucent = 2131100252;
    /**
     * emui_color_bg_translucent color。
     */
    public static final int emui_color_bg_translucent = 2131100253;
    /**
     * emui_color_connected color。
     */
    public static final int emui_color_connected = 2131100254;
    /**
     * emui_color_connected_dark color。
     */
    public static final int emui_color_connected_dark = 2131100255;
    /**
     * emui_color_connected_translucent color。
     */
    public static final int emui_color_connected_translucent = 2131100256;
    /**
     * emui_color_divider_horizontal color。
     */
    public static final int emui_color_divider_horizontal = 2131100257;
    /**
     * emui_color_divider_horizontal_dark color。
     */
    public static final int emui_color_divider_horizontal_dark = 2131100258;
    /**
     * emui_color_divider_horizontal_translucent color。
     */
    public static final int emui_color_divider_horizontal_translucent = 2131100259;
    /**
     * emui_color_fg color。
     */
    public static final int emui_color_fg = 2131100260;
    /**
     * emui_color_fg_3 color。
     */
    public static final int emui_color_fg_3 = 2131100261;
    /**
     * emui_color_fg_3_dark color。
     */
    public static final int emui_color_fg_3_dark = 2131100262;
    /**
     * emui_color_fg_3_translucent color。
     */
    public static final int emui_color_fg_3_translucent = 2131100263;
    /**
     * emui_color_fg_4 color。
     */
    public static final int emui_color_fg_4 = 2131100264;
    /**
     * emui_color_fg_4_dark color。
     */
    public static final int emui_color_fg_4_dark = 2131100265;
    /**
     * emui_color_fg_4_translucent color。
     */
    public static final int emui_color_fg_4_translucent = 2131100266;
    /**
     * emui_color_fg_6 color。
     */
    public static final int emui_color_fg_6 = 2131100267;
    /**
     * emui_color_fg_6_dark color。
     */
    public static final int emui_color_fg_6_dark = 2131100268;
    /**
     * emui_color_fg_6_translucent color。
     */
    public static final int emui_color_fg_6_translucent = 2131100269;
    /**
     * emui_color_fg_7 color。
     */
    public static final int emui_color_fg_7 = 2131100270;
    /**
     * emui_color_fg_7_dark color。
     */
    public static final int emui_color_fg_7_dark = 2131100271;
    /**
     * emui_color_fg_7_translucent color。
     */
    public static final int emui_color_fg_7_translucent = 2131100272;
    /**
     * emui_color_fg_8 color。
     */
    public static final int emui_color_fg_8 = 2131100273;
    /**
     * emui_color_fg_8_dark color。
     */
    public static final int emui_color_fg_8_dark = 2131100274;
    /**
     * emui_color_fg_8_translucent color。
     */
    public static final int emui_color_fg_8_translucent = 2131100275;
    /**
     * emui_color_fg_9 color。
     */
    public static final int emui_color_fg_9 = 2131100276;
    /**
     * emui_color_fg_9_dark color。
     */
    public static final int emui_color_fg_9_dark = 2131100277;
    /**
     * emui_color_fg_9_translucent color。
     */
    public static final int emui_color_fg_9_translucent = 2131100278;
    /**
     * emui_color_fg_dark color。
     */
    public static final int emui_color_fg_dark = 2131100279;
    /**
     * emui_color_fg_inverse color。
     */
    public static final int emui_color_fg_inverse = 2131100280;
    /**
     * emui_color_fg_inverse_dark color。
     */
    public static final int emui_color_fg_inverse_dark = 2131100281;
    /**
     * emui_color_fg_inverse_disable color。
     */
    public static final int emui_color_fg_inverse_disable = 2131100282;
    /**
     * emui_color_fg_inverse_disable_dark color。
     */
    public static final int emui_color_fg_inverse_disable_dark = 2131100283;
    /**
     * emui_color_fg_inverse_disable_translucent color。
     */
    public static final int emui_color_fg_inverse_disable_translucent = 2131100284;
    /**
     * emui_color_fg_inverse_translucent color。
     */
    public static final int emui_color_fg_inverse_translucent = 2131100285;
    /**
     * emui_color_fg_translucent color。
     */
    public static final int emui_color_fg_translucent = 2131100286;
    /**
     * emui_color_gray_1 color。
     */
    public static final int emui_color_gray_1 = 2131100287;
    /**
     * emui_color_gray_10 color。
     */
    public static final int emui_color_gray_10 = 2131100288;
    /**
     * emui_color_gray_2 color。
     */
    public static final int emui_color_gray_2 = 2131100289;
    /**
     * emui_color_gray_3 color。
     */
    public static final int emui_color_gray_3 = 2131100290;
    /**
     * emui_color_gray_4 color。
     */
    public static final int emui_color_gray_4 = 2131100291;
    /**
     * emui_color_gray_5 color。
     */
    public static final int emui_color_gray_5 = 2131100292;
    /**
     * emui_color_gray_6 color。
     */
    public static final int emui_color_gray_6 = 2131100293;
    /**
     * emui_color_gray_7 color。
     */
    public static final int emui_color_gray_7 = 2131100294;
    /**
     * emui_color_gray_8 color。
     */
    public static final int emui_color_gray_8 = 2131100295;
    /**
     * emui_color_gray_9 color。
     */
    public static final int emui_color_gray_9 = 2131100296;
    /**
     * emui_color_handup color。
     */
    public static final int emui_color_handup = 2131100297;
    /**
     * emui_color_handup_dark color。
     */
    public static final int emui_color_handup_dark = 2131100298;
    /**
     * emui_color_handup_translucent color。
     */
    public static final int emui_color_handup_translucent = 2131100299;
    /**
     * emui_color_list_divider color。
     */
    public static final int emui_color_list_divider = 2131100300;
    /**
     * emui_color_list_divider_dark color。
     */
    public static final int emui_color_list_divider_dark = 2131100301;
    /**
     * emui_color_list_divider_translucent color。
     */
    public static final int emui_color_list_divider_translucent = 2131100302;
    /**
     * emui_color_primary color。
     */
    public static final int emui_color_primary = 2131100303;
    /**
     * emui_color_primary_dark color。
     */
    public static final int emui_color_primary_dark = 2131100304;
    /**
     * emui_color_primary_translucent color。
     */
    public static final int emui_color_primary_translucent = 2131100305;
    /**
     * emui_color_progress color。
     */
    public static final int emui_color_progress = 2131100306;
    /**
     * emui_color_progress_dark color。
     */
    public static final int emui_color_progress_dark = 2131100307;
    /**
     * emui_color_progress_translucent color。
     */
    public static final int emui_color_progress_translucent = 2131100308;
    /**
     * emui_color_secondary color。
     */
    public static final int emui_color_secondary = 2131100309;
    /**
     * emui_color_secondary_dark color。
     */
    public static final int emui_color_secondary_dark = 2131100310;
    /**
     * emui_color_secondary_translucent color。
     */
    public static final int emui_color_secondary_translucent = 2131100311;
    /**
     * emui_color_spinner_icon color。
     */
    public static final int emui_color_spinner_icon = 2131100312;
    /**
     * emui_color_spinner_icon_dark color。
     */
    public static final int emui_color_spinner_icon_dark = 2131100313;
    /**
     * emui_color_spinner_icon_translucent color。
     */
    public static final int emui_color_spinner_icon_translucent = 2131100314;
    /**
     * emui_color_subheader_divider color。
     */
    public static final int emui_color_subheader_divider = 2131100315;
    /**
     * emui_color_subheader_divider_dark color。
     */
    public static final int emui_color_subheader_divider_dark = 2131100316;
    /**
     * emui_color_subheader_divider_translucent color。
     */
    public static final int emui_color_subheader_divider_translucent = 2131100317;
    /**
     * emui_color_tertiary color。
     */
    public static final int emui_color_tertiary = 2131100318;
    /**
     * emui_color_tertiary_dark color。
     */
    public static final int emui_color_tertiary_dark = 2131100319;
    /**
     * emui_color_tertiary_translucent color。
     */
    public static final int emui_color_tertiary_translucent = 2131100320;
    /**
     * emui_color_text_highlight color。
     */
    public static final int emui_color_text_highlight = 2131100321;
    /**
     * emui_color_text_highlight_dark color。
     */
    public static final int emui_color_text_highlight_dark = 2131100322;
    /**
     * emui_color_text_highlight_translucent color。
     */
    public static final int emui_color_text_highlight_translucent = 2131100323;
    /**
     * emui_color_text_primary color。
     */
    public static final int emui_color_text_primary = 2131100324;
    /**
     * emui_color_text_primary_dark color。
     */
    public static final int emui_color_text_primary_dark = 2131100325;
    /**
     * emui_color_text_primary_translucent color。
     */
    public static final int emui_color_text_primary_translucent = 2131100326;
    /**
     * emui_color_text_secondary color。
     */
    public static final int emui_color_text_secondary = 2131100327;
    /**
     * emui_color_text_secondary_dark color。
     */
    public static final int emui_color_text_secondary_dark = 2131100328;
    /**
     * emui_color_text_secondary_translucent color。
     */
    public static final int emui_color_text_secondary_translucent = 2131100330;
    /**
     * emui_color_text_tertiary color。
     */
    public static final int emui_color_text_tertiary = 2131100331;
    /**
     * emui_color_text_tertiary_dark color。
     */
    public static final int emui_color_text_tertiary_dark = 2131100332;
    /**
     * emui_color_text_tertiary_translucent color。
     */
    public static final int emui_color_text_tertiary_translucent = 2131100333;
    /**
     * emui_color_tips_bg color。
     */
    public static final int emui_color_tips_bg = 2131100334;
    /**
     * emui_color_tips_bg_dark color。
     */
    public static final int emui_color_tips_bg_dark = 2131100335;
    /**
     * emui_color_tips_bg_translucent color。
     */
    public static final int emui_color_tips_bg_translucent = 2131100336;
    /**
     * emui_color_tooltips_bg color。
     */
    public static final int emui_color_tooltips_bg = 2131100337;
    /**
     * emui_color_tooltips_bg_dark color。
     */
    public static final int emui_color_tooltips_bg_dark = 2131100338;
    /**
     * emui_color_tooltips_bg_translucent color。
     */
    public static final int emui_color_tooltips_bg_translucent = 2131100339;
    /**
     * emui_color_warning color。
     */
    public static final int emui_color_warning = 2131100340;
    /**
     * emui_color_warning_dark color。
     */
    public static final int emui_color_warning_dark = 2131100341;
    /**
     * emui_color_warning_translucent color。
     */
    public static final int emui_color_warning_translucent = 2131100342;
    /**
     * emui_control_focused color。
     */
    public static final int emui_control_focused = 2131100343;
    /**
     * emui_control_focused_dark color。
     */
    public static final int emui_control_focused_dark = 2131100344;
    /**
     * emui_control_focused_translucent color。
     */
    public static final int emui_control_focused_translucent = 2131100345;
    /**
     * emui_control_highlight color。
     */
    public static final int emui_control_highlight = 2131100346;
    /**
     * emui_control_highlight_dark color。
     */
    public static final int emui_control_highlight_dark = 2131100347;
    /**
     * emui_control_highlight_translucent color。
     */
    public static final int emui_control_highlight_translucent = 2131100348;
    /**
     * emui_control_normal color。
     */
    public static final int emui_control_normal = 2131100349;
    /**
     * emui_control_normal_dark color。
     */
    public static final int emui_control_normal_dark = 2131100350;
    /**
     * emui_control_normal_disabled color。
     */
    public static final int emui_control_normal_disabled = 2131100351;
    /**
     * emui_control_normal_disabled_dark color。
     */
    public static final int emui_control_normal_disabled_dark = 2131100352;
    /**
     * emui_control_normal_disabled_translucent color。
     */
    public static final int emui_control_normal_disabled_translucent = 2131100353;
    /**
     * emui_control_normal_translucent color。
     */
    public static final int emui_control_normal_translucent = 2131100354;
    /**
     * emui_dialog_bg color。
     */
    public static final int emui_dialog_bg = 2131100355;
    /**
     * emui_dialog_bg_dark color。
     */
    public static final int emui_dialog_bg_dark = 2131100356;
    /**
     * emui_dialog_bg_translucent color。
     */
    public static final int emui_dialog_bg_translucent = 2131100357;
    /**
     * emui_end_color color。
     */
    public static final int emui_end_color = 2131100358;
    /**
     * emui_end_color_dark color。
     */
    public static final int emui_end_color_dark = 2131100359;
    /**
     * emui_end_color_translucent color。
     */
    public static final int emui_end_color_translucent = 2131100360;
    /**
     * emui_fab_bg_normal color。
     */
    public static final int emui_fab_bg_normal = 2131100361;
    /**
     * emui_fab_bg_normal_dark color。
     */
    public static final int emui_fab_bg_normal_dark = 2131100362;
    /**
     * emui_fab_bg_normal_translucent color。
     */
    public static final int emui_fab_bg_normal_translucent = 2131100363;
    /**
     * emui_fab_bg_pressed color。
     */
    public static final int emui_fab_bg_pressed = 2131100364;
    /**
     * emui_fab_bg_pressed_dark color。
     */
    public static final int emui_fab_bg_pressed_dark = 2131100365;
    /**
     * emui_fab_bg_pressed_translucent color。
     */
    public static final int emui_fab_bg_pressed_translucent = 2131100366;
    /**
     * emui_fab_icon color。
     */
    public static final int emui_fab_icon = 2131100367;
    /**
     * emui_fab_icon_dark color。
     */
    public static final int emui_fab_icon_dark = 2131100368;
    /**
     * emui_fab_icon_end color。
     */
    public static final int emui_fab_icon_end = 2131100369;
    /**
     * emui_fab_icon_end_dark color。
     */
    public static final int emui_fab_icon_end_dark = 2131100370;
    /**
     * emui_fab_icon_end_translucent color。
     */
    public static final int emui_fab_icon_end_translucent = 2131100371;
    /**
     * emui_fab_icon_start color。
     */
    public static final int emui_fab_icon_start = 2131100372;
    /**
     * emui_fab_icon_start_dark color。
     */
    public static final int emui_fab_icon_start_dark = 2131100373;
    /**
     * emui_fab_icon_start_translucent color。
     */
    public static final int emui_fab_icon_start_translucent = 2131100374;
    /**
     * emui_fab_icon_translucent color。
     */
    public static final int emui_fab_icon_translucent = 2131100375;
    /**
     * emui_fab_shadow_end color。
     */
    public static final int emui_fab_shadow_end = 2131100376;
    /**
     * emui_fab_shadow_end_dark color。
     */
    public static final int emui_fab_shadow_end_dark = 2131100377;
    /**
     * emui_fab_shadow_end_translucent color。
     */
    public static final int emui_fab_shadow_end_translucent = 2131100378;
    /**
     * emui_fab_shadow_start color。
     */
    public static final int emui_fab_shadow_start = 2131100379;
    /**
     * emui_fab_shadow_start_dark color。
     */
    public static final int emui_fab_shadow_start_dark = 2131100380;
    /**
     * emui_fab_shadow_start_translucent color。
     */
    public static final int emui_fab_shadow_start_translucent = 2131100381;
    /**
     * emui_focused_color_1 color。
     */
    public static final int emui_focused_color_1 = 2131100382;
    /**
     * emui_focused_color_1_dark color。
     */
    public static final int emui_focused_color_1_dark = 2131100383;
    /**
     * emui_focused_color_1_translucent color。
     */
    public static final int emui_focused_color_1_translucent = 2131100384;
    /**
     * emui_focused_color_2 color。
     */
    public static final int emui_focused_color_2 = 2131100385;
    /**
     * emui_focused_color_2_dark color。
     */
    public static final int emui_focused_color_2_dark = 2131100386;
    /**
     * emui_focused_color_2_translucent color。
     */
    public static final int emui_focused_color_2_translucent = 2131100387;
    /**
     * emui_focused_color_3 color。
     */
    public static final int emui_focused_color_3 = 2131100388;
    /**
     * emui_focused_color_3_dark color。
     */
    public static final int emui_focused_color_3_dark = 2131100389;
    /**
     * emui_focused_color_3_translucent color。
     */
    public static final int emui_focused_color_3_translucent = 2131100390;
    /**
     * emui_functional_blue color。
     */
    public static final int emui_functional_blue = 2131100391;
    /**
     * emui_functional_blue_dark color。
     */
    public static final int emui_functional_blue_dark = 2131100392;
    /**
     * emui_functional_blue_inverse color。
     */
    public static final int emui_functional_blue_inverse = 2131100393;
    /**
     * emui_functional_blue_inverse_dark color。
     */
    public static final int emui_functional_blue_inverse_dark = 2131100394;
    /**
     * emui_functional_blue_inverse_translucent color。
     */
    public static final int emui_functional_blue_inverse_translucent = 2131100395;
    /**
     * emui_functional_blue_translucent color。
     */
    public static final int emui_functional_blue_translucent = 2131100396;
    /**
     * emui_functional_green color。
     */
    public static final int emui_functional_green = 2131100397;
    /**
     * emui_functional_red color。
     */
    public static final int emui_functional_red = 2131100398;
    /**
     * emui_functional_red_dark color。
     */
    public static final int emui_functional_red_dark = 2131100399;
    /**
     * emui_functional_red_translucent color。
     */
    public static final int emui_functional_red_translucent = 2131100400;
    /**
     * emui_list_separator_text color。
     */
    public static final int emui_list_separator_text = 2131100402;
    /**
     * emui_list_separator_text_dark color。
     */
    public static final int emui_list_separator_text_dark = 2131100403;
    /**
     * emui_list_separator_text_translucent color。
     */
    public static final int emui_list_separator_text_translucent = 2131100404;
    /**
     * emui_navigationbar_bg color。
     */
    public static final int emui_navigationbar_bg = 2131100405;
    /**
     * emui_navigationbar_bg_blur color。
     */
    public static final int emui_navigationbar_bg_blur = 2131100406;
    /**
     * emui_navigationbar_bg_blur_dark color。
     */
    public static final int emui_navigationbar_bg_blur_dark = 2131100407;
    /**
     * emui_navigationbar_bg_blur_translucent color。
     */
    public static final int emui_navigationbar_bg_blur_translucent = 2131100408;
    /**
     * emui_navigationbar_bg_dark color。
     */
    public static final int emui_navigationbar_bg_dark = 2131100409;
    /**
     * emui_navigationbar_bg_translucent color。
     */
    public static final int emui_navigationbar_bg_translucent = 2131100410;
    /**
     * emui_primary color。
     */
    public static final int emui_primary = 2131100411;
    /**
     * emui_primary_dark color。
     */
    public static final int emui_primary_dark = 2131100412;
    /**
     * emui_primary_inverse color。
     */
    public static final int emui_primary_inverse = 2131100413;
    /**
     * emui_primary_inverse_dark color。
     */
    public static final int emui_primary_inverse_dark = 2131100414;
    /**
     * emui_primary_inverse_translucent color。
     */
    public static final int emui_primary_inverse_translucent = 2131100415;
    /**
     * emui_primary_translucent color。
     */
    public static final int emui_primary_translucent = 2131100416;
    /**
     * emui_selector_button_default color。
     */
    public static final int emui_selector_button_default = 2131100417;
    /**
     * emui_selector_button_default_dark color。
     */
    public static final int emui_selector_button_default_dark = 2131100418;
    /**
     * emui_selector_button_default_translucent color。
     */
    public static final int emui_selector_button_default_translucent = 2131100419;
    /**
     * emui_selector_color_primary color。
     */
    public static final int emui_selector_color_primary = 2131100420;
    /**
     * emui_selector_color_primary_dark color。
     */
    public static final int emui_selector_color_primary_dark = 2131100421;
    /**
     * emui_selector_color_primary_translucent color。
     */
    public static final int emui_selector_color_primary_translucent = 2131100422;
    /**
     * emui_selector_color_secondary color。
     */
    public static final int emui_selector_color_secondary = 2131100423;
    /**
     * emui_selector_color_secondary_dark color。
     */
    public static final int emui_selector_color_secondary_dark = 2131100424;
    /**
     * emui_selector_color_secondary_translucent color。
     */
    public static final int emui_selector_color_secondary_translucent = 2131100425;
    /**
     * emui_selector_color_tertiary color。
     */
    public static final int emui_selector_color_tertiary = 2131100426;
    /**
     * emui_selector_color_tertiary_dark color。
     */
    public static final int emui_selector_color_tertiary_dark = 2131100427;
    /**
     * emui_selector_color_tertiary_translucent color。
     */
    public static final int emui_selector_color_tertiary_translucent = 2131100428;
    /**
     * emui_selector_control_normal color。
     */
    public static final int emui_selector_control_normal = 2131100429;
    /**
     * emui_selector_control_normal_dark color。
     */
    public static final int emui_selector_control_normal_dark = 2131100430;
    /**
     * emui_selector_control_normal_translucent color。
     */
    public static final int emui_selector_control_normal_translucent = 2131100431;
    /**
     * emui_selector_text_color_highlight color。
     */
    public static final int emui_selector_text_color_highlight = 2131100432;
    /**
     * emui_selector_text_color_highlight_dark color。
     */
    public static final int emui_selector_text_color_highlight_dark = 2131100433;
    /**
     * emui_selector_text_color_highlight_translucent color。
     */
    public static final int emui_selector_text_color_highlight_translucent = 2131100434;
    /**
     * emui_selector_text_primary color。
     */
    public static final int emui_selector_text_primary = 2131100435;
    /**
     * emui_selector_text_primary_dark color。
     */
    public static final int emui_selector_text_primary_dark = 2131100436;
    /**
     * emui_selector_text_primary_disable_only color。
     */
    public static final int emui_selector_text_primary_disable_only = 2131100437;
    /**
     * emui_selector_text_primary_disable_only_dark color。
     */
    public static final int emui_selector_text_primary_disable_only_dark = 2131100438;
    /**
     * emui_selector_text_primary_disable_only_translucent color。
     */
    public static final int emui_selector_text_primary_disable_only_translucent = 2131100439;
    /**
     * emui_selector_text_primary_inverse_disable_only color。
     */
    public static final int emui_selector_text_primary_inverse_disable_only = 2131100440;
    /**
     * emui_selector_text_primary_inverse_disable_only_dark color。
     */
    public static final int emui_selector_text_primary_inverse_disable_only_dark = 2131100441;
    /**
     * emui_selector_text_primary_inverse_disable_only_translucent color。
     */
    public static final int emui_selector_text_primary_inverse_disable_only_translucent = 2131100442;
    /**
     * emui_selector_text_primary_nodisable color。
     */
    public static final int emui_selector_text_primary_nodisable = 2131100443;
    /**
     * emui_selector_text_primary_nodisable_dark color。
     */
    public static final int emui_selector_text_primary_nodisable_dark = 2131100444;
    /**
     * emui_selector_text_primary_nodisable_translucent color。
     */
    public static final int emui_selector_text_primary_nodisable_translucent = 2131100445;
    /**
     * emui_selector_text_primary_translucent color。
     */
    public static final int emui_selector_text_primary_translucent = 2131100446;
    /**
     * emui_selector_text_secondary color。
     */
    public static final int emui_selector_text_secondary = 2131100447;
    /**
     * emui_selector_text_secondary_dark color。
     */
    public static final int emui_selector_text_secondary_dark = 2131100448;
    /**
     * emui_selector_text_secondary_nodisable color。
     */
    public static final int emui_selector_text_secondary_nodisable = 2131100449;
    /**
     * emui_selector_text_secondary_nodisable_dark color。
     */
    public static final int emui_selector_text_secondary_nodisable_dark = 2131100450;
    /**
     * emui_selector_text_secondary_nodisable_translucent color。
     */
    public static final int emui_selector_text_secondary_nodisable_translucent = 2131100451;
    /**
     * emui_selector_text_secondary_translucent color。
     */
    public static final int emui_selector_text_secondary_translucent = 2131100452;
    /**
     * emui_selector_text_tertiary color。
     */
    public static final int emui_selector_text_tertiary = 2131100453;
    /**
     * emui_selector_text_tertiary_dark color。
     */
    public static final int emui_selector_text_tertiary_dark = 2131100454;
    /**
     * emui_selector_text_tertiary_translucent color。
     */
    public static final int emui_selector_text_tertiary_translucent = 2131100455;
    /**
     * emui_start_color color。
     */
    public static final int emui_start_color = 2131100456;
    /**
     * emui_start_color_dark color。
     */
    public static final int emui_start_color_dark = 2131100457;
    /**
     * emui_start_color_translucent color。
     */
    public static final int emui_start_color_translucent = 2131100458;
    /**
     * emui_subtab_bg color。
     */
    public static final int emui_subtab_bg = 2131100459;
    /**
     * emui_subtab_bg_blur color。
     */
    public static final int emui_subtab_bg_blur = 2131100460;
    /**
     * emui_subtab_bg_blur_dark color。
     */
    public static final int emui_subtab_bg_blur_dark = 2131100461;
    /**
     * emui_subtab_bg_blur_translucent color。
     */
    public static final int emui_subtab_bg_blur_translucent = 2131100462;
    /**
     * emui_subtab_bg_dark color。
     */
    public static final int emui_subtab_bg_dark = 2131100463;
    /**
     * emui_subtab_bg_translucent color。
     */
    public static final int emui_subtab_bg_translucent = 2131100464;
    /**
     * emui_subtab_line_on color。
     */
    public static final int emui_subtab_line_on = 2131100465;
    /**
     * emui_subtab_line_on_dark color。
     */
    public static final int emui_subtab_line_on_dark = 2131100466;
    /**
     * emui_subtab_line_on_translucent color。
     */
    public static final int emui_subtab_line_on_translucent = 2131100467;
    /**
     * emui_subtab_text_off color。
     */
    public static final int emui_subtab_text_off = 2131100468;
    /**
     * emui_subtab_text_off_dark color。
     */
    public static final int emui_subtab_text_off_dark = 2131100469;
    /**
     * emui_subtab_text_off_translucent color。
     */
    public static final int emui_subtab_text_off_translucent = 2131100470;
    /**
     * emui_subtab_text_on color。
     */
    public static final int emui_subtab_text_on = 2131100471;
    /**
     * emui_subtab_text_on_dark color。
     */
    public static final int emui_subtab_text_on_dark = 2131100472;
    /**
     * emui_subtab_text_on_translucent color。
     */
    public static final int emui_subtab_text_on_translucent = 2131100473;
    /**
     * emui_text_alert_dialog_list_item_dark color。
     */
    public static final int emui_text_alert_dialog_list_item_dark = 2131100474;
    /**
     * emui_text_disabled color。
     */
    public static final int emui_text_disabled = 2131100475;
    /**
     * emui_text_disabled_dark color。
     */
    public static final int emui_text_disabled_dark = 2131100476;
    /**
     * emui_text_disabled_translucent color。
     */
    public static final int emui_text_disabled_translucent = 2131100477;
    /**
     * emui_text_highlight_inverse color。
     */
    public static final int emui_text_highlight_inverse = 2131100478;
    /**
     * emui_text_highlight_inverse_dark color。
     */
    public static final int emui_text_highlight_inverse_dark = 2131100479;
    /**
     * emui_text_highlight_inverse_translucent color。
     */
    public static final int emui_text_highlight_inverse_translucent = 2131100480;
    /**
     * emui_text_hint color。
     */
    public static final int emui_text_hint = 2131100481;
    /**
     * emui_text_hint_dark color。
     */
    public static final int emui_text_hint_dark = 2131100482;
    /**
     * emui_text_hint_inverse color。
     */
    public static final int emui_text_hint_inverse = 2131100483;
    /**
     * emui_text_hint_inverse_dark color。
     */
    public static final int emui_text_hint_inverse_dark = 2131100484;
    /**
     * emui_text_hint_inverse_translucent color。
     */
    public static final int emui_text_hint_inverse_translucent = 2131100485;
    /**
     * emui_text_hint_translucent color。
     */
    public static final int emui_text_hint_translucent = 2131100486;
    /**
     * emui_text_inverse_disable color。
     */
    public static final int emui_text_inverse_disable = 2131100487;
    /**
     * emui_text_inverse_disable_dark color。
     */
    public static final int emui_text_inverse_disable_dark = 2131100488;
    /**
     * emui_text_inverse_disable_translucent color。
     */
    public static final int emui_text_inverse_disable_translucent = 2131100489;
    /**
     * emui_text_primary color。
     */
    public static final int emui_text_primary = 2131100490;
    /**
     * emui_text_primary_dark color。
     */
    public static final int emui_text_primary_dark = 2131100491;
    /**
     * emui_text_primary_inverse color。
     */
    public static final int emui_text_primary_inverse = 2131100492;
    /**
     * emui_text_primary_inverse_dark color。
     */
    public static final int emui_text_primary_inverse_dark = 2131100493;
    /**
     * emui_text_primary_inverse_translucent color。
     */
    public static final int emui_text_primary_inverse_translucent = 2131100494;
    /**
     * emui_text_primary_translucent color。
     */
    public static final int emui_text_primary_translucent = 2131100495;
    /**
     * emui_text_secondary_inverse color。
     */
    public static final int emui_text_secondary_inverse = 2131100496;
    /**
     * emui_text_secondary_inverse_dark color。
     */
    public static final int emui_text_secondary_inverse_dark = 2131100497;
    /**
     * emui_text_secondary_inverse_translucent color。
     */
    public static final int emui_text_secondary_inverse_translucent = 2131100498;
    /**
     * emui_text_tertiary_inverse color。
     */
    public static final int emui_text_tertiary_inverse = 2131100499;
    /**
     * emui_text_tertiary_inverse_dark color。
     */
    public static final int emui_text_tertiary_inverse_dark = 2131100500;
    /**
     * emui_text_tertiary_inverse_translucent color。
     */
    public static final int emui_text_tertiary_inverse_translucent = 2131100501;
    /**
     * emui_toast_bg color。
     */
    public static final int emui_toast_bg = 2131100503;
    /**
     * emui_toast_bg_dark color。
     */
    public static final int emui_toast_bg_dark = 2131100504;
    /**
     * emui_toast_bg_translucent color。
     */
    public static final int emui_toast_bg_translucent = 2131100505;
    /**
     * emui_toolbar_bg color。
     */
    public static final int emui_toolbar_bg = 2131100506;
    /**
     * emui_toolbar_bg_blur color。
     */
    public static final int emui_toolbar_bg_blur = 2131100507;
    /**
     * emui_toolbar_bg_blur_dark color。
     */
    public static final int emui_toolbar_bg_blur_dark = 2131100508;
    /**
     * emui_toolbar_bg_blur_translucent color。
     */
    public static final int emui_toolbar_bg_blur_translucent = 2131100509;
    /**
     * emui_toolbar_bg_dark color。
     */
    public static final int emui_toolbar_bg_dark = 2131100510;
    /**
     * emui_toolbar_bg_translucent color。
     */
    public static final int emui_toolbar_bg_translucent = 2131100511;
    /**
     * emui_toolbar_icon color。
     */
    public static final int emui_toolbar_icon = 2131100512;
    /**
     * emui_toolbar_icon_actived color。
     */
    public static final int emui_toolbar_icon_actived = 2131100513;
    /**
     * emui_toolbar_icon_actived_dark color。
     */
    public static final int emui_toolbar_icon_actived_dark = 2131100514;
    /**
     * emui_toolbar_icon_actived_translucent color。
     */
    public static final int emui_toolbar_icon_actived_translucent = 2131100515;
    /**
     * emui_toolbar_icon_dark color。
     */
    public static final int emui_toolbar_icon_dark = 2131100516;
    /**
     * emui_toolbar_icon_pressed color。
     */
    public static final int emui_toolbar_icon_pressed = 2131100517;
    /**
     * emui_toolbar_icon_pressed_dark color。
     */
    public static final int emui_toolbar_icon_pressed_dark = 2131100518;
    /**
     * emui_toolbar_icon_pressed_translucent color。
     */
    public static final int emui_toolbar_icon_pressed_translucent = 2131100519;
    /**
     * emui_toolbar_icon_translucent color。
     */
    public static final int emui_toolbar_icon_translucent = 2131100520;
    /**
     * emui_toolbar_text color。
     */
    public static final int emui_toolbar_text = 2131100521;
    /**
     * emui_toolbar_text_actived color。
     */
    public static final int emui_toolbar_text_actived = 2131100522;
    /**
     * emui_toolbar_text_actived_dark color。
     */
    public static final int emui_toolbar_text_actived_dark = 2131100523;
    /**
     * emui_toolbar_text_actived_translucent color。
     */
    public static final int emui_toolbar_text_actived_translucent = 2131100524;
    /**
     * emui_toolbar_text_dark color。
     */
    public static final int emui_toolbar_text_dark = 2131100525;
    /**
     * emui_toolbar_text_pressed color。
     */
    public static final int emui_toolbar_text_pressed = 2131100526;
    /**
     * emui_toolbar_text_pressed_dark color。
     */
    public static final int emui_toolbar_text_pressed_dark = 2131100527;
    /**
     * emui_toolbar_text_pressed_translucent color。
     */
    public static final int emui_toolbar_text_pressed_translucent = 2131100528;
    /**
     * emui_toolbar_text_translucent color。
     */
    public static final int emui_toolbar_text_translucent = 2131100529;
    /**
     * emui_white color。
     */
    public static final int emui_white = 2131100530;
    }

/**
 * R 文件中 dimen 的定义。
 *
 */
    public static final class dimen {
    /**
     * emui_corner_radius_badge。
     */
    public static final int emui_corner_radius_badge = 2131165993;
    /**
     * emui_corner_radius_banner。
     */
    public static final int emui_corner_radius_banner = 2131165994;
    /**
     * emui_corner_radius_button。
     */
    public static final int emui_corner_radius_button = 2131165995;
    /**
     * emui_corner_radius_button_small。
     */
    public static final int emui_corner_radius_button_small = 2131165996;
    /**
     * emui_corner_radius_card。
     */
    public static final int emui_corner_radius_card = 2131165997;
    /**
     * emui_corner_radius_checkbox。
     */
    public static final int emui_corner_radius_checkbox = 2131165998;
    /**
     * emui_corner_radius_chips。
     */
    public static final int emui_corner_radius_chips = 2131165999;
    /**
     * emui_corner_radius_clicked。
     */
    public static final int emui_corner_radius_clicked = 2131166000;
    /**
     * emui_corner_radius_dialog。
     */
    public static final int emui_corner_radius_dialog = 2131166001;
    /**
     * emui_corner_radius_grid。
     */
    public static final int emui_corner_radius_grid = 2131166002;
    /**
     * emui_corner_radius_icon。
     */
    public static final int emui_corner_radius_icon = 2131166003;
    /**
     * emui_corner_radius_inputbox。
     */
    public static final int emui_corner_radius_inputbox = 2131166004;
    /**
     * emui_corner_radius_large。
     */
    public static final int emui_corner_radius_large = 2131166005;
    /**
     * emui_corner_radius_mark。
     */
    public static final int emui_corner_radius_mark = 2131166006;
    /**
     * emui_corner_radius_mediums。
     */
    public static final int emui_corner_radius_mediums = 2131166007;
    /**
     * emui_corner_radius_notification。
     */
    public static final int emui_corner_radius_notification = 2131166008;
    /**
     * emui_corner_radius_popwindow。
     */
    public static final int emui_corner_radius_popwindow = 2131166009;
    /**
     * emui_corner_radius_progressbar。
     */
    public static final int emui_corner_radius_progressbar = 2131166010;
    /**
     * emui_corner_radius_small。
     */
    public static final int emui_corner_radius_small = 2131166011;
    /**
     * emui_corner_radius_subtab。
     */
    public static final int emui_corner_radius_subtab = 2131166012;
    /**
     * emui_corner_radius_switchbar。
     */
    public static final int emui_corner_radius_switchbar = 2131166013;
    /**
     * emui_corner_radius_toast。
     */
    public static final int emui_corner_radius_toast = 2131166014;
    /**
     * emui_corner_radius_toggle。
     */
    public static final int emui_corner_radius_toggle = 2131166015;
    /**
     * emui_corner_radius_tooltips。
     */
    public static final int emui_corner_radius_tooltips = 2131166016;
    /**
     * emui_corner_radius_xlarge。
     */
    public static final int emui_corner_radius_xlarge = 2131166017;
    /**
     * emui_corner_radius_xsmal。
     */
    public static final int emui_corner_radius_xsmal = 2131166018;
    /**
     * emui_dimens_card_end。
     */
    public static final int emui_dimens_card_end = 2131166019;
    /**
     * emui_dimens_card_middle。
     */
    public static final int emui_dimens_card_middle = 2131166020;
    /**
     * emui_dimens_card_start。
     */
    public static final int emui_dimens_card_start = 2131166021;
    /**
     * emui_dimens_default_bottom_fixed。
     */
    public static final int emui_dimens_default_bottom_fixed = 2131166022;
    /**
     * emui_dimens_default_bottom_flexible。
     */
    public static final int emui_dimens_default_bottom_flexible = 2131166023;
    /**
     * emui_dimens_default_end。
     */
    public static final int emui_dimens_default_end = 2131166024;
    /**
     * emui_dimens_default_start。
     */
    public static final int emui_dimens_default_start = 2131166025;
    /**
     * emui_dimens_default_top。
     */
    public static final int emui_dimens_default_top = 2131166026;
    /**
     * emui_dimens_dialog_bottom。
     */
    public static final int emui_dimens_dialog_bottom = 2131166027;
    /**
     * emui_dimens_dialog_end。
     */
    public static final int emui_dimens_dialog_end = 2131166028;
    /**
     * emui_dimens_dialog_start。
     */
    public static final int emui_dimens_dialog_start = 2131166029;
    /**
     * emui_dimens_element_horizontal_large。
     */
    public static final int emui_dimens_element_horizontal_large = 2131166030;
    /**
     * emui_dimens_element_horizontal_middle。
     */
    public static final int emui_dimens_element_horizontal_middle = 2131166031;
    /**
     * emui_dimens_element_vertical_large。
     */
    public static final int emui_dimens_element_vertical_large = 2131166032;
    /**
     * emui_dimens_element_vertical_middle。
     */
    public static final int emui_dimens_element_vertical_middle = 2131166033;
    /**
     * emui_dimens_max_end。
     */
    public static final int emui_dimens_max_end = 2131166034;
    /**
     * emui_dimens_max_start。
     */
    public static final int emui_dimens_max_start = 2131166035;
    /**
     * emui_dimens_notification_end。
     */
    public static final int emui_dimens_notification_end = 2131166036;
    /**
     * emui_dimens_notification_start。
     */
    public static final int emui_dimens_notification_start = 2131166037;
    /**
     * emui_dimens_text_horizontal。
     */
    public static final int emui_dimens_text_horizontal = 2131166038;
    /**
     * emui_dimens_text_margin_fifth。
     */
    public static final int emui_dimens_text_margin_fifth = 2131166039;
    /**
     * emui_dimens_text_margin_fourth。
     */
    public static final int emui_dimens_text_margin_fourth = 2131166040;
    /**
     * emui_dimens_text_margin_primary。
     */
    public static final int emui_dimens_text_margin_primary = 2131166041;
    /**
     * emui_dimens_text_margin_secondary。
     */
    public static final int emui_dimens_text_margin_secondary = 2131166042;
    /**
     * emui_dimens_text_margin_tertiary。
     */
    public static final int emui_dimens_text_margin_tertiary = 2131166043;
    /**
     * emui_dimens_text_vertical。
     */
    public static final int emui_dimens_text_vertical = 2131166044;
    /**
     * emui_disabled_alpha。
     */
    public static final int emui_disabled_alpha = 2131166045;
    /**
     * emui_disabled_alpha_dark。
     */
    public static final int emui_disabled_alpha_dark = 2131166046;
    /**
     * emui_disabled_alpha_translucent。
     */
    public static final int emui_disabled_alpha_translucent = 2131166047;
    /**
     * emui_divider_alpha。
     */
    public static final int emui_divider_alpha = 2131166048;
    /**
     * emui_divider_alpha_dark。
     */
    public static final int emui_divider_alpha_dark = 2131166049;
    /**
     * emui_divider_alpha_translucent。
     */
    public static final int emui_divider_alpha_translucent = 2131166050;
    /**
     * emui_highlight_bg_alpha。
     */
    public static final int emui_highlight_bg_alpha = 2131166051;
    /**
     * emui_highlight_bg_alpha_dark。
     */
    public static final int emui_highlight_bg_alpha_dark = 2131166052;
    /**
     * emui_highlight_bg_alpha_translucent。
     */
    public static final int emui_highlight_bg_alpha_translucent = 2131166053;
    /**
     * emui_horizontal_bolded_divider_height。
     */
    public static final int emui_horizontal_bolded_divider_height = 2131166054;
    /**
     * emui_horizontal_divider_height。
     */
    public static final int emui_horizontal_divider_height = 2131166055;
    /**
     * emui_master_body_1。
     */
    public static final int emui_master_body_1 = 2131166056;
    /**
     * emui_master_body_2。
     */
    public static final int emui_master_body_2 = 2131166057;
    /**
     * emui_master_caption_1。
     */
    public static final int emui_master_caption_1 = 2131166058;
    /**
     * emui_master_caption_2。
     */
    public static final int emui_master_caption_2 = 2131166059;
    /**
     * emui_master_display_1。
     */
    public static final int emui_master_display_1 = 2131166060;
    /**
     * emui_master_display_2。
     */
    public static final int emui_master_display_2 = 2131166061;
    /**
     * emui_master_display_3。
     */
    public static final int emui_master_display_3 = 2131166062;
    /**
     * emui_master_display_4。
     */
    public static final int emui_master_display_4 = 2131166063;
    /**
     * emui_master_display_5。
     */
    public static final int emui_master_display_5 = 2131166064;
    /**
     * emui_master_subtitle。
     */
    public static final int emui_master_subtitle = 2131166065;
    /**
     * emui_master_title_1。
     */
    public static final int emui_master_title_1 = 2131166066;
    /**
     * emui_master_title_2。
     */
    public static final int emui_master_title_2 = 2131166067;
    /**
     * emui_normal_bg_alpha。
     */
    public static final int emui_normal_bg_alpha = 2131166068;
    /**
     * emui_normal_bg_alpha_dark。
     */
    public static final int emui_normal_bg_alpha_dark = 2131166069;
    /**
     * emui_normal_bg_alpha_translucent。
     */
    public static final int emui_normal_bg_alpha_translucent = 2131166070;
    /**
     * emui_primary_content_alpha。
     */
    public static final int emui_primary_content_alpha = 2131166071;
    /**
     * emui_primary_content_alpha_dark。
     */
    public static final int emui_primary_content_alpha_dark = 2131166072;
    /**
     * emui_primary_content_alpha_translucent。
     */
    public static final int emui_primary_content_alpha_translucent = 2131166073;
    /**
     * emui_secondary_content_alpha。
     */
    public static final int emui_secondary_content_alpha = 2131166074;
    /**
     * emui_secondary_content_alpha_dark。
     */
    public static final int emui_secondary_content_alpha_dark = 2131166075;
    /**
     * emui_secondary_content_alpha_translucent。
     */
    public static final int emui_secondary_content_alpha_translucent = 2131166076;
    /**
     * emui_tertiary_content_alpha。
     */
    public static final int emui_tertiary_content_alpha = 2131166077;
    /**
     * emui_tertiary_content_alpha_dark。
     */
    public static final int emui_tertiary_content_alpha_dark = 2131166078;
    /**
     * emui_tertiary_content_alpha_translucent。
     */
    public static final int emui_tertiary_content_alpha_translucent = 2131166079;
    /**
     * emui_text_size_body1。
     */
    public static final int emui_text_size_body1 = 2131166080;
    /**
     * emui_text_size_body2。
     */
    public static final int emui_text_size_body2 = 2131166081;
    /**
     * emui_text_size_body3。
     */
    public static final int emui_text_size_body3 = 2131166082;
    /**
     * emui_text_size_button1。
     */
    public static final int emui_text_size_button1 = 2131166083;
    /**
     * emui_text_size_button2。
     */
    public static final int emui_text_size_button2 = 2131166084;
    /**
     * emui_text_size_caption。
     */
    public static final int emui_text_size_caption = 2131166085;
    /**
     * emui_text_size_caption1。
     */
    public static final int emui_text_size_caption1 = 2131166086;
    /**
     * emui_text_size_chart1。
     */
    public static final int emui_text_size_chart1 = 2131166087;
    /**
     * emui_text_size_headline1。
     */
    public static final int emui_text_size_headline1 = 2131166088;
    /**
     * emui_text_size_headline2。
     */
    public static final int emui_text_size_headline2 = 2131166089;
    /**
     * emui_text_size_headline3。
     */
    public static final int emui_text_size_headline3 = 2131166090;
    /**
     * emui_text_size_headline4。
     */
    public static final int emui_text_size_headline4 = 2131166091;
    /**
     * emui_text_size_headline5。
     */
    public static final int emui_text_size_headline5 = 2131166092;
    /**
     * emui_text_size_headline6。
     */
    public static final int emui_text_size_headline6 = 2131166093;
    /**
     * emui_text_size_headline7。
     */
    public static final int emui_text_size_headline7 = 2131166094;
    /**
     * emui_text_size_headline8。
     */
    public static final int emui_text_size_headline8 = 2131166095;
    /**
     * emui_text_size_overline。
     */
    public static final int emui_text_size_overline = 2131166096;
    /**
     * emui_text_size_space_large。
     */
    public static final int emui_text_size_space_large = 2131166097;
    /**
     * emui_text_size_space_short。
     */
    public static final int emui_text_size_space_short = 2131166098;
    /**
     * emui_text_size_subtitle1。
     */
    public static final int emui_text_size_subtitle1 = 2131166099;
    /**
     * emui_text_size_subtitle2。
     */
    public static final int emui_text_size_subtitle2 = 2131166100;
    /**
     * emui_text_size_subtitle3。
     */
    public static final int emui_text_size_subtitle3 = 2131166101;
    /**
     * emui_tips_bg_alpha。
     */
    public static final int emui_tips_bg_alpha = 2131166102;
    /**
     * emui_tips_bg_alpha_dark。
     */
    public static final int emui_tips_bg_alpha_dark = 2131166103;
    /**
     * emui_tips_bg_alpha_translucent。
     */
    public static final int emui_tips_bg_alpha_translucent = 2131166104;
    /**
     * linespacing_l。
     */
    public static final int linespacing_l = 2131168137;
    /**
     * linespacing_m。
     */
    public static final int linespacing_m = 2131168138;
    /**
     * linespacing_s。
     */
    public static final int linespacing_s = 2131168139;
    /**
     * margin_l。
     */
    public static final int margin_l = 2131168177;
    /**
     * margin_m。
     */
    public static final int margin_m = 2131168179;
    /**
     * margin_s。
     */
    public static final int margin_s = 2131168181;
    /**
     * margin_xl。
     */
    public static final int margin_xl = 2131168184;
    /**
     * margin_xs。
     */
    public static final int margin_xs = 2131168186;
    /**
     * padding_l。
     */
    public static final int padding_l = 2131168553;
    /**
     * padding_m。
     */
    public static final int padding_m = 2131168554;
    /**
     * padding_s。
     */
    public static final int padding_s = 2131168555;
    /**
     * padding_xl。
     */
    public static final int padding_xl = 2131168556;
    /**
     * padding_xs。
     */
    public static final int padding_xs = 2131168557;
    /**
     * radius_l。
     */
    public static final int radius_l = 2131168629;
    /**
     * radius_m。
     */
    public static final int radius_m = 2131168630;
    /**
     * radius_s。
     */
    public static final int radius_s = 2131168631;
    /**
     * download_bar_height。
     */
    public static final int download_bar_height = 2131165950;
    /**
     * download_bar_item_icon_size。
     */
    public static final int download_bar_item_icon_size = 2131165951;
    /**
     * download_bar_item_min_text。
     */
    public static final int download_bar_item_min_text = 2131165952;
    /**
     * download_bar_item_text。
     */
    public static final int download_bar_item_text = 2131165953;
    }

/**
 * R 文件中 drawable 的定义。
 *
 */
    public static final class drawable {
    /**
     * emui_horizontal_bolded_divider。
     */
    public static final int emui_horizontal_bolded_divider = 2131231288;
    /**
     * emui_horizontal_bolded_divider_dark。
     */
    public static final int emui_horizontal_bolded_divider_dark = 2131231289;
    /**
     * emui_horizontal_bolded_divider_no_padding。
     */
    public static final int emui_horizontal_bolded_divider_no_padding = 2131231290;
    /**
     * emui_horizontal_bolded_divider_no_padding_dark。
     */
    public static final int emui_horizontal_bolded_divider_no_padding_dark = 2131231291;
    /**
     * emui_horizontal_divider。
     */
    public static final int emui_horizontal_divider = 2131231292;
    /**
     * emui_horizontal_divider_dark。
     */
    public static final int emui_horizontal_divider_dark = 2131231293;
    /**
     * emui_horizontal_divider_nopadding。
     */
    public static final int emui_horizontal_divider_nopadding = 2131231294;
    /**
     * emui_horizontal_divider_nopadding_dark。
     */
    public static final int emui_horizontal_divider_nopadding_dark = 2131231295;
    }

/**
 * R 文件中 id 的定义。
 *
 */
    public static final class id {
    /**
     * fast。
     */
    public static final int fast = 2131428352;
    /**
     * normal。
     */
    public static final int normal = 2131429453;
    /**
     * slow。
     */
    public static final int slow = 2131429987;
    }

/**
 * R 文件中 integer 的定义。
 *
 */
    public static final class integer {
    /**
     * emui_device_type。
     */
    public static final int emui_device_type = 2131492873;
    }

/**
 * R 文件中 string 的定义。
 *
 */
    public static final class string {
    /**
     * emui_text_font_family_medium。
     */
    public static final int emui_text_font_family_medium = 2131956173;
    /**
     * emui_text_font_family_regular。
     */
    public static final int emui_text_font_family_regular = 2131956174;
    }

/**
 * R 文件中 style 的定义。
 *
 */
    public static final class style {
    /**
     * Widget_Emui。
     */
    public static final int Widget_Emui = 2132017947;
    }
}
