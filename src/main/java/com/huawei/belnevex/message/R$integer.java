package com.huawei.belnevex.message;

/** Integer resource id definition. */
public final class R$integer {
    /**
     * Ids here run consecutively in name order. abc_config_activityDefaultDur is 2131492864 and
     * each later field is one higher, so hide_password_duration, the eleventh, is 2131492864 + 10
     * = 2131492874. 2131492864 is 32524 × 65536, so its low 16 bits are zero and the block starts
     * at entry 0.
     */
    public static final int abc_config_activityDefaultDur = 2131492864;

    /**
     * These are compile-time constants, so javac copies the numbers into every class that reads
     * them. A changed value takes effect only after those classes are recompiled.
     */
    public static final int abc_config_activityShortDur = 2131492865;

    public static final int app_bar_elevation_anim_duration = 2131492866;

    public static final int bottom_sheet_slide_duration = 2131492867;

    public static final int cancel_button_image_alpha = 2131492868;

    public static final int config_tooltipAnimTime = 2131492869;

    public static final int design_snackbar_text_max_lines = 2131492870;

    public static final int design_tab_indicator_anim_duration_ms = 2131492871;

    public static final int emoji_column = 2131492872;

    /**
     * Each field holds only an id. The integer itself is read at run time with
     * Resources.getInteger, so the configured number never appears in this class.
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

    public static final int hwcheckbox_animation_duration = 2131492890;

    public static final int hwcheckbox_inner_animation_duration = 2131492891;

    /**
     * The column-system fields come in pairs, each _count directly followed by its _max_count, so
     * the two ids of a pair differ by exactly one, as with 2131492892 and 2131492893. Only
     * hwcolumnsystem_cs_total_count has no pair.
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

    public static final int hwcolumnsystem_cs_total_count = 2131492918;

    public static final int hwradiobutton_animation_duration = 2131492919;

    public static final int hwradiobutton_touch_scale_duration = 2131492920;

    public static final int hwswitch_animation_duration = 2131492921;

    public static final int hwswitch_inner_2_l_duration = 2131492922;

    public static final int hwswitch_inner_2_r_duration = 2131492923;

    public static final int image_column = 2131492924;

    public static final int land_emoji_column = 2131492925;

    public static final int land_image_column = 2131492926;

    /**
     * Because ids follow name order, a name inserted before these lb_ fields moves them and every
     * later id up by one. Stored copies of these numbers must never outlive a rebuild.
     */
    public static final int lb_browse_headers_transition_delay = 2131492927;

    public static final int lb_browse_headers_transition_duration = 2131492928;

    public static final int lb_browse_rows_anim_duration = 2131492929;

    public static final int lb_card_activated_animation_duration = 2131492930;

    public static final int lb_card_selected_animation_delay = 2131492931;

    public static final int lb_card_selected_animation_duration = 2131492932;

    public static final int lb_details_description_body_max_lines = 2131492933;

    public static final int lb_details_description_body_min_lines = 2131492934;

    public static final int lb_details_description_subtitle_max_lines = 2131492935;

    public static final int lb_details_description_title_max_lines = 2131492936;

    public static final int lb_error_message_max_lines = 2131492937;

    public static final int lb_guidedactions_item_animation_duration = 2131492938;

    public static final int lb_guidedactions_item_description_min_lines = 2131492939;

    public static final int lb_guidedactions_item_title_max_lines = 2131492940;

    public static final int lb_guidedactions_item_title_min_lines = 2131492941;

    public static final int lb_guidedstep_activity_background_fade_duration_ms = 2131492942;

    public static final int lb_onboarding_header_description_delay = 2131492943;

    public static final int lb_onboarding_header_title_delay = 2131492944;

    public static final int lb_playback_bg_fade_in_ms = 2131492945;

    public static final int lb_playback_bg_fade_out_ms = 2131492946;

    public static final int lb_playback_controls_fade_in_ms = 2131492947;

    public static final int lb_playback_controls_fade_out_ms = 2131492948;

    public static final int lb_playback_controls_show_time_ms = 2131492949;

    public static final int lb_playback_controls_tickle_timeout_ms = 2131492950;

    public static final int lb_playback_description_fade_in_ms = 2131492951;

    public static final int lb_playback_description_fade_out_ms = 2131492952;

    public static final int lb_playback_rows_fade_delay_ms = 2131492953;

    public static final int lb_playback_rows_fade_in_ms = 2131492954;

    public static final int lb_playback_rows_fade_out_ms = 2131492955;

    public static final int lb_search_bar_speech_mode_background_alpha = 2131492956;

    public static final int lb_search_bar_text_mode_background_alpha = 2131492957;

    public static final int lb_search_orb_pulse_duration_ms = 2131492958;

    public static final int lb_search_orb_scale_duration_ms = 2131492959;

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

    /**
     * The sort is by character code, so slideEdgeEnd, with uppercase E, comes before
     * slideEdgeStart, with uppercase S. Both fall between show_password_duration and
     * status_bar_notification_info_maxnum.
     */
    public static final int slideEdgeEnd = 2131492971;

    public static final int slideEdgeStart = 2131492972;

    /**
     * This is the last id of the block. 2131492973 − 2131492864 = 109, so the type holds 110 ids,
     * which matches the 110 fields declared here.
     */
    public static final int status_bar_notification_info_maxnum = 2131492973;
}
