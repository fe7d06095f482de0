package com.huawei.app.login;

/**
 * Animation resource IDs, reachable as R.anim. Each value packs package, type and entry as
 * 0xPPTTEEEE: 2130771968 is 0x7F010000, so package 0x7F, type 0x01, entry 0.
 */
public final class R$anim {
    /**
     * These fields are compile-time constants, so javac copies each value into every class that
     * reads it. Changing a number here without recompiling those classes leaves them with the old
     * ID.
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
    /**
     * Entry indexes are not contiguous here: 2130772017 is followed by 2130772022. Never derive
     * one ID by adding an offset to another; look each one up by name.
     */
    public static final int mtrl_bottom_sheet_slide_in = 2130772022;
    public static final int mtrl_bottom_sheet_slide_out = 2130772023;
    public static final int mtrl_card_lowers_interpolator = 2130772024;
    public static final int open_enter = 2130772025;
    public static final int open_exit = 2130772026;
    public static final int pull_to_refresh_reverse_animation = 2130772029;
    public static final int push_bottom_in = 2130772030;
    public static final int push_buttom_out = 2130772031;
    public static final int rotate_loading = 2130772032;
    public static final int scan_ble_device_small_to_biger = 2130772033;
    public static final int scan_hilink_device = 2130772034;
    public static final int scan_hilink_device_small = 2130772035;
}
