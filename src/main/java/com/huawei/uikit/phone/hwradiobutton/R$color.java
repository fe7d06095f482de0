package com.huawei.uikit.phone.hwradiobutton;

/**
 * Color resource ID
 */
public final class R$color {
    /**
     * emui_accent
     */
    public static final int emui_accent = 2131100144;

    /**
     * emui_accent_dark
     */
    public static final int emui_accent_dark = 2131100145;

    /**
     * emui_accent_inverse
     */
    public static final int emui_accent_inverse = 2131100146;

    /**
     * emui_accent_inverse_dark
     */
    public static final int emui_accent_inverse_dark = 2131100147;

    /**
     * emui_accent_inverse_translucent
     */
    public static final int emui_accent_inverse_translucent = 2131100148;

    /**
     * emui_accent_pressed
     */
    public static final int emui_accent_pressed = 2131100149;

    /**
     * emui_accent_pressed_dark
     */
    public static final int emui_accent_pressed_dark = 2131100150;

    /**
     * emui_accent_pressed_translucent
     */
    public static final int emui_accent_pressed_translucent = 2131100151;

    /**
     * emui_accent_translucent
     */
    public static final int emui_accent_translucent = 2131100152;

    /**
     * emui_activated
     */
    public static final int emui_activated = 2131100153;

    /**
     * emui_activated_dark
     */
    public static final int emui_activated_dark = 2131100154;

    /**
     * emui_activated_end
     */
    public static final int emui_activated_end = 2131100155;

    /**
     * emui_activated_end_dark
     */
    public static final int emui_activated_end_dark = 2131100156;

    /**
     * emui_activated_end_translucent
     */
    public static final int emui_activated_end_translucent = 2131100157;

    /**
     * emui_activated_start
     */
    public static final int emui_activated_start = 2131100158;

    /**
     * emui_activated_start_dark
     */
    public static final int emui_activated_start_dark = 2131100159;

    /**
     * emui_activated_start_translucent
     */
    public static final int emui_activated_start_translucent = 2131100160;

    /**
     * emui_activated_translucent
     */
    public static final int emui_activated_translucent = 2131100161;

    /**
     * emui_appbar_bg
     */
    public static final int emui_appbar_bg = 2131100163;

    /**
     * emui_appbar_bg_blur
     */
    public static final int emui_appbar_bg_blur = 2131100164;

    /**
     * emui_appbar_bg_blur_dark
     */
    public static final int emui_appbar_bg_blur_dark = 2131100165;

    /**
     * emui_appbar_bg_blur_translucent
     */
    public static final int emui_appbar_bg_blur_translucent = 2131100166;

    /**
     * emui_appbar_bg_dark
     */
    public static final int emui_appbar_bg_dark = 2131100167;

    /**
     * emui_appbar_bg_translucent
     */
    public static final int emui_appbar_bg_translucent = 2131100168;

    /**
     * emui_appbar_icon
     */
    public static final int emui_appbar_icon = 2131100169;

    /**
     * emui_appbar_icon_dark
     */
    public static final int emui_appbar_icon_dark = 2131100170;

    /**
     * emui_appbar_icon_pressed
     */
    public static final int emui_appbar_icon_pressed = 2131100171;

    /**
     * emui_appbar_icon_pressed_dark
     */
    public static final int emui_appbar_icon_pressed_dark = 2131100172;

    /**
     * emui_appbar_icon_pressed_translucent
     */
    public static final int emui_appbar_icon_pressed_translucent = 2131100173;

    /**
     * emui_appbar_icon_translucent
     */
    public static final int emui_appbar_icon_translucent = 2131100174;

    /**
     * emui_appbar_subtitle
     */
    public static final int emui_appbar_subtitle = 2131100175;

    /**
     * emui_appbar_subtitle_dark
     */
    public static final int emui_appbar_subtitle_dark = 2131100176;

    /**
     * emui_appbar_subtitle_translucent
     */
    public static final int emui_appbar_subtitle_translucent = 2131100177;

    /**
     * emui_appbar_title
     */
    public static final int emui_appbar_title = 2131100178;

    /**
     * emui_appbar_title_dark
     */
    public static final int emui_appbar_title_dark = 2131100179;

    /**
     * emui_appbar_title_translucent
     */
    public static final int emui_appbar_title_translucent = 2131100180;

    /**
     * emui_badge_red
     */
    public static final int emui_badge_red = 2131100181;

    /**
     * emui_badge_red_dark
     */
    public static final int emui_badge_red_dark = 2131100182;

    /**
     * emui_badge_red_translucent
     */
    public static final int emui_badge_red_translucent = 2131100183;

    /**
     * emui_black
     */
    public static final int emui_black = 2131100184;

    /**
     * emui_bottombar_icon_off
     */
    public static final int emui_bottombar_icon_off = 2131100185;

    /**
     * emui_bottombar_icon_off_dark
     */
    public static final int emui_bottombar_icon_off_dark = 2131100186;

    /**
     * emui_bottombar_icon_off_translucent
     */
    public static final int emui_bottombar_icon_off_translucent = 2131100187;

    /**
     * emui_bottombar_icon_on
     */
    public static final int emui_bottombar_icon_on = 2131100188;

    /**
     * emui_bottombar_icon_on_dark
     */
    public static final int emui_bottombar_icon_on_dark = 2131100189;

    /**
     * emui_bottombar_icon_on_translucent
     */
    public static final int emui_bottombar_icon_on_translucent = 2131100190;

    /**
     * emui_bottombar_text_off
     */
    public static final int emui_bottombar_text_off = 2131100191;

