package com.huawei.belnevex.crowdtest;

/**
 * Animator resource IDs, type byte 0x02. For fragment_open_enter, 0x7f020007 splits into package
 * 0x7f, type 0x02 and entry 7. A name here is a different resource from a similar name in the anim
 * class, because the type byte differs.
 */
public final class R$animator
{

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
     * The entry index jumps from 0x08 to 0x11, so the IDs are not contiguous with declaration
     * position.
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
     * The entry index jumps again, from 0x2f to 0x45. Never derive an ID by adding an offset to a
     * neighbour: 0x7f02002f plus 1 gives 0x7f020030, which no constant here declares, and
     * linear_indeterminate_line1_head_interpolator is 0x7f020045.
     */
    public static final int linear_indeterminate_line1_head_interpolator = 0x7f020045;
    public static final int linear_indeterminate_line1_tail_interpolator = 0x7f020046;
    public static final int linear_indeterminate_line2_head_interpolator = 0x7f020047;
    public static final int linear_indeterminate_line2_tail_interpolator = 0x7f020048;
    /**
     * The entries from here to the end run without gaps, 0x49 through 0x55.
     */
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

    public R$animator()
    {
    }
}
