package com.huawei.app.login;

/**
 * Property-animator resource IDs, reachable as R.animator. 2130837504 is 0x7F020000: package byte
 * 0x7F as in the other tables, type 0x02, entry 0. Because the type byte differs, these values
 * never collide with R.anim values, even where names look alike, such as fragment_open_enter here
 * and open_enter there.
 */
public final class R$animator {
    /**
     * Like the other tables, these values are inlined into readers at compile time, so any changed
     * value needs every reader recompiled.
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
    /**
     * Indexes jump from 2130837512 to 2130837521, so the values carry no ordering or count that
     * code may rely on.
     */
    public static final int hwcheckbox_edge_anim_enter = 2130837521;
    public static final int hwcheckbox_edge_anim_exit = 2130837522;
    public static final int hwcheckbox_inner_anim_enter = 2130837523;
    public static final int hwcheckbox_inner_anim_exit = 2130837524;
    public static final int hwcheckbox_inner_bg_2_off = 2130837525;
    public static final int hwcheckbox_inner_bg_2_on = 2130837526;
    public static final int hwcheckbox_on_bg_path_enter = 2130837527;
    public static final int hwcheckbox_on_bg_path_exit = 2130837528;
    public static final int hwradiobutton_bg_enter = 2130837529;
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
    public static final int hwswitch_track_border_2_off_dark = 2130837550;
    public static final int hwswitch_track_border_2_on_dark = 2130837551;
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
    public static final int mtrl_fab_transformation_sheet_expand_spec = 2130837589;
}