    /**
     * emui_bottombar_text_off_dark
     */
    public static final int emui_bottombar_text_off_dark = 2131100192;

    /**
     * emui_bottombar_text_off_translucent
     */
    public static final int emui_bottombar_text_off_translucent = 2131100193;

    /**
     * emui_bottombar_text_on
     */
    public static final int emui_bottombar_text_on = 2131100194;

    /**
     * emui_bottombar_text_on_dark
     */
    public static final int emui_bottombar_text_on_dark = 2131100195;

    /**
     * emui_bottombar_text_on_translucent
     */
    public static final int emui_bottombar_text_on_translucent = 2131100196;

    /**
     * emui_button_default
     */
    public static final int emui_button_default = 2131100197;

    /**
     * emui_button_default_dark
     */
    public static final int emui_button_default_dark = 2131100198;

    /**
     * emui_button_default_disabled
     */
    public static final int emui_button_default_disabled = 2131100199;

    /**
     * emui_button_default_disabled_dark
     */
    public static final int emui_button_default_disabled_dark = 2131100200;

    /**
     * emui_button_default_disabled_translucent
     */
    public static final int emui_button_default_disabled_translucent = 2131100201;

    /**
     * emui_button_default_translucent
     */
    public static final int emui_button_default_translucent = 2131100202;

    /**
     * emui_card_bg
     */
    public static final int emui_card_bg = 2131100203;

    /**
     * emui_card_bg_dark
     */
    public static final int emui_card_bg_dark = 2131100204;

    /**
     * emui_card_bg_translucent
     */
    public static final int emui_card_bg_translucent = 2131100205;

    /**
     * emui_center_color
     */
    public static final int emui_center_color = 2131100206;

    /**
     * emui_center_color_dark
     */
    public static final int emui_center_color_dark = 2131100207;

    /**
     * emui_center_color_translucent
     */
    public static final int emui_center_color_translucent = 2131100208;

    /**
     * emui_clickeffic_default_color
     */
    public static final int emui_clickeffic_default_color = 2131100209;

    /**
     * emui_clickeffic_default_color_dark
     */
    public static final int emui_clickeffic_default_color_dark = 2131100210;

    /**
     * emui_clickeffic_default_color_translucent
     */
    public static final int emui_clickeffic_default_color_translucent = 2131100211;

    /**
     * emui_color_1
     */
    public static final int emui_color_1 = 2131100212;

    /**
     * emui_color_10
     */
    public static final int emui_color_10 = 2131100213;

    /**
     * emui_color_10_dark
     */
    public static final int emui_color_10_dark = 2131100214;

    /**
     * emui_color_10_translucent
     */
    public static final int emui_color_10_translucent = 2131100215;

    /**
     * emui_color_11
     */
    public static final int emui_color_11 = 2131100216;

    /**
     * emui_color_11_dark
     */
    public static final int emui_color_11_dark = 2131100217;

    /**
     * emui_color_11_translucent
     */
    public static final int emui_color_11_translucent = 2131100218;

    /**
     * emui_color_1_dark
     */
    public static final int emui_color_1_dark = 2131100219;

    /**
     * emui_color_1_translucent
     */
    public static final int emui_color_1_translucent = 2131100220;

    /**
     * emui_color_2
     */
    public static final int emui_color_2 = 2131100221;

    /**
     * emui_color_2_dark
     */
    public static final int emui_color_2_dark = 2131100222;

    /**
     * emui_color_2_translucent
     */
    public static final int emui_color_2_translucent = 2131100223;

    /**
     * emui_color_3
     */
    public static final int emui_color_3 = 2131100224;

    /**
     * emui_color_3_dark
     */
    public static final int emui_color_3_dark = 2131100225;

    /**
     * emui_color_3_translucent
     */
    public static final int emui_color_3_translucent = 2131100226;

    /**
     * emui_color_4
     */
    public static final int emui_color_4 = 2131100227;

    /**
     * emui_color_4_dark
     */
    public static final int emui_color_4_dark = 2131100228;

    /**
     * emui_color_4_translucent
     */
    public static final int emui_color_4_translucent = 2131100229;

    /**
     * emui_color_5
     */
    public static final int emui_color_5 = 2131100230;

    /**
     * emui_color_5_dark
     */
    public static final int emui_color_5_dark = 2131100231;

    /**
     * emui_color_5_translucent
     */
    public static final int emui_color_5_translucent = 2131100232;

    /**
     * emui_color_6
     */
    public static final int emui_color_6 = 2131100233;

    /**
     * emui_color_6_dark
     */
    public static final int emui_color_6_dark = 2131100234;

    /**
     * emui_color_6_translucent
     */
    public static final int emui_color_6_translucent = 2131100235;

    /**
     * emui_color_7
     */
    public static final int emui_color_7 = 2131100236;

    /**
     * emui_color_7_dark
     */
    public static final int emui_color_7_dark = 2131100237;

    /**
     * emui_color_7_translucent
     */
    public static final int emui_color_7_translucent = 2131100238;

    /**
     * emui_color_8
     */
    public static final int emui_color_8 = 2131100239;

    /**
     * emui_color_8_dark
     */
    public static final int emui_color_8_dark = 2131100240;

    /**
     * emui_color_8_translucent
     */
    public static final int emui_color_8_translucent = 2131100241;

    /**
     * emui_color_9
     */
    public static final int emui_color_9 = 2131100242;

    /**
     * emui_color_9_dark
     */
    public static final int emui_color_9_dark = 2131100243;

    /**
     * emui_color_9_translucent
     */
    public static final int emui_color_9_translucent = 2131100244;

    /**
     * emui_color_badge
     */
    public static final int emui_color_badge = 2131100245;

