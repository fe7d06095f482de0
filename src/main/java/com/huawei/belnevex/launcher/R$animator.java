package com.huawei.belnevex.launcher;

/**
 * Resource IDs for the animator type, byte 0x02: 2130837504 is 0x7F020000. The 0xPPTTEEEE layout
 * is the same as for anim, but the type byte differs, so an anim entry and an animator entry with
 * the same index still get distinct IDs. Passing an ID of one type where the other is expected
 * does not resolve to the same resource.
 */
public final class R$animator {
    /**
     * Entries run in name order from index 0 with no gaps up to 2130837589, each one above the
     * previous.
     */
    public static final int design_appbar_state_list_animator = 2130837504;
    public static final int design_fab_hide_motion_spec = 2130837505;
    public static final int design_fab_show_motion_spec = 2130837506;
    public static final int fragment_close_enter = 2130837507;
    public static final int fragment_close_exit = 2130837508;
    public static final int fragment_fade_enter = 2130837509;
    public static final int fragment_fade_exit = 2130837510;
    public static final int fragment_open_enter = 2130837511;
    public static final int fragment_open_exit = 2130837512;
    public static final int hwbottomsheet_down_middle_left_animator = 2130837513;
    public static final int hwbottomsheet_down_middle_right_animator = 2130837514;
    public static final int hwbottomsheet_middle_down_left_animator = 2130837515;
    public static final int hwbottomsheet_middle_down_right_animator = 2130837516;
    public static final int hwbottomsheet_middle_up_left_animator = 2130837517;
    public static final int hwbottomsheet_middle_up_right_animator = 2130837518;
    public static final int hwbottomsheet_up_middle_left_animator = 2130837519;
    public static final int hwbottomsheet_up_middle_right_animator = 2130837520;
    public static final int hwcheckbox_edge_anim_enter = 2130837521;
    public static final int hwcheckbox_edge_anim_exit = 2130837522;
    public static final int hwcheckbox_inner_anim_enter = 2130837523;
    public static final int hwcheckbox_inner_anim_exit = 2130837524;
    public static final int hwcheckbox_inner_bg_2_off = 2130837525;
    public static final int hwcheckbox_inner_bg_2_on = 2130837526;
    public static final int hwcheckbox_on_bg_path_enter = 2130837527;
    public static final int hwcheckbox_on_bg_path_exit = 2130837528;
    public static final int hwradiobutton_bg_enter = 2130837529;
    /**
     * Resources that differ only by a configuration qualifier such as night share one ID. These
     * _dark and _translucent names each carry their own ID, so the calling code must choose among
     * them itself rather than rely on the configuration.
     */
    public static final int hwradiobutton_bg_enter_dark = 2130837530;
    public static final int hwradiobutton_bg_enter_translucent = 2130837531;
    public static final int hwradiobutton_bg_exit = 2130837532;
    public static final int hwradiobutton_bg_exit_dark = 2130837533;
    public static final int hwradiobutton_bg_exit_translucent = 2130837534;
    public static final int hwradiobutton_inner_bg_2_off = 2130837535;
    public static final int hwradiobutton_inner_bg_2_off_dark = 2130837536;
    public static final int hwradiobutton_inner_bg_2_off_translucent = 2130837537;
    public static final int hwradiobutton_inner_bg_2_on = 2130837538;
    public static final int hwradiobutton_inner_bg_2_on_dark = 2130837539;
    public static final int hwradiobutton_inner_bg_2_on_translucent = 2130837540;
    public static final int hwradiobutton_scale_enter = 2130837541;
    public static final int hwradiobutton_scale_exit = 2130837542;
    public static final int hwradiobutton_touch_scale = 2130837543;
    public static final int hwswitch_track_2_off = 2130837544;
    public static final int hwswitch_track_2_off_dark = 2130837545;
    public static final int hwswitch_track_2_off_translucent = 2130837546;
    public static final int hwswitch_track_2_on = 2130837547;
    public static final int hwswitch_track_2_on_dark = 2130837548;
    public static final int hwswitch_track_2_on_translucent = 2130837549;
    /**
     * The border track has only _dark IDs in this class, with no base or _translucent variant
     * beside them.
     */
    public static final int hwswitch_track_border_2_off_dark = 2130837550;
    public static final int hwswitch_track_border_2_on_dark = 2130837551;
    public static final int lb_guidedactions_item_pressed = 2130837552;
    public static final int lb_guidedactions_item_unpressed = 2130837553;
    public static final int lb_guidedstep_slide_down = 2130837554;
    public static final int lb_guidedstep_slide_up = 2130837555;
    public static final int lb_onboarding_description_enter = 2130837556;
    public static final int lb_onboarding_logo_enter = 2130837557;
    public static final int lb_onboarding_logo_exit = 2130837558;
    public static final int lb_onboarding_page_indicator_enter = 2130837559;
    public static final int lb_onboarding_page_indicator_fade_in = 2130837560;
    public static final int lb_onboarding_page_indicator_fade_out = 2130837561;
    public static final int lb_onboarding_start_button_fade_in = 2130837562;
    public static final int lb_onboarding_start_button_fade_out = 2130837563;
    public static final int lb_onboarding_title_enter = 2130837564;
    public static final int lb_playback_bg_fade_in = 2130837565;
    public static final int lb_playback_bg_fade_out = 2130837566;
    public static final int lb_playback_controls_fade_in = 2130837567;
    public static final int lb_playback_controls_fade_out = 2130837568;
    public static final int lb_playback_description_fade_in = 2130837569;
    public static final int lb_playback_description_fade_out = 2130837570;
    public static final int lb_playback_rows_fade_in = 2130837571;
    public static final int lb_playback_rows_fade_out = 2130837572;
    public static final int linear_indeterminate_line1_head_interpolator = 2130837573;
    public static final int linear_indeterminate_line1_tail_interpolator = 2130837574;
    public static final int linear_indeterminate_line2_head_interpolator = 2130837575;
    public static final int linear_indeterminate_line2_tail_interpolator = 2130837576;
    public static final int mtrl_btn_state_list_anim = 2130837577;
    public static final int mtrl_btn_unelevated_state_list_anim = 2130837578;
    public static final int mtrl_card_state_list_anim = 2130837579;
    public static final int mtrl_chip_state_list_anim = 2130837580;
    public static final int mtrl_extended_fab_change_size_collapse_motion_spec = 2130837581;
    public static final int mtrl_extended_fab_change_size_expand_motion_spec = 2130837582;
    public static final int mtrl_extended_fab_hide_motion_spec = 2130837583;
    public static final int mtrl_extended_fab_show_motion_spec = 2130837584;
    public static final int mtrl_extended_fab_state_list_animator = 2130837585;
    public static final int mtrl_fab_hide_motion_spec = 2130837586;
    public static final int mtrl_fab_show_motion_spec = 2130837587;
    public static final int mtrl_fab_transformation_sheet_collapse_spec = 2130837588;
    /**
     * This is the last entry: 2130837589 - 2130837504 = 85 = 0x55, so there are 86 animators at
     * indices 0 to 85.
     */
    public static final int mtrl_fab_transformation_sheet_expand_spec = 2130837589;
}
