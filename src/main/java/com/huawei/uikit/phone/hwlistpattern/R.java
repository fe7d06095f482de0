package com.huawei.uikit.phone.hwlistpattern;

public final class R {

/**
 * Integer ids for drawable resources, one constant per drawable name. Android looks a drawable up
 * by this int, so each value must equal the id that the packaged resource table gives that name.
 * If a value drifts from the table, a lookup loads a different drawable or throws
 * Resources.NotFoundException.
 */
    public static final class drawable {
    /**
     * The ids use the standard Android layout 0xPPTTEEEE. For 0x7f080015 that is package 0x7f,
     * type 0x08 and entry 0x0015 (decimal 21). Every constant in this class shares the 0x7f08
     * prefix, so only the low 16 bits tell them apart.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080015;
    public static final int abc_action_bar_item_background_material = 0x7f080016;
    public static final int abc_btn_borderless_material = 0x7f080017;
    public static final int abc_btn_check_material = 0x7f080018;
    public static final int abc_btn_check_material_anim = 0x7f080019;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08001a;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08001b;
    public static final int abc_btn_colored_material = 0x7f08001c;
    public static final int abc_btn_default_mtrl_shape = 0x7f08001d;
    public static final int abc_btn_radio_material = 0x7f08001e;
    public static final int abc_btn_radio_material_anim = 0x7f08001f;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080020;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080021;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080022;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080023;
    public static final int abc_cab_background_internal_bg = 0x7f080024;
    public static final int abc_cab_background_top_material = 0x7f080025;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080026;
    public static final int abc_control_background_material = 0x7f080027;
    public static final int abc_dialog_material_background = 0x7f080028;
    public static final int abc_edit_text_material = 0x7f080029;
    public static final int abc_ic_ab_back_material = 0x7f08002a;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08002b;
    public static final int abc_ic_clear_material = 0x7f08002c;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08002d;
    public static final int abc_ic_go_search_api_material = 0x7f08002e;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08002f;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080030;
    public static final int abc_ic_menu_overflow_material = 0x7f080031;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080032;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080033;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080034;
    public static final int abc_ic_search_api_material = 0x7f080035;
    public static final int abc_ic_voice_search_api_material = 0x7f080036;
    public static final int abc_item_background_holo_dark = 0x7f080037;
    public static final int abc_item_background_holo_light = 0x7f080038;
    public static final int abc_list_divider_material = 0x7f080039;
    public static final int abc_list_divider_mtrl_alpha = 0x7f08003a;
    public static final int abc_list_focused_holo = 0x7f08003b;
    public static final int abc_list_longpressed_holo = 0x7f08003c;
    public static final int abc_list_pressed_holo_dark = 0x7f08003d;
    public static final int abc_list_pressed_holo_light = 0x7f08003e;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f08003f;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080040;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080041;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080042;
    public static final int abc_list_selector_holo_dark = 0x7f080043;
    public static final int abc_list_selector_holo_light = 0x7f080044;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080045;
    public static final int abc_popup_background_mtrl_mult = 0x7f080046;
    public static final int abc_ratingbar_indicator_material = 0x7f080047;
    public static final int abc_ratingbar_material = 0x7f080048;
    public static final int abc_ratingbar_small_material = 0x7f080049;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08004a;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08004b;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08004c;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08004d;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f08004e;
    public static final int abc_seekbar_thumb_material = 0x7f08004f;
    public static final int abc_seekbar_tick_mark_material = 0x7f080050;
    public static final int abc_seekbar_track_material = 0x7f080051;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080052;
    public static final int abc_spinner_textfield_background_material = 0x7f080053;
    /**
     * The entry numbers jump from 0x0053 to 0x0056 here. Ids are not contiguous, so one id must
     * never be computed from another by adding an offset. For example,
     * abc_spinner_textfield_background_material + 1 is 0x7f080054, and no field in this class
     * holds that id.
     */
    public static final int abc_switch_thumb_material = 0x7f080056;
    public static final int abc_switch_track_mtrl_alpha = 0x7f080057;
    public static final int abc_tab_indicator_material = 0x7f080058;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f080059;
    public static final int abc_text_cursor_material = 0x7f08005a;
    /**
     * Another jump, from 0x005a to 0x005e. This is the same reason not to step through ids with
     * arithmetic.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f08005e;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f08005f;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080060;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080061;
    public static final int abc_textfield_search_material = 0x7f080062;
    public static final int abc_vector_test = 0x7f080063;
    /**
     * The numbering jumps from 0x0063 to 0x00e1. Ranges between named groups are not dense, so a
     * loop over a numeric range would pass ids that no field here declares.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f0800e1;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800e2;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0800e3;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800e4;
    public static final int btn_radio_off_mtrl = 0x7f080101;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080102;
    public static final int btn_radio_on_mtrl = 0x7f080103;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080104;
    /**
     * Normal, dark and no-padding variants each get their own id, and nothing at runtime links one
     * to another. Switching to a dark variant means choosing the other constant explicitly; the id
     * does not change by itself.
     */
    public static final int emui_horizontal_bolded_divider = 0x7f080238;
    public static final int emui_horizontal_bolded_divider_dark = 0x7f080239;
    public static final int emui_horizontal_bolded_divider_no_padding = 0x7f08023a;
    public static final int emui_horizontal_bolded_divider_no_padding_dark = 0x7f08023b;
    public static final int emui_horizontal_divider = 0x7f08023c;
    public static final int emui_horizontal_divider_dark = 0x7f08023d;
    public static final int emui_horizontal_divider_nopadding = 0x7f08023e;
    public static final int emui_horizontal_divider_nopadding_dark = 0x7f08023f;
    /**
     * The hwbutton constants come in parallel sets of plain, _dark and _translucent, for both
     * default and small, and for emphasize. Code that picks a drawable by theme has to keep these
     * sets in step. A variant that exists for one size may not exist under the same suffix for
     * another size.
     */
    public static final int hwbutton_default_emui = 0x7f0802ce;
    public static final int hwbutton_default_emui_dark = 0x7f0802cf;
    public static final int hwbutton_default_emui_disable_drawable = 0x7f0802d0;
    public static final int hwbutton_default_emui_disable_drawable_dark = 0x7f0802d1;
    public static final int hwbutton_default_emui_disable_drawable_translucent = 0x7f0802d2;
    public static final int hwbutton_default_emui_drawable = 0x7f0802d3;
    public static final int hwbutton_default_emui_drawable_dark = 0x7f0802d4;
    public static final int hwbutton_default_emui_drawable_translucent = 0x7f0802d5;
    public static final int hwbutton_default_emui_pressed_layer = 0x7f0802d6;
    public static final int hwbutton_default_emui_pressed_layer_dark = 0x7f0802d7;
    public static final int hwbutton_default_emui_pressed_layer_translucent = 0x7f0802d8;
    public static final int hwbutton_default_emui_translucent = 0x7f0802d9;
    public static final int hwbutton_default_small_emui = 0x7f0802da;
    public static final int hwbutton_default_small_emui_dark = 0x7f0802db;
    public static final int hwbutton_default_small_emui_disable_drawable = 0x7f0802dc;
    public static final int hwbutton_default_small_emui_disable_drawable_dark = 0x7f0802dd;
    public static final int hwbutton_default_small_emui_disable_drawable_translucent = 0x7f0802de;
    public static final int hwbutton_default_small_emui_drawable = 0x7f0802df;
    public static final int hwbutton_default_small_emui_drawable_dark = 0x7f0802e0;
    public static final int hwbutton_default_small_emui_drawable_translucent = 0x7f0802e1;
    public static final int hwbutton_default_small_emui_pressed_layer = 0x7f0802e2;
    public static final int hwbutton_default_small_emui_pressed_layer_dark = 0x7f0802e3;
    public static final int hwbutton_default_small_emui_pressed_layer_translucent = 0x7f0802e4;
    public static final int hwbutton_default_small_emui_translucent = 0x7f0802e5;
    public static final int hwbutton_emphasize_emui = 0x7f0802e6;
    public static final int hwbutton_emphasize_emui_dark = 0x7f0802e7;
    public static final int hwbutton_emphasize_emui_disable_drawable = 0x7f0802e8;
    public static final int hwbutton_emphasize_emui_disable_drawable_dark = 0x7f0802e9;
    public static final int hwbutton_emphasize_emui_disable_drawable_translucent = 0x7f0802ea;
    public static final int hwbutton_emphasize_emui_drawable = 0x7f0802eb;
    public static final int hwbutton_emphasize_emui_drawable_dark = 0x7f0802ec;
    public static final int hwbutton_emphasize_emui_drawable_translucent = 0x7f0802ed;
    public static final int hwbutton_emphasize_emui_pressed_layer = 0x7f0802ee;
    public static final int hwbutton_emphasize_emui_pressed_layer_dark = 0x7f0802ef;
    public static final int hwbutton_emphasize_emui_pressed_layer_translucent = 0x7f0802f0;
    public static final int hwbutton_emphasize_emui_translucent = 0x7f0802f1;
    public static final int hwbutton_emphasize_small_emui = 0x7f0802f2;
    public static final int hwbutton_emphasize_small_emui_dark = 0x7f0802f3;
    public static final int hwbutton_emphasize_small_emui_disable_drawable = 0x7f0802f4;
    public static final int hwbutton_emphasize_small_emui_disable_drawable_dark = 0x7f0802f5;
    public static final int hwbutton_emphasize_small_emui_disable_drawable_translucent = 0x7f0802f6;
    public static final int hwbutton_emphasize_small_emui_drawable = 0x7f0802f7;
    public static final int hwbutton_emphasize_small_emui_drawable_dark = 0x7f0802f8;
    public static final int hwbutton_emphasize_small_emui_drawable_translucent = 0x7f0802f9;
    public static final int hwbutton_emphasize_small_emui_pressed_layer = 0x7f0802fa;
    public static final int hwbutton_emphasize_small_emui_pressed_layer_dark = 0x7f0802fb;
    public static final int hwbutton_emphasize_small_emui_pressed_layer_translucent = 0x7f0802fc;
    public static final int hwbutton_emphasize_small_emui_translucent = 0x7f0802fd;
    public static final int hwbutton_selector_borderless_emui = 0x7f0802fe;
    public static final int hwbutton_selector_borderless_emui_dark = 0x7f0802ff;
    public static final int hwbutton_text_btn_default = 0x7f080300;
    public static final int hwbutton_text_btn_pressed = 0x7f080301;
    public static final int hwbutton_text_btn_pressed_dark = 0x7f080302;
    /**
     * The hwcheckbox constants vary by state (on, off, on2off, off2on), by disabled or not, by
     * dark or not, and by size (large, normal, small). Each combination is a separate id, so a
     * caller has to select the exact constant for the state and size it wants.
     */
    public static final int hwcheckbox_off2on_large = 0x7f08030f;
    public static final int hwcheckbox_off2on_large_dark = 0x7f080310;
    public static final int hwcheckbox_off2on_normal = 0x7f080311;
    public static final int hwcheckbox_off2on_normal_dark = 0x7f080312;
    public static final int hwcheckbox_off2on_small = 0x7f080313;
    public static final int hwcheckbox_off2on_small_dark = 0x7f080314;
    public static final int hwcheckbox_off_dark_large = 0x7f080315;
    public static final int hwcheckbox_off_dark_normal = 0x7f080316;
    public static final int hwcheckbox_off_dark_small = 0x7f080317;
    public static final int hwcheckbox_off_disable_dark_large = 0x7f080318;
    public static final int hwcheckbox_off_disable_dark_normal = 0x7f080319;
    public static final int hwcheckbox_off_disable_dark_small = 0x7f08031a;
    public static final int hwcheckbox_off_disable_large = 0x7f08031b;
    public static final int hwcheckbox_off_disable_normal = 0x7f08031c;
    public static final int hwcheckbox_off_disable_small = 0x7f08031d;
    public static final int hwcheckbox_off_large = 0x7f08031e;
    public static final int hwcheckbox_off_normal = 0x7f08031f;
    public static final int hwcheckbox_off_small = 0x7f080320;
    public static final int hwcheckbox_on2off_large = 0x7f080321;
    public static final int hwcheckbox_on2off_large_dark = 0x7f080322;
    public static final int hwcheckbox_on2off_normal = 0x7f080323;
    public static final int hwcheckbox_on2off_normal_dark = 0x7f080324;
    public static final int hwcheckbox_on2off_small = 0x7f080325;
    public static final int hwcheckbox_on2off_small_dark = 0x7f080326;
    public static final int hwcheckbox_on_dark_large = 0x7f080327;
    public static final int hwcheckbox_on_dark_normal = 0x7f080328;
    public static final int hwcheckbox_on_dark_small = 0x7f080329;
    public static final int hwcheckbox_on_disable_dark_large = 0x7f08032a;
    public static final int hwcheckbox_on_disable_dark_normal = 0x7f08032b;
    public static final int hwcheckbox_on_disable_dark_small = 0x7f08032c;
    public static final int hwcheckbox_on_disable_large = 0x7f08032d;
    public static final int hwcheckbox_on_disable_normal = 0x7f08032e;
    public static final int hwcheckbox_on_disable_small = 0x7f08032f;
    public static final int hwcheckbox_on_large = 0x7f080330;
    public static final int hwcheckbox_on_normal = 0x7f080331;
    public static final int hwcheckbox_on_small = 0x7f080332;
    public static final int hwcheckbox_selector_emui_large = 0x7f080333;
    public static final int hwcheckbox_selector_emui_large_dark = 0x7f080334;
    /**
     * The _v21 constants are separate ids from their counterparts without the suffix. Referring to
     * one does not select the other.
     */
    public static final int hwcheckbox_selector_emui_large_dark_v21 = 0x7f080335;
    public static final int hwcheckbox_selector_emui_large_v21 = 0x7f080336;
    public static final int hwcheckbox_selector_emui_normal = 0x7f080337;
    public static final int hwcheckbox_selector_emui_normal_dark = 0x7f080338;
    public static final int hwcheckbox_selector_emui_normal_dark_v21 = 0x7f080339;
    public static final int hwcheckbox_selector_emui_normal_v21 = 0x7f08033a;
    public static final int hwcheckbox_selector_emui_small = 0x7f08033b;
    public static final int hwcheckbox_selector_emui_small_dark = 0x7f08033c;
    public static final int hwcheckbox_selector_emui_small_dark_v21 = 0x7f08033d;
    public static final int hwcheckbox_selector_emui_small_v21 = 0x7f08033e;
    public static final int hwcheckbox_vector_off_disable_large = 0x7f08033f;
    public static final int hwcheckbox_vector_off_disable_large_dark = 0x7f080340;
    public static final int hwcheckbox_vector_off_disable_normal = 0x7f080341;
    public static final int hwcheckbox_vector_off_disable_normal_dark = 0x7f080342;
    public static final int hwcheckbox_vector_off_disable_small = 0x7f080343;
    public static final int hwcheckbox_vector_off_disable_small_dark = 0x7f080344;
    public static final int hwcheckbox_vector_off_large = 0x7f080345;
    public static final int hwcheckbox_vector_off_large_dark = 0x7f080346;
    public static final int hwcheckbox_vector_off_normal = 0x7f080347;
    public static final int hwcheckbox_vector_off_normal_dark = 0x7f080348;
    public static final int hwcheckbox_vector_off_small = 0x7f080349;
    public static final int hwcheckbox_vector_off_small_dark = 0x7f08034a;
    public static final int hwcheckbox_vector_on_disable_large = 0x7f08034b;
    public static final int hwcheckbox_vector_on_disable_large_dark = 0x7f08034c;
    public static final int hwcheckbox_vector_on_disable_normal = 0x7f08034d;
    public static final int hwcheckbox_vector_on_disable_normal_dark = 0x7f08034e;
    public static final int hwcheckbox_vector_on_disable_small = 0x7f08034f;
    public static final int hwcheckbox_vector_on_disable_small_dark = 0x7f080350;
    public static final int hwcheckbox_vector_on_large = 0x7f080351;
    public static final int hwcheckbox_vector_on_large_dark = 0x7f080352;
    public static final int hwcheckbox_vector_on_normal = 0x7f080353;
    public static final int hwcheckbox_vector_on_normal_dark = 0x7f080354;
    public static final int hwcheckbox_vector_on_small = 0x7f080355;
    public static final int hwcheckbox_vector_on_small_dark = 0x7f080356;
    public static final int hwlistpattern_arrow_down = 0x7f08036c;
    public static final int hwlistpattern_arrow_down_img = 0x7f08036d;
    public static final int hwlistpattern_arrow_right = 0x7f08036e;
    public static final int hwlistpattern_arrow_right_img = 0x7f08036f;
    public static final int hwprogressbar_bg_emui = 0x7f080370;
    public static final int hwprogressbar_horizontal_emui = 0x7f080371;
    public static final int hwprogressbar_horizontal_emui_dark = 0x7f080372;
    public static final int hwprogressbar_primary_emui = 0x7f080373;
    public static final int hwprogressbar_secondary_emui = 0x7f080374;
    /**
     * The hwradiobutton constants follow the same split of plain, _dark and _translucent across
     * checked, unchecked, disabled and the animated on2off / off2on states. Each of these is its
     * own id.
     */
    public static final int hwradiobutton_checked_bg = 0x7f080375;
    public static final int hwradiobutton_checked_dark_bg = 0x7f080376;
    public static final int hwradiobutton_checked_disable_bg = 0x7f080377;
    public static final int hwradiobutton_checked_disable_dark_bg = 0x7f080378;
    public static final int hwradiobutton_checked_disable_translucent_bg = 0x7f080379;
    public static final int hwradiobutton_checked_translucent_bg = 0x7f08037a;
    public static final int hwradiobutton_off = 0x7f08037b;
    public static final int hwradiobutton_off2on = 0x7f08037c;
    public static final int hwradiobutton_off2on_dark = 0x7f08037d;
    public static final int hwradiobutton_off2on_translucent = 0x7f08037e;
    public static final int hwradiobutton_off_dark = 0x7f08037f;
    public static final int hwradiobutton_off_disable = 0x7f080380;
    public static final int hwradiobutton_off_disable_dark = 0x7f080381;
    public static final int hwradiobutton_off_disable_translucent = 0x7f080382;
    public static final int hwradiobutton_off_translucent = 0x7f080383;
    public static final int hwradiobutton_on = 0x7f080384;
    public static final int hwradiobutton_on2off = 0x7f080385;
    public static final int hwradiobutton_on2off_dark = 0x7f080386;
    public static final int hwradiobutton_on2off_translucent = 0x7f080387;
    public static final int hwradiobutton_on_dark = 0x7f080388;
    public static final int hwradiobutton_on_disable = 0x7f080389;
    public static final int hwradiobutton_on_disable_dark = 0x7f08038a;
    public static final int hwradiobutton_on_disable_translucent = 0x7f08038b;
    public static final int hwradiobutton_on_translucent = 0x7f08038c;
    public static final int hwradiobutton_selector_emui = 0x7f08038d;
    public static final int hwradiobutton_selector_emui_dark = 0x7f08038e;
    public static final int hwradiobutton_selector_emui_translucent = 0x7f08038f;
    public static final int hwradiobutton_unchecked_bg = 0x7f080390;
    public static final int hwradiobutton_unchecked_dark_bg = 0x7f080391;
    public static final int hwradiobutton_unchecked_disable_bg = 0x7f080392;
    public static final int hwradiobutton_unchecked_disable_dark_bg = 0x7f080393;
    public static final int hwradiobutton_unchecked_disable_translucent_bg = 0x7f080394;
    public static final int hwradiobutton_unchecked_translucent_bg = 0x7f080395;
    public static final int hwseekbar_bg_emui = 0x7f080396;
    public static final int hwseekbar_circle_emui = 0x7f080397;
    public static final int hwseekbar_primary_emui = 0x7f080398;
    public static final int hwseekbar_secondary_emui = 0x7f080399;
    public static final int hwseekbar_selector_thumb_emui = 0x7f08039a;
    public static final int hwseekbar_selector_tip_bubble_emui = 0x7f08039b;
    public static final int hwseekbar_selector_tip_single_emui = 0x7f08039c;
    public static final int hwseekbar_thumb_disabled_emui = 0x7f08039d;
    public static final int hwseekbar_thumb_normal_emui = 0x7f08039e;
    public static final int hwseekbar_thumb_pressed_emui = 0x7f08039f;
    public static final int hwseekbar_tip_bubble_bg = 0x7f0803a0;
    public static final int hwseekbar_tip_single_bg = 0x7f0803a1;
    public static final int hwseekbar_track_enable_emui = 0x7f0803a2;
    public static final int hwspinner_default_emui = 0x7f0803a3;
    public static final int hwspinner_default_emui_dark = 0x7f0803a4;
    public static final int hwspinner_disabled_emui = 0x7f0803a5;
    public static final int hwspinner_disabled_emui_dark = 0x7f0803a6;
    public static final int hwspinner_divider_horizontal_gray_emui = 0x7f0803a7;
    public static final int hwspinner_list_selector_background_disabled_emui = 0x7f0803a8;
    public static final int hwspinner_list_selector_background_focused_bottom_emui = 0x7f0803a9;
    public static final int hwspinner_list_selector_background_focused_bottom_emui_dark = 0x7f0803aa;
    public static final int hwspinner_list_selector_background_focused_middle_emui = 0x7f0803ab;
    public static final int hwspinner_list_selector_background_focused_middle_emui_dark = 0x7f0803ac;
    public static final int hwspinner_list_selector_background_focused_single_emui = 0x7f0803ad;
    public static final int hwspinner_list_selector_background_focused_single_emui_dark = 0x7f0803ae;
    public static final int hwspinner_list_selector_background_focused_top_emui = 0x7f0803af;
    public static final int hwspinner_list_selector_background_focused_top_emui_dark = 0x7f0803b0;
    public static final int hwspinner_list_selector_background_longpress_bottom_emui = 0x7f0803b1;
    public static final int hwspinner_list_selector_background_longpress_emui = 0x7f0803b2;
    public static final int hwspinner_list_selector_background_longpress_emui_dark = 0x7f0803b3;
    public static final int hwspinner_list_selector_background_longpress_single_emui = 0x7f0803b4;
    public static final int hwspinner_list_selector_background_longpress_top_emui = 0x7f0803b5;
    public static final int hwspinner_list_selector_background_pressed_bottom_emui = 0x7f0803b6;
    public static final int hwspinner_list_selector_background_pressed_emui = 0x7f0803b7;
    public static final int hwspinner_list_selector_background_pressed_emui_dark = 0x7f0803b8;
    public static final int hwspinner_list_selector_background_pressed_single_emui = 0x7f0803b9;
    public static final int hwspinner_list_selector_background_pressed_top_emui = 0x7f0803ba;
    public static final int hwspinner_list_selector_background_transition_bottom_emui = 0x7f0803bb;
    public static final int hwspinner_list_selector_background_transition_emui = 0x7f0803bc;
    public static final int hwspinner_list_selector_background_transition_emui_dark = 0x7f0803bd;
    public static final int hwspinner_list_selector_background_transition_single_emui = 0x7f0803be;
    public static final int hwspinner_list_selector_background_transition_top_emui = 0x7f0803bf;
    public static final int hwspinner_list_selector_bottom_emui = 0x7f0803c0;
    public static final int hwspinner_list_selector_emui = 0x7f0803c1;
    public static final int hwspinner_list_selector_emui_dark = 0x7f0803c2;
    public static final int hwspinner_list_selector_single_emui = 0x7f0803c3;
    public static final int hwspinner_list_selector_top_emui = 0x7f0803c4;
    public static final int hwspinner_menu = 0x7f0803c5;
    public static final int hwspinner_menu_bg = 0x7f0803c6;
    public static final int hwspinner_menu_bg_dark = 0x7f0803c7;
    public static final int hwspinner_menu_dark = 0x7f0803c8;
    public static final int hwspinner_selector_background_emui = 0x7f0803c9;
    public static final int hwspinner_selector_background_emui_dark = 0x7f0803ca;
    public static final int hwspinner_selector_background_emui_translucent = 0x7f0803cb;
    public static final int hwswitch_bg_disabled_emui = 0x7f0803cc;
    public static final int hwswitch_bg_off_emui = 0x7f0803cd;
    public static final int hwswitch_bg_off_press_emui = 0x7f0803ce;
    public static final int hwswitch_bg_on_disabled_emui = 0x7f0803cf;
    public static final int hwswitch_bg_on_emui = 0x7f0803d0;
    public static final int hwswitch_bg_on_press_emui = 0x7f0803d1;
    public static final int hwswitch_checked_bg = 0x7f0803d2;
    public static final int hwswitch_checked_bg_dark = 0x7f0803d3;
    public static final int hwswitch_checked_bg_translucent = 0x7f0803d4;
    public static final int hwswitch_checked_disabled_emui = 0x7f0803d5;
    /**
     * The names here are used exactly as spelled. A lookup by name has to match this spelling, not
     * hwswitch_checked_disable_emui_dark.
     */
    public static final int hwswitch_cheked_disable_emui_dark = 0x7f0803d6;
    public static final int hwswitch_cheked_disable_emui_translucent = 0x7f0803d7;
    public static final int hwswitch_selector_inner_emui = 0x7f0803d8;
    public static final int hwswitch_selector_inner_emui_17 = 0x7f0803d9;
    public static final int hwswitch_selector_inner_emui_dark = 0x7f0803da;
    public static final int hwswitch_selector_inner_emui_translucent = 0x7f0803db;
    public static final int hwswitch_selector_track_emui = 0x7f0803dc;
    public static final int hwswitch_selector_track_emui_17 = 0x7f0803dd;
    public static final int hwswitch_selector_track_emui_dark = 0x7f0803de;
    public static final int hwswitch_selector_track_emui_translucent = 0x7f0803df;
    public static final int hwswitch_thumb = 0x7f0803e0;
    public static final int hwswitch_thumb_activated_emui = 0x7f0803e1;
    public static final int hwswitch_thumb_activated_pressed_emui = 0x7f0803e2;
    public static final int hwswitch_thumb_dark = 0x7f0803e3;
    public static final int hwswitch_thumb_disable_dark = 0x7f0803e4;
    public static final int hwswitch_thumb_disable_emui = 0x7f0803e5;
    public static final int hwswitch_thumb_disable_translucent = 0x7f0803e6;
    public static final int hwswitch_thumb_disabled_emui = 0x7f0803e7;
    public static final int hwswitch_thumb_emui = 0x7f0803e8;
    public static final int hwswitch_thumb_off_pressed_emui = 0x7f0803e9;
    public static final int hwswitch_thumb_translucent = 0x7f0803ea;
    public static final int hwswitch_track_off2on = 0x7f0803eb;
    public static final int hwswitch_track_off2on_dark = 0x7f0803ec;
    public static final int hwswitch_track_off2on_translucent = 0x7f0803ed;
    public static final int hwswitch_track_on2off = 0x7f0803ee;
    public static final int hwswitch_track_on2off_dark = 0x7f0803ef;
    public static final int hwswitch_track_on2off_translucent = 0x7f0803f0;
    public static final int hwswitch_unchecked_bg = 0x7f0803f1;
    public static final int hwswitch_unchecked_bg_dark = 0x7f0803f2;
    public static final int hwswitch_unchecked_bg_translucent = 0x7f0803f3;
    public static final int hwswitch_unchecked_disable_emui = 0x7f0803f4;
    public static final int hwswitch_unchecked_disable_emui_dark = 0x7f0803f5;
    public static final int hwswitch_unchecked_disable_emui_translucent = 0x7f0803f6;
    /**
     * This jump in entry numbers, from 0x03f6 to 0x0790, is large. The gap carries no meaning for
     * the code that uses these ids.
     */
    public static final int notification_action_background = 0x7f080790;
    public static final int notification_bg = 0x7f080791;
    public static final int notification_bg_low = 0x7f080792;
    public static final int notification_bg_low_normal = 0x7f080793;
    public static final int notification_bg_low_pressed = 0x7f080794;
    public static final int notification_bg_normal = 0x7f080795;
    public static final int notification_bg_normal_pressed = 0x7f080796;
    public static final int notification_icon_background = 0x7f080797;
    public static final int notification_template_icon_bg = 0x7f080798;
    public static final int notification_template_icon_low_bg = 0x7f080799;
    public static final int notification_tile_bg = 0x7f08079a;
    public static final int notify_panel_notification_icon_bg = 0x7f08079b;
    /**
     * These are the highest ids in this class. An id larger than 0x7f0808c7 is not declared here.
     */
    public static final int tooltip_frame_dark = 0x7f0808c6;
    public static final int tooltip_frame_light = 0x7f0808c7;
    }
}