    /**
     * emui_color_badge_dark
     */
    public static final int emui_color_badge_dark = 2131100246;

    /**
     * emui_color_badge_translucent
     */
    public static final int emui_color_badge_translucent = 2131100247;

    /**
     * emui_color_bg
     */
    public static final int emui_color_bg = 2131100248;

    /**
     * emui_color_bg_dark
     */
    public static final int emui_color_bg_dark = 2131100249;

    /**
     * emui_color_bg_floating
     */
    public static final int emui_color_bg_floating = 2131100250;

    /**
     * emui_color_bg_floating_dark
     */
    public static final int emui_color_bg_floating_dark = 2131100251;

    /**
     * emui_color_bg_floating_translucent
     */
    public static final int emui_color_bg_floating_translucent = 2131100252;

    /**
     * emui_color_bg_translucent
     */
    public static final int emui_color_bg_translucent = 2131100253;

    /**
     * emui_color_connected
     */
    public static final int emui_color_connected = 2131100254;

    /**
     * emui_color_connected_dark
     */
    public static final int emui_color_connected_dark = 2131100255;

    /**
     * emui_color_connected_translucent
     */
    public static final int emui_color_connected_translucent = 2131100256;

    /**
     * emui_color_divider_horizontal
     */
    public static final int emui_color_divider_horizontal = 2131100257;

    /**
     * emui_color_divider_horizontal_dark
     */
    public static final int emui_color_divider_horizontal_dark = 2131100258;

    /**
     * emui_color_divider_horizontal_translucent
     */
    public static final int emui_color_divider_horizontal_translucent = 2131100259;

    /**
     * emui_color_fg
     */
    public static final int emui_color_fg = 2131100260;

    /**
     * emui_color_fg_3
     */
    public static final int emui_color_fg_3 = 2131100261;

    /**
     * emui_color_fg_3_dark
     */
    public static final int emui_color_fg_3_dark = 2131100262;

    /**
     * emui_color_fg_3_translucent
     */
    public static final int emui_color_fg_3_translucent = 2131100263;

    /**
     * emui_color_fg_4
     */
    public static final int emui_color_fg_4 = 2131100264;

    /**
     * emui_color_fg_4_dark
     */
    public static final int emui_color_fg_4_dark = 2131100265;

    /**
     * emui_color_fg_4_translucent
     */
    public static final int emui_color_fg_4_translucent = 2131100266;

    /**
     * emui_color_fg_6
     */
    public static final int emui_color_fg_6 = 2131100267;

    /**
     * emui_color_fg_6_dark
     */
    public static final int emui_color_fg_6_dark = 2131100268;

    /**
     * emui_color_fg_6_translucent
     */
    public static final int emui_color_fg_6_translucent = 2131100269;

    /**
     * emui_color_fg_7
     */
    public static final int emui_color_fg_7 = 2131100270;

    /**
     * emui_color_fg_7_dark
     */
    public static final int emui_color_fg_7_dark = 2131100271;

    /**
     * emui_color_fg_7_translucent
     */
    public static final int emui_color_fg_7_translucent = 2131100272;

    /**
     * emui_color_fg_8
     */
    public static final int emui_color_fg_8 = 2131100273;

    /**
     * emui_color_fg_8_dark
     */
    public static final int emui_color_fg_8_dark = 2131100274;

    /**
     * emui_color_fg_8_translucent
     */
    public static final int emui_color_fg_8_translucent = 2131100275;

    /**
     * emui_color_fg_9
     */
    public static final int emui_color_fg_9 = 2131100276;

    /**
     * emui_color_fg_9_dark
     */
    public static final int emui_color_fg_9_dark = 2131100277;

    /**
     * emui_color_fg_9_translucent
     */
    public static final int emui_color_fg_9_translucent = 2131100278;

    /**
     * emui_color_fg_dark
     */
    public static final int emui_color_fg_dark = 2131100279;

    /**
     * emui_color_fg_inverse
     */
    public static final int emui_color_fg_inverse = 2131100280;

    /**
     * emui_color_fg_inverse_dark
     */
    public static final int emui_color_fg_inverse_dark = 2131100281;

    /**
     * emui_color_fg_inverse_disable
     */
    public static final int emui_color_fg_inverse_disable = 2131100282;

    /**
     * emui_color_fg_inverse_disable_dark
     */
    public static final int emui_color_fg_inverse_disable_dark = 2131100283;

    /**
     * emui_color_fg_inverse_disable_translucent
     */
    public static final int emui_color_fg_inverse_disable_translucent = 2131100284;

    /**
     * emui_color_fg_inverse_translucent
     */
    public static final int emui_color_fg_inverse_translucent = 2131100285;

    /**
     * emui_color_fg_translucent
     */
    public static final int emui_color_fg_translucent = 2131100286;

    /**
     * emui_color_gray_1
     */
    public static final int emui_color_gray_1 = 2131100287;

    /**
     * emui_color_gray_10
     */
    public static final int emui_color_gray_10 = 2131100288;

    /**
     * emui_color_gray_2
     */
    public static final int emui_color_gray_2 = 2131100289;

    /**
     * emui_color_gray_3
     */
    public static final int emui_color_gray_3 = 2131100290;

    /**
     * emui_color_gray_4
     */
    public static final int emui_color_gray_4 = 2131100291;

    /**
     * emui_color_gray_5
     */
    public static final int emui_color_gray_5 = 2131100292;

    /**
     * emui_color_gray_6
     */
    public static final int emui_color_gray_6 = 2131100293;

    /**
     * emui_color_gray_7
     */
    public static final int emui_color_gray_7 = 2131100294;

