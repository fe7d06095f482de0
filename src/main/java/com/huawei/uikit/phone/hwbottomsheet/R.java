package com.huawei.uikit.phone.hwbottomsheet;

public final class R {

/**
 * Animator resource keys, consecutive from 2130837513 to 2130837520 in name order. Each is an id
 * to pass to a loader, not an animator.
 */
    public static final class animator {
    public static final int hwbottomsheet_down_middle_left_animator = 2130837513;
    public static final int hwbottomsheet_down_middle_right_animator = 2130837514;
    public static final int hwbottomsheet_middle_down_left_animator = 2130837515;
    public static final int hwbottomsheet_middle_down_right_animator = 2130837516;
    public static final int hwbottomsheet_middle_up_left_animator = 2130837517;
    public static final int hwbottomsheet_middle_up_right_animator = 2130837518;
    public static final int hwbottomsheet_up_middle_left_animator = 2130837519;
    public static final int hwbottomsheet_up_middle_right_animator = 2130837520;
    }

/**
 * Attribute ids, listed in name order with ascending values. Only the sixteen copied into
 * R$styleable.HwBottomSheet and the one in HwDisplayCutout have index constants there.
 */
    public static final class attr {
    public static final int hwAnchorPoint = 2130969263;
    public static final int hwBgEndColor = 2130969268;
    public static final int hwBgStartColor = 2130969269;
    public static final int hwClickAnimationEnabled = 2130969282;
    public static final int hwColumnEnabled = 2130969290;
    public static final int hwCutoutMode = 2130969291;
    public static final int hwDragContentView = 2130969293;
    public static final int hwDragView = 2130969294;
    public static final int hwFocusedElevationEnabled = 2130969303;
    public static final int hwFocusedGradientAnimEnabled = 2130969304;
    public static final int hwFocusedPathColor = 2130969306;
    public static final int hwFocusedScaleAnimEnabled = 2130969307;
    public static final int hwHeightGap = 2130969310;
    public static final int hwIndicateDownDrawable = 2130969318;
    public static final int hwIndicateDownToMiddleDrawable = 2130969319;
    public static final int hwIndicateEnable = 2130969320;
    public static final int hwIndicateMiddleDrawable = 2130969321;
    public static final int hwIndicateMiddleToDownDrawable = 2130969322;
    public static final int hwIndicateMiddleToUpDrawable = 2130969323;
    public static final int hwIndicateUpDrawable = 2130969324;
    public static final int hwIndicateUpToMiddleDrawable = 2130969325;
    /**
     * hwInitialState sits at index 12 of R$styleable.HwBottomSheet. A new value here must still
     * leave that array in ascending order.
     */
    public static final int hwInitialState = 2130969326;
    public static final int hwMinbarView = 2130969330;
    public static final int hwScrollableView = 2130969349;
    public static final int hwSensitivityMode = 2130969356;
    public static final int hwSheetHeight = 2130969357;
    }

/**
 * Color resource keys. Each value is a lookup id for Resources or a context, not an ARGB color:
 * passing one straight to a paint or view setter draws whatever color its bits happen to form.
 * These are static final int constants, so Java copies each value into every class that reads it
 * at build time. Changing a value here alone leaves those classes holding the old id.
 */
    public static final class color {
    /**
     * Most keys come in threes: a base name, a _dark one and a _translucent one. The suffix is
     * part of the name only; nothing here links the three, so each must be resolved on its own.
     */
    public static final int emui_accent = 2131100144;
    public static final int emui_accent_dark = 2131100145;
    public static final int emui_accent_inverse = 2131100146;
    public static final int emui_accent_inverse_dark = 2131100147;
    public static final int emui_accent_inverse_translucent = 2131100148;
    public static final int emui_accent_pressed = 2131100149;
    public static final int emui_accent_pressed_dark = 2131100150;
    public static final int emui_accent_pressed_translucent = 2131100151;
    public static final int emui_accent_translucent = 2131100152;
    /**
     * emui_activated_end and _start keys sort inside the emui_activated group, so emui_activated
     * (2131100153) and emui_activated_translucent (2131100161) are eight apart.
     */
    public static final int emui_activated = 2131100153;
    public static final int emui_activated_dark = 2131100154;
    public static final int emui_activated_end = 2131100155;
    public static final int emui_activated_end_dark = 2131100156;
    public static final int emui_activated_end_translucent = 2131100157;
    public static final int emui_activated_start = 2131100158;
    public static final int emui_activated_start_dark = 2131100159;
    public static final int emui_activated_start_translucent = 2131100160;
    public static final int emui_activated_translucent = 2131100161;
    /**
     * The value jumps from 2131100161 to 2131100163 here, so ids are not contiguous and no key may
     * be derived from another by adding an offset. The emui_appbar_bg_blur keys also sit between
     * emui_appbar_bg and emui_appbar_bg_dark.
     */
    public static final int emui_appbar_bg = 2131100163;
    public static final int emui_appbar_bg_blur = 2131100164;
    public static final int emui_appbar_bg_blur_dark = 2131100165;
    public static final int emui_appbar_bg_blur_translucent = 2131100166;
    public static final int emui_appbar_bg_dark = 2131100167;
    public static final int emui_appbar_bg_translucent = 2131100168;
    public static final int emui_appbar_icon = 2131100169;
    public static final int emui_appbar_icon_dark = 2131100170;
    public static final int emui_appbar_icon_pressed = 2131100171;
    public static final int emui_appbar_icon_pressed_dark = 2131100172;
    public static final int emui_appbar_icon_pressed_translucent = 2131100173;
    public static final int emui_appbar_icon_translucent = 2131100174;
    public static final int emui_appbar_subtitle = 2131100175;
    public static final int emui_appbar_subtitle_dark = 2131100176;
    public static final int emui_appbar_subtitle_translucent = 2131100177;
    public static final int emui_appbar_title = 2131100178;
    public static final int emui_appbar_title_dark = 2131100179;
    public static final int emui_appbar_title_translucent = 2131100180;
    public static final int emui_badge_red = 2131100181;
    public static final int emui_badge_red_dark = 2131100182;
    public static final int emui_badge_red_translucent = 2131100183;
    /**
     * emui_black has no _dark or _translucent partner; a name lookup for emui_black_dark finds
     * nothing in this class.
     */
    public static final int emui_black = 2131100184;
    public static final int emui_bottombar_icon_off = 2131100185;
    public static final int emui_bottombar_icon_off_dark = 2131100186;
    public static final int emui_bottombar_icon_off_translucent = 2131100187;
    public static final int emui_bottombar_icon_on = 2131100188;
    public static final int emui_bottombar_icon_on_dark = 2131100189;
    public static final int emui_bottombar_icon_on_translucent = 2131100190;
    public static final int emui_bottombar_text_off = 2131100191;
    public static final int emui_bottombar_text_off_dark = 2131100192;
    public static final int emui_bottombar_text_off_translucent = 2131100193;
    public static final int emui_bottombar_text_on = 2131100194;
    public static final int emui_bottombar_text_on_dark = 2131100195;
    public static final int emui_bottombar_text_on_translucent = 2131100196;
    /**
     * emui_button_default_disabled and its two forms (2131100199 to 2131100201) separate
     * emui_button_default_dark from emui_button_default_translucent.
     */
    public static final int emui_button_default = 2131100197;
    public static final int emui_button_default_dark = 2131100198;
    public static final int emui_button_default_disabled = 2131100199;
    public static final int emui_button_default_disabled_dark = 2131100200;
    public static final int emui_button_default_disabled_translucent = 2131100201;
    public static final int emui_button_default_translucent = 2131100202;
    public static final int emui_card_bg = 2131100203;
    public static final int emui_card_bg_dark = 2131100204;
    public static final int emui_card_bg_translucent = 2131100205;
    public static final int emui_center_color = 2131100206;
    public static final int emui_center_color_dark = 2131100207;
    public static final int emui_center_color_translucent = 2131100208;
    public static final int emui_clickeffic_default_color = 2131100209;
    public static final int emui_clickeffic_default_color_dark = 2131100210;
    public static final int emui_clickeffic_default_color_translucent = 2131100211;
    /**
     * Order is by characters, not by number: '0' sorts before '_', so emui_color_10 (2131100213)
     * falls between emui_color_1 (2131100212) and emui_color_1_dark (2131100219).
     */
    public static final int emui_color_1 = 2131100212;
    public static final int emui_color_10 = 2131100213;
    public static final int emui_color_10_dark = 2131100214;
    public static final int emui_color_10_translucent = 2131100215;
    public static final int emui_color_11 = 2131100216;
    public static final int emui_color_11_dark = 2131100217;
    public static final int emui_color_11_translucent = 2131100218;
    /**
     * emui_color_1_dark comes after all emui_color_10 and _11 entries, seven above emui_color_1. A
     * loop over 1 to 11 must look each name up, not step through values.
     */
    public static final int emui_color_1_dark = 2131100219;
    public static final int emui_color_1_translucent = 2131100220;
    public static final int emui_color_2 = 2131100221;
    public static final int emui_color_2_dark = 2131100222;
    public static final int emui_color_2_translucent = 2131100223;
    public static final int emui_color_3 = 2131100224;
    public static final int emui_color_3_dark = 2131100225;
    public static final int emui_color_3_translucent = 2131100226;
    public static final int emui_color_4 = 2131100227;
    public static final int emui_color_4_dark = 2131100228;
    public static final int emui_color_4_translucent = 2131100229;
    public static final int emui_color_5 = 2131100230;
    public static final int emui_color_5_dark = 2131100231;
    public static final int emui_color_5_translucent = 2131100232;
    public static final int emui_color_6 = 2131100233;
    public static final int emui_color_6_dark = 2131100234;
    public static final int emui_color_6_translucent = 2131100235;
    public static final int emui_color_7 = 2131100236;
    public static final int emui_color_7_dark = 2131100237;
    public static final int emui_color_7_translucent = 2131100238;
    public static final int emui_color_8 = 2131100239;
    public static final int emui_color_8_dark = 2131100240;
    public static final int emui_color_8_translucent = 2131100241;
    public static final int emui_color_9 = 2131100242;
    public static final int emui_color_9_dark = 2131100243;
    public static final int emui_color_9_translucent = 2131100244;
    public static final int emui_color_badge = 2131100245;
    public static final int emui_color_badge_dark = 2131100246;
    public static final int emui_color_badge_translucent = 2131100247;
    /**
     * emui_color_bg_floating and its variants (2131100250 to 2131100252) sit between
     * emui_color_bg_dark and emui_color_bg_translucent, so the three emui_color_bg keys are not
     * adjacent.
     */
    public static final int emui_color_bg = 2131100248;
    public static final int emui_color_bg_dark = 2131100249;
    public static final int emui_color_bg_floating = 2131100250;
    public static final int emui_color_bg_floating_dark = 2131100251;
    public static final int emui_color_bg_floating_translucent = 2131100252;
    public static final int emui_color_bg_translucent = 2131100253;
    public static final int emui_color_connected = 2131100254;
    public static final int emui_color_connected_dark = 2131100255;
    public static final int emui_color_connected_translucent = 2131100256;
    public static final int emui_color_divider_horizontal = 2131100257;
    public static final int emui_color_divider_horizontal_dark = 2131100258;
    public static final int emui_color_divider_horizontal_translucent = 2131100259;
    /**
     * emui_color_fg is at 2131100260 but emui_color_fg_dark at 2131100279, because all numbered fg
     * keys from _3 to _9 sort between them.
     */
    public static final int emui_color_fg = 2131100260;
    public static final int emui_color_fg_3 = 2131100261;
    public static final int emui_color_fg_3_dark = 2131100262;
    public static final int emui_color_fg_3_translucent = 2131100263;
    public static final int emui_color_fg_4 = 2131100264;
    public static final int emui_color_fg_4_dark = 2131100265;
    public static final int emui_color_fg_4_translucent = 2131100266;
    public static final int emui_color_fg_6 = 2131100267;
    public static final int emui_color_fg_6_dark = 2131100268;
    public static final int emui_color_fg_6_translucent = 2131100269;
    public static final int emui_color_fg_7 = 2131100270;
    public static final int emui_color_fg_7_dark = 2131100271;
    public static final int emui_color_fg_7_translucent = 2131100272;
    public static final int emui_color_fg_8 = 2131100273;
    public static final int emui_color_fg_8_dark = 2131100274;
    public static final int emui_color_fg_8_translucent = 2131100275;
    public static final int emui_color_fg_9 = 2131100276;
    public static final int emui_color_fg_9_dark = 2131100277;
    public static final int emui_color_fg_9_translucent = 2131100278;
    public static final int emui_color_fg_dark = 2131100279;
    public static final int emui_color_fg_inverse = 2131100280;
    public static final int emui_color_fg_inverse_dark = 2131100281;
    public static final int emui_color_fg_inverse_disable = 2131100282;
    public static final int emui_color_fg_inverse_disable_dark = 2131100283;
    public static final int emui_color_fg_inverse_disable_translucent = 2131100284;
    public static final int emui_color_fg_inverse_translucent = 2131100285;
    public static final int emui_color_fg_translucent = 2131100286;
    /**
     * The gray keys have no _dark or _translucent forms, and emui_color_gray_10 (2131100288) comes
     * right after gray_1, ahead of gray_2 (2131100289).
     */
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
    /**
     * emui_color_primary (2131100303) and emui_primary (2131100411) are separate keys with
     * separate values; one cannot stand for the other.
     */
    public static final int emui_color_primary = 2131100303;
    public static final int emui_color_primary_dark = 2131100304;
    public static final int emui_color_primary_translucent = 2131100305;
    public static final int emui_color_progress = 2131100306;
    public static final int emui_color_progress_dark = 2131100307;
    public static final int emui_color_progress_translucent = 2131100308;
    public static final int emui_color_secondary = 2131100309;
    public static final int emui_color_secondary_dark = 2131100310;
    public static final int emui_color_secondary_translucent = 2131100311;
    public static final int emui_color_spinner_icon = 2131100312;
    public static final int emui_color_spinner_icon_dark = 2131100313;
    public static final int emui_color_spinner_icon_translucent = 2131100314;
    public static final int emui_color_subheader_divider = 2131100315;
    public static final int emui_color_subheader_divider_dark = 2131100316;
    public static final int emui_color_subheader_divider_translucent = 2131100317;
    public static final int emui_color_tertiary = 2131100318;
    public static final int emui_color_tertiary_dark = 2131100319;
    public static final int emui_color_tertiary_translucent = 2131100320;
    /**
     * Three separate highlight families exist: emui_color_text_highlight,
     * emui_selector_text_color_highlight and emui_text_highlight_inverse. Each has its own three
     * values.
     */
    public static final int emui_color_text_highlight = 2131100321;
    public static final int emui_color_text_highlight_dark = 2131100322;
    public static final int emui_color_text_highlight_translucent = 2131100323;
    /**
     * emui_color_text_primary and emui_text_primary (2131100490) are likewise two entries.
     */
    public static final int emui_color_text_primary = 2131100324;
    public static final int emui_color_text_primary_dark = 2131100325;
    public static final int emui_color_text_primary_translucent = 2131100326;
    public static final int emui_color_text_secondary = 2131100327;
    public static final int emui_color_text_secondary_dark = 2131100328;
    /**
     * The value skips 2131100329 here: emui_color_text_secondary_dark is 2131100328 and its
     * _translucent partner 2131100330.
     */
    public static final int emui_color_text_secondary_translucent = 2131100330;
    public static final int emui_color_text_tertiary = 2131100331;
    public static final int emui_color_text_tertiary_dark = 2131100332;
    public static final int emui_color_text_tertiary_translucent = 2131100333;
    public static final int emui_color_tips_bg = 2131100334;
    public static final int emui_color_tips_bg_dark = 2131100335;
    public static final int emui_color_tips_bg_translucent = 2131100336;
    public static final int emui_color_tooltips_bg = 2131100337;
    public static final int emui_color_tooltips_bg_dark = 2131100338;
    public static final int emui_color_tooltips_bg_translucent = 2131100339;
    public static final int emui_color_warning = 2131100340;
    public static final int emui_color_warning_dark = 2131100341;
    public static final int emui_color_warning_translucent = 2131100342;
    public static final int emui_control_focused = 2131100343;
    public static final int emui_control_focused_dark = 2131100344;
    public static final int emui_control_focused_translucent = 2131100345;
    public static final int emui_control_highlight = 2131100346;
    public static final int emui_control_highlight_dark = 2131100347;
    public static final int emui_control_highlight_translucent = 2131100348;
    public static final int emui_control_normal = 2131100349;
    public static final int emui_control_normal_dark = 2131100350;
    public static final int emui_control_normal_disabled = 2131100351;
    public static final int emui_control_normal_disabled_dark = 2131100352;
    public static final int emui_control_normal_disabled_translucent = 2131100353;
    public static final int emui_control_normal_translucent = 2131100354;
    public static final int emui_dialog_bg = 2131100355;
    public static final int emui_dialog_bg_dark = 2131100356;
    public static final int emui_dialog_bg_translucent = 2131100357;
    public static final int emui_end_color = 2131100358;
    public static final int emui_end_color_dark = 2131100359;
    public static final int emui_end_color_translucent = 2131100360;
    public static final int emui_fab_bg_normal = 2131100361;
    public static final int emui_fab_bg_normal_dark = 2131100362;
    public static final int emui_fab_bg_normal_translucent = 2131100363;
    public static final int emui_fab_bg_pressed = 2131100364;
    public static final int emui_fab_bg_pressed_dark = 2131100365;
    public static final int emui_fab_bg_pressed_translucent = 2131100366;
    /**
     * The emui_fab_icon_end and _start keys sort between emui_fab_icon_dark and
     * emui_fab_icon_translucent. As a result, emui_fab_icon's three variants are 2131100367,
     * 2131100368 and 2131100375.
     */
    public static final int emui_fab_icon = 2131100367;
    public static final int emui_fab_icon_dark = 2131100368;
    public static final int emui_fab_icon_end = 2131100369;
    public static final int emui_fab_icon_end_dark = 2131100370;
    public static final int emui_fab_icon_end_translucent = 2131100371;
    public static final int emui_fab_icon_start = 2131100372;
    public static final int emui_fab_icon_start_dark = 2131100373;
    public static final int emui_fab_icon_start_translucent = 2131100374;
    public static final int emui_fab_icon_translucent = 2131100375;
    public static final int emui_fab_shadow_end = 2131100376;
    public static final int emui_fab_shadow_end_dark = 2131100377;
    public static final int emui_fab_shadow_end_translucent = 2131100378;
    public static final int emui_fab_shadow_start = 2131100379;
    public static final int emui_fab_shadow_start_dark = 2131100380;
    public static final int emui_fab_shadow_start_translucent = 2131100381;
    public static final int emui_focused_color_1 = 2131100382;
    public static final int emui_focused_color_1_dark = 2131100383;
    public static final int emui_focused_color_1_translucent = 2131100384;
    public static final int emui_focused_color_2 = 2131100385;
    public static final int emui_focused_color_2_dark = 2131100386;
    public static final int emui_focused_color_2_translucent = 2131100387;
    public static final int emui_focused_color_3 = 2131100388;
    public static final int emui_focused_color_3_dark = 2131100389;
    public static final int emui_focused_color_3_translucent = 2131100390;
    public static final int emui_functional_blue = 2131100391;
    public static final int emui_functional_blue_dark = 2131100392;
    public static final int emui_functional_blue_inverse = 2131100393;
    public static final int emui_functional_blue_inverse_dark = 2131100394;
    public static final int emui_functional_blue_inverse_translucent = 2131100395;
    public static final int emui_functional_blue_translucent = 2131100396;
    /**
     * emui_functional_green (2131100397) is the only functional color here with no _dark or
     * _translucent key.
     */
    public static final int emui_functional_green = 2131100397;
    public static final int emui_functional_red = 2131100398;
    public static final int emui_functional_red_dark = 2131100399;
    public static final int emui_functional_red_translucent = 2131100400;
    /**
     * The value skips 2131100401 here, after emui_functional_red_translucent at 2131100400.
     */
    public static final int emui_list_separator_text = 2131100402;
    public static final int emui_list_separator_text_dark = 2131100403;
    public static final int emui_list_separator_text_translucent = 2131100404;
    public static final int emui_navigationbar_bg = 2131100405;
    public static final int emui_navigationbar_bg_blur = 2131100406;
    public static final int emui_navigationbar_bg_blur_dark = 2131100407;
    public static final int emui_navigationbar_bg_blur_translucent = 2131100408;
    public static final int emui_navigationbar_bg_dark = 2131100409;
    public static final int emui_navigationbar_bg_translucent = 2131100410;
    /**
     * The emui_primary_inverse keys split emui_primary_dark (2131100412) from
     * emui_primary_translucent (2131100416).
     */
    public static final int emui_primary = 2131100411;
    public static final int emui_primary_dark = 2131100412;
    public static final int emui_primary_inverse = 2131100413;
    public static final int emui_primary_inverse_dark = 2131100414;
    public static final int emui_primary_inverse_translucent = 2131100415;
    public static final int emui_primary_translucent = 2131100416;
    /**
     * The emui_selector_ keys are in this same color class and resolve through the same color
     * lookups as the plain keys above.
     */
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
    /**
     * Here the suffix order varies: _disable_only comes before _dark in
     * emui_selector_text_primary_disable_only_dark, so name-building code must follow each key as
     * spelled.
     */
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
    public static final int emui_start_color = 2131100456;
    public static final int emui_start_color_dark = 2131100457;
    public static final int emui_start_color_translucent = 2131100458;
    /**
     * The blur keys split emui_subtab_bg (2131100459) from emui_subtab_bg_dark (2131100463). The
     * same pattern holds for the appbar, navigationbar and toolbar backgrounds.
     */
    public static final int emui_subtab_bg = 2131100459;
    public static final int emui_subtab_bg_blur = 2131100460;
    public static final int emui_subtab_bg_blur_dark = 2131100461;
    public static final int emui_subtab_bg_blur_translucent = 2131100462;
    public static final int emui_subtab_bg_dark = 2131100463;
    public static final int emui_subtab_bg_translucent = 2131100464;
    public static final int emui_subtab_line_on = 2131100465;
    public static final int emui_subtab_line_on_dark = 2131100466;
    public static final int emui_subtab_line_on_translucent = 2131100467;
    public static final int emui_subtab_text_off = 2131100468;
    public static final int emui_subtab_text_off_dark = 2131100469;
    public static final int emui_subtab_text_off_translucent = 2131100470;
    public static final int emui_subtab_text_on = 2131100471;
    public static final int emui_subtab_text_on_dark = 2131100472;
    public static final int emui_subtab_text_on_translucent = 2131100473;
    /**
     * emui_text_alert_dialog_list_item_dark has no unsuffixed or _translucent partner in this
     * class; only the _dark name resolves.
     */
    public static final int emui_text_alert_dialog_list_item_dark = 2131100474;
    public static final int emui_text_disabled = 2131100475;
    public static final int emui_text_disabled_dark = 2131100476;
    public static final int emui_text_disabled_translucent = 2131100477;
    public static final int emui_text_highlight_inverse = 2131100478;
    public static final int emui_text_highlight_inverse_dark = 2131100479;
    public static final int emui_text_highlight_inverse_translucent = 2131100480;
    public static final int emui_text_hint = 2131100481;
    public static final int emui_text_hint_dark = 2131100482;
    public static final int emui_text_hint_inverse = 2131100483;
    public static final int emui_text_hint_inverse_dark = 2131100484;
    public static final int emui_text_hint_inverse_translucent = 2131100485;
    public static final int emui_text_hint_translucent = 2131100486;
    public static final int emui_text_inverse_disable = 2131100487;
    public static final int emui_text_inverse_disable_dark = 2131100488;
    public static final int emui_text_inverse_disable_translucent = 2131100489;
    /**
     * emui_text_primary_dark is 2131100491 but emui_text_primary_translucent is 2131100495, with
     * the three inverse keys between them.
     */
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
    /**
     * The value skips 2131100502 here, after emui_text_tertiary_inverse_translucent at 2131100501.
     */
    public static final int emui_toast_bg = 2131100503;
    public static final int emui_toast_bg_dark = 2131100504;
    public static final int emui_toast_bg_translucent = 2131100505;
    public static final int emui_toolbar_bg = 2131100506;
    public static final int emui_toolbar_bg_blur = 2131100507;
    public static final int emui_toolbar_bg_blur_dark = 2131100508;
    public static final int emui_toolbar_bg_blur_translucent = 2131100509;
    public static final int emui_toolbar_bg_dark = 2131100510;
    public static final int emui_toolbar_bg_translucent = 2131100511;
    public static final int emui_toolbar_icon = 2131100512;
    /**
     * The keys are spelled emui_toolbar_icon_actived and emui_toolbar_text_actived; a lookup by
     * name must use that spelling.
     */
    public static final int emui_toolbar_icon_actived = 2131100513;
    public static final int emui_toolbar_icon_actived_dark = 2131100514;
    public static final int emui_toolbar_icon_actived_translucent = 2131100515;
    public static final int emui_toolbar_icon_dark = 2131100516;
    public static final int emui_toolbar_icon_pressed = 2131100517;
    public static final int emui_toolbar_icon_pressed_dark = 2131100518;
    public static final int emui_toolbar_icon_pressed_translucent = 2131100519;
    public static final int emui_toolbar_icon_translucent = 2131100520;
    public static final int emui_toolbar_text = 2131100521;
    public static final int emui_toolbar_text_actived = 2131100522;
    public static final int emui_toolbar_text_actived_dark = 2131100523;
    public static final int emui_toolbar_text_actived_translucent = 2131100524;
    public static final int emui_toolbar_text_dark = 2131100525;
    public static final int emui_toolbar_text_pressed = 2131100526;
    public static final int emui_toolbar_text_pressed_dark = 2131100527;
    public static final int emui_toolbar_text_pressed_translucent = 2131100528;
    public static final int emui_toolbar_text_translucent = 2131100529;
    /**
     * emui_white (2131100530) is the last color key. Like emui_black, it has no suffixed variants.
     */
    public static final int emui_white = 2131100530;
    }

/**
 * Dimension resource keys. A value here is a lookup id, not a size in pixels; pass it to
 * getDimension or getDimensionPixelSize to get the measure for the current display. Callers built
 * against these constants hold copies of the values.
 */
    public static final class dimen {
    /**
     * The download_bar keys run from 2131165950 to 2131165953. The next key,
     * emui_corner_radius_badge, is 2131165993, so no size key may be derived from a neighbour by
     * offset.
     */
    public static final int download_bar_height = 2131165950;
    public static final int download_bar_item_icon_size = 2131165951;
    public static final int download_bar_item_min_text = 2131165952;
    public static final int download_bar_item_text = 2131165953;
    /**
     * The emui_corner_radius_ keys are consecutive, 26 ids from 2131165993 to 2131166018.
     */
    public static final int emui_corner_radius_badge = 2131165993;
    public static final int emui_corner_radius_banner = 2131165994;
    public static final int emui_corner_radius_button = 2131165995;
    public static final int emui_corner_radius_button_small = 2131165996;
    public static final int emui_corner_radius_card = 2131165997;
    public static final int emui_corner_radius_checkbox = 2131165998;
    public static final int emui_corner_radius_chips = 2131165999;
    public static final int emui_corner_radius_clicked = 2131166000;
    public static final int emui_corner_radius_dialog = 2131166001;
    public static final int emui_corner_radius_grid = 2131166002;
    public static final int emui_corner_radius_icon = 2131166003;
    public static final int emui_corner_radius_inputbox = 2131166004;
    public static final int emui_corner_radius_large = 2131166005;
    public static final int emui_corner_radius_mark = 2131166006;
    public static final int emui_corner_radius_mediums = 2131166007;
    public static final int emui_corner_radius_notification = 2131166008;
    public static final int emui_corner_radius_popwindow = 2131166009;
    public static final int emui_corner_radius_progressbar = 2131166010;
    public static final int emui_corner_radius_small = 2131166011;
    public static final int emui_corner_radius_subtab = 2131166012;
    public static final int emui_corner_radius_switchbar = 2131166013;
    public static final int emui_corner_radius_toast = 2131166014;
    public static final int emui_corner_radius_toggle = 2131166015;
    public static final int emui_corner_radius_tooltips = 2131166016;
    public static final int emui_corner_radius_xlarge = 2131166017;
    public static final int emui_corner_radius_xsmal = 2131166018;
    public static final int emui_dimens_card_end = 2131166019;
    public static final int emui_dimens_card_middle = 2131166020;
    public static final int emui_dimens_card_start = 2131166021;
    public static final int emui_dimens_default_bottom_fixed = 2131166022;
    public static final int emui_dimens_default_bottom_flexible = 2131166023;
    public static final int emui_dimens_default_end = 2131166024;
    public static final int emui_dimens_default_start = 2131166025;
    public static final int emui_dimens_default_top = 2131166026;
    public static final int emui_dimens_dialog_bottom = 2131166027;
    public static final int emui_dimens_dialog_end = 2131166028;
    public static final int emui_dimens_dialog_start = 2131166029;
    public static final int emui_dimens_element_horizontal_large = 2131166030;
    public static final int emui_dimens_element_horizontal_middle = 2131166031;
    public static final int emui_dimens_element_vertical_large = 2131166032;
    public static final int emui_dimens_element_vertical_middle = 2131166033;
    public static final int emui_dimens_max_end = 2131166034;
    public static final int emui_dimens_max_start = 2131166035;
    public static final int emui_dimens_notification_end = 2131166036;
    public static final int emui_dimens_notification_start = 2131166037;
    public static final int emui_dimens_text_horizontal = 2131166038;
    public static final int emui_dimens_text_margin_fifth = 2131166039;
    public static final int emui_dimens_text_margin_fourth = 2131166040;
    public static final int emui_dimens_text_margin_primary = 2131166041;
    public static final int emui_dimens_text_margin_secondary = 2131166042;
    public static final int emui_dimens_text_margin_tertiary = 2131166043;
    public static final int emui_dimens_text_vertical = 2131166044;
    /**
     * The _alpha keys below are filed under dimen and resolve through R$dimen ids like every other
     * key here. Their _dark and _translucent triples follow the same naming as in R$color.
     */
    public static final int emui_disabled_alpha = 2131166045;
    public static final int emui_disabled_alpha_dark = 2131166046;
    public static final int emui_disabled_alpha_translucent = 2131166047;
    public static final int emui_divider_alpha = 2131166048;
    public static final int emui_divider_alpha_dark = 2131166049;
    public static final int emui_divider_alpha_translucent = 2131166050;
    public static final int emui_highlight_bg_alpha = 2131166051;
    public static final int emui_highlight_bg_alpha_dark = 2131166052;
    public static final int emui_highlight_bg_alpha_translucent = 2131166053;
    public static final int emui_horizontal_bolded_divider_height = 2131166054;
    public static final int emui_horizontal_divider_height = 2131166055;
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
    /**
     * emui_text_size_caption (2131166085) and emui_text_size_caption1 (2131166086) are two
     * distinct keys; dropping the digit selects the other entry.
     */
    public static final int emui_text_size_body1 = 2131166080;
    public static final int emui_text_size_body2 = 2131166081;
    public static final int emui_text_size_body3 = 2131166082;
    public static final int emui_text_size_button1 = 2131166083;
    public static final int emui_text_size_button2 = 2131166084;
    public static final int emui_text_size_caption = 2131166085;
    public static final int emui_text_size_caption1 = 2131166086;
    public static final int emui_text_size_chart1 = 2131166087;
    public static final int emui_text_size_headline1 = 2131166088;
    public static final int emui_text_size_headline2 = 2131166089;
    public static final int emui_text_size_headline3 = 2131166090;
    public static final int emui_text_size_headline4 = 2131166091;
    public static final int emui_text_size_headline5 = 2131166092;
    public static final int emui_text_size_headline6 = 2131166093;
    public static final int emui_text_size_headline7 = 2131166094;
    public static final int emui_text_size_headline8 = 2131166095;
    public static final int emui_text_size_overline = 2131166096;
    public static final int emui_text_size_space_large = 2131166097;
    public static final int emui_text_size_space_short = 2131166098;
    public static final int emui_text_size_subtitle1 = 2131166099;
    public static final int emui_text_size_subtitle2 = 2131166100;
    public static final int emui_text_size_subtitle3 = 2131166101;
    public static final int emui_tips_bg_alpha = 2131166102;
    public static final int emui_tips_bg_alpha_dark = 2131166103;
    public static final int emui_tips_bg_alpha_translucent = 2131166104;
    /**
     * hwbottomsheet_indicate_height is the only key here with the hwbottomsheet_ prefix, at
     * 2131167514, far from its neighbours on both sides.
     */
    public static final int hwbottomsheet_indicate_height = 2131167514;
    public static final int linespacing_l = 2131168137;
    public static final int linespacing_m = 2131168138;
    public static final int linespacing_s = 2131168139;
    /**
     * Spacing ids are not evenly spaced. margin_l, margin_m and margin_s are 2131168177,
     * 2131168179 and 2131168181, while padding_l to padding_xs run consecutively from 2131168553
     * to 2131168557.
     */
    public static final int margin_l = 2131168177;
    public static final int margin_m = 2131168179;
    public static final int margin_s = 2131168181;
    /**
     * The order is alphabetical: margin_xl (2131168184) and margin_xs (2131168186) follow
     * margin_s, so position in the list carries no other ranking.
     */
    public static final int margin_xl = 2131168184;
    public static final int margin_xs = 2131168186;
    public static final int padding_l = 2131168553;
    public static final int padding_m = 2131168554;
    public static final int padding_s = 2131168555;
    public static final int padding_xl = 2131168556;
    public static final int padding_xs = 2131168557;
    /**
     * radius_l to radius_s are consecutive, 2131168629 to 2131168631, and are separate from the
     * emui_corner_radius_ keys above.
     */
    public static final int radius_l = 2131168629;
    public static final int radius_m = 2131168630;
    public static final int radius_s = 2131168631;
    }

/**
 * Drawable resource keys: ids to pass to a loader rather than drawables.
 */
    public static final class drawable {
    public static final int emui_horizontal_bolded_divider = 2131231288;
    public static final int emui_horizontal_bolded_divider_dark = 2131231289;
    public static final int emui_horizontal_bolded_divider_no_padding = 2131231290;
    public static final int emui_horizontal_bolded_divider_no_padding_dark = 2131231291;
    public static final int emui_horizontal_divider = 2131231292;
    public static final int emui_horizontal_divider_dark = 2131231293;
    public static final int emui_horizontal_divider_nopadding = 2131231294;
    public static final int emui_horizontal_divider_nopadding_dark = 2131231295;
    public static final int hwbottomsheet_background = 2131231430;
    /**
     * The key is spelled hwbottomsheet_dowm_middle_anim, unlike
     * hwbottomsheet_down_middle_left_animator in R$animator; references must use each spelling
     * exactly.
     */
    public static final int hwbottomsheet_dowm_middle_anim = 2131231431;
    public static final int hwbottomsheet_indicate_down = 2131231432;
    public static final int hwbottomsheet_indicate_middle = 2131231433;
    public static final int hwbottomsheet_indicate_up = 2131231434;
    public static final int hwbottomsheet_middle_down_anim = 2131231435;
    public static final int hwbottomsheet_middle_up_anim = 2131231436;
    public static final int hwbottomsheet_up_middle_anim = 2131231437;
    }

/**
 * View and value ids. All eleven are distinct, so any two can be told apart with ==.
 */
    public static final class id {
    public static final int always = 2131427501;
    public static final int anchored = 2131427502;
    public static final int collapsed = 2131427839;
    public static final int expanded = 2131428309;
    public static final int fast = 2131428352;
    public static final int hidden = 2131428591;
    public static final int never = 2131429423;
    public static final int none = 2131429452;
    public static final int normal = 2131429453;
    public static final int sheet_indicate = 2131429948;
    public static final int slow = 2131429987;
    }

