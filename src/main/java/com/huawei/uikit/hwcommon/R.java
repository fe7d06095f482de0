package com.huawei.uikit.hwcommon;

public final class R {

/**
 * Attribute ids for this library's custom XML attributes. Every value has package byte 0x7f and
 * type byte 0x04, so only the low 16 bits differ. For example, hwBgEndColor 0x7f0402b4 is entry
 * 0x02b4 (692).
 */
    public static final class attr {
    public static final int hwBgEndColor = 0x7f0402b4;
    public static final int hwBgStartColor = 0x7f0402b5;
    public static final int hwBlurEffectEnable = 0x7f0402b6;
    public static final int hwClickAnimationEnabled = 0x7f0402c2;
    public static final int hwClickEffectAlpha = 0x7f0402c3;
    public static final int hwClickEffectColor = 0x7f0402c4;
    public static final int hwClickEffectCornerRadius = 0x7f0402c5;
    public static final int hwClickEffectForceDoScaleAnim = 0x7f0402c6;
    public static final int hwClickEffectMaxRecScale = 0x7f0402c7;
    public static final int hwClickEffectMinRecScale = 0x7f0402c8;
    /**
     * hwClickEffectStyle is not in the HwClickEffect styleable array, so no HwClickEffect_ index
     * exists for it.
     */
    public static final int hwClickEffectStyle = 0x7f0402c9;
    public static final int hwColumnEnabled = 0x7f0402ca;
    public static final int hwFocusedElevationEnabled = 0x7f0402d7;
    public static final int hwFocusedGradientAnimEnabled = 0x7f0402d8;
    public static final int hwFocusedPathColor = 0x7f0402da;
    public static final int hwFocusedScaleAnimEnabled = 0x7f0402db;
    public static final int hwFromXDelta = 0x7f0402dc;
    public static final int hwFromYDelta = 0x7f0402dd;
    public static final int hwSensitivityMode = 0x7f04030c;
    public static final int hwToXDelta = 0x7f04031f;
    public static final int hwToYDelta = 0x7f040320;
    }

/**
 * 资源类R的内部类，定义资源文件中color的id
 */
    public static final class color {
    /**
     * Color resource ids, all with package byte 0x7f and type byte 0x06. As static final ints they
     * are compile-time constants that javac copies into every class reading them. A changed value
     * therefore takes effect only after those classes are recompiled as well.
     */
    public static final int emui_accent = 0x7f0601f0;
    /**
     * Most colors come as a trio: the base name, a _dark form and a _translucent form. Each form
     * has its own id, so a variant is picked by naming its constant. Never add an offset to the
     * base id to reach it.
     */
    public static final int emui_accent_dark = 0x7f0601f1;
    public static final int emui_accent_inverse = 0x7f0601f2;
    public static final int emui_accent_inverse_dark = 0x7f0601f3;
    public static final int emui_accent_inverse_translucent = 0x7f0601f4;
    public static final int emui_accent_pressed = 0x7f0601f5;
    public static final int emui_accent_pressed_dark = 0x7f0601f6;
    public static final int emui_accent_pressed_translucent = 0x7f0601f7;
    public static final int emui_accent_translucent = 0x7f0601f8;
    public static final int emui_activated = 0x7f0601f9;
    public static final int emui_activated_dark = 0x7f0601fa;
    public static final int emui_activated_end = 0x7f0601fb;
    public static final int emui_activated_end_dark = 0x7f0601fc;
    public static final int emui_activated_end_translucent = 0x7f0601fd;
    public static final int emui_activated_start = 0x7f0601fe;
    public static final int emui_activated_start_dark = 0x7f0601ff;
    public static final int emui_activated_start_translucent = 0x7f060200;
    public static final int emui_activated_translucent = 0x7f060201;
    /**
     * Ids are not contiguous. emui_activated_translucent is 0x7f060201, but the next entry,
     * emui_appbar_bg, is 0x7f060203. Code must not step from one id to the next to walk a range of
     * colors.
     */
    public static final int emui_appbar_bg = 0x7f060203;
    /**
     * Background names such as appbar, navigationbar, subtab and toolbar have six entries each:
     * base, _blur, _blur_dark, _blur_translucent, _dark and _translucent. The _blur trio sorts
     * between the base and _dark.
     */
    public static final int emui_appbar_bg_blur = 0x7f060204;
    public static final int emui_appbar_bg_blur_dark = 0x7f060205;
    public static final int emui_appbar_bg_blur_translucent = 0x7f060206;
    public static final int emui_appbar_bg_dark = 0x7f060207;
    public static final int emui_appbar_bg_translucent = 0x7f060208;
    public static final int emui_appbar_icon = 0x7f060209;
    public static final int emui_appbar_icon_dark = 0x7f06020a;
    public static final int emui_appbar_icon_pressed = 0x7f06020b;
    public static final int emui_appbar_icon_pressed_dark = 0x7f06020c;
    public static final int emui_appbar_icon_pressed_translucent = 0x7f06020d;
    public static final int emui_appbar_icon_translucent = 0x7f06020e;
    public static final int emui_appbar_subtitle = 0x7f06020f;
    public static final int emui_appbar_subtitle_dark = 0x7f060210;
    public static final int emui_appbar_subtitle_translucent = 0x7f060211;
    public static final int emui_appbar_title = 0x7f060212;
    public static final int emui_appbar_title_dark = 0x7f060213;
    public static final int emui_appbar_title_translucent = 0x7f060214;
    public static final int emui_badge_red = 0x7f060215;
    public static final int emui_badge_red_dark = 0x7f060216;
    public static final int emui_badge_red_translucent = 0x7f060217;
    /**
     * emui_black has no _dark or _translucent sibling. The same holds for the gray scale,
     * emui_functional_green and emui_white, so a lookup by a suffixed name finds nothing for these
     * and getIdentifier returns 0.
     */
    public static final int emui_black = 0x7f060218;
    public static final int emui_bottombar_icon_off = 0x7f060219;
    public static final int emui_bottombar_icon_off_dark = 0x7f06021a;
    public static final int emui_bottombar_icon_off_translucent = 0x7f06021b;
    public static final int emui_bottombar_icon_on = 0x7f06021c;
    public static final int emui_bottombar_icon_on_dark = 0x7f06021d;
    public static final int emui_bottombar_icon_on_translucent = 0x7f06021e;
    public static final int emui_bottombar_text_off = 0x7f06021f;
    public static final int emui_bottombar_text_off_dark = 0x7f060220;
    public static final int emui_bottombar_text_off_translucent = 0x7f060221;
    public static final int emui_bottombar_text_on = 0x7f060222;
    public static final int emui_bottombar_text_on_dark = 0x7f060223;
    public static final int emui_bottombar_text_on_translucent = 0x7f060224;
    public static final int emui_button_default = 0x7f060225;
    public static final int emui_button_default_dark = 0x7f060226;
    /**
     * The _disabled state of the default button has its own _dark and _translucent entries,
     * separate from the enabled trio.
     */
    public static final int emui_button_default_disabled = 0x7f060227;
    public static final int emui_button_default_disabled_dark = 0x7f060228;
    public static final int emui_button_default_disabled_translucent = 0x7f060229;
    public static final int emui_button_default_translucent = 0x7f06022a;
    public static final int emui_card_bg = 0x7f06022b;
    public static final int emui_card_bg_dark = 0x7f06022c;
    public static final int emui_card_bg_translucent = 0x7f06022d;
    public static final int emui_center_color = 0x7f06022e;
    public static final int emui_center_color_dark = 0x7f06022f;
    public static final int emui_center_color_translucent = 0x7f060230;
    /**
     * "clickeffic" is spelled as it stands. emui_clickeffic_default_color (0x7f060231) and
     * hwclickeffic_default_color_emui (0x7f06046e) are distinct ids and are not interchangeable.
     */
    public static final int emui_clickeffic_default_color = 0x7f060231;
    public static final int emui_clickeffic_default_color_dark = 0x7f060232;
    public static final int emui_clickeffic_default_color_translucent = 0x7f060233;
    /**
     * Ids follow plain character order of the names, and '0' sorts before '_'. So emui_color_10
     * (0x7f060235) and its variants come before emui_color_1_dark (0x7f06023b), although 1 < 10
     * numerically.
     */
    public static final int emui_color_1 = 0x7f060234;
    public static final int emui_color_10 = 0x7f060235;
    public static final int emui_color_10_dark = 0x7f060236;
    public static final int emui_color_10_translucent = 0x7f060237;
    public static final int emui_color_11 = 0x7f060238;
    public static final int emui_color_11_dark = 0x7f060239;
    public static final int emui_color_11_translucent = 0x7f06023a;
    public static final int emui_color_1_dark = 0x7f06023b;
    public static final int emui_color_1_translucent = 0x7f06023c;
    public static final int emui_color_2 = 0x7f06023d;
    public static final int emui_color_2_dark = 0x7f06023e;
    public static final int emui_color_2_translucent = 0x7f06023f;
    public static final int emui_color_3 = 0x7f060240;
    public static final int emui_color_3_dark = 0x7f060241;
    public static final int emui_color_3_translucent = 0x7f060242;
    public static final int emui_color_4 = 0x7f060243;
    public static final int emui_color_4_dark = 0x7f060244;
    public static final int emui_color_4_translucent = 0x7f060245;
    public static final int emui_color_5 = 0x7f060246;
    public static final int emui_color_5_dark = 0x7f060247;
    public static final int emui_color_5_translucent = 0x7f060248;
    public static final int emui_color_6 = 0x7f060249;
    public static final int emui_color_6_dark = 0x7f06024a;
    public static final int emui_color_6_translucent = 0x7f06024b;
    public static final int emui_color_7 = 0x7f06024c;
    public static final int emui_color_7_dark = 0x7f06024d;
    public static final int emui_color_7_translucent = 0x7f06024e;
    public static final int emui_color_8 = 0x7f06024f;
    public static final int emui_color_8_dark = 0x7f060250;
    public static final int emui_color_8_translucent = 0x7f060251;
    public static final int emui_color_9 = 0x7f060252;
    public static final int emui_color_9_dark = 0x7f060253;
    public static final int emui_color_9_translucent = 0x7f060254;
    public static final int emui_color_badge = 0x7f060255;
    public static final int emui_color_badge_dark = 0x7f060256;
    public static final int emui_color_badge_translucent = 0x7f060257;
    public static final int emui_color_bg = 0x7f060258;
    public static final int emui_color_bg_dark = 0x7f060259;
    public static final int emui_color_bg_floating = 0x7f06025a;
    public static final int emui_color_bg_floating_dark = 0x7f06025b;
    public static final int emui_color_bg_floating_translucent = 0x7f06025c;
    public static final int emui_color_bg_translucent = 0x7f06025d;
    public static final int emui_color_connected = 0x7f06025e;
    public static final int emui_color_connected_dark = 0x7f06025f;
    public static final int emui_color_connected_translucent = 0x7f060260;
    public static final int emui_color_divider_horizontal = 0x7f060261;
    public static final int emui_color_divider_horizontal_dark = 0x7f060262;
    public static final int emui_color_divider_horizontal_translucent = 0x7f060263;
    public static final int emui_color_fg = 0x7f060264;
    public static final int emui_color_fg_3 = 0x7f060265;
    public static final int emui_color_fg_3_dark = 0x7f060266;
    public static final int emui_color_fg_3_translucent = 0x7f060267;
    public static final int emui_color_fg_4 = 0x7f060268;
    public static final int emui_color_fg_4_dark = 0x7f060269;
    public static final int emui_color_fg_4_translucent = 0x7f06026a;
    public static final int emui_color_fg_6 = 0x7f06026b;
    public static final int emui_color_fg_6_dark = 0x7f06026c;
    public static final int emui_color_fg_6_translucent = 0x7f06026d;
    public static final int emui_color_fg_7 = 0x7f06026e;
    public static final int emui_color_fg_7_dark = 0x7f06026f;
    public static final int emui_color_fg_7_translucent = 0x7f060270;
    public static final int emui_color_fg_8 = 0x7f060271;
    public static final int emui_color_fg_8_dark = 0x7f060272;
    public static final int emui_color_fg_8_translucent = 0x7f060273;
    public static final int emui_color_fg_9 = 0x7f060274;
    public static final int emui_color_fg_9_dark = 0x7f060275;
    public static final int emui_color_fg_9_translucent = 0x7f060276;
    public static final int emui_color_fg_dark = 0x7f060277;
    public static final int emui_color_fg_inverse = 0x7f060278;
    public static final int emui_color_fg_inverse_dark = 0x7f060279;
    public static final int emui_color_fg_inverse_disable = 0x7f06027a;
    public static final int emui_color_fg_inverse_disable_dark = 0x7f06027b;
    public static final int emui_color_fg_inverse_disable_translucent = 0x7f06027c;
    public static final int emui_color_fg_inverse_translucent = 0x7f06027d;
    public static final int emui_color_fg_translucent = 0x7f06027e;
    /**
     * The gray scale shows the same ordering: emui_color_gray_10 (0x7f060280) sits directly after
     * emui_color_gray_1 (0x7f06027f) and before emui_color_gray_2.
     */
    public static final int emui_color_gray_1 = 0x7f06027f;
    public static final int emui_color_gray_10 = 0x7f060280;
    public static final int emui_color_gray_2 = 0x7f060281;
    public static final int emui_color_gray_3 = 0x7f060282;
    public static final int emui_color_gray_4 = 0x7f060283;
    public static final int emui_color_gray_5 = 0x7f060284;
    public static final int emui_color_gray_6 = 0x7f060285;
    public static final int emui_color_gray_7 = 0x7f060286;
    public static final int emui_color_gray_8 = 0x7f060287;
    public static final int emui_color_gray_9 = 0x7f060288;
    public static final int emui_color_handup = 0x7f060289;
    public static final int emui_color_handup_dark = 0x7f06028a;
    public static final int emui_color_handup_translucent = 0x7f06028b;
    public static final int emui_color_list_divider = 0x7f06028c;
    public static final int emui_color_list_divider_dark = 0x7f06028d;
    public static final int emui_color_list_divider_translucent = 0x7f06028e;
    public static final int emui_color_primary = 0x7f06028f;
    public static final int emui_color_primary_dark = 0x7f060290;
    public static final int emui_color_primary_translucent = 0x7f060291;
    public static final int emui_color_progress = 0x7f060292;
    public static final int emui_color_progress_dark = 0x7f060293;
    public static final int emui_color_progress_translucent = 0x7f060294;
    public static final int emui_color_secondary = 0x7f060295;
    public static final int emui_color_secondary_dark = 0x7f060296;
    public static final int emui_color_secondary_translucent = 0x7f060297;
    public static final int emui_color_spinner_icon = 0x7f060298;
    public static final int emui_color_spinner_icon_dark = 0x7f060299;
    public static final int emui_color_spinner_icon_translucent = 0x7f06029a;
    public static final int emui_color_subheader_divider = 0x7f06029b;
    public static final int emui_color_subheader_divider_dark = 0x7f06029c;
    public static final int emui_color_subheader_divider_translucent = 0x7f06029d;
    public static final int emui_color_tertiary = 0x7f06029e;
    public static final int emui_color_tertiary_dark = 0x7f06029f;
    public static final int emui_color_tertiary_translucent = 0x7f0602a0;
    public static final int emui_color_text_highlight = 0x7f0602a1;
    public static final int emui_color_text_highlight_dark = 0x7f0602a2;
    public static final int emui_color_text_highlight_translucent = 0x7f0602a3;
    public static final int emui_color_text_primary = 0x7f0602a4;
    public static final int emui_color_text_primary_dark = 0x7f0602a5;
    public static final int emui_color_text_primary_translucent = 0x7f0602a6;
    public static final int emui_color_text_secondary = 0x7f0602a7;
    public static final int emui_color_text_secondary_dark = 0x7f0602a8;
    /**
     * Another gap: emui_color_text_secondary_dark is 0x7f0602a8 but the translucent form is
     * 0x7f0602aa, not 0x7f0602a9. This is one more reason not to derive one variant's id from
     * another's.
     */
    public static final int emui_color_text_secondary_translucent = 0x7f0602aa;
    public static final int emui_color_text_tertiary = 0x7f0602ab;
    public static final int emui_color_text_tertiary_dark = 0x7f0602ac;
    public static final int emui_color_text_tertiary_translucent = 0x7f0602ad;
    public static final int emui_color_tips_bg = 0x7f0602ae;
    public static final int emui_color_tips_bg_dark = 0x7f0602af;
    public static final int emui_color_tips_bg_translucent = 0x7f0602b0;
    public static final int emui_color_tooltips_bg = 0x7f0602b1;
    public static final int emui_color_tooltips_bg_dark = 0x7f0602b2;
    public static final int emui_color_tooltips_bg_translucent = 0x7f0602b3;
    public static final int emui_color_warning = 0x7f0602b4;
    public static final int emui_color_warning_dark = 0x7f0602b5;
    public static final int emui_color_warning_translucent = 0x7f0602b6;
    public static final int emui_control_focused = 0x7f0602b7;
    public static final int emui_control_focused_dark = 0x7f0602b8;
    public static final int emui_control_focused_translucent = 0x7f0602b9;
    public static final int emui_control_highlight = 0x7f0602ba;
    public static final int emui_control_highlight_dark = 0x7f0602bb;
    public static final int emui_control_highlight_translucent = 0x7f0602bc;
    public static final int emui_control_normal = 0x7f0602bd;
    public static final int emui_control_normal_dark = 0x7f0602be;
    public static final int emui_control_normal_disabled = 0x7f0602bf;
    public static final int emui_control_normal_disabled_dark = 0x7f0602c0;
    public static final int emui_control_normal_disabled_translucent = 0x7f0602c1;
    public static final int emui_control_normal_translucent = 0x7f0602c2;
    public static final int emui_dialog_bg = 0x7f0602c3;
    public static final int emui_dialog_bg_dark = 0x7f0602c4;
    public static final int emui_dialog_bg_translucent = 0x7f0602c5;
    public static final int emui_end_color = 0x7f0602c6;
    public static final int emui_end_color_dark = 0x7f0602c7;
    public static final int emui_end_color_translucent = 0x7f0602c8;
    public static final int emui_fab_bg_normal = 0x7f0602c9;
    public static final int emui_fab_bg_normal_dark = 0x7f0602ca;
    public static final int emui_fab_bg_normal_translucent = 0x7f0602cb;
    public static final int emui_fab_bg_pressed = 0x7f0602cc;
    public static final int emui_fab_bg_pressed_dark = 0x7f0602cd;
    public static final int emui_fab_bg_pressed_translucent = 0x7f0602ce;
    public static final int emui_fab_icon = 0x7f0602cf;
    public static final int emui_fab_icon_dark = 0x7f0602d0;
    public static final int emui_fab_icon_end = 0x7f0602d1;
    public static final int emui_fab_icon_end_dark = 0x7f0602d2;
    public static final int emui_fab_icon_end_translucent = 0x7f0602d3;
    public static final int emui_fab_icon_start = 0x7f0602d4;
    public static final int emui_fab_icon_start_dark = 0x7f0602d5;
    public static final int emui_fab_icon_start_translucent = 0x7f0602d6;
    public static final int emui_fab_icon_translucent = 0x7f0602d7;
    public static final int emui_fab_shadow_end = 0x7f0602d8;
    public static final int emui_fab_shadow_end_dark = 0x7f0602d9;
    public static final int emui_fab_shadow_end_translucent = 0x7f0602da;
    public static final int emui_fab_shadow_start = 0x7f0602db;
    public static final int emui_fab_shadow_start_dark = 0x7f0602dc;
    public static final int emui_fab_shadow_start_translucent = 0x7f0602dd;
    public static final int emui_focused_color_1 = 0x7f0602de;
    public static final int emui_focused_color_1_dark = 0x7f0602df;
    public static final int emui_focused_color_1_translucent = 0x7f0602e0;
    public static final int emui_focused_color_2 = 0x7f0602e1;
    public static final int emui_focused_color_2_dark = 0x7f0602e2;
    public static final int emui_focused_color_2_translucent = 0x7f0602e3;
    public static final int emui_focused_color_3 = 0x7f0602e4;
    public static final int emui_focused_color_3_dark = 0x7f0602e5;
    public static final int emui_focused_color_3_translucent = 0x7f0602e6;
    public static final int emui_functional_blue = 0x7f0602e7;
    public static final int emui_functional_blue_dark = 0x7f0602e8;
    public static final int emui_functional_blue_inverse = 0x7f0602e9;
    public static final int emui_functional_blue_inverse_dark = 0x7f0602ea;
    public static final int emui_functional_blue_inverse_translucent = 0x7f0602eb;
    public static final int emui_functional_blue_translucent = 0x7f0602ec;
    public static final int emui_functional_green = 0x7f0602ed;
    public static final int emui_functional_red = 0x7f0602ee;
    public static final int emui_functional_red_dark = 0x7f0602ef;
    public static final int emui_functional_red_translucent = 0x7f0602f0;
    /**
     * emui_list_separator_text starts at 0x7f0602f2, skipping 0x7f0602f1 after
     * emui_functional_red_translucent (0x7f0602f0).
     */
    public static final int emui_list_separator_text = 0x7f0602f2;
    public static final int emui_list_separator_text_dark = 0x7f0602f3;
    public static final int emui_list_separator_text_translucent = 0x7f0602f4;
    public static final int emui_navigationbar_bg = 0x7f0602f5;
    public static final int emui_navigationbar_bg_blur = 0x7f0602f6;
    public static final int emui_navigationbar_bg_blur_dark = 0x7f0602f7;
    public static final int emui_navigationbar_bg_blur_translucent = 0x7f0602f8;
    public static final int emui_navigationbar_bg_dark = 0x7f0602f9;
    public static final int emui_navigationbar_bg_translucent = 0x7f0602fa;
    public static final int emui_primary = 0x7f0602fb;
    public static final int emui_primary_dark = 0x7f0602fc;
    public static final int emui_primary_inverse = 0x7f0602fd;
    public static final int emui_primary_inverse_dark = 0x7f0602fe;
    public static final int emui_primary_inverse_translucent = 0x7f0602ff;
    public static final int emui_primary_translucent = 0x7f060300;
    public static final int emui_selector_button_default = 0x7f060301;
    public static final int emui_selector_button_default_dark = 0x7f060302;
    public static final int emui_selector_button_default_translucent = 0x7f060303;
    public static final int emui_selector_color_primary = 0x7f060304;
    public static final int emui_selector_color_primary_dark = 0x7f060305;
    public static final int emui_selector_color_primary_translucent = 0x7f060306;
    public static final int emui_selector_color_secondary = 0x7f060307;
    public static final int emui_selector_color_secondary_dark = 0x7f060308;
    public static final int emui_selector_color_secondary_translucent = 0x7f060309;
    public static final int emui_selector_color_tertiary = 0x7f06030a;
    public static final int emui_selector_color_tertiary_dark = 0x7f06030b;
    public static final int emui_selector_color_tertiary_translucent = 0x7f06030c;
    public static final int emui_selector_control_normal = 0x7f06030d;
    public static final int emui_selector_control_normal_dark = 0x7f06030e;
    public static final int emui_selector_control_normal_translucent = 0x7f06030f;
    public static final int emui_selector_text_color_highlight = 0x7f060310;
    public static final int emui_selector_text_color_highlight_dark = 0x7f060311;
    public static final int emui_selector_text_color_highlight_translucent = 0x7f060312;
    public static final int emui_selector_text_primary = 0x7f060313;
    public static final int emui_selector_text_primary_dark = 0x7f060314;
    /**
     * The primary text selector has three families, each with its own trio: plain, _disable_only
     * and _nodisable. Pick the constant that matches the states wanted; they are separate
     * resources.
     */
    public static final int emui_selector_text_primary_disable_only = 0x7f060315;
    public static final int emui_selector_text_primary_disable_only_dark = 0x7f060316;
    public static final int emui_selector_text_primary_disable_only_translucent = 0x7f060317;
    /**
     * The inverse text selector has only the _disable_only family here, with no plain or
     * _nodisable form.
     */
    public static final int emui_selector_text_primary_inverse_disable_only = 0x7f060318;
    public static final int emui_selector_text_primary_inverse_disable_only_dark = 0x7f060319;
    public static final int emui_selector_text_primary_inverse_disable_only_translucent = 0x7f06031a;
    public static final int emui_selector_text_primary_nodisable = 0x7f06031b;
    public static final int emui_selector_text_primary_nodisable_dark = 0x7f06031c;
    public static final int emui_selector_text_primary_nodisable_translucent = 0x7f06031d;
    public static final int emui_selector_text_primary_translucent = 0x7f06031e;
    public static final int emui_selector_text_secondary = 0x7f06031f;
    public static final int emui_selector_text_secondary_dark = 0x7f060320;
    /**
     * The secondary text selector has a _nodisable family but no _disable_only one, unlike the
     * primary selector above.
     */
    public static final int emui_selector_text_secondary_nodisable = 0x7f060321;
    public static final int emui_selector_text_secondary_nodisable_dark = 0x7f060322;
    public static final int emui_selector_text_secondary_nodisable_translucent = 0x7f060323;
    public static final int emui_selector_text_secondary_translucent = 0x7f060324;
    public static final int emui_selector_text_tertiary = 0x7f060325;
    public static final int emui_selector_text_tertiary_dark = 0x7f060326;
    public static final int emui_selector_text_tertiary_translucent = 0x7f060327;
    public static final int emui_start_color = 0x7f060328;
    public static final int emui_start_color_dark = 0x7f060329;
    public static final int emui_start_color_translucent = 0x7f06032a;
    public static final int emui_subtab_bg = 0x7f06032b;
    public static final int emui_subtab_bg_blur = 0x7f06032c;
    public static final int emui_subtab_bg_blur_dark = 0x7f06032d;
    public static final int emui_subtab_bg_blur_translucent = 0x7f06032e;
    public static final int emui_subtab_bg_dark = 0x7f06032f;
    public static final int emui_subtab_bg_translucent = 0x7f060330;
    public static final int emui_subtab_line_on = 0x7f060331;
    public static final int emui_subtab_line_on_dark = 0x7f060332;
    public static final int emui_subtab_line_on_translucent = 0x7f060333;
    public static final int emui_subtab_text_off = 0x7f060334;
    public static final int emui_subtab_text_off_dark = 0x7f060335;
    public static final int emui_subtab_text_off_translucent = 0x7f060336;
    public static final int emui_subtab_text_on = 0x7f060337;
    public static final int emui_subtab_text_on_dark = 0x7f060338;
    public static final int emui_subtab_text_on_translucent = 0x7f060339;
    /**
     * Only the _dark form of this color exists; there is no base or _translucent entry to fall
     * back on.
     */
    public static final int emui_text_alert_dialog_list_item_dark = 0x7f06033a;
    public static final int emui_text_disabled = 0x7f06033b;
    public static final int emui_text_disabled_dark = 0x7f06033c;
    public static final int emui_text_disabled_translucent = 0x7f06033d;
    public static final int emui_text_highlight_inverse = 0x7f06033e;
    public static final int emui_text_highlight_inverse_dark = 0x7f06033f;
    public static final int emui_text_highlight_inverse_translucent = 0x7f060340;
    public static final int emui_text_hint = 0x7f060341;
    public static final int emui_text_hint_dark = 0x7f060342;
    public static final int emui_text_hint_inverse = 0x7f060343;
    public static final int emui_text_hint_inverse_dark = 0x7f060344;
    public static final int emui_text_hint_inverse_translucent = 0x7f060345;
    public static final int emui_text_hint_translucent = 0x7f060346;
    public static final int emui_text_inverse_disable = 0x7f060347;
    public static final int emui_text_inverse_disable_dark = 0x7f060348;
    public static final int emui_text_inverse_disable_translucent = 0x7f060349;
    public static final int emui_text_primary = 0x7f06034a;
    public static final int emui_text_primary_dark = 0x7f06034b;
    public static final int emui_text_primary_inverse = 0x7f06034c;
    public static final int emui_text_primary_inverse_dark = 0x7f06034d;
    public static final int emui_text_primary_inverse_translucent = 0x7f06034e;
    public static final int emui_text_primary_translucent = 0x7f06034f;
    public static final int emui_text_secondary_inverse = 0x7f060350;
    public static final int emui_text_secondary_inverse_dark = 0x7f060351;
    public static final int emui_text_secondary_inverse_translucent = 0x7f060352;
    public static final int emui_text_tertiary_inverse = 0x7f060353;
    public static final int emui_text_tertiary_inverse_dark = 0x7f060354;
    public static final int emui_text_tertiary_inverse_translucent = 0x7f060355;
    /**
     * emui_toast_bg is 0x7f060357, skipping 0x7f060356 after
     * emui_text_tertiary_inverse_translucent (0x7f060355).
     */
    public static final int emui_toast_bg = 0x7f060357;
    public static final int emui_toast_bg_dark = 0x7f060358;
    public static final int emui_toast_bg_translucent = 0x7f060359;
    public static final int emui_toolbar_bg = 0x7f06035a;
    public static final int emui_toolbar_bg_blur = 0x7f06035b;
    public static final int emui_toolbar_bg_blur_dark = 0x7f06035c;
    public static final int emui_toolbar_bg_blur_translucent = 0x7f06035d;
    public static final int emui_toolbar_bg_dark = 0x7f06035e;
    public static final int emui_toolbar_bg_translucent = 0x7f06035f;
    public static final int emui_toolbar_icon = 0x7f060360;
    /**
     * "actived" is spelled as it stands. Sort order places the _actived trio (0x7f060361 to
     * 0x7f060363) between emui_toolbar_icon (0x7f060360) and emui_toolbar_icon_dark (0x7f060364).
     */
    public static final int emui_toolbar_icon_actived = 0x7f060361;
    public static final int emui_toolbar_icon_actived_dark = 0x7f060362;
    public static final int emui_toolbar_icon_actived_translucent = 0x7f060363;
    public static final int emui_toolbar_icon_dark = 0x7f060364;
    public static final int emui_toolbar_icon_pressed = 0x7f060365;
    public static final int emui_toolbar_icon_pressed_dark = 0x7f060366;
    public static final int emui_toolbar_icon_pressed_translucent = 0x7f060367;
    public static final int emui_toolbar_icon_translucent = 0x7f060368;
    public static final int emui_toolbar_text = 0x7f060369;
    /**
     * The toolbar text entries repeat the toolbar icon layout: base, an _actived trio, _dark, a
     * _pressed trio, then _translucent.
     */
    public static final int emui_toolbar_text_actived = 0x7f06036a;
    public static final int emui_toolbar_text_actived_dark = 0x7f06036b;
    public static final int emui_toolbar_text_actived_translucent = 0x7f06036c;
    public static final int emui_toolbar_text_dark = 0x7f06036d;
    public static final int emui_toolbar_text_pressed = 0x7f06036e;
    public static final int emui_toolbar_text_pressed_dark = 0x7f06036f;
    public static final int emui_toolbar_text_pressed_translucent = 0x7f060370;
    public static final int emui_toolbar_text_translucent = 0x7f060371;
    public static final int emui_white = 0x7f060372;
    /**
     * This color has only a _dark sibling, with no _translucent form. Its id lies far past
     * emui_white (0x7f060372) because names starting with 'h' sort after those starting with 'e'.
     */
    public static final int hwclickeffic_default_color_emui = 0x7f06046e;
    public static final int hwclickeffic_default_color_emui_dark = 0x7f06046f;
    }

/**
 * 资源类R的内部类，定义资源文件中dimen的id
 */
    public static final class dimen {
    /**
     * Dimension ids, with package byte 0x7f and type byte 0x07. The constants are ids to resolve
     * through resources, not pixel or dp sizes themselves.
     */
    public static final int download_bar_height = 0x7f0702fe;
    public static final int download_bar_item_icon_size = 0x7f0702ff;
    public static final int download_bar_item_min_text = 0x7f070300;
    public static final int download_bar_item_text = 0x7f070301;
    public static final int emui_corner_radius_badge = 0x7f070329;
    public static final int emui_corner_radius_banner = 0x7f07032a;
    public static final int emui_corner_radius_button = 0x7f07032b;
    public static final int emui_corner_radius_button_small = 0x7f07032c;
    public static final int emui_corner_radius_card = 0x7f07032d;
    public static final int emui_corner_radius_checkbox = 0x7f07032e;
    public static final int emui_corner_radius_chips = 0x7f07032f;
    public static final int emui_corner_radius_clicked = 0x7f070330;
    public static final int emui_corner_radius_dialog = 0x7f070331;
    public static final int emui_corner_radius_grid = 0x7f070332;
    public static final int emui_corner_radius_icon = 0x7f070333;
    public static final int emui_corner_radius_inputbox = 0x7f070334;
    public static final int emui_corner_radius_large = 0x7f070335;
    public static final int emui_corner_radius_mark = 0x7f070336;
    public static final int emui_corner_radius_mediums = 0x7f070337;
    public static final int emui_corner_radius_notification = 0x7f070338;
    public static final int emui_corner_radius_popwindow = 0x7f070339;
    public static final int emui_corner_radius_progressbar = 0x7f07033a;
    public static final int emui_corner_radius_small = 0x7f07033b;
    public static final int emui_corner_radius_subtab = 0x7f07033c;
    public static final int emui_corner_radius_switchbar = 0x7f07033d;
    public static final int emui_corner_radius_toast = 0x7f07033e;
    public static final int emui_corner_radius_toggle = 0x7f07033f;
    public static final int emui_corner_radius_tooltips = 0x7f070340;
    public static final int emui_corner_radius_xlarge = 0x7f070341;
    /**
     * "xsmal" is spelled as it stands, and by character order it sorts after _xlarge.
     */
    public static final int emui_corner_radius_xsmal = 0x7f070342;
    public static final int emui_dimens_card_end = 0x7f070343;
    public static final int emui_dimens_card_middle = 0x7f070344;
    public static final int emui_dimens_card_start = 0x7f070345;
    public static final int emui_dimens_default_bottom_fixed = 0x7f070346;
    public static final int emui_dimens_default_bottom_flexible = 0x7f070347;
    public static final int emui_dimens_default_end = 0x7f070348;
    public static final int emui_dimens_default_start = 0x7f070349;
    public static final int emui_dimens_default_top = 0x7f07034a;
    public static final int emui_dimens_dialog_bottom = 0x7f07034b;
    public static final int emui_dimens_dialog_end = 0x7f07034c;
    public static final int emui_dimens_dialog_start = 0x7f07034d;
    public static final int emui_dimens_element_horizontal_large = 0x7f07034e;
    public static final int emui_dimens_element_horizontal_middle = 0x7f07034f;
    public static final int emui_dimens_element_vertical_large = 0x7f070350;
    public static final int emui_dimens_element_vertical_middle = 0x7f070351;
    public static final int emui_dimens_max_end = 0x7f070352;
    public static final int emui_dimens_max_start = 0x7f070353;
    public static final int emui_dimens_notification_end = 0x7f070354;
    public static final int emui_dimens_notification_start = 0x7f070355;
    public static final int emui_dimens_text_horizontal = 0x7f070356;
    public static final int emui_dimens_text_margin_fifth = 0x7f070357;
    public static final int emui_dimens_text_margin_fourth = 0x7f070358;
    public static final int emui_dimens_text_margin_primary = 0x7f070359;
    public static final int emui_dimens_text_margin_secondary = 0x7f07035a;
    public static final int emui_dimens_text_margin_tertiary = 0x7f07035b;
    public static final int emui_dimens_text_vertical = 0x7f07035c;
    /**
     * These alpha entries are dimen resources (type byte 0x07), not integer or color resources,
     * and come in base, _dark and _translucent forms. Read them through their dimen ids.
     */
    public static final int emui_disabled_alpha = 0x7f07035d;
    public static final int emui_disabled_alpha_dark = 0x7f07035e;
    public static final int emui_disabled_alpha_translucent = 0x7f07035f;
    public static final int emui_divider_alpha = 0x7f070360;
    public static final int emui_divider_alpha_dark = 0x7f070361;
    public static final int emui_divider_alpha_translucent = 0x7f070362;
    public static final int emui_highlight_bg_alpha = 0x7f070363;
    public static final int emui_highlight_bg_alpha_dark = 0x7f070364;
    public static final int emui_highlight_bg_alpha_translucent = 0x7f070365;
    /**
     * The divider heights are dimen ids and are separate from the divider drawables in R$drawable.
     */
    public static final int emui_horizontal_bolded_divider_height = 0x7f070366;
    public static final int emui_horizontal_divider_height = 0x7f070367;
    public static final int emui_master_body_1 = 0x7f070368;
    public static final int emui_master_body_2 = 0x7f070369;
    public static final int emui_master_caption_1 = 0x7f07036a;
    public static final int emui_master_caption_2 = 0x7f07036b;
    public static final int emui_master_display_1 = 0x7f07036c;
    public static final int emui_master_display_2 = 0x7f07036d;
    public static final int emui_master_display_3 = 0x7f07036e;
    public static final int emui_master_display_4 = 0x7f07036f;
    public static final int emui_master_display_5 = 0x7f070370;
    public static final int emui_master_subtitle = 0x7f070371;
    public static final int emui_master_title_1 = 0x7f070372;
    public static final int emui_master_title_2 = 0x7f070373;
    public static final int emui_normal_bg_alpha = 0x7f070374;
    public static final int emui_normal_bg_alpha_dark = 0x7f070375;
    public static final int emui_normal_bg_alpha_translucent = 0x7f070376;
    public static final int emui_primary_content_alpha = 0x7f070377;
    public static final int emui_primary_content_alpha_dark = 0x7f070378;
    public static final int emui_primary_content_alpha_translucent = 0x7f070379;
    public static final int emui_secondary_content_alpha = 0x7f07037a;
    public static final int emui_secondary_content_alpha_dark = 0x7f07037b;
    public static final int emui_secondary_content_alpha_translucent = 0x7f07037c;
    public static final int emui_tertiary_content_alpha = 0x7f07037d;
    public static final int emui_tertiary_content_alpha_dark = 0x7f07037e;
    public static final int emui_tertiary_content_alpha_translucent = 0x7f07037f;
    public static final int emui_text_size_body1 = 0x7f070380;
    public static final int emui_text_size_body2 = 0x7f070381;
    public static final int emui_text_size_body3 = 0x7f070382;
    public static final int emui_text_size_button1 = 0x7f070383;
    public static final int emui_text_size_button2 = 0x7f070384;
    /**
     * A shorter name sorts first, so emui_text_size_caption (0x7f070385) precedes
     * emui_text_size_caption1 (0x7f070386).
     */
    public static final int emui_text_size_caption = 0x7f070385;
    public static final int emui_text_size_caption1 = 0x7f070386;
    public static final int emui_text_size_chart1 = 0x7f070387;
    public static final int emui_text_size_headline1 = 0x7f070388;
    public static final int emui_text_size_headline2 = 0x7f070389;
    public static final int emui_text_size_headline3 = 0x7f07038a;
    public static final int emui_text_size_headline4 = 0x7f07038b;
    public static final int emui_text_size_headline5 = 0x7f07038c;
    public static final int emui_text_size_headline6 = 0x7f07038d;
    public static final int emui_text_size_headline7 = 0x7f07038e;
    public static final int emui_text_size_headline8 = 0x7f07038f;
    public static final int emui_text_size_overline = 0x7f070390;
    public static final int emui_text_size_space_large = 0x7f070391;
    public static final int emui_text_size_space_short = 0x7f070392;
    public static final int emui_text_size_subtitle1 = 0x7f070393;
    public static final int emui_text_size_subtitle2 = 0x7f070394;
    public static final int emui_text_size_subtitle3 = 0x7f070395;
    public static final int emui_tips_bg_alpha = 0x7f070396;
    public static final int emui_tips_bg_alpha_dark = 0x7f070397;
    public static final int emui_tips_bg_alpha_translucent = 0x7f070398;
    /**
     * These names pair with the hwClickEffectAlpha, hwClickEffectCornerRadius,
     * hwClickEffectMaxRecScale and hwClickEffectMinRecScale attributes. The pairing is by name
     * only; nothing in this class links them.
     */
    public static final int hwclickeffic_default_alpha_emui = 0x7f070946;
    public static final int hwclickeffic_default_corner_radius_emui = 0x7f070947;
    public static final int hwclickeffic_default_max_rec_scale_emui = 0x7f070948;
    public static final int hwclickeffic_default_min_rec_scale_emui = 0x7f070949;
    public static final int hwclickeffic_other_alpha_emui = 0x7f07094a;
    public static final int hwcommon_focused_path_padding = 0x7f070965;
    /**
     * The size suffixes sort by character, not by size: l, m, s, xl, xs. A list ordered by id is
     * therefore not ordered from small to large.
     */
    public static final int linespacing_l = 0x7f070b89;
    public static final int linespacing_m = 0x7f070b8a;
    public static final int linespacing_s = 0x7f070b8b;
    public static final int margin_l = 0x7f070bb1;
    /**
     * margin ids skip values. margin_l is 0x7f070bb1 and margin_m is 0x7f070bb3, so no size step
     * can be computed from an id.
     */
    public static final int margin_m = 0x7f070bb3;
    public static final int margin_s = 0x7f070bb5;
    public static final int margin_xl = 0x7f070bb8;
    public static final int margin_xs = 0x7f070bba;
    public static final int padding_l = 0x7f070d29;
    public static final int padding_m = 0x7f070d2a;
    public static final int padding_s = 0x7f070d2b;
    public static final int padding_xl = 0x7f070d2c;
    public static final int padding_xs = 0x7f070d2d;
    public static final int radius_l = 0x7f070d75;
    public static final int radius_m = 0x7f070d76;
    public static final int radius_s = 0x7f070d77;
    }

/**
 * 资源类R的内部类，定义资源文件中drawable的id
 */
    public static final class drawable {
    /**
     * Drawable ids (type byte 0x08), each with a _dark twin. The bolded divider spells its variant
     * "no_padding", while the plain divider spells it "nopadding".
     */
    public static final int emui_horizontal_bolded_divider = 0x7f080238;
    public static final int emui_horizontal_bolded_divider_dark = 0x7f080239;
    public static final int emui_horizontal_bolded_divider_no_padding = 0x7f08023a;
    public static final int emui_horizontal_bolded_divider_no_padding_dark = 0x7f08023b;
    public static final int emui_horizontal_divider = 0x7f08023c;
    public static final int emui_horizontal_divider_dark = 0x7f08023d;
    public static final int emui_horizontal_divider_nopadding = 0x7f08023e;
    public static final int emui_horizontal_divider_nopadding_dark = 0x7f08023f;
    }

/**
 * 资源类R的内部类，定义资源文件中id的id
 */
    public static final class id {
    /**
     * View ids (type byte 0x0b). fast, normal and slow are ids, not speeds or durations.
     */
    public static final int fast = 0x7f0b0400;
    public static final int normal = 0x7f0b084d;
    public static final int slow = 0x7f0b0a63;
    }

/**
 * 资源类R的内部类，定义资源文件中integer的id
 */
    public static final class integer {
    /**
     * This is the resource id (type byte 0x0c), not the device type value. The value itself must
     * be read from resources.
     */
    public static final int emui_device_type = 0x7f0c0009;
    }

/**
 * 资源类R的内部类，定义资源文件中string的id
 */
    public static final class string {
    /**
     * String resource ids (type byte 0x13). The font family names themselves are held in the
     * resources.
     */
    public static final int emui_text_font_family_medium = 0x7f1311cd;
    public static final int emui_text_font_family_regular = 0x7f1311ce;
    }

/**
 * 资源类R的内部类，定义资源文件中style的id
 */
    public static final class style {
    /**
     * Field names are the style names with each '.' turned into '_'. For example,
     * Widget_Emui_HwClickEffectStyle_Dark stands for Widget.Emui.HwClickEffectStyle.Dark.
     */
    public static final int Widget_Emui = 0x7f14031b;
    public static final int Widget_Emui_HwClickEffectStyle = 0x7f140359;
    public static final int Widget_Emui_HwClickEffectStyle_Dark = 0x7f14035a;
    public static final int Widget_Emui_HwClickEffectStyle_Light = 0x7f14035b;
    }

/**
 * 资源类R的内部类，定义资源文件中styleable数组的id
 */
    public static final class styleable {
    /**
     * Holds attr ids from R$attr in ascending order. The HwClickEffect_ constants below are
     * indexes into this array; for example, index 3 is 0x7f0402c5, hwClickEffectCornerRadius.
     * Reordering entries without changing the indexes would read the wrong attribute.
     */
    public static final int[] HwClickEffect = {
        0x7f0402b6, 0x7f0402c3, 0x7f0402c4, 0x7f0402c5,
        0x7f0402c6, 0x7f0402c7, 0x7f0402c8,
    };
    /**
     * Same scheme for the translate attributes: index 2 is 0x7f04031f, hwToXDelta.
     */
    public static final int[] HwTranslateAnimation = {
        0x7f0402dc, 0x7f0402dd, 0x7f04031f, 0x7f040320,
    };
    public static final int HwClickEffect_hwBlurEffectEnable = 0;
    public static final int HwClickEffect_hwClickEffectAlpha = 1;
    public static final int HwClickEffect_hwClickEffectColor = 2;
    public static final int HwClickEffect_hwClickEffectCornerRadius = 3;
    public static final int HwClickEffect_hwClickEffectForceDoScaleAnim = 4;
    public static final int HwClickEffect_hwClickEffectMaxRecScale = 5;
    public static final int HwClickEffect_hwClickEffectMinRecScale = 6;
    public static final int HwTranslateAnimation_hwFromXDelta = 0;
    public static final int HwTranslateAnimation_hwFromYDelta = 1;
    public static final int HwTranslateAnimation_hwToXDelta = 2;
    public static final int HwTranslateAnimation_hwToYDelta = 3;
    }
}