    /**
     * emui_color_gray_8
     */
    public static final int emui_color_gray_8 = 2131100295;

    /**
     * emui_color_gray_9
     */
    public static final int emui_color_gray_9 = 2131100296;

    /**
     * emui_color_handup
     */
    public static final int emui_color_handup = 2131100297;

    /**
     * emui_color_handup_dark
     */
    public static final int emui_color_handup_dark = 2131100298;

    /**
     * emui_color_handup_translucent
     */
    public static final int emui_color_handup_translucent = 2131100299;

    /**
     * emui_color_list_divider
     */
    public static final int emui_color_list_divider = 2131100300;

    /**
     * emui_color_list_divider_dark
     */
    public static final int emui_color_list_divider_dark = 2131100301;

    /**
     * emui_color_list_divider_translucent
     */
    public static final int emui_color_list_divider_translucent = 2131100302;

    /**
     * emui_color_primary
     */
    public static final int emui_color_primary = 2131100303;

    /**
     * emui_color_primary_dark
     */
    public static final int emui_color_primary_dark = 2131100304;

    /**
     * emui_color_primary_translucent
     */
    public static final int emui_color_primary_translucent = 2131100305;

    /**
     * emui_color_progress
     */
    public static final int emui_color_progress = 2131100306;

    /**
     * emui_color_progress_dark
     */
    public static final int emui_color_progress_dark = 2131100307;

    /**
     * emui_color_progress_translucent
     */
    public static final int emui_color_progress_translucent = 2131100308;

    /**
     * emui_color_secondary
     */
    public static final int emui_color_secondary = 2131100309;

    /**
     * emui_color_secondary_dark
     */
    public static final int emui_color_secondary_dark = 2131100310;

    /**
     * emui_color_secondary_translucent
     */
    public static final int emui_color_secondary_translucent = 2131100311;

    /**
     * emui_color_spinner_icon
     */
    public static final int emui_color_spinner_icon = 2131100312;

    /**
     * emui_color_spinner_icon_dark
     */
    public static final int emui_color_spinner_icon_dark = 2131100313;

    /**
     * emui_color_spinner_icon_translucent
     */
    public static final int emui_color_spinner_icon_translucent = 2131100314;

    /**
     * emui_color_subheader_divider
     */
    public static final int emui_color_subheader_divider = 2131100315;

    /**
     * emui_color_subheader_divider_dark
     */
    public static final int emui_color_subheader_divider_dark = 2131100316;

    /**
     * emui_color_subheader_divider_translucent
     */
    public static final int emui_color_subheader_divider_translucent = 2131100317;

    /**
     * emui_color_tertiary
     */
    public static final int emui_color_tertiary = 2131100318;

    /**
     * emui_color_tertiary_dark
     */
    public static final int emui_color_tertiary_dark = 2131100319;

    /**
     * emui_color_tertiary_translucent
     */
    public static final int emui_color_tertiary_translucent = 2131100320;

    /**
     * emui_color_text_highlight
     */
    public static final int emui_color_text_highlight = 2131100321;

    /**
     * emui_color_text_highlight_dark
     */
    public static final int emui_color_text_highlight_dark = 2131100322;

    /**
     * emui_color_text_highlight_translucent
     */
    public static final int emui_color_text_highlight_translucent = 2131100323;

    /**
     * emui_color_text_primary
     */
    public static final int emui_color_text_primary = 2131100324;

    /**
     * emui_color_text_primary_dark
     */
    public static final int emui_color_text_primary_dark = 2131100325;

    /**
     * emui_color_text_primary_translucent
     */
    public static final int emui_color_text_primary_translucent = 2131100326;

    /**
     * emui_color_text_secondary
     */
    public static final int emui_color_text_secondary = 2131100327;

    /**
     * emui_color_text_secondary_dark
     */
    public static final int emui_color_text_secondary_dark = 2131100328;

    /**
     * emui_color_text_secondary_translucent
     */
    public static final int emui_color_text_secondary_translucent = 2131100330;

    /**
     * emui_color_text_tertiary
     */
    public static final int emui_color_text_tertiary = 2131100331;

    /**
     * emui_color_text_tertiary_dark
     */
    public static final int emui_color_text_tertiary_dark = 2131100332;

    /**
     * emui_color_text_tertiary_translucent
     */
    public static final int emui_color_text_tertiary_translucent = 2131100333;

    /**
     * emui_color_tips_bg
     */
    public static final int emui_color_tips_bg = 2131100334;

    /**
     * emui_color_tips_bg_dark
     */
    public static final int emui_color_tips_bg_dark = 2131100335;

    /**
     * emui_color_tips_bg_translucent
     */
    public static final int emui_color_tips_bg_translucent = 2131100336;

    /**
     * emui_color_tooltips_bg
     */
    public static final int emui_color_tooltips_bg = 2131100337;

    /**
     * emui_color_tooltips_bg_dark
     */
    public static final int emui_color_tooltips_bg_dark = 2131100338;

    /**
     * emui_color_tooltips_bg_translucent
     */
    public static final int emui_color_tooltips_bg_translucent = 2131100339;

    /**
     * emui_color_warning
     */
    public static final int emui_color_warning = 2131100340;

    /**
     * emui_color_warning_dark
     */
    public static final int emui_color_warning_dark = 2131100341;

    /**
     * emui_color_warning_translucent
     */
    public static final int emui_color_warning_translucent = 2131100342;

    /**
     * emui_control_focused
     */
    public static final int emui_control_focused = 2131100343;

    /**
     * emui_control_focused_dark
     */
    public static final int emui_control_focused_dark = 2131100344;

