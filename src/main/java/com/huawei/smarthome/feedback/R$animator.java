package com.huawei.smarthome.feedback;

/**
 * Handles for property-animator resources, type byte 0x02. Pass them to
 * AnimatorInflater.loadAnimator, not to AnimationUtils.loadAnimation. The anim and animator kinds
 * are separate resource types with separate ID ranges, 0x7f01... versus 0x7f02....
 */
public final class R$animator {
    public static final int design_appbar_state_list_animator = 0x7f020000;
    public static final int design_fab_hide_motion_spec = 0x7f020001;
    public static final int design_fab_show_motion_spec = 0x7f020002;
    public static final int fragment_close_enter = 0x7f020003;
    public static final int fragment_close_exit = 0x7f020004;
    public static final int fragment_fade_enter = 0x7f020005;
    public static final int fragment_fade_exit = 0x7f020006;
    public static final int fragment_open_enter = 0x7f020007;
    public static final int fragment_open_exit = 0x7f020008;
    /**
     * The index jumps from 0x0008 to 0x0011 here, so neighbouring names do not have neighbouring
     * IDs.
     */
    public static final int hwcheckbox_edge_anim_enter = 0x7f020011;
    public static final int hwcheckbox_edge_anim_exit = 0x7f020012;
    public static final int hwcheckbox_inner_anim_enter = 0x7f020013;
    public static final int hwcheckbox_inner_anim_exit = 0x7f020014;
    public static final int hwcheckbox_inner_bg_2_off = 0x7f020015;
    public static final int hwcheckbox_inner_bg_2_on = 0x7f020016;
    public static final int hwcheckbox_on_bg_path_enter = 0x7f020017;
    public static final int hwcheckbox_on_bg_path_exit = 0x7f020018;
    public static final int hwradiobutton_bg_enter = 0x7f020019;
    /**
     * The dark and translucent variants each have an ID of their own. Picking the one for the
     * current theme is up to the caller, since this class holds no theme logic.
     */
    public static final int hwradiobutton_bg_enter_dark = 0x7f02001a;
    public static final int hwradiobutton_bg_enter_translucent = 0x7f02001b;
    public static final int hwradiobutton_bg_exit = 0x7f02001c;
    public static final int hwradiobutton_bg_exit_dark = 0x7f02001d;
    public static final int hwradiobutton_bg_exit_translucent = 0x7f02001e;
    public static final int hwradiobutton_inner_bg_2_off = 0x7f02001f;
    public static final int hwradiobutton_inner_bg_2_off_dark = 0x7f020020;
    public static final int hwradiobutton_inner_bg_2_off_translucent = 0x7f020021;
    public static final int hwradiobutton_inner_bg_2_on = 0x7f020022;
    public static final int hwradiobutton_inner_bg_2_on_dark = 0x7f020023;
    public static final int hwradiobutton_inner_bg_2_on_translucent = 0x7f020024;
    public static final int hwradiobutton_scale_enter = 0x7f020025;
    public static final int hwradiobutton_scale_exit = 0x7f020026;
    public static final int hwradiobutton_touch_scale = 0x7f020027;
    public static final int hwswitch_track_2_off = 0x7f020028;
    public static final int hwswitch_track_2_off_dark = 0x7f020029;
    public static final int hwswitch_track_2_off_translucent = 0x7f02002a;
    public static final int hwswitch_track_2_on = 0x7f02002b;
    public static final int hwswitch_track_2_on_dark = 0x7f02002c;
    public static final int hwswitch_track_2_on_translucent = 0x7f02002d;
    public static final int hwswitch_track_border_2_off_dark = 0x7f02002e;
    public static final int hwswitch_track_border_2_on_dark = 0x7f02002f;
    /**
     * Another jump, from 0x002f to 0x0045. Entry 0x45 is 69, yet only 40 fields come before it in
     * this class.
     */
    public static final int linear_indeterminate_line1_head_interpolator = 0x7f020045;
    public static final int linear_indeterminate_line1_tail_interpolator = 0x7f020046;
    public static final int linear_indeterminate_line2_head_interpolator = 0x7f020047;
    public static final int linear_indeterminate_line2_tail_interpolator = 0x7f020048;
    public static final int mtrl_btn_state_list_anim = 0x7f020049;
    public static final int mtrl_btn_unelevated_state_list_anim = 0x7f02004a;
    public static final int mtrl_card_state_list_anim = 0x7f02004b;
    public static final int mtrl_chip_state_list_anim = 0x7f02004c;
    public static final int mtrl_extended_fab_change_size_collapse_motion_spec = 0x7f02004d;
    public static final int mtrl_extended_fab_change_size_expand_motion_spec = 0x7f02004e;
    public static final int mtrl_extended_fab_hide_motion_spec = 0x7f02004f;
    public static final int mtrl_extended_fab_show_motion_spec = 0x7f020050;
    public static final int mtrl_extended_fab_state_list_animator = 0x7f020051;
    public static final int mtrl_fab_hide_motion_spec = 0x7f020052;
    public static final int mtrl_fab_show_motion_spec = 0x7f020053;
    public static final int mtrl_fab_transformation_sheet_collapse_spec = 0x7f020054;
    public static final int mtrl_fab_transformation_sheet_expand_spec = 0x7f020055;
}
