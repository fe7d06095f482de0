package com.huawei.uikit.phone.hwprogressbar;

/**
 * Dimension IDs for this widget. Values rise with the name but jump between groups, as from
 * emui_tips_bg_alpha_translucent (2131166104) to hwclickeffic_default_alpha_emui (2131167558).
 * Look up by constant, not by position.
 */
public final class R$dimen {
    public static final int download_bar_height = 2131165950;

    public static final int download_bar_item_icon_size = 2131165951;

    public static final int download_bar_item_min_text = 2131165952;

    public static final int download_bar_item_text = 2131165953;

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
     * The alpha entries keep the base, _dark and _translucent triple used by the colour table.
     * Each form has its own ID.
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

    public static final int hwclickeffic_default_alpha_emui = 2131167558;

    public static final int hwclickeffic_default_corner_radius_emui = 2131167559;

    public static final int hwclickeffic_default_max_rec_scale_emui = 2131167560;

    public static final int hwclickeffic_default_min_rec_scale_emui = 2131167561;

    public static final int hwclickeffic_other_alpha_emui = 2131167562;

    public static final int hwcommon_focused_path_padding = 2131167589;

    /**
     * The four hwprogressbar sizes have consecutive IDs, 2131167646 to 2131167649.
     */
    public static final int hwprogressbar_default_min_width_height = 2131167646;

    public static final int hwprogressbar_max_height = 2131167647;

    public static final int hwprogressbar_min_height = 2131167648;

    public static final int hwprogressbar_progress_height = 2131167649;

    public static final int linespacing_l = 2131168137;

    public static final int linespacing_m = 2131168138;

    public static final int linespacing_s = 2131168139;

    /**
     * The margin IDs skip every other number (...177, ...179, ...181), so consecutive names are
     * not consecutive IDs.
     */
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