    /**
     * emui_control_focused_translucent
     */
    public static final int emui_control_focused_translucent = 2131100345;

    /**
     * emui_control_highlight
     */
    public static final int emui_control_highlight = 2131100346;

    /**
     * emui_control_highlight_dark
     */
    public static final int emui_control_highlight_dark = 2131100347;

    /**
     * emui_control_highlight_translucent
     */
    public static final int emui_control_highlight_translucent = 2131100348;

    /**
     * emui_control_normal
     */
    public static final int emui_control_normal = 2131100349;

    /**
     * emui_control_normal_dark
     */
    public static final int emui_control_normal_dark = 2131100350;

    /**
     * emui_control_normal_disabled
     */
    public static final int emui_control_normal_disabled = 2131100351;

    /**
     * emui_control_normal_disabled_dark
     */
    public static final int emui_control_normal_disabled_dark = 2131100352;

    /**
     * emui_control_normal_disabled_translucent
     */
    public static final int emui_control_normal_disabled_translucent = 2131100353;

    /**
     * emui_control_normal_translucent
     */
    public static final int emui_control_normal_translucent = 2131100354;

    /**
     * emui_dialog_bg
     */
    public static final int emui_dialog_bg = 2131100355;

    /**
     * emui_dialog_bg_dark
     */
    public static final int emui_dialog_bg_dark = 2131100356;

    /**
     * emui_dialog_bg_translucent
     */
    public static final int emui_dialog_bg_translucent = 2131100357;

    /**
     * emui_end_color
     */
    public static final int emui_end_color = 2131100358;

    /**
     * emui_end_color_dark
     */
    public static final int emui_end_color_dark = 2131100359;

    /**
     * emui_end_color_translucent
     */
    public static final int emui_end_color_translucent = 2131100360;

    /**
     * emui_fab_bg_normal
     */
    public static final int emui_fab_bg_normal = 2131100361;

    /**
     * emui_fab_bg_normal_dark
     */
    public static final int emui_fab_bg_normal_dark = 2131100362;

    /**
     * emui_fab_bg_normal_translucent
     */
    public static final int emui_fab_bg_normal_translucent = 2131100363;

    /**
     * emui_fab_bg_pressed
     */
    public static final int emui_fab_bg_pressed = 2131100364;

    /**
     * emui_fab_bg_pressed_dark
     */
    public static final int emui_fab_bg_pressed_dark = 2131100365;

    /**
     * emui_fab_bg_pressed_translucent
     */
    public static final int emui_fab_bg_pressed_translucent = 2131100366;

    /**
     * emui_fab_icon
     */
    public static final int emui_fab_icon = 2131100367;

    /**
     * emui_fab_icon_dark
     */
    public static final int emui_fab_icon_dark = 2131100368;

    /**
     * emui_fab_icon_end
     */
    public static final int emui_fab_icon_end = 2131100369;

    /**
     * emui_fab_icon_end_dark
     */
    public static final int emui_fab_icon_end_dark = 2131100370;

    /**
     * emui_fab_icon_end_translucent
     */
    public static final int emui_fab_icon_end_translucent = 2131100371;

    /**
     * emui_fab_icon_start
     */
    public static final int emui_fab_icon_start = 2131100372;

    /**
     * emui_fab_icon_start_dark
     */
    public static final int emui_fab_icon_start_dark = 2131100373;

    /**
     * emui_fab_icon_start_translucent
     */
    public static final int emui_fab_icon_start_translucent = 2131100374;

    /**
     * emui_fab_icon_translucent
     */
    public static final int emui_fab_icon_translucent = 2131100375;

    /**
     * emui_fab_shadow_end
     */
    public static final int emui_fab_shadow_end = 2131100376;

    /**
     * emui_fab_shadow_end_dark
     */
    public static final int emui_fab_shadow_end_dark = 2131100377;

    /**
     * emui_fab_shadow_end_translucent
     */
    public static final int emui_fab_shadow_end_translucent = 2131100378;

    /**
     * emui_fab_shadow_start
     */
    public static final int emui_fab_shadow_start = 2131100379;

    /**
     * emui_fab_shadow_start_dark
     */
    public static final int emui_fab_shadow_start_dark = 2131100380;

    /**
     * emui_fab_shadow_start_translucent
     */
    public static final int emui_fab_shadow_start_translucent = 2131100381;

    /**
     * emui_focused_color_1
     */
    public static final int emui_focused_color_1 = 2131100382;

    /**
     * emui_focused_color_1_dark
     */
    public static final int emui_focused_color_1_dark = 2131100383;

    /**
     * emui_focused_color_1_translucent
     */
    public static final int emui_focused_color_1_translucent = 2131100384;

    /**
     * emui_focused_color_2
     */
    public static final int emui_focused_color_2 = 2131100385;

    /**
     * emui_focused_color_2_dark
     */
    public static final int emui_focused_color_2_dark = 2131100386;

    /**
     * emui_focused_color_2_translucent
     */
    public static final int emui_focused_color_2_translucent = 2131100387;

    /**
     * emui_focused_color_3
     */
    public static final int emui_focused_color_3 = 2131100388;

    /**
     * emui_focused_color_3_dark
     */
    public static final int emui_focused_color_3_dark = 2131100389;

    /**
     * emui_focused_color_3_translucent
     */
    public static final int emui_focused_color_3_translucent = 2131100390;

    /**
     * emui_functional_blue
     */
    public static final int emui_functional_blue = 2131100391;

    /**
     * emui_functional_blue_dark
     */
    public static final int emui_functional_blue_dark = 2131100392;

    /**
     * emui_functional_blue_inverse
     */
    public static final int emui_functional_blue_inverse = 2131100393;