    public static final class integer {
    /**
     * Key only; getInteger returns the integer stored under it.
     */
    public static final int emui_device_type = 2131492873;
    }

    public static final class layout {
    /**
     * Layout key to pass to an inflater; the constant is not the view.
     */
    public static final int hwbottomsheet_indicate_layout = 2131624291;
    }

    public static final class string {
    /**
     * String keys; getString returns the text, which this class does not hold.
     */
    public static final int emui_text_font_family_medium = 2131956173;
    public static final int emui_text_font_family_regular = 2131956174;
    }

    public static final class style {
    /**
     * Style key, passed wherever a style or theme id is taken.
     */
    public static final int Widget_Emui = 2132017947;
    }

/**
 * Index constants name slots in the arrays below: HwBottomSheet_hwIndicateEnable is 6 because
 * HwBottomSheet[6] is R$attr.hwIndicateEnable.
 */
    public static final class styleable {
    public static final int HwBottomSheet_hwAnchorPoint = 0;
    public static final int HwBottomSheet_hwDragContentView = 1;
    public static final int HwBottomSheet_hwDragView = 2;
    public static final int HwBottomSheet_hwHeightGap = 3;
    public static final int HwBottomSheet_hwIndicateDownDrawable = 4;
    public static final int HwBottomSheet_hwIndicateDownToMiddleDrawable = 5;
    public static final int HwBottomSheet_hwIndicateEnable = 6;
    public static final int HwBottomSheet_hwIndicateMiddleDrawable = 7;
    public static final int HwBottomSheet_hwIndicateMiddleToDownDrawable = 8;
    public static final int HwBottomSheet_hwIndicateMiddleToUpDrawable = 9;
    public static final int HwBottomSheet_hwIndicateUpDrawable = 10;
    public static final int HwBottomSheet_hwIndicateUpToMiddleDrawable = 11;
    public static final int HwBottomSheet_hwInitialState = 12;
    public static final int HwBottomSheet_hwMinbarView = 13;
    public static final int HwBottomSheet_hwScrollableView = 14;
    public static final int HwBottomSheet_hwSheetHeight = 15;
    public static final int HwDisplayCutout_hwCutoutMode = 0;
    /**
     * The sixteen ids are in ascending value order, 2130969263 first, and the indices 0 to 15
     * above follow that order. Inserting an attribute means renumbering every index after it.
     */
    public static final int[] HwBottomSheet = {R.attr.hwAnchorPoint, R.attr.hwDragContentView, R.attr.hwDragView,
            R.attr.hwHeightGap, R.attr.hwIndicateDownDrawable, R.attr.hwIndicateDownToMiddleDrawable,
            R.attr.hwIndicateEnable, R.attr.hwIndicateMiddleDrawable, R.attr.hwIndicateMiddleToDownDrawable,
            R.attr.hwIndicateMiddleToUpDrawable, R.attr.hwIndicateUpDrawable, R.attr.hwIndicateUpToMiddleDrawable,
            R.attr.hwInitialState, R.attr.hwMinbarView, R.attr.hwScrollableView, R.attr.hwSheetHeight};
    /**
     * One-element array, so HwDisplayCutout_hwCutoutMode is 0.
     */
    public static final int[] HwDisplayCutout = {R.attr.hwCutoutMode};
    }
}
