package com.huawei.uikit.hwcommon;

/**
 * 资源类R的内部类，定义资源文件中dimen的id
 */
public final class R$dimen {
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
