package com.huawei.belnevex.launcher;

/**
 * Android resource IDs for the anim type, laid out as 0xPPTTEEEE: package byte, type byte, then
 * entry index. For example, 2130771968 is 0x7F010000, which is package 0x7F, type 0x01, entry 0.
 * Each value must match the app's compiled resource table. Changing a number here does not change
 * which resource sits at that ID.
 */
public final class R$anim {
    /**
     * In this class the entries follow name order with no gaps, so each ID is one above the
     * previous. Being static final int, every value is a compile-time constant that Java copies
     * into the classes reading it, so a changed ID reaches only recompiled callers.
     */
    public static final int abc_fade_in = 2130771968;
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int abc_tooltip_enter = 2130771978;
    public static final int abc_tooltip_exit = 2130771979;
    public static final int actionsheet_dialog_in = 2130771980;
    public static final int actionsheet_dialog_out = 2130771981;
    public static final int activity_finish_open_enter = 2130771982;
    public static final int activity_finish_open_exit = 2130771983;
    public static final int activity_start_open_enter = 2130771984;
    public static final int activity_start_open_exit = 2130771985;
    public static final int add_pop_enter = 2130771986;
    public static final int add_pop_exit = 2130771987;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771988;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771989;
    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771990;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771991;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771992;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771993;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771994;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771995;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771996;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771997;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771998;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771999;
    public static final int close_enter = 2130772000;
    public static final int close_exit = 2130772001;
    public static final int cubic_bezier_interpolator_type_20_80 = 2130772002;
    public static final int design_bottom_sheet_slide_in = 2130772003;
    public static final int design_bottom_sheet_slide_out = 2130772004;
    public static final int design_snackbar_in = 2130772005;
    public static final int design_snackbar_out = 2130772006;
    public static final int dialog_anim_enter = 2130772007;
    public static final int dialog_anim_exit = 2130772008;
    public static final int fragment_fast_out_extra_slow_in = 2130772009;
    public static final int hwalphaindexerlistview_popup_window_hide = 2130772010;
    public static final int hwalphaindexerlistview_popup_window_show = 2130772011;
    public static final int hwalphaindexerlistview_translate_bottom2top = 2130772012;
    public static final int hwalphaindexerlistview_translate_top2bottom = 2130772013;
    public static final int hwcheckbox_fast_out_slow_in = 2130772014;
    public static final int hwradiobutton_interpolator_type_20_90 = 2130772015;
    public static final int hwrecyclerview_cubic_bezier_interpolator_type_33_33 = 2130772016;
    public static final int hwseekbar_tips_window_exit = 2130772017;
    public static final int hwswiperefresh_cubic_bezier_interpolator_type_20_80 = 2130772018;
    public static final int icon_enlarge = 2130772019;
    public static final int lb_decelerator_2 = 2130772020;
    public static final int lb_decelerator_4 = 2130772021;
    public static final int mtrl_bottom_sheet_slide_in = 2130772022;
    public static final int mtrl_bottom_sheet_slide_out = 2130772023;
    public static final int mtrl_card_lowers_interpolator = 2130772024;
    public static final int open_enter = 2130772025;
    public static final int open_exit = 2130772026;
    public static final int pad_progress_rotate = 2130772027;
    public static final int progress_rotate = 2130772028;
    public static final int pull_to_refresh_reverse_animation = 2130772029;
    public static final int push_bottom_in = 2130772030;
    public static final int push_buttom_out = 2130772031;
    public static final int rotate_loading = 2130772032;
    public static final int scan_ble_device_small_to_biger = 2130772033;
    public static final int scan_hilink_device = 2130772034;
    /**
     * This is the last entry: 2130772035 - 2130771968 = 67, giving 0x7F010043 and 68 animations at
     * indices 0 to 67.
     */
    public static final int scan_hilink_device_small = 2130772035;
}
