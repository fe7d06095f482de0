package com.huawei.belnevex.crowdtest;

/**
 * Resource IDs for anim resources, packed as 0xPPTTEEEE: package byte, type byte, then entry
 * index. For abc_fade_in, 0x7f010000 splits into package 0x7f, type 0x01 and entry 0. Every
 * constant in this class keeps type byte 0x01.
 */
public final class R$anim
{

    /**
     * These are static final int constants, so Java copies the number into every class that reads
     * them. A changed value reaches only the callers that are rebuilt against it.
     */
    public static final int abc_fade_in = 0x7f010000;
    public static final int abc_fade_out = 0x7f010001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static final int abc_popup_enter = 0x7f010003;
    public static final int abc_popup_exit = 0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static final int abc_slide_in_bottom = 0x7f010006;
    public static final int abc_slide_in_top = 0x7f010007;
    public static final int abc_slide_out_bottom = 0x7f010008;
    public static final int abc_slide_out_top = 0x7f010009;
    public static final int abc_tooltip_enter = 0x7f01000a;
    public static final int abc_tooltip_exit = 0x7f01000b;
    public static final int actionsheet_dialog_in = 0x7f01000c;
    public static final int actionsheet_dialog_out = 0x7f01000d;
    /**
     * The entry index jumps from 0x0d to 0x12, and 0x0e to 0x11 are not declared here. Lookups go
     * by exact number, so renumbering to close the gap would point callers at other resources.
     */
    public static final int add_pop_enter = 0x7f010012;
    public static final int add_pop_exit = 0x7f010013;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010014;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010015;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010016;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010017;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010018;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010019;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f01001a;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f01001b;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f01001c;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f01001d;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f01001e;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001f;
    public static final int close_enter = 0x7f010020;
    public static final int close_exit = 0x7f010021;
    public static final int design_bottom_sheet_slide_in = 0x7f010023;
    public static final int design_bottom_sheet_slide_out = 0x7f010024;
    public static final int design_snackbar_in = 0x7f010025;
    public static final int design_snackbar_out = 0x7f010026;
    public static final int dialog_anim_enter = 0x7f010027;
    public static final int dialog_anim_exit = 0x7f010028;
    public static final int fragment_fast_out_extra_slow_in = 0x7f010029;
    public static final int hwalphaindexerlistview_popup_window_hide = 0x7f01002a;
    public static final int hwalphaindexerlistview_popup_window_show = 0x7f01002b;
    public static final int hwalphaindexerlistview_translate_bottom2top = 0x7f01002c;
    public static final int hwalphaindexerlistview_translate_top2bottom = 0x7f01002d;
    public static final int hwcheckbox_fast_out_slow_in = 0x7f01002e;
    public static final int hwradiobutton_interpolator_type_20_90 = 0x7f01002f;
    public static final int hwrecyclerview_cubic_bezier_interpolator_type_33_33 = 0x7f010030;
    public static final int hwseekbar_tips_window_exit = 0x7f010031;
    public static final int mtrl_bottom_sheet_slide_in = 0x7f010036;
    public static final int mtrl_bottom_sheet_slide_out = 0x7f010037;
    public static final int mtrl_card_lowers_interpolator = 0x7f010038;
    public static final int open_enter = 0x7f010039;
    public static final int open_exit = 0x7f01003a;
    public static final int pull_to_refresh_reverse_animation = 0x7f01003d;
    public static final int push_bottom_in = 0x7f01003e;
    public static final int push_buttom_out = 0x7f01003f;
    public static final int rotate_loading = 0x7f010040;
    public static final int scan_ble_device_small_to_biger = 0x7f010041;
    public static final int scan_hilink_device = 0x7f010042;
    public static final int scan_hilink_device_small = 0x7f010043;

    /**
     * Holds no state; every member is read statically.
     */
    public R$anim()
    {
    }
}
