package com.huawei.belnevex.crowdtest;

/**
 * Integer resource IDs, type byte 0x0c. Each constant is the ID, not the integer:
 * hwcheckbox_animation_duration is 0x7f0c001a (entry 26), and the duration itself comes from
 * resolving that ID.
 */
public final class R$integer
{

    public static final int abc_config_activityDefaultDur = 0x7f0c0000;
    public static final int abc_config_activityShortDur = 0x7f0c0001;
    public static final int app_bar_elevation_anim_duration = 0x7f0c0002;
    public static final int bottom_sheet_slide_duration = 0x7f0c0003;
    public static final int cancel_button_image_alpha = 0x7f0c0004;
    public static final int config_tooltipAnimTime = 0x7f0c0005;
    public static final int design_snackbar_text_max_lines = 0x7f0c0006;
    public static final int design_tab_indicator_anim_duration_ms = 0x7f0c0007;
    /**
     * Entry 8 is skipped between design_tab_indicator_anim_duration_ms (0x07) and this one (0x09).
     */
    public static final int emui_device_type = 0x7f0c0009;
    public static final int hide_password_duration = 0x7f0c000a;
    public static final int hwappbarpattern_split_menu_min_textsize = 0x7f0c000b;
    public static final int hwappbarpattern_split_menu_normal_textsize = 0x7f0c000c;
    public static final int hwappbarpattern_split_menu_textsize_step = 0x7f0c000d;
    public static final int hwappbarpattern_subtitle_min_textsize = 0x7f0c000e;
    public static final int hwappbarpattern_subtitle_normal_textsize = 0x7f0c000f;
    public static final int hwappbarpattern_title_min_textsize = 0x7f0c0010;
    public static final int hwappbarpattern_title_normal_textsize = 0x7f0c0011;
    public static final int hwappbarpattern_title_textsize_step = 0x7f0c0012;
    public static final int hwbottomnavigationview_blur_type = 0x7f0c0013;
    public static final int hwbottomnavigationview_icon_anim_duration = 0x7f0c0014;
    public static final int hwbottomnavigationview_item_land_textsize = 0x7f0c0015;
    public static final int hwbottomnavigationview_item_min_textsize = 0x7f0c0016;
    public static final int hwbottomnavigationview_space_thread = 0x7f0c0017;
    public static final int hwbottomnavigationview_text_stepgranularity = 0x7f0c0018;
    public static final int hwbutton_single_line = 0x7f0c0019;
    public static final int hwcheckbox_animation_duration = 0x7f0c001a;
    public static final int hwcheckbox_inner_animation_duration = 0x7f0c001b;
    /**
     * Each _count here sits one entry before its _max_count, for example 0x1c and 0x1d. Pair them
     * by name, not by adding 1. The entry after toast_max_count (0x35) is total_count at 0x36,
     * which has no partner.
     */
    public static final int hwcolumnsystem_cs_bubble_count = 0x7f0c001c;
    public static final int hwcolumnsystem_cs_bubble_max_count = 0x7f0c001d;
    public static final int hwcolumnsystem_cs_button_count = 0x7f0c001e;
    public static final int hwcolumnsystem_cs_button_max_count = 0x7f0c001f;
    public static final int hwcolumnsystem_cs_card_count = 0x7f0c0020;
    public static final int hwcolumnsystem_cs_card_max_count = 0x7f0c0021;
    public static final int hwcolumnsystem_cs_content_count = 0x7f0c0022;
    public static final int hwcolumnsystem_cs_content_max_count = 0x7f0c0023;
    public static final int hwcolumnsystem_cs_double_button_count = 0x7f0c0024;
    public static final int hwcolumnsystem_cs_double_button_max_count = 0x7f0c0025;
    public static final int hwcolumnsystem_cs_large_bottomtab_count = 0x7f0c0026;
    public static final int hwcolumnsystem_cs_large_bottomtab_max_count = 0x7f0c0027;
    public static final int hwcolumnsystem_cs_large_dialog_count = 0x7f0c0028;
    public static final int hwcolumnsystem_cs_large_dialog_max_count = 0x7f0c0029;
    public static final int hwcolumnsystem_cs_large_toolbar_count = 0x7f0c002a;
    public static final int hwcolumnsystem_cs_large_toolbar_max_count = 0x7f0c002b;
    public static final int hwcolumnsystem_cs_menu_count = 0x7f0c002c;
    public static final int hwcolumnsystem_cs_menu_max_count = 0x7f0c002d;
    public static final int hwcolumnsystem_cs_small_bottomtab_count = 0x7f0c002e;
    public static final int hwcolumnsystem_cs_small_bottomtab_max_count = 0x7f0c002f;
    public static final int hwcolumnsystem_cs_small_dialog_count = 0x7f0c0030;
    public static final int hwcolumnsystem_cs_small_dialog_max_count = 0x7f0c0031;
    public static final int hwcolumnsystem_cs_small_toolbar_count = 0x7f0c0032;
    public static final int hwcolumnsystem_cs_small_toolbar_max_count = 0x7f0c0033;
    public static final int hwcolumnsystem_cs_toast_count = 0x7f0c0034;
    public static final int hwcolumnsystem_cs_toast_max_count = 0x7f0c0035;
    public static final int hwcolumnsystem_cs_total_count = 0x7f0c0036;
    public static final int hwradiobutton_animation_duration = 0x7f0c0037;
    public static final int hwradiobutton_touch_scale_duration = 0x7f0c0038;
    public static final int hwswitch_animation_duration = 0x7f0c0039;
    public static final int hwswitch_inner_2_l_duration = 0x7f0c003a;
    public static final int hwswitch_inner_2_r_duration = 0x7f0c003b;
    /**
     * The entry index jumps from 0x3b to 0x60 between hwswitch_inner_2_r_duration and this one.
     */
    public static final int mtrl_badge_max_character_count = 0x7f0c0060;
    public static final int mtrl_btn_anim_delay_ms = 0x7f0c0061;
    public static final int mtrl_btn_anim_duration_ms = 0x7f0c0062;
    public static final int mtrl_calendar_header_orientation = 0x7f0c0063;
    public static final int mtrl_calendar_selection_text_lines = 0x7f0c0064;
    public static final int mtrl_calendar_year_selector_span = 0x7f0c0065;
    public static final int mtrl_card_anim_delay_ms = 0x7f0c0066;
    public static final int mtrl_card_anim_duration_ms = 0x7f0c0067;
    public static final int mtrl_chip_anim_duration = 0x7f0c0068;
    public static final int mtrl_tab_indicator_anim_duration_ms = 0x7f0c0069;
    public static final int show_password_duration = 0x7f0c006a;
    /**
     * Entries 0x6b and 0x6c are not declared between show_password_duration and this one.
     */
    public static final int status_bar_notification_info_maxnum = 0x7f0c006d;

    public R$integer()
    {
    }
}