    /**
     * emui_functional_blue_inverse_dark
     */
    public static final int emui_functional_blue_inverse_dark = 2131100394;

    /**
     * emui_functional_blue_inverse_translucent
     */
    public static final int emui_functional_blue_inverse_translucent = 2131100395;

    /**
     * emui_functional_blue_translucent
     */
    public static final int emui_functional_blue_translucent = 2131100396;

    /**
     * emui_functional_green
     */
    public static final int emui_functional_green = 2131100397;

    /**
     * emui_functional_red
     */
    public static final int emui_functional_red = 2131100398;

    /**
     * emui_functional_red_dark
     */
    public static final int emui_functional_red_dark = 2131100399;

    /**
     * emui_functional_red_translucent
     */
    public static final int emui_functional_red_translucent = 2131100400;

    /**
     * emui_list_separator_text
     */
    public static final int emui_list_separator_text = 2131100402;

    /**
     * emui_list_separator_text_dark
     */
    public static final int emui_list_separator_text_dark = 2131100403;

    /**
     * emui_list_separator_text_translucent
     */
    public static final int emui_list_separator_text_translucent = 2131100404;

    /**
     * emui_navigationbar_bg
     */
    public static final int emui_navigationbar_bg = 2131100405;

    /**
     * emui_navigationbar_bg_blur
     */
    public static final int emui_navigationbar_bg_blur = 2131100406;

    /**
     * emui_navigationbar_bg_blur_dark
     */
    public static final int emui_navigationbar_bg_blur_dark = 2131100407;

    /**
     * emui_navigationbar_bg_blur_translucent
     */
    public static final int emui_navigationbar_bg_blur_translucent = 2131100408;

    /**
     * emui_navigationbar_bg_dark
     */
    public static final int emui_navigationbar_bg_dark = 2131100409;

    /**
     * emui_navigationbar_bg_translucent
     */
    public static final int emui_navigationbar_bg_translucent = 2131100410;

    /**
     * emui_primary
     */
    public static final int emui_primary = 2131100411;

    /**
     * emui_primary_dark
     */
    public static final int emui_primary_dark = 2131100412;

    /**
     * emui_primary_inverse
     */
    public static final int emui_primary_inverse = 2131100413;

    /**
     * emui_primary_inverse_dark
     */
    public static final int emui_primary_inverse_dark = 2131100414;

    /**
     * emui_primary_inverse_translucent
     */
    public static final int emui_primary_inverse_translucent = 2131100415;

    /**
     * emui_primary_translucent
     */
    public static final int emui_primary_translucent = 2131100416;

    /**
     * emui_selector_button_default
     */
    public static final int emui_selector_button_default = 2131100417;

    /**
     * emui_selector_button_default_dark
     */
    public static final int emui_selector_button_default_dark = 2131100418;

    /**
     * emui_selector_button_default_translucent
     */
    public static final int emui_selector_button_default_translucent = 2131100419;

    /**
     * emui_selector_color_primary
     */
    public static final int emui_selector_color_primary = 2131100420;

    /**
     * emui_selector_color_primary_dark
     */
    public static final int emui_selector_color_primary_dark = 2131100421;

    /**
     * emui_selector_color_primary_translucent
     */
    public static final int emui_selector_color_primary_translucent = 2131100422;

    /**
     * emui_selector_color_secondary
     */
    public static final int emui_selector_color_secondary = 2131100423;

    /**
     * emui_selector_color_secondary_dark
     */
    public static final int emui_selector_color_secondary_dark = 2131100424;

    /**
     * emui_selector_color_secondary_translucent
     */
    public static final int emui_selector_color_secondary_translucent = 2131100425;

    /**
     * emui_selector_color_tertiary
     */
    public static final int emui_selector_color_tertiary = 2131100426;

    /**
     * emui_selector_color_tertiary_dark
     */
    public static final int emui_selector_color_tertiary_dark = 2131100427;

    /**
     * emui_selector_color_tertiary_translucent
     */
    public static final int emui_selector_color_tertiary_translucent = 2131100428;

    /**
     * emui_selector_control_normal
     */
    public static final int emui_selector_control_normal = 2131100429;

    /**
     * emui_selector_control_normal_dark
     */
    public static final int emui_selector_control_normal_dark = 2131100430;

    /**
     * emui_selector_control_normal_translucent
     */
    public static final int emui_selector_control_normal_translucent = 2131100431;

    /**
     * emui_selector_text_color_highlight
     */
    public static final int emui_selector_text_color_highlight = 2131100432;

    /**
     * emui_selector_text_color_highlight_dark
     */
    public static final int emui_selector_text_color_highlight_dark = 2131100433;

    /**
     * emui_selector_text_color_highlight_translucent
     */
    public static final int emui_selector_text_color_highlight_translucent = 2131100434;

    /**
     * emui_selector_text_primary
     */
    public static final int emui_selector_text_primary = 2131100435;

    /**
     * emui_selector_text_primary_dark
     */
    public static final int emui_selector_text_primary_dark = 2131100436;

    /**
     * emui_selector_text_primary_disable_only
     */
    public static final int emui_selector_text_primary_disable_only = 2131100437;

    /**
     * emui_selector_text_primary_disable_only_dark
     */
    public static final int emui_selector_text_primary_disable_only_dark = 2131100438;

    /**
     * emui_selector_text_primary_disable_only_translucent
     */
    public static final int emui_selector_text_primary_disable_only_translucent = 2131100439;

    /**
     * emui_selector_text_primary_inverse_disable_only
     */
    public static final int emui_selector_text_primary_inverse_disable_only = 2131100440;

