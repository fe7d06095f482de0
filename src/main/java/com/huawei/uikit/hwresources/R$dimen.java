package com.huawei.uikit.hwresources;

/**
 * R 文件中 dimen 的定义。
 *
 */
public final class R$dimen {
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
