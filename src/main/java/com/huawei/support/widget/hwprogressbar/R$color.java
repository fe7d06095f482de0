package com.huawei.support.widget.hwprogressbar;

/**
 * Generated color resource IDs in the 0xPPTTEEEE layout: 2131100144 is 0x7F0601F0, meaning package
 * 0x7F, type 0x06, entry 0x01F0. Each value must match the compiled resource table. A hand-edited
 * number points code at another resource or at none.
 */
public final class R$color {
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