    /**
     * emui_selector_text_primary_inverse_disable_only_dark
     */
    public static final int emui_selector_text_primary_inverse_disable_only_dark = 2131100441;

    /**
     * emui_selector_text_primary_inverse_disable_only_translucent
     */
    public static final int emui_selector_text_primary_inverse_disable_only_translucent = 2131100442;

    /**
     * emui_selector_text_primary_nodisable
     */
    public static final int emui_selector_text_primary_nodisable = 2131100443;

    /**
     * emui_selector_text_primary_nodisable_dark
     */
    public static final int emui_selector_text_primary_nodisable_dark = 2131100444;

    /**
     * emui_selector_text_primary_nodisable_translucent
     */
    public static final int emui_selector_text_primary_nodisable_translucent = 2131100445;

    /**
     * emui_selector_text_primary_translucent
     */
    public static final int emui_selector_text_primary_translucent = 2131100446;

    /**
     * emui_selector_text_secondary
     */
    public static final int emui_selector_text_secondary = 2131100447;

    /**
     * emui_selector_text_secondary_dark
     */
    public static final int emui_selector_text_secondary_dark = 2131100448;

    /**
     * emui_selector_text_secondary_nodisable
     */
    public static final int emui_selector_text_secondary_nodisable = 2131100449;

    /**
     * emui_selector_text_secondary_nodisable_dark
     */
    public static final int emui_selector_text_secondary_nodisable_dark = 2131100450;

    /**
     * emui_selector_text_secondary_nodisable_translucent
     */
    public static final int emui_selector_text_secondary_nodisable_translucent = 2131100451;

    /**
     * emui_selector_text_secondary_translucent
     */
    public static final int emui_selector_text_secondary_translucent = 2131100452;

    /**
     * emui_selector_text_tertiary
     */
    public static final int emui_selector_text_tertiary = 2131100453;

    /**
     * emui_selector_text_tertiary_dark
     */
    public static final int emui_selector_text_tertiary_dark = 2131100454;

    /**
     * emui_selector_text_tertiary_translucent
     */
    public static final int emui_selector_text_tertiary_translucent = 2131100455;

    /**
     * emui_start_color
     */
    public static final int emui_start_color = 2131100456;

    /**
     * emui_start_color_dark
     */
    public static final int emui_start_color_dark = 2131100457;

    /**
     * emui_start_color_translucent
     */
    public static final int emui_start_color_translucent = 2131100458;

    /**
     * emui_subtab_bg
     */
    public static final int emui_subtab_bg = 2131100459;

    /**
     * emui_subtab_bg_blur
     */
    public static final int emui_subtab_bg_blur = 2131100460;

    /**
     * emui_subtab_bg_blur_dark
     */
    public static final int emui_subtab_bg_blur_dark = 2131100461;

    /**
     * emui_subtab_bg_blur_translucent
     */
    public static final int emui_subtab_bg_blur_translucent = 2131100462;

    /**
     * emui_subtab_bg_dark
     */
    public static final int emui_subtab_bg_dark = 2131100463;

    /**
     * emui_subtab_bg_translucent
     */
    public static final int emui_subtab_bg_translucent = 2131100464;

    /**
     * emui_subtab_line_on
     */
    public static final int emui_subtab_line_on = 2131100465;

    /**
     * emui_subtab_line_on_dark
     */
    public static final int emui_subtab_line_on_dark = 2131100466;

    /**
     * emui_subtab_line_on_translucent
     */
    public static final int emui_subtab_line_on_translucent = 2131100467;

    /**
     * emui_subtab_text_off
     */
    public static final int emui_subtab_text_off = 2131100468;

    /**
     * emui_subtab_text_off_dark
     */
    public static final int emui_subtab_text_off_dark = 2131100469;

    /**
     * emui_subtab_text_off_translucent
     */
    public static final int emui_subtab_text_off_translucent = 2131100470;

    /**
     * emui_subtab_text_on
     */
    public static final int emui_subtab_text_on = 2131100471;

    /**
     * emui_subtab_text_on_dark
     */
    public static final int emui_subtab_text_on_dark = 2131100472;

    /**
     * emui_subtab_text_on_translucent
     */
    public static final int emui_subtab_text_on_translucent = 2131100473;

    /**
     * emui_text_alert_dialog_list_item_dark
     */
    public static final int emui_text_alert_dialog_list_item_dark = 2131100474;

    /**
     * emui_text_disabled
     */
    public static final int emui_text_disabled = 2131100475;

    /**
     * emui_text_disabled_dark
     */
    public static final int emui_text_disabled_dark = 2131100476;

    /**
     * emui_text_disabled_translucent
     */
    public static final int emui_text_disabled_translucent = 2131100477;

    /**
     * emui_text_highlight_inverse
     */
    public static final int emui_text_highlight_inverse = 2131100478;

    /**
     * emui_text_highlight_inverse_dark
     */
    public static final int emui_text_highlight_inverse_dark = 2131100479;

    /**
     * emui_text_highlight_inverse_translucent
     */
    public static final int emui_text_highlight_inverse_translucent = 2131100480;

    /**
     * emui_text_hint
     */
    public static final int emui_text_hint = 2131100481;

    /**
     * emui_text_hint_dark
     */
    public static final int emui_text_hint_dark = 2131100482;

    /**
     * emui_text_hint_inverse
     */
    public static final int emui_text_hint_inverse = 2131100483;

    /**
     * emui_text_hint_inverse_dark
     */
    public static final int emui_text_hint_inverse_dark = 2131100484;

    /**
     * emui_text_hint_inverse_translucent
     */
    public static final int emui_text_hint_inverse_translucent = 2131100485;

