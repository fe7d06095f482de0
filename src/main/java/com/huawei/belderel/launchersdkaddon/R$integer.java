package com.huawei.belderel.launchersdkaddon;

/**
 * Integer resource IDs, with type byte 0x0C: abc_config_activityDefaultDur = 2131492864 =
 * 0x7F0C0000. Each field holds the ID of an integer, not the integer itself. The stored value
 * comes from Resources.getInteger and can differ by configuration qualifier.
 */
public final class R$integer {
    public static final int abc_config_activityDefaultDur = 2131492864;

    public static final int abc_config_activityShortDur = 2131492865;

    public static final int app_bar_elevation_anim_duration = 2131492866;

    public static final int bottom_sheet_slide_duration = 2131492867;

    public static final int cancel_button_image_alpha = 2131492868;

    public static final int config_tooltipAnimTime = 2131492869;

    public static final int design_snackbar_text_max_lines = 2131492870;

    public static final int design_tab_indicator_anim_duration_ms = 2131492871;

    /**
     * The index skips from entry 7 (0x7F0C0007) to entry 9 (0x7F0C0009).
     */
    public static final int emui_device_type = 2131492873;

    public static final int hide_password_duration = 2131492874;

    public static final int hwappbarpattern_split_menu_min_textsize = 2131492875;

    public static final int hwappbarpattern_split_menu_normal_textsize = 2131492876;

    public static final int hwappbarpattern_split_menu_textsize_step = 2131492877;

    public static final int hwappbarpattern_subtitle_min_textsize = 2131492878;

    public static final int hwappbarpattern_subtitle_normal_textsize = 2131492879;

    public static final int hwappbarpattern_title_min_textsize = 2131492880;

    public static final int hwappbarpattern_title_normal_textsize = 2131492881;

    public static final int hwappbarpattern_title_textsize_step = 2131492882;

    public static final int hwbottomnavigationview_blur_type = 2131492883;

    public static final int hwbottomnavigationview_icon_anim_duration = 2131492884;

    public static final int hwbottomnavigationview_item_land_textsize = 2131492885;

    public static final int hwbottomnavigationview_item_min_textsize = 2131492886;

    public static final int hwbottomnavigationview_space_thread = 2131492887;

    public static final int hwbottomnavigationview_text_stepgranularity = 2131492888;

    public static final int hwbutton_single_line = 2131492889;

    /**
     * Names ending in _duration are still IDs. Passing hwcheckbox_animation_duration = 2131492890
     * directly as milliseconds would give about 24.7 days; the duration must first be read through
     * Resources.getInteger.
     */
    public static final int hwcheckbox_animation_duration = 2131492890;

    public static final int hwcheckbox_inner_animation_duration = 2131492891;

    /**
     * Each _count field has a _max_count partner one ID above it. The link between them exists
     * only in the names, and nothing in these IDs ties the two values together.
     */
    public static final int hwcolumnsystem_cs_bubble_count = 2131492892;

    public static final int hwcolumnsystem_cs_bubble_max_count = 2131492893;

    public static final int hwcolumnsystem_cs_button_count = 2131492894;

    public static final int hwcolumnsystem_cs_button_max_count = 2131492895;

    public static final int hwcolumnsystem_cs_card_count = 2131492896;

    public static final int hwcolumnsystem_cs_card_max_count = 2131492897;

    public static final int hwcolumnsystem_cs_content_count = 2131492898;

    public static final int hwcolumnsystem_cs_content_max_count = 2131492899;

    public static final int hwcolumnsystem_cs_double_button_count = 2131492900;

    public static final int hwcolumnsystem_cs_double_button_max_count = 2131492901;

    public static final int hwcolumnsystem_cs_large_bottomtab_count = 2131492902;

    public static final int hwcolumnsystem_cs_large_bottomtab_max_count = 2131492903;

    public static final int hwcolumnsystem_cs_large_dialog_count = 2131492904;

    public static final int hwcolumnsystem_cs_large_dialog_max_count = 2131492905;

    public static final int hwcolumnsystem_cs_large_toolbar_count = 2131492906;

    public static final int hwcolumnsystem_cs_large_toolbar_max_count = 2131492907;

    public static final int hwcolumnsystem_cs_menu_count = 2131492908;

    public static final int hwcolumnsystem_cs_menu_max_count = 2131492909;

    public static final int hwcolumnsystem_cs_small_bottomtab_count = 2131492910;

    public static final int hwcolumnsystem_cs_small_bottomtab_max_count = 2131492911;

    public static final int hwcolumnsystem_cs_small_dialog_count = 2131492912;

    public static final int hwcolumnsystem_cs_small_dialog_max_count = 2131492913;

    public static final int hwcolumnsystem_cs_small_toolbar_count = 2131492914;

    public static final int hwcolumnsystem_cs_small_toolbar_max_count = 2131492915;

    public static final int hwcolumnsystem_cs_toast_count = 2131492916;

    public static final int hwcolumnsystem_cs_toast_max_count = 2131492917;

    /**
     * hwcolumnsystem_cs_total_count is a separate resource. Its value is not computed here from
     * the counts above.
     */
    public static final int hwcolumnsystem_cs_total_count = 2131492918;

    public static final int hwradiobutton_animation_duration = 2131492919;

    public static final int hwradiobutton_touch_scale_duration = 2131492920;

    public static final int hwswitch_animation_duration = 2131492921;

    public static final int hwswitch_inner_2_l_duration = 2131492922;

    public static final int hwswitch_inner_2_r_duration = 2131492923;

    /**
     * The index jumps from entry 59 (hwswitch_inner_2_r_duration, 0x7F0C003B) to entry 96
     * (0x7F0C0060).
     */
    public static final int mtrl_badge_max_character_count = 2131492960;

    public static final int mtrl_btn_anim_delay_ms = 2131492961;

    public static final int mtrl_btn_anim_duration_ms = 2131492962;

    public static final int mtrl_calendar_header_orientation = 2131492963;

    public static final int mtrl_calendar_selection_text_lines = 2131492964;

    public static final int mtrl_calendar_year_selector_span = 2131492965;

    public static final int mtrl_card_anim_delay_ms = 2131492966;

    public static final int mtrl_card_anim_duration_ms = 2131492967;

    public static final int mtrl_chip_anim_duration = 2131492968;

    public static final int mtrl_tab_indicator_anim_duration_ms = 2131492969;

    public static final int show_password_duration = 2131492970;

    public static final int status_bar_notification_info_maxnum = 2131492973;
}
