package com.huawei.belderel.cust;

public final class R {

/**
 * Each constant is the Android resource ID of one drawable, looked up at run time through
 * Resources or a Context. The values are assigned when resources are packaged and may change
 * whenever a drawable is added, removed or renamed. Refer to them by name and never store the raw
 * numbers in preferences, files or across builds. Because they are static final int constants, the
 * compiler copies the values into every class that reads them. Any code built against this class
 * must be rebuilt whenever the IDs change, or it will load the wrong drawable.
 */
    public static final class drawable {
  /**
   * An ID packs three fields: the top byte is the package (0x7f, the app's own resources), the
   * next byte is the resource type (0x08 for every entry here), and the low 16 bits are the entry
   * index. For example, 0x7f080015 means package 0x7f, type 0x08, entry 0x0015. Every constant in
   * this class must keep the 0x7f08 prefix; a value with another prefix would name a resource of a
   * different type or package.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080015;
  public static final int abc_action_bar_item_background_material = 0x7f080016;
  public static final int abc_btn_borderless_material = 0x7f080017;
  public static final int abc_btn_check_material = 0x7f080018;
  public static final int abc_btn_check_material_anim = 0x7f080019;
  /**
   * This entry and the next differ only in a numeric suffix and have consecutive IDs. Consecutive
   * values are an effect of sorted naming when IDs are assigned, not something the code may rely
   * on. The same applies to the other numbered pairs in this class.
   */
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
  public static final int abc_star_black_48dp = 0x7f080054;
  public static final int abc_star_half_black_48dp = 0x7f080055;
  public static final int abc_switch_thumb_material = 0x7f080056;
  public static final int abc_switch_track_mtrl_alpha = 0x7f080057;
  public static final int abc_tab_indicator_material = 0x7f080058;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f080059;
  public static final int abc_text_cursor_material = 0x7f08005a;
  public static final int abc_text_select_handle_left_mtrl = 0x7f08005b;
  public static final int abc_text_select_handle_middle_mtrl = 0x7f08005c;
  public static final int abc_text_select_handle_right_mtrl = 0x7f08005d;
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f08005e;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f08005f;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080060;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080061;
  public static final int abc_textfield_search_material = 0x7f080062;
  public static final int abc_vector_test = 0x7f080063;
  /**
   * The entry index jumps here from 0x0063 to 0x00ae, and it jumps again further down. The indices
   * are not contiguous, so a later drawable's ID cannot be derived from an earlier one by adding
   * an offset. Look each one up by its own constant.
   */
  public static final int avd_hide_password = 0x7f0800ae;
  public static final int avd_show_password = 0x7f0800af;
  public static final int btn_checkbox_checked_mtrl = 0x7f0800e1;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800e2;
  public static final int btn_checkbox_unchecked_mtrl = 0x7f0800e3;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800e4;
  public static final int btn_radio_off_mtrl = 0x7f080101;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080102;
  public static final int btn_radio_on_mtrl = 0x7f080103;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080104;
  public static final int design_bottom_navigation_item_background = 0x7f080198;
  public static final int design_fab_background = 0x7f080199;
  public static final int design_ic_visibility = 0x7f08019a;
  public static final int design_ic_visibility_off = 0x7f08019b;
  public static final int design_password_eye = 0x7f08019c;
  public static final int design_snackbar_background = 0x7f08019d;
  /**
   * Entries are in alphabetical order by name, and their IDs rise in the same order. A new
   * drawable gets an ID at its sorted position, which can renumber every entry after it.
   */
  public static final int hwid_auth_button_background = 0x7f080357;
  public static final int hwid_auth_button_normal = 0x7f080358;
  public static final int hwid_auth_button_round_black = 0x7f080359;
  public static final int hwid_auth_button_round_normal = 0x7f08035a;
  public static final int hwid_auth_button_round_white = 0x7f08035b;
  public static final int hwid_auth_button_white = 0x7f08035c;
  public static final int hwid_auth_img_cancel = 0x7f08035d;
  public static final int hwid_auth_progress_horizontal = 0x7f08035e;
  public static final int hwid_auth_progress_horizontal_emui5 = 0x7f08035f;
  public static final int ic_clock_black_24dp = 0x7f080431;
  public static final int ic_keyboard_black_24dp = 0x7f08049d;
  public static final int ic_mtrl_checked_circle = 0x7f0804ef;
  public static final int ic_mtrl_chip_checked_black = 0x7f0804f0;
  public static final int ic_mtrl_chip_checked_circle = 0x7f0804f1;
  public static final int ic_mtrl_chip_close_circle = 0x7f0804f2;
  public static final int material_cursor_drawable = 0x7f08074d;
  public static final int material_ic_calendar_black_24dp = 0x7f08074e;
  public static final int material_ic_clear_black_24dp = 0x7f08074f;
  public static final int material_ic_edit_black_24dp = 0x7f080750;
  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080751;
  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080752;
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080753;
  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080754;
  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080755;
  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080756;
  public static final int mtrl_dialog_background = 0x7f080779;
  public static final int mtrl_dropdown_arrow = 0x7f08077a;
  public static final int mtrl_ic_arrow_drop_down = 0x7f08077b;
  public static final int mtrl_ic_arrow_drop_up = 0x7f08077c;
  public static final int mtrl_ic_cancel = 0x7f08077d;
  public static final int mtrl_ic_error = 0x7f08077e;
  public static final int mtrl_popupmenu_background = 0x7f08077f;
  public static final int mtrl_popupmenu_background_dark = 0x7f080780;
  public static final int mtrl_tabs_default_indicator = 0x7f080781;
  public static final int navigation_empty_icon = 0x7f080789;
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
  public static final int progress_hud_bg = 0x7f080800;
  /**
   * Every field here is public and constant, and the class is final with no methods. It only maps
   * names to numbers, and nothing in it checks that a drawable with a given ID exists at run time.
   */
  public static final int test_custom_background = 0x7f0808c3;
  public static final int tooltip_frame_dark = 0x7f0808c6;
  public static final int tooltip_frame_light = 0x7f0808c7;
  public static final int upsdk_cancel_bg = 0x7f0808d3;
  public static final int upsdk_cancel_normal = 0x7f0808d4;
  public static final int upsdk_cancel_pressed_bg = 0x7f0808d5;
  public static final int upsdk_third_download_bg = 0x7f0808d6;
    }
}
