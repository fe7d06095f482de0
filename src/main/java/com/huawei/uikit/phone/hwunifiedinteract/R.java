package com.huawei.uikit.phone.hwunifiedinteract;

public final class R {

/**
 * Final ints are inlined into each reader at compile time, so readers must be rebuilt whenever
 * these ids change.
 */
    public static final class attr {
    public static final int hwBgEndColor = 0x7f0402b4;
    public static final int hwBgStartColor = 0x7f0402b5;
    public static final int hwClickAnimationEnabled = 0x7f0402c2;
    public static final int hwColumnEnabled = 0x7f0402ca;
    public static final int hwFocusedElevationEnabled = 0x7f0402d7;
    public static final int hwFocusedGradientAnimEnabled = 0x7f0402d8;
    public static final int hwFocusedPathColor = 0x7f0402da;
    public static final int hwFocusedScaleAnimEnabled = 0x7f0402db;
    public static final int hwSensitivityMode = 0x7f04030c;
    }

/**
 * Color resource ids, all under the 0x7f06 prefix. Each is a compile-time constant that javac
 * copies into every class reading it, so a changed id reaches callers only after they are
 * recompiled. An id has meaning only against the resource table built with it.
 */
    public static final class color {
    /**
     * Ids follow the ASCII order of the names. The low 16 bits are the entry index, so 0x01f0 here
     * is entry 496.
     */
    public static final int emui_accent = 0x7f0601f0;
    /**
     * Most entries come as a base name plus _dark and _translucent forms, each with its own id.
     * Picking a variant means choosing a different name, never doing arithmetic on an id.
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
     * The index jumps from 0x201 to 0x203 here, so no id may be derived from a neighbour by adding
     * one.
     */
    public static final int emui_appbar_bg = 0x7f060203;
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
     * emui_black, emui_white and the emui_color_gray_* entries have no _dark or _translucent
     * forms, so no constant here matches a suffixed name for them.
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
    public static final int emui_clickeffic_default_color = 0x7f060231;
    public static final int emui_clickeffic_default_color_dark = 0x7f060232;
    public static final int emui_clickeffic_default_color_translucent = 0x7f060233;
    /**
     * Because '0' sorts before '_', emui_color_10 (0x235) and emui_color_11 (0x238) fall between
     * emui_color_1 (0x234) and emui_color_1_dark (0x23b).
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
    /**
     * emui_color_bg_floating and its forms sort between emui_color_bg_dark and
     * emui_color_bg_translucent, so the three emui_color_bg forms are 0x258, 0x259 and 0x25d.
     */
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
    /**
     * emui_color_fg_dark (0x277) sorts after every numbered fg entry, far from emui_color_fg
     * (0x264).
     */
    public static final int emui_color_fg_dark = 0x7f060277;
    public static final int emui_color_fg_inverse = 0x7f060278;
    public static final int emui_color_fg_inverse_dark = 0x7f060279;
    public static final int emui_color_fg_inverse_disable = 0x7f06027a;
    public static final int emui_color_fg_inverse_disable_dark = 0x7f06027b;
    public static final int emui_color_fg_inverse_disable_translucent = 0x7f06027c;
    public static final int emui_color_fg_inverse_translucent = 0x7f06027d;
    public static final int emui_color_fg_translucent = 0x7f06027e;
    /**
     * Gray entries sort as text, so gray_10 (0x280) sits right after gray_1 (0x27f) and before
     * gray_2 (0x281). Numeric suffix order cannot be read from the ids.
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
     * The index skips 0x2a9 between the secondary _dark and _translucent text colors, so the three
     * forms of one color are not always consecutive.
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
    /**
     * emui_color_warning shares the low bits 0x02b4 with the attribute hwBgEndColor (0x7f0402b4).
     * Only the type byte separates them, so ids from different tables must be compared whole.
     */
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
    /**
     * Start and end pairs are never adjacent: emui_end_color is 0x2c6 while emui_start_color is
     * 0x328.
     */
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
    /**
     * emui_functional_green has no _dark or _translucent form, unlike its blue and red neighbours.
     */
    public static final int emui_functional_green = 0x7f0602ed;
    public static final int emui_functional_red = 0x7f0602ee;
    public static final int emui_functional_red_dark = 0x7f0602ef;
    public static final int emui_functional_red_translucent = 0x7f0602f0;
    /**
     * The index jumps from 0x2f0 to 0x2f2 at this entry.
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
     * Name order puts the _disable_only and _inverse_disable_only entries before _nodisable, and
     * all of them before the plain _translucent form at 0x31e.
     */
    public static final int emui_selector_text_primary_disable_only = 0x7f060315;
    public static final int emui_selector_text_primary_disable_only_dark = 0x7f060316;
    public static final int emui_selector_text_primary_disable_only_translucent = 0x7f060317;
    public static final int emui_selector_text_primary_inverse_disable_only = 0x7f060318;
    public static final int emui_selector_text_primary_inverse_disable_only_dark = 0x7f060319;
    public static final int emui_selector_text_primary_inverse_disable_only_translucent = 0x7f06031a;
    public static final int emui_selector_text_primary_nodisable = 0x7f06031b;
    public static final int emui_selector_text_primary_nodisable_dark = 0x7f06031c;
    public static final int emui_selector_text_primary_nodisable_translucent = 0x7f06031d;
    public static final int emui_selector_text_primary_translucent = 0x7f06031e;
    public static final int emui_selector_text_secondary = 0x7f06031f;
    public static final int emui_selector_text_secondary_dark = 0x7f060320;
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
     * Only a _dark form exists for this name. There is no base or _translucent entry to fall back
     * to.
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
    /**
     * The forms of emui_text_primary are split: base 0x34a, _dark 0x34b and _translucent 0x34f,
     * with the inverse forms sorting in between.
     */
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
     * The index jumps from 0x355 to 0x357 here.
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
    public static final int emui_toolbar_icon_actived = 0x7f060361;
    public static final int emui_toolbar_icon_actived_dark = 0x7f060362;
    public static final int emui_toolbar_icon_actived_translucent = 0x7f060363;
    public static final int emui_toolbar_icon_dark = 0x7f060364;
    public static final int emui_toolbar_icon_pressed = 0x7f060365;
    public static final int emui_toolbar_icon_pressed_dark = 0x7f060366;
    public static final int emui_toolbar_icon_pressed_translucent = 0x7f060367;
    public static final int emui_toolbar_icon_translucent = 0x7f060368;
    public static final int emui_toolbar_text = 0x7f060369;
    public static final int emui_toolbar_text_actived = 0x7f06036a;
    public static final int emui_toolbar_text_actived_dark = 0x7f06036b;
    public static final int emui_toolbar_text_actived_translucent = 0x7f06036c;
    public static final int emui_toolbar_text_dark = 0x7f06036d;
    public static final int emui_toolbar_text_pressed = 0x7f06036e;
    public static final int emui_toolbar_text_pressed_dark = 0x7f06036f;
    public static final int emui_toolbar_text_pressed_translucent = 0x7f060370;
    public static final int emui_toolbar_text_translucent = 0x7f060371;
    /**
     * emui_white holds the largest color index, 0x372. Like emui_black, it has no variants.
     */
    public static final int emui_white = 0x7f060372;
    }

/**
 * Dimension resource ids under the 0x7f07 prefix. Values are inlined into readers at compile time,
 * so any change needs those readers rebuilt.
 */
    public static final class dimen {
    /**
     * Entries are ordered by name. The index jumps from 0x301 to 0x329 after the download_bar
     * entries, so indices are sparse.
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
     * Alpha entries live in this dimen table next to the sizes, again as base, _dark and
     * _translucent forms.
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
    /**
     * Text-size names sort as strings: caption (0x385) precedes caption1 (0x386), and headline1
     * through headline8 run 0x388 to 0x38f.
     */
    public static final int emui_text_size_body1 = 0x7f070380;
    public static final int emui_text_size_body2 = 0x7f070381;
    public static final int emui_text_size_body3 = 0x7f070382;
    public static final int emui_text_size_button1 = 0x7f070383;
    public static final int emui_text_size_button2 = 0x7f070384;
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
     * The short spacing names jump to index 0xb89, far past the emui_ block that ends at 0x398.
     */
    public static final int linespacing_l = 0x7f070b89;
    public static final int linespacing_m = 0x7f070b8a;
    public static final int linespacing_s = 0x7f070b8b;
    /**
     * Margin ids are not consecutive (0xbb1, 0xbb3, 0xbb5, 0xbb8, 0xbba) and run in the name order
     * l, m, s, xl, xs, so id order says nothing about size.
     */
    public static final int margin_l = 0x7f070bb1;
    public static final int margin_m = 0x7f070bb3;
    public static final int margin_s = 0x7f070bb5;
    public static final int margin_xl = 0x7f070bb8;
    public static final int margin_xs = 0x7f070bba;
    /**
     * Padding ids here are consecutive, 0xd29 to 0xd2d, but they still follow name order rather
     * than size order.
     */
    public static final int padding_l = 0x7f070d29;
    public static final int padding_m = 0x7f070d2a;
    public static final int padding_s = 0x7f070d2b;
    public static final int padding_xl = 0x7f070d2c;
    public static final int padding_xs = 0x7f070d2d;
    /**
     * Radius ids run 0xd75 to 0xd77 in the name order l, m, s.
     */
    public static final int radius_l = 0x7f070d75;
    public static final int radius_m = 0x7f070d76;
    public static final int radius_s = 0x7f070d77;
    }

/**
 * Drawable ids under 0x7f08. Each divider has its _dark twin at the next index, for example 0x238
 * and 0x239.
 */
    public static final class drawable {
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
 * Their numeric order follows name order and carries no other meaning.
 */
    public static final class id {
    public static final int fast = 0x7f0b0400;
    public static final int normal = 0x7f0b084d;
    public static final int slow = 0x7f0b0a63;
    }

/**
 * A single integer resource id, inlined into readers at compile time.
 */
    public static final class integer {
    public static final int emui_device_type = 0x7f0c0009;
    }

/**
 * Two string ids, adjacent at 0x11cd and 0x11ce in name order.
 */
    public static final class string {
    public static final int emui_text_font_family_medium = 0x7f1311cd;
    public static final int emui_text_font_family_regular = 0x7f1311ce;
    }

/**
 * Dots in a style name become underscores here, so Widget_Emui is Widget.Emui in XML.
 */
    public static final class style {
    public static final int Widget_Emui = 0x7f14031b;
    }
}