    /**
     * emui_text_hint_translucent
     */
    public static final int emui_text_hint_translucent = 2131100486;

    /**
     * emui_text_inverse_disable
     */
    public static final int emui_text_inverse_disable = 2131100487;

    /**
     * emui_text_inverse_disable_dark
     */
    public static final int emui_text_inverse_disable_dark = 2131100488;

    /**
     * emui_text_inverse_disable_translucent
     */
    public static final int emui_text_inverse_disable_translucent = 2131100489;

    /**
     * emui_text_primary
     */
    public static final int emui_text_primary = 2131100490;

    /**
     * emui_text_primary_dark
     */
    public static final int emui_text_primary_dark = 2131100491;

    /**
     * emui_text_primary_inverse
     */
    public static final int emui_text_primary_inverse = 2131100492;

    /**
     * emui_text_primary_inverse_dark
     */
    public static final int emui_text_primary_inverse_dark = 2131100493;

    /**
     * emui_text_primary_inverse_translucent
     */
    public static final int emui_text_primary_inverse_translucent = 2131100494;

    /**
     * emui_text_primary_translucent
     */
    public static final int emui_text_primary_translucent = 2131100495;

    /**
     * emui_text_secondary_inverse
     */
    public static final int emui_text_secondary_inverse = 2131100496;

    /**
     * emui_text_secondary_inverse_dark
     */
    public static final int emui_text_secondary_inverse_dark = 2131100497;

    /**
     * emui_text_secondary_inverse_translucent
     */
    public static final int emui_text_secondary_inverse_translucent = 2131100498;

    /**
     * emui_text_tertiary_inverse
     */
    public static final int emui_text_tertiary_inverse = 2131100499;

    /**
     * emui_text_tertiary_inverse_dark
     */
    public static final int emui_text_tertiary_inverse_dark = 2131100500;

    /**
     * emui_text_tertiary_inverse_translucent
     */
    public static final int emui_text_tertiary_inverse_translucent = 2131100501;

    /**
     * emui_toast_bg
     */
    public static final int emui_toast_bg = 2131100503;

    /**
     * emui_toast_bg_dark
     */
    public static final int emui_toast_bg_dark = 2131100504;

    /**
     * emui_toast_bg_translucent
     */
    public static final int emui_toast_bg_translucent = 2131100505;

    /**
     * emui_toolbar_bg
     */
    public static final int emui_toolbar_bg = 2131100506;

    /**
     * emui_toolbar_bg_blur
     */
    public static final int emui_toolbar_bg_blur = 2131100507;

    /**
     * emui_toolbar_bg_blur_dark
     */
    public static final int emui_toolbar_bg_blur_dark = 2131100508;

    /**
     * emui_toolbar_bg_blur_translucent
     */
    public static final int emui_toolbar_bg_blur_translucent = 2131100509;

    /**
     * emui_toolbar_bg_dark
     */
    public static final int emui_toolbar_bg_dark = 2131100510;

    /**
     * emui_toolbar_bg_translucent
     */
    public static final int emui_toolbar_bg_translucent = 2131100511;

    /**
     * emui_toolbar_icon
     */
    public static final int emui_toolbar_icon = 2131100512;

    /**
     * emui_toolbar_icon_actived
     */
    public static final int emui_toolbar_icon_actived = 2131100513;

    /**
     * emui_toolbar_icon_actived_dark
     */
    public static final int emui_toolbar_icon_actived_dark = 2131100514;

    /**
     * emui_toolbar_icon_actived_translucent
     */
    public static final int emui_toolbar_icon_actived_translucent = 2131100515;

    /**
     * emui_toolbar_icon_dark
     */
    public static final int emui_toolbar_icon_dark = 2131100516;

    /**
     * emui_toolbar_icon_pressed
     */
    public static final int emui_toolbar_icon_pressed = 2131100517;

    /**
     * emui_toolbar_icon_pressed_dark
     */
    public static final int emui_toolbar_icon_pressed_dark = 2131100518;

    /**
     * emui_toolbar_icon_pressed_translucent
     */
    public static final int emui_toolbar_icon_pressed_translucent = 2131100519;

    /**
     * emui_toolbar_icon_translucent
     */
    public static final int emui_toolbar_icon_translucent = 2131100520;

    /**
     * emui_toolbar_text
     */
    public static final int emui_toolbar_text = 2131100521;

    /**
     * emui_toolbar_text_actived
     */
    public static final int emui_toolbar_text_actived = 2131100522;

    /**
     * emui_toolbar_text_actived_dark
     */
    public static final int emui_toolbar_text_actived_dark = 2131100523;

    /**
     * emui_toolbar_text_actived_translucent
     */
    public static final int emui_toolbar_text_actived_translucent = 2131100524;

    /**
     * emui_toolbar_text_dark
     */
    public static final int emui_toolbar_text_dark = 2131100525;

    /**
     * emui_toolbar_text_pressed
     */
    public static final int emui_toolbar_text_pressed = 2131100526;

    /**
     * emui_toolbar_text_pressed_dark
     */
    public static final int emui_toolbar_text_pressed_dark = 2131100527;

    /**
     * emui_toolbar_text_pressed_translucent
     */
    public static final int emui_toolbar_text_pressed_translucent = 2131100528;

    /**
     * emui_toolbar_text_translucent
     */
    public static final int emui_toolbar_text_translucent = 2131100529;

    /**
     * emui_white
     */
    public static final int emui_white = 2131100530;

    /**
     * hwradiobutton_invisiable_background
     */
    public static final int hwradiobutton_invisiable_background = 2131100816;
}
