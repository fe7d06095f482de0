package com.huawei.mediaselector;

/**
 * Class      : R
 * <p>defining and managing resource references</p>
 */
@SuppressWarnings("all")
public final class R {
    private R() {

    }

    /**
     * Class          : R.drawable
     * <p>defining and managing resource references</p>
     */
    public static final class drawable {
        /**
         * ab_bottom_emui
         */
        public static final int ab_bottom_emui = 2131230740;

        /**
         * abc_ab_share_pack_mtrl_alpha
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 2131230741;

        /**
         * abc_action_bar_item_background_material
         */
        public static final int abc_action_bar_item_background_material = 2131230742;

        /**
         * abc_btn_borderless_material
         */
        public static final int abc_btn_borderless_material = 2131230743;

        /**
         * abc_btn_check_material
         */
        public static final int abc_btn_check_material = 2131230744;

        /**
         * abc_btn_check_material_anim
         */
        public static final int abc_btn_check_material_anim = 2131230745;

        /**
         * abc_btn_check_to_on_mtrl_000
         */
        public static final int abc_btn_check_to_on_mtrl_000 = 2131230746;

        /**
         * abc_btn_check_to_on_mtrl_015
         */
        public static final int abc_btn_check_to_on_mtrl_015 = 2131230747;

        /**
         * abc_btn_colored_material
         */
        public static final int abc_btn_colored_material = 2131230748;

        /**
         * abc_btn_default_mtrl_shape
         */
        public static final int abc_btn_default_mtrl_shape = 2131230749;

        /**
         * abc_btn_radio_material
         */
        public static final int abc_btn_radio_material = 2131230750;

        /**
         * abc_btn_radio_material_anim
         */
        public static final int abc_btn_radio_material_anim = 2131230751;

        /**
         * abc_btn_radio_to_on_mtrl_000
         */
        public static final int abc_btn_radio_to_on_mtrl_000 = 2131230752;

        /**
         * abc_btn_radio_to_on_mtrl_015
         */
        public static final int abc_btn_radio_to_on_mtrl_015 = 2131230753;

        /**
         * abc_btn_switch_to_on_mtrl_00001
         */
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230754;

        /**
         * abc_btn_switch_to_on_mtrl_00012
         */
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230755;

        /**
         * abc_cab_background_internal_bg
         */
        public static final int abc_cab_background_internal_bg = 2131230756;

        /**
         * abc_cab_background_top_material
         */
        public static final int abc_cab_background_top_material = 2131230757;

        /**
         * abc_cab_background_top_mtrl_alpha
         */
        public static final int abc_cab_background_top_mtrl_alpha = 2131230758;

        /**
         * abc_control_background_material
         */
        public static final int abc_control_background_material = 2131230759;

        /**
         * abc_dialog_material_background
         */
        public static final int abc_dialog_material_background = 2131230760;

        /**
         * abc_edit_text_material
         */
        public static final int abc_edit_text_material = 2131230761;

        /**
         * abc_ic_ab_back_material
         */
        public static final int abc_ic_ab_back_material = 2131230762;

        /**
         * abc_ic_arrow_drop_right_black_24dp
         */
        public static final int abc_ic_arrow_drop_right_black_24dp = 2131230763;

        /**
         * abc_ic_clear_material
         */
        public static final int abc_ic_clear_material = 2131230764;

        /**
         * abc_ic_commit_search_api_mtrl_alpha
         */
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230765;

        /**
         * abc_ic_go_search_api_material
         */
        public static final int abc_ic_go_search_api_material = 2131230766;

        /**
         * abc_ic_menu_copy_mtrl_am_alpha
         */
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230767;

        /**
         * abc_ic_menu_cut_mtrl_alpha
         */
        public static final int abc_ic_menu_cut_mtrl_alpha = 2131230768;

        /**
         * abc_ic_menu_overflow_material
         */
        public static final int abc_ic_menu_overflow_material = 2131230769;

        /**
         * abc_ic_menu_paste_mtrl_am_alpha
         */
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230770;

        /**
         * abc_ic_menu_selectall_mtrl_alpha
         */
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230771;

        /**
         * abc_ic_menu_share_mtrl_alpha
         */
        public static final int abc_ic_menu_share_mtrl_alpha = 2131230772;

        /**
         * abc_ic_search_api_material
         */
        public static final int abc_ic_search_api_material = 2131230773;

        /**
         * abc_ic_voice_search_api_material
         */
        public static final int abc_ic_voice_search_api_material = 2131230774;

        /**
         * abc_item_background_holo_dark
         */
        public static final int abc_item_background_holo_dark = 2131230775;

        /**
         * abc_item_background_holo_light
         */
        public static final int abc_item_background_holo_light = 2131230776;

        /**
         * abc_list_divider_material
         */
        public static final int abc_list_divider_material = 2131230777;

        /**
         * abc_list_divider_mtrl_alpha
         */
        public static final int abc_list_divider_mtrl_alpha = 2131230778;

        /**
         * abc_list_focused_holo
         */
        public static final int abc_list_focused_holo = 2131230779;

        /**
         * abc_list_longpressed_holo
         */
        public static final int abc_list_longpressed_holo = 2131230780;

        /**
         * abc_list_pressed_holo_dark
         */
        public static final int abc_list_pressed_holo_dark = 2131230781;

        /**
         * abc_list_pressed_holo_light
         */
        public static final int abc_list_pressed_holo_light = 2131230782;

        /**
         * abc_list_selector_background_transition_holo_dark
         */
        public static final int abc_list_selector_background_transition_holo_dark = 2131230783;

        /**
         * abc_list_selector_background_transition_holo_light
         */
        public static final int abc_list_selector_background_transition_holo_light = 2131230784;

        /**
         * abc_list_selector_disabled_holo_dark
         */
        public static final int abc_list_selector_disabled_holo_dark = 2131230785;

        /**
         * abc_list_selector_disabled_holo_light
         */
        public static final int abc_list_selector_disabled_holo_light = 2131230786;

        /**
         * abc_list_selector_holo_dark
         */
        public static final int abc_list_selector_holo_dark = 2131230787;

        /**
         * abc_list_selector_holo_light
         */
        public static final int abc_list_selector_holo_light = 2131230788;

        /**
         * abc_menu_hardkey_panel_mtrl_mult
         */
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230789;

        /**
         * abc_popup_background_mtrl_mult
         */
        public static final int abc_popup_background_mtrl_mult = 2131230790;

        /**
         * abc_ratingbar_indicator_material
         */
        public static final int abc_ratingbar_indicator_material = 2131230791;

        /**
         * abc_ratingbar_material
         */
        public static final int abc_ratingbar_material = 2131230792;

        /**
         * abc_ratingbar_small_material
         */
        public static final int abc_ratingbar_small_material = 2131230793;

        /**
         * abc_scrubber_control_off_mtrl_alpha
         */
        public static final int abc_scrubber_control_off_mtrl_alpha = 2131230794;

        /**
         * abc_scrubber_control_to_pressed_mtrl_000
         */
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230795;

        /**
         * abc_scrubber_control_to_pressed_mtrl_005
         */
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230796;

        /**
         * abc_scrubber_primary_mtrl_alpha
         */
        public static final int abc_scrubber_primary_mtrl_alpha = 2131230797;

        /**
         * abc_scrubber_track_mtrl_alpha
         */
        public static final int abc_scrubber_track_mtrl_alpha = 2131230798;

        /**
         * abc_seekbar_thumb_material
         */
        public static final int abc_seekbar_thumb_material = 2131230799;

        /**
         * abc_seekbar_tick_mark_material
         */
        public static final int abc_seekbar_tick_mark_material = 2131230800;

        /**
         * abc_seekbar_track_material
         */
        public static final int abc_seekbar_track_material = 2131230801;

        /**
         * abc_spinner_mtrl_am_alpha
         */
        public static final int abc_spinner_mtrl_am_alpha = 2131230802;

        /**
         * abc_spinner_textfield_background_material
         */
        public static final int abc_spinner_textfield_background_material = 2131230803;

        /**
         * abc_star_black_48dp
         */
        public static final int abc_star_black_48dp = 2131230804;

        /**
         * abc_star_half_black_48dp
         */
        public static final int abc_star_half_black_48dp = 2131230805;

        /**
         * abc_switch_thumb_material
         */
        public static final int abc_switch_thumb_material = 2131230806;

        /**
         * abc_switch_track_mtrl_alpha
         */
        public static final int abc_switch_track_mtrl_alpha = 2131230807;

        /**
         * abc_tab_indicator_material
         */
        public static final int abc_tab_indicator_material = 2131230808;

        /**
         * abc_tab_indicator_mtrl_alpha
         */
        public static final int abc_tab_indicator_mtrl_alpha = 2131230809;

        /**
         * abc_text_cursor_material
         */
        public static final int abc_text_cursor_material = 2131230810;

        /**
         * abc_text_select_handle_left_mtrl
         */
        public static final int abc_text_select_handle_left_mtrl = 2131230811;

        /**
         * abc_text_select_handle_middle_mtrl
         */
        public static final int abc_text_select_handle_middle_mtrl = 2131230812;

        /**
         * abc_text_select_handle_right_mtrl
         */
        public static final int abc_text_select_handle_right_mtrl = 2131230813;

        /**
         * abc_textfield_activated_mtrl_alpha
         */
        public static final int abc_textfield_activated_mtrl_alpha = 2131230814;

        /**
         * abc_textfield_default_mtrl_alpha
         */
        public static final int abc_textfield_default_mtrl_alpha = 2131230815;

        /**
         * abc_textfield_search_activated_mtrl_alpha
         */
        public static final int abc_textfield_search_activated_mtrl_alpha = 2131230816;

        /**
         * abc_textfield_search_default_mtrl_alpha
         */
        public static final int abc_textfield_search_default_mtrl_alpha = 2131230817;

        /**
         * abc_textfield_search_material
         */
        public static final int abc_textfield_search_material = 2131230818;

        /**
         * abc_vector_test
         */
        public static final int abc_vector_test = 2131230819;

        /**
         * add_bridge_circle
         */
        public static final int add_bridge_circle = 2131230825;

        /**
         * add_device_security_textcolor
         */
        public static final int add_device_security_textcolor = 2131230828;

        /**
         * add_device_ssid_textcolor
         */
        public static final int add_device_ssid_textcolor = 2131230829;

        /**
         * album_finish
         */
        public static final int album_finish = 2131230837;

        /**
         * albumset_checked
         */
        public static final int albumset_checked = 2131230838;

        /**
         * albumset_preselected
         */
        public static final int albumset_preselected = 2131230839;

        /**
         * albumset_selected
         */
        public static final int albumset_selected = 2131230840;

        /**
         * albumset_unchecked
         */
        public static final int albumset_unchecked = 2131230841;

        /**
         * all_choosed
         */
        public static final int all_choosed = 2131230846;

        /**
         * app_logo
         */
        public static final int app_logo = 2131230860;

        /**
         * app_logo_little
         */
        public static final int app_logo_little = 2131230861;

        /**
         * app_update_loading01
         */
        public static final int app_update_loading01 = 2131230867;

        /**
         * app_update_loading02
         */
        public static final int app_update_loading02 = 2131230868;

        /**
         * app_update_loading03
         */
        public static final int app_update_loading03 = 2131230869;

        /**
         * app_update_loading04
         */
        public static final int app_update_loading04 = 2131230870;

        /**
         * app_update_loading05
         */
        public static final int app_update_loading05 = 2131230871;

        /**
         * app_update_loading06
         */
        public static final int app_update_loading06 = 2131230872;

        /**
         * app_update_loading07
         */
        public static final int app_update_loading07 = 2131230873;

        /**
         * app_update_loading08
         */
        public static final int app_update_loading08 = 2131230874;

        /**
         * app_update_loading09
         */
        public static final int app_update_loading09 = 2131230875;

        /**
         * app_update_loading10
         */
        public static final int app_update_loading10 = 2131230876;

        /**
         * app_update_loading11
         */
        public static final int app_update_loading11 = 2131230877;

        /**
         * app_update_loading12
         */
        public static final int app_update_loading12 = 2131230878;

        /**
         * app_update_loading13
         */
        public static final int app_update_loading13 = 2131230879;

        /**
         * app_update_loading14
         */
        public static final int app_update_loading14 = 2131230880;

        /**
         * avatar_icon
         */
        public static final int avatar_icon = 2131230889;

        /**
         * avatar_icon_account
         */
        public static final int avatar_icon_account = 2131230890;

        /**
         * avatar_icon_scan
         */
        public static final int avatar_icon_scan = 2131230891;

        /**
         * avatar_picture
         */
        public static final int avatar_picture = 2131230892;

        /**
         * avd_hide_password
         */
        public static final int avd_hide_password = 2131230894;

        /**
         * avd_show_password
         */
        public static final int avd_show_password = 2131230895;

        /**
         * b7_vision
         */
        public static final int b7_vision = 2131230896;

        /**
         * background_dialog
         */
        public static final int background_dialog = 2131230901;

        /**
         * bg
         */
        public static final int bg = 2131230903;

        /**
         * black_circular
         */
        public static final int black_circular = 2131230923;

        /**
         * blue_ok_btn_bg
         */
        public static final int blue_ok_btn_bg = 2131230925;

        /**
         * bodyweight_icon_delete
         */
        public static final int bodyweight_icon_delete = 2131230927;

        /**
         * bodyweight_icon_exchange
         */
        public static final int bodyweight_icon_exchange = 2131230928;

        /**
         * bt_list_small_dis
         */
        public static final int bt_list_small_dis = 2131230929;

        /**
         * bt_spiner_normal
         */
        public static final int bt_spiner_normal = 2131230930;

        /**
         * bt_spiner_on
         */
        public static final int bt_spiner_on = 2131230931;

        /**
         * btin_list_check_off_nor
         */
        public static final int btin_list_check_off_nor = 2131230932;

        /**
         * btn_01_normal_big
         */
        public static final int btn_01_normal_big = 2131230933;

        /**
         * btn_01_pressed_big
         */
        public static final int btn_01_pressed_big = 2131230934;

        /**
         * btn_02_normal_med
         */
        public static final int btn_02_normal_med = 2131230935;

        /**
         * btn_02_pressed_med
         */
        public static final int btn_02_pressed_med = 2131230936;

        /**
         * btn_appbar_ok_disable
         */
        public static final int btn_appbar_ok_disable = 2131230939;

        /**
         * btn_bg_selector
         */
        public static final int btn_bg_selector = 2131230940;

        /**
         * btn_check_off_emui
         */
        public static final int btn_check_off_emui = 2131230943;

        /**
         * btn_check_on_emui
         */
        public static final int btn_check_on_emui = 2131230944;

        /**
         * btn_checkbox_checked_mtrl
         */
        public static final int btn_checkbox_checked_mtrl = 2131230945;

        /**
         * btn_checkbox_checked_to_unchecked_mtrl_animation
         */
        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230946;

        /**
         * btn_checkbox_unchecked_mtrl
         */
        public static final int btn_checkbox_unchecked_mtrl = 2131230947;

        /**
         * btn_checkbox_unchecked_to_checked_mtrl_animation
         */
        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230948;

        /**
         * btn_default_normal_emui
         */
        public static final int btn_default_normal_emui = 2131230952;

        /**
         * btn_default_pressed_emui
         */
        public static final int btn_default_pressed_emui = 2131230953;

        /**
         * btn_eqstate_down
         */
        public static final int btn_eqstate_down = 2131230954;

        /**
         * btn_list_check_off_nor
         */
        public static final int btn_list_check_off_nor = 2131230962;

        /**
         * btn_list_check_on_dis
         */
        public static final int btn_list_check_on_dis = 2131230963;

        /**
         * btn_list_multiselect_off_nor
         */
        public static final int btn_list_multiselect_off_nor = 2131230964;

        /**
         * btn_list_multiselect_on_nor
         */
        public static final int btn_list_multiselect_on_nor = 2131230965;

        /**
         * btn_nav_back
         */
        public static final int btn_nav_back = 2131230968;

        /**
         * btn_posts_camera_l
         */
        public static final int btn_posts_camera_l = 2131230974;

        /**
         * btn_progress_bar_fill
         */
        public static final int btn_progress_bar_fill = 2131230976;

        /**
         * btn_radio_off_mtrl
         */
        public static final int btn_radio_off_mtrl = 2131230977;

        /**
         * btn_radio_off_to_on_mtrl_animation
         */
        public static final int btn_radio_off_to_on_mtrl_animation = 2131230978;

        /**
         * btn_radio_on_mtrl
         */
        public static final int btn_radio_on_mtrl = 2131230979;

        /**
         * btn_radio_on_to_off_mtrl_animation
         */
        public static final int btn_radio_on_to_off_mtrl_animation = 2131230980;

        /**
         * btn_small_normal
         */
        public static final int btn_small_normal = 2131230986;

        /**
         * btn_small_pressed
         */
        public static final int btn_small_pressed = 2131230987;

        /**
         * btn_speed_m_nor
         */
        public static final int btn_speed_m_nor = 2131230989;

        /**
         * btn_speed_m_sel
         */
        public static final int btn_speed_m_sel = 2131230990;

        /**
         * but
         */
        public static final int but = 2131230994;

        /**
         * button
         */
        public static final int button = 2131230995;

        /**
         * check_box_off
         */
        public static final int check_box_off = 2131231013;

        /**
         * check_box_off_disable
         */
        public static final int check_box_off_disable = 2131231014;

        /**
         * check_box_on
         */
        public static final int check_box_on = 2131231015;

        /**
         * check_btn_share_member_selecter
         */
        public static final int check_btn_share_member_selecter = 2131231016;

        /**
         * check_style
         */
        public static final int check_style = 2131231017;

        /**
         * check_style_set
         */
        public static final int check_style_set = 2131231018;

        /**
         * checkbox
         */
        public static final int checkbox = 2131231019;

        /**
         * checkbox_default_style
         */
        public static final int checkbox_default_style = 2131231020;

        /**
         * checkbox_download
         */
        public static final int checkbox_download = 2131231021;

        /**
         * checkbox_gou_style
         */
        public static final int checkbox_gou_style = 2131231022;

        /**
         * checkbox_light
         */
        public static final int checkbox_light = 2131231023;

        /**
         * checkbox_null_style
         */
        public static final int checkbox_null_style = 2131231024;

        /**
         * checkbox_off
         */
        public static final int checkbox_off = 2131231025;

        /**
         * checkbox_style
         */
        public static final int checkbox_style = 2131231027;

        /**
         * circle_check_selector
         */
        public static final int circle_check_selector = 2131231029;

        /**
         * circle_point
         */
        public static final int circle_point = 2131231030;

        /**
         * common_btn
         */
        public static final int common_btn = 2131231053;

        /**
         * common_dialog_process_lr
         */
        public static final int common_dialog_process_lr = 2131231054;

        /**
         * common_dialog_process_ud
         */
        public static final int common_dialog_process_ud = 2131231055;

        /**
         * common_dialog_user_comfirm_bg
         */
        public static final int common_dialog_user_comfirm_bg = 2131231056;

        /**
         * common_ui_input_bar
         */
        public static final int common_ui_input_bar = 2131231057;

        /**
         * contact_default_blue
         */
        public static final int contact_default_blue = 2131231061;

        /**
         * contact_default_green
         */
        public static final int contact_default_green = 2131231062;

        /**
         * contact_default_purple
         */
        public static final int contact_default_purple = 2131231063;

        /**
         * contact_default_yellow
         */
        public static final int contact_default_yellow = 2131231064;

        /**
         * contact_item_blue_bg
         */
        public static final int contact_item_blue_bg = 2131231067;

        /**
         * contact_item_green_bg
         */
        public static final int contact_item_green_bg = 2131231069;

        /**
         * contact_item_purse_bg
         */
        public static final int contact_item_purse_bg = 2131231071;

        /**
         * contact_item_yellow_bg
         */
        public static final int contact_item_yellow_bg = 2131231073;

        /**
         * control_device_animation
         */
        public static final int control_device_animation = 2131231078;

        /**
         * cs_arrow_right
         */
        public static final int cs_arrow_right = 2131231089;

        /**
         * cs_btn_emphasis_normal_mask
         */
        public static final int cs_btn_emphasis_normal_mask = 2131231090;

        /**
         * cs_edittext_background_drawable
         */
        public static final int cs_edittext_background_drawable = 2131231091;

        /**
         * cs_edittext_bg_error
         */
        public static final int cs_edittext_bg_error = 2131231092;

        /**
         * cs_ic_back_black
         */
        public static final int cs_ic_back_black = 2131231093;

        /**
         * cs_ic_back_blue
         */
        public static final int cs_ic_back_blue = 2131231094;

        /**
         * cs_ic_back_blue_press
         */
        public static final int cs_ic_back_blue_press = 2131231095;

        /**
         * cs_ic_toolbar_back
         */
        public static final int cs_ic_toolbar_back = 2131231096;

        /**
         * cs_list_arrow_left_blue
         */
        public static final int cs_list_arrow_left_blue = 2131231097;

        /**
         * cs_list_arrow_right_blue
         */
        public static final int cs_list_arrow_right_blue = 2131231098;

        /**
         * cs_ota_cancel_download
         */
        public static final int cs_ota_cancel_download = 2131231099;

        /**
         * cs_text_default_emui
         */
        public static final int cs_text_default_emui = 2131231100;

        /**
         * cs_text_disabled_emui
         */
        public static final int cs_text_disabled_emui = 2131231101;

        /**
         * cs_textfield_default_emui
         */
        public static final int cs_textfield_default_emui = 2131231102;

        /**
         * cs_textfield_default_press_emui
         */
        public static final int cs_textfield_default_press_emui = 2131231103;

        /**
         * cs_textfield_disabled_emui
         */
        public static final int cs_textfield_disabled_emui = 2131231104;

        /**
         * cs_textview_normal
         */
        public static final int cs_textview_normal = 2131231105;

        /**
         * custom_progressbar_color
         */
        public static final int custom_progressbar_color = 2131231108;

        /**
         * date_filter_arrow_left
         */
        public static final int date_filter_arrow_left = 2131231114;

        /**
         * date_filter_arrow_right
         */
        public static final int date_filter_arrow_right = 2131231115;

        /**
         * default_device
         */
        public static final int default_device = 2131231118;

        /**
         * delete_device_warning_icon
         */
        public static final int delete_device_warning_icon = 2131231126;

        /**
         * delete_icon
         */
        public static final int delete_icon = 2131231127;

        /**
         * design_bottom_navigation_item_background
         */
        public static final int design_bottom_navigation_item_background = 2131231128;

        /**
         * design_fab_background
         */
        public static final int design_fab_background = 2131231129;

        /**
         * design_ic_visibility
         */
        public static final int design_ic_visibility = 2131231130;

        /**
         * design_ic_visibility_off
         */
        public static final int design_ic_visibility_off = 2131231131;

        /**
         * design_password_eye
         */
        public static final int design_password_eye = 2131231132;

        /**
         * design_snackbar_background
         */
        public static final int design_snackbar_background = 2131231133;

        /**
         * device_icon
         */
        public static final int device_icon = 2131231134;

        /**
         * device_image
         */
        public static final int device_image = 2131231135;

        /**
         * device_img_default
         */
        public static final int device_img_default = 2131231136;

        /**
         * device_offline_img
         */
        public static final int device_offline_img = 2131231139;

        /**
         * devices_card_bg_shadow
         */
        public static final int devices_card_bg_shadow = 2131231140;

        /**
         * devices_img_default
         */
        public static final int devices_img_default = 2131231141;

        /**
         * divider_strong_holo
         */
        public static final int divider_strong_holo = 2131231153;

        /**
         * drawable_qos
         */
        public static final int drawable_qos = 2131231159;

        /**
         * edit_text_cursor_drawable
         */
        public static final int edit_text_cursor_drawable = 2131231161;

        /**
         * empty_card_history_ico
         */
        public static final int empty_card_history_ico = 2131231285;

        /**
         * empty_card_manager_ico
         */
        public static final int empty_card_manager_ico = 2131231286;

        /**
         * emui_delay_tips
         */
        public static final int emui_delay_tips = 2131231287;

        /**
         * emui_horizontal_bolded_divider
         */
        public static final int emui_horizontal_bolded_divider = 2131231288;

        /**
         * emui_horizontal_bolded_divider_dark
         */
        public static final int emui_horizontal_bolded_divider_dark = 2131231289;

        /**
         * emui_horizontal_bolded_divider_no_padding
         */
        public static final int emui_horizontal_bolded_divider_no_padding = 2131231290;

        /**
         * emui_horizontal_bolded_divider_no_padding_dark
         */
        public static final int emui_horizontal_bolded_divider_no_padding_dark = 2131231291;

        /**
         * emui_horizontal_divider
         */
        public static final int emui_horizontal_divider = 2131231292;

        /**
         * emui_horizontal_divider_dark
         */
        public static final int emui_horizontal_divider_dark = 2131231293;

        /**
         * emui_horizontal_divider_nopadding
         */
        public static final int emui_horizontal_divider_nopadding = 2131231294;

        /**
         * emui_horizontal_divider_nopadding_dark
         */
        public static final int emui_horizontal_divider_nopadding_dark = 2131231295;

        /**
         * emui_start_ring_orange
         */
        public static final int emui_start_ring_orange = 2131231296;

        /**
         * family_fragment
         */
        public static final int family_fragment = 2131231307;

        /**
         * family_table
         */
        public static final int family_table = 2131231308;

        /**
         * feedback
         */
        public static final int feedback = 2131231309;

        /**
         * feedback_bg_card
         */
        public static final int feedback_bg_card = 2131231311;

        /**
         * feedback_btn_small_disable
         */
        public static final int feedback_btn_small_disable = 2131231312;

        /**
         * feedback_btn_small_normal
         */
        public static final int feedback_btn_small_normal = 2131231313;

        /**
         * feedback_btn_small_pressed
         */
        public static final int feedback_btn_small_pressed = 2131231314;

        /**
         * feedback_cancel_toolbar
         */
        public static final int feedback_cancel_toolbar = 2131231315;

        /**
         * feedback_close_red
         */
        public static final int feedback_close_red = 2131231316;

        /**
         * feedback_customer_services
         */
        public static final int feedback_customer_services = 2131231317;

        /**
         * feedback_delete_bule_normal
         */
        public static final int feedback_delete_bule_normal = 2131231318;

        /**
         * feedback_delete_bule_pressed
         */
        public static final int feedback_delete_bule_pressed = 2131231319;

        /**
         * feedback_delete_bule_unavailable
         */
        public static final int feedback_delete_bule_unavailable = 2131231320;

        /**
         * feedback_f_icon_bill
         */
        public static final int feedback_f_icon_bill = 2131231322;

        /**
         * feedback_ic_add_blue_normal
         */
        public static final int feedback_ic_add_blue_normal = 2131231325;

        /**
         * feedback_ic_add_blue_pressed
         */
        public static final int feedback_ic_add_blue_pressed = 2131231326;

        /**
         * feedback_ic_pic
         */
        public static final int feedback_ic_pic = 2131231327;

        /**
         * feedback_ic_pic_pressed
         */
        public static final int feedback_ic_pic_pressed = 2131231328;

        /**
         * feedback_ic_pic_pressedlow
         */
        public static final int feedback_ic_pic_pressedlow = 2131231329;

        /**
         * feedback_ic_piclow
         */
        public static final int feedback_ic_piclow = 2131231330;

        /**
         * feedback_ic_red_start
         */
        public static final int feedback_ic_red_start = 2131231331;

        /**
         * feedback_ic_sent_out
         */
        public static final int feedback_ic_sent_out = 2131231332;

        /**
         * feedback_ic_sent_out_click
         */
        public static final int feedback_ic_sent_out_click = 2131231333;

        /**
         * feedback_ic_sent_out_unroutable
         */
        public static final int feedback_ic_sent_out_unroutable = 2131231334;

        /**
         * feedback_img_police
         */
        public static final int feedback_img_police = 2131231335;

        /**
         * feedback_img_service_level11_normal
         */
        public static final int feedback_img_service_level11_normal = 2131231336;

        /**
         * feedback_menu_more_btn_selector
         */
        public static final int feedback_menu_more_btn_selector = 2131231337;

        /**
         * feedback_person
         */
        public static final int feedback_person = 2131231338;

        /**
         * feedback_pushmsg_icon
         */
        public static final int feedback_pushmsg_icon = 2131231339;

        /**
         * feedback_qq_btn_bg
         */
        public static final int feedback_qq_btn_bg = 2131231340;

        /**
         * feedback_qq_service
         */
        public static final int feedback_qq_service = 2131231341;

        /**
         * feedback_search_cursor
         */
        public static final int feedback_search_cursor = 2131231343;

        /**
         * feedback_send_failed
         */
        public static final int feedback_send_failed = 2131231345;

        /**
         * feedback_sending
         */
        public static final int feedback_sending = 2131231346;

        /**
         * feedback_smarthelper_btn_default_normal_emui
         */
        public static final int feedback_smarthelper_btn_default_normal_emui = 2131231347;

        /**
         * feedback_smarthelper_btn_default_normal_emui50
         */
        public static final int feedback_smarthelper_btn_default_normal_emui50 = 2131231348;

        /**
         * feedback_smarthelper_btn_default_pressed_emui
         */
        public static final int feedback_smarthelper_btn_default_pressed_emui = 2131231349;

        /**
         * feedback_smarthelper_btn_default_pressed_emui50
         */
        public static final int feedback_smarthelper_btn_default_pressed_emui50 = 2131231350;

        /**
         * feedback_smarthelper_compose_edittext
         */
        public static final int feedback_smarthelper_compose_edittext = 2131231351;

        /**
         * feedback_smarthelper_ic_send_msg
         */
        public static final int feedback_smarthelper_ic_send_msg = 2131231352;

        /**
         * feedback_smarthelper_ic_send_msg_disable
         */
        public static final int feedback_smarthelper_ic_send_msg_disable = 2131231353;

        /**
         * feedback_smarthelper_ic_send_msg_pressed
         */
        public static final int feedback_smarthelper_ic_send_msg_pressed = 2131231354;

        /**
         * feedback_success
         */
        public static final int feedback_success = 2131231355;

        /**
         * feedback_textfield_activated_holo_light
         */
        public static final int feedback_textfield_activated_holo_light = 2131231356;

        /**
         * feedback_textfield_default_holo_light
         */
        public static final int feedback_textfield_default_holo_light = 2131231357;

        /**
         * feedback_time_pressed
         */
        public static final int feedback_time_pressed = 2131231358;

        /**
         * feedback_toolbar_deletedisablelow
         */
        public static final int feedback_toolbar_deletedisablelow = 2131231359;

        /**
         * feedback_toolbar_deletelow
         */
        public static final int feedback_toolbar_deletelow = 2131231360;

        /**
         * frame
         */
        public static final int frame = 2131231365;

        /**
         * get_data_fail
         */
        public static final int get_data_fail = 2131231376;

        /**
         * gou
         */
        public static final int gou = 2131231377;

        /**
         * group_5
         */
        public static final int group_5 = 2131231379;

        /**
         * guide_checkbox_style
         */
        public static final int guide_checkbox_style = 2131231380;

        /**
         * guide_close
         */
        public static final int guide_close = 2131231381;

        /**
         * guide_close_btn
         */
        public static final int guide_close_btn = 2131231382;

        /**
         * guide_known
         */
        public static final int guide_known = 2131231383;

        /**
         * guide_next
         */
        public static final int guide_next = 2131231384;

        /**
         * guide_rocket
         */
        public static final int guide_rocket = 2131231393;

        /**
         * guide_start_btn
         */
        public static final int guide_start_btn = 2131231394;

        /**
         * guide_start_nologin_btn
         */
        public static final int guide_start_nologin_btn = 2131231395;

        /**
         * guide_welcome_sum
         */
        public static final int guide_welcome_sum = 2131231396;

        /**
         * hi
         */
        public static final int hi = 2131231399;

        /**
         * hi_radio_btn_select_off
         */
        public static final int hi_radio_btn_select_off = 2131231400;

        /**
         * hi_radio_btn_select_on
         */
        public static final int hi_radio_btn_select_on = 2131231401;

        /**
         * hi_radio_btn_selector
         */
        public static final int hi_radio_btn_selector = 2131231402;

        /**
         * hidscabutton_small_emphasize_emui
         */
        public static final int hidscabutton_small_emphasize_emui = 2131231403;

        /**
         * home_rateline_shuiyin
         */
        public static final int home_rateline_shuiyin = 2131231408;

        /**
         * hwaccount_cornor_bg
         */
        public static final int hwaccount_cornor_bg = 2131231414;

        /**
         * hwalphaindexerlistview_bg_label
         */
        public static final int hwalphaindexerlistview_bg_label = 2131231415;

        /**
         * hwappbarpattern_back
         */
        public static final int hwappbarpattern_back = 2131231416;

        /**
         * hwappbarpattern_back_disable
         */
        public static final int hwappbarpattern_back_disable = 2131231417;

        /**
         * hwappbarpattern_cancel
         */
        public static final int hwappbarpattern_cancel = 2131231418;

        /**
         * hwappbarpattern_cancel_disable
         */
        public static final int hwappbarpattern_cancel_disable = 2131231419;

        /**
         * hwappbarpattern_favorites
         */
        public static final int hwappbarpattern_favorites = 2131231420;

        /**
         * hwappbarpattern_ok
         */
        public static final int hwappbarpattern_ok = 2131231421;

        /**
         * hwappbarpattern_ok_disable
         */
        public static final int hwappbarpattern_ok_disable = 2131231422;

        /**
         * hwappbarpattern_press_shape
         */
        public static final int hwappbarpattern_press_shape = 2131231423;

        /**
         * hwappbarpattern_selector_item_bg
         */
        public static final int hwappbarpattern_selector_item_bg = 2131231424;

        /**
         * hwappbarpattern_selector_public_back
         */
        public static final int hwappbarpattern_selector_public_back = 2131231425;

        /**
         * hwappbarpattern_selector_public_cancel
         */
        public static final int hwappbarpattern_selector_public_cancel = 2131231426;

        /**
         * hwappbarpattern_selector_public_ok
         */
        public static final int hwappbarpattern_selector_public_ok = 2131231427;

        /**
         * hwbottomnavigationview_divider
         */
        public static final int hwbottomnavigationview_divider = 2131231428;

        /**
         * hwbottomnavigationview_divider_dark
         */
        public static final int hwbottomnavigationview_divider_dark = 2131231429;

        /**
         * hwbutton_default_emui
         */
        public static final int hwbutton_default_emui = 2131231438;

        /**
         * hwbutton_default_emui_dark
         */
        public static final int hwbutton_default_emui_dark = 2131231439;

        /**
         * hwbutton_default_emui_disable_drawable
         */
        public static final int hwbutton_default_emui_disable_drawable = 2131231440;

        /**
         * hwbutton_default_emui_disable_drawable_dark
         */
        public static final int hwbutton_default_emui_disable_drawable_dark = 2131231441;

        /**
         * hwbutton_default_emui_disable_drawable_translucent
         */
        public static final int hwbutton_default_emui_disable_drawable_translucent = 2131231442;

        /**
         * hwbutton_default_emui_drawable
         */
        public static final int hwbutton_default_emui_drawable = 2131231443;

        /**
         * hwbutton_default_emui_drawable_dark
         */
        public static final int hwbutton_default_emui_drawable_dark = 2131231444;

        /**
         * hwbutton_default_emui_drawable_translucent
         */
        public static final int hwbutton_default_emui_drawable_translucent = 2131231445;

        /**
         * hwbutton_default_emui_pressed_layer
         */
        public static final int hwbutton_default_emui_pressed_layer = 2131231446;

        /**
         * hwbutton_default_emui_pressed_layer_dark
         */
        public static final int hwbutton_default_emui_pressed_layer_dark = 2131231447;

        /**
         * hwbutton_default_emui_pressed_layer_translucent
         */
        public static final int hwbutton_default_emui_pressed_layer_translucent = 2131231448;

        /**
         * hwbutton_default_emui_translucent
         */
        public static final int hwbutton_default_emui_translucent = 2131231449;

        /**
         * hwbutton_default_small_emui
         */
        public static final int hwbutton_default_small_emui = 2131231450;

        /**
         * hwbutton_default_small_emui_dark
         */
        public static final int hwbutton_default_small_emui_dark = 2131231451;

        /**
         * hwbutton_default_small_emui_disable_drawable
         */
        public static final int hwbutton_default_small_emui_disable_drawable = 2131231452;

        /**
         * hwbutton_default_small_emui_disable_drawable_dark
         */
        public static final int hwbutton_default_small_emui_disable_drawable_dark = 2131231453;

        /**
         * hwbutton_default_small_emui_disable_drawable_translucent
         */
        public static final int hwbutton_default_small_emui_disable_drawable_translucent = 2131231454;

        /**
         * hwbutton_default_small_emui_drawable
         */
        public static final int hwbutton_default_small_emui_drawable = 2131231455;

        /**
         * hwbutton_default_small_emui_drawable_dark
         */
        public static final int hwbutton_default_small_emui_drawable_dark = 2131231456;

        /**
         * hwbutton_default_small_emui_drawable_translucent
         */
        public static final int hwbutton_default_small_emui_drawable_translucent = 2131231457;

        /**
         * hwbutton_default_small_emui_pressed_layer
         */
        public static final int hwbutton_default_small_emui_pressed_layer = 2131231458;

        /**
         * hwbutton_default_small_emui_pressed_layer_dark
         */
        public static final int hwbutton_default_small_emui_pressed_layer_dark = 2131231459;

        /**
         * hwbutton_default_small_emui_pressed_layer_translucent
         */
        public static final int hwbutton_default_small_emui_pressed_layer_translucent = 2131231460;

        /**
         * hwbutton_default_small_emui_translucent
         */
        public static final int hwbutton_default_small_emui_translucent = 2131231461;

        /**
         * hwbutton_emphasize_emui
         */
        public static final int hwbutton_emphasize_emui = 2131231462;

        /**
         * hwbutton_emphasize_emui_dark
         */
        public static final int hwbutton_emphasize_emui_dark = 2131231463;

        /**
         * hwbutton_emphasize_emui_disable_drawable
         */
        public static final int hwbutton_emphasize_emui_disable_drawable = 2131231464;

        /**
         * hwbutton_emphasize_emui_disable_drawable_dark
         */
        public static final int hwbutton_emphasize_emui_disable_drawable_dark = 2131231465;

        /**
         * hwbutton_emphasize_emui_disable_drawable_translucent
         */
        public static final int hwbutton_emphasize_emui_disable_drawable_translucent = 2131231466;

        /**
         * hwbutton_emphasize_emui_drawable
         */
        public static final int hwbutton_emphasize_emui_drawable = 2131231467;

        /**
         * hwbutton_emphasize_emui_drawable_dark
         */
        public static final int hwbutton_emphasize_emui_drawable_dark = 2131231468;

        /**
         * hwbutton_emphasize_emui_drawable_translucent
         */
        public static final int hwbutton_emphasize_emui_drawable_translucent = 2131231469;

        /**
         * hwbutton_emphasize_emui_pressed_layer
         */
        public static final int hwbutton_emphasize_emui_pressed_layer = 2131231470;

        /**
         * hwbutton_emphasize_emui_pressed_layer_dark
         */
        public static final int hwbutton_emphasize_emui_pressed_layer_dark = 2131231471;

        /**
         * hwbutton_emphasize_emui_pressed_layer_translucent
         */
        public static final int hwbutton_emphasize_emui_pressed_layer_translucent = 2131231472;

        /**
         * hwbutton_emphasize_emui_translucent
         */
        public static final int hwbutton_emphasize_emui_translucent = 2131231473;

        /**
         * hwbutton_emphasize_small_emui
         */
        public static final int hwbutton_emphasize_small_emui = 2131231474;

        /**
         * hwbutton_emphasize_small_emui_dark
         */
        public static final int hwbutton_emphasize_small_emui_dark = 2131231475;

        /**
         * hwbutton_emphasize_small_emui_disable_drawable
         */
        public static final int hwbutton_emphasize_small_emui_disable_drawable = 2131231476;

        /**
         * hwbutton_emphasize_small_emui_disable_drawable_dark
         */
        public static final int hwbutton_emphasize_small_emui_disable_drawable_dark = 2131231477;

        /**
         * hwbutton_emphasize_small_emui_disable_drawable_translucent
         */
        public static final int hwbutton_emphasize_small_emui_disable_drawable_translucent = 2131231478;

        /**
         * hwbutton_emphasize_small_emui_drawable
         */
        public static final int hwbutton_emphasize_small_emui_drawable = 2131231479;

        /**
         * hwbutton_emphasize_small_emui_drawable_dark
         */
        public static final int hwbutton_emphasize_small_emui_drawable_dark = 2131231480;

        /**
         * hwbutton_emphasize_small_emui_drawable_translucent
         */
        public static final int hwbutton_emphasize_small_emui_drawable_translucent = 2131231481;

        /**
         * hwbutton_emphasize_small_emui_pressed_layer
         */
        public static final int hwbutton_emphasize_small_emui_pressed_layer = 2131231482;

        /**
         * hwbutton_emphasize_small_emui_pressed_layer_dark
         */
        public static final int hwbutton_emphasize_small_emui_pressed_layer_dark = 2131231483;

        /**
         * hwbutton_emphasize_small_emui_pressed_layer_translucent
         */
        public static final int hwbutton_emphasize_small_emui_pressed_layer_translucent = 2131231484;

        /**
         * hwbutton_emphasize_small_emui_translucent
         */
        public static final int hwbutton_emphasize_small_emui_translucent = 2131231485;

        /**
         * hwbutton_selector_borderless_emui
         */
        public static final int hwbutton_selector_borderless_emui = 2131231486;

        /**
         * hwbutton_selector_borderless_emui_dark
         */
        public static final int hwbutton_selector_borderless_emui_dark = 2131231487;

        /**
         * hwbutton_text_btn_default
         */
        public static final int hwbutton_text_btn_default = 2131231488;

        /**
         * hwbutton_text_btn_pressed
         */
        public static final int hwbutton_text_btn_pressed = 2131231489;

        /**
         * hwbutton_text_btn_pressed_dark
         */
        public static final int hwbutton_text_btn_pressed_dark = 2131231490;

        /**
         * hwcheckbox_off2on_large
         */
        public static final int hwcheckbox_off2on_large = 2131231503;

        /**
         * hwcheckbox_off2on_large_dark
         */
        public static final int hwcheckbox_off2on_large_dark = 2131231504;

        /**
         * hwcheckbox_off2on_normal
         */
        public static final int hwcheckbox_off2on_normal = 2131231505;

        /**
         * hwcheckbox_off2on_normal_dark
         */
        public static final int hwcheckbox_off2on_normal_dark = 2131231506;

        /**
         * hwcheckbox_off2on_small
         */
        public static final int hwcheckbox_off2on_small = 2131231507;

        /**
         * hwcheckbox_off2on_small_dark
         */
        public static final int hwcheckbox_off2on_small_dark = 2131231508;

        /**
         * hwcheckbox_off_dark_large
         */
        public static final int hwcheckbox_off_dark_large = 2131231509;

        /**
         * hwcheckbox_off_dark_normal
         */
        public static final int hwcheckbox_off_dark_normal = 2131231510;

        /**
         * hwcheckbox_off_dark_small
         */
        public static final int hwcheckbox_off_dark_small = 2131231511;

        /**
         * hwcheckbox_off_disable_dark_large
         */
        public static final int hwcheckbox_off_disable_dark_large = 2131231512;

        /**
         * hwcheckbox_off_disable_dark_normal
         */
        public static final int hwcheckbox_off_disable_dark_normal = 2131231513;

        /**
         * hwcheckbox_off_disable_dark_small
         */
        public static final int hwcheckbox_off_disable_dark_small = 2131231514;

        /**
         * hwcheckbox_off_disable_large
         */
        public static final int hwcheckbox_off_disable_large = 2131231515;

        /**
         * hwcheckbox_off_disable_normal
         */
        public static final int hwcheckbox_off_disable_normal = 2131231516;

        /**
         * hwcheckbox_off_disable_small
         */
        public static final int hwcheckbox_off_disable_small = 2131231517;

        /**
         * hwcheckbox_off_large
         */
        public static final int hwcheckbox_off_large = 2131231518;

        /**
         * hwcheckbox_off_normal
         */
        public static final int hwcheckbox_off_normal = 2131231519;

        /**
         * hwcheckbox_off_small
         */
        public static final int hwcheckbox_off_small = 2131231520;

        /**
         * hwcheckbox_on2off_large
         */
        public static final int hwcheckbox_on2off_large = 2131231521;

        /**
         * hwcheckbox_on2off_large_dark
         */
        public static final int hwcheckbox_on2off_large_dark = 2131231522;

        /**
         * hwcheckbox_on2off_normal
         */
        public static final int hwcheckbox_on2off_normal = 2131231523;

        /**
         * hwcheckbox_on2off_normal_dark
         */
        public static final int hwcheckbox_on2off_normal_dark = 2131231524;

        /**
         * hwcheckbox_on2off_small
         */
        public static final int hwcheckbox_on2off_small = 2131231525;

        /**
         * hwcheckbox_on2off_small_dark
         */
        public static final int hwcheckbox_on2off_small_dark = 2131231526;

        /**
         * hwcheckbox_on_dark_large
         */
        public static final int hwcheckbox_on_dark_large = 2131231527;

        /**
         * hwcheckbox_on_dark_normal
         */
        public static final int hwcheckbox_on_dark_normal = 2131231528;

        /**
         * hwcheckbox_on_dark_small
         */
        public static final int hwcheckbox_on_dark_small = 2131231529;

        /**
         * hwcheckbox_on_disable_dark_large
         */
        public static final int hwcheckbox_on_disable_dark_large = 2131231530;

        /**
         * hwcheckbox_on_disable_dark_normal
         */
        public static final int hwcheckbox_on_disable_dark_normal = 2131231531;

        /**
         * hwcheckbox_on_disable_dark_small
         */
        public static final int hwcheckbox_on_disable_dark_small = 2131231532;

        /**
         * hwcheckbox_on_disable_large
         */
        public static final int hwcheckbox_on_disable_large = 2131231533;

        /**
         * hwcheckbox_on_disable_normal
         */
        public static final int hwcheckbox_on_disable_normal = 2131231534;

        /**
         * hwcheckbox_on_disable_small
         */
        public static final int hwcheckbox_on_disable_small = 2131231535;

        /**
         * hwcheckbox_on_large
         */
        public static final int hwcheckbox_on_large = 2131231536;

        /**
         * hwcheckbox_on_normal
         */
        public static final int hwcheckbox_on_normal = 2131231537;

        /**
         * hwcheckbox_on_small
         */
        public static final int hwcheckbox_on_small = 2131231538;

        /**
         * hwcheckbox_selector_emui_large
         */
        public static final int hwcheckbox_selector_emui_large = 2131231539;

        /**
         * hwcheckbox_selector_emui_large_dark
         */
        public static final int hwcheckbox_selector_emui_large_dark = 2131231540;

        /**
         * hwcheckbox_selector_emui_large_dark_v21
         */
        public static final int hwcheckbox_selector_emui_large_dark_v21 = 2131231541;

        /**
         * hwcheckbox_selector_emui_large_v21
         */
        public static final int hwcheckbox_selector_emui_large_v21 = 2131231542;

        /**
         * hwcheckbox_selector_emui_normal
         */
        public static final int hwcheckbox_selector_emui_normal = 2131231543;

        /**
         * hwcheckbox_selector_emui_normal_dark
         */
        public static final int hwcheckbox_selector_emui_normal_dark = 2131231544;

        /**
         * hwcheckbox_selector_emui_normal_dark_v21
         */
        public static final int hwcheckbox_selector_emui_normal_dark_v21 = 2131231545;

        /**
         * hwcheckbox_selector_emui_normal_v21
         */
        public static final int hwcheckbox_selector_emui_normal_v21 = 2131231546;

        /**
         * hwcheckbox_selector_emui_small
         */
        public static final int hwcheckbox_selector_emui_small = 2131231547;

        /**
         * hwcheckbox_selector_emui_small_dark
         */
        public static final int hwcheckbox_selector_emui_small_dark = 2131231548;

        /**
         * hwcheckbox_selector_emui_small_dark_v21
         */
        public static final int hwcheckbox_selector_emui_small_dark_v21 = 2131231549;

        /**
         * hwcheckbox_selector_emui_small_v21
         */
        public static final int hwcheckbox_selector_emui_small_v21 = 2131231550;

        /**
         * hwcheckbox_vector_off_disable_large
         */
        public static final int hwcheckbox_vector_off_disable_large = 2131231551;

        /**
         * hwcheckbox_vector_off_disable_large_dark
         */
        public static final int hwcheckbox_vector_off_disable_large_dark = 2131231552;

        /**
         * hwcheckbox_vector_off_disable_normal
         */
        public static final int hwcheckbox_vector_off_disable_normal = 2131231553;

        /**
         * hwcheckbox_vector_off_disable_normal_dark
         */
        public static final int hwcheckbox_vector_off_disable_normal_dark = 2131231554;

        /**
         * hwcheckbox_vector_off_disable_small
         */
        public static final int hwcheckbox_vector_off_disable_small = 2131231555;

        /**
         * hwcheckbox_vector_off_disable_small_dark
         */
        public static final int hwcheckbox_vector_off_disable_small_dark = 2131231556;

        /**
         * hwcheckbox_vector_off_large
         */
        public static final int hwcheckbox_vector_off_large = 2131231557;

        /**
         * hwcheckbox_vector_off_large_dark
         */
        public static final int hwcheckbox_vector_off_large_dark = 2131231558;

        /**
         * hwcheckbox_vector_off_normal
         */
        public static final int hwcheckbox_vector_off_normal = 2131231559;

        /**
         * hwcheckbox_vector_off_normal_dark
         */
        public static final int hwcheckbox_vector_off_normal_dark = 2131231560;

        /**
         * hwcheckbox_vector_off_small
         */
        public static final int hwcheckbox_vector_off_small = 2131231561;

        /**
         * hwcheckbox_vector_off_small_dark
         */
        public static final int hwcheckbox_vector_off_small_dark = 2131231562;

        /**
         * hwcheckbox_vector_on_disable_large
         */
        public static final int hwcheckbox_vector_on_disable_large = 2131231563;

        /**
         * hwcheckbox_vector_on_disable_large_dark
         */
        public static final int hwcheckbox_vector_on_disable_large_dark = 2131231564;

        /**
         * hwcheckbox_vector_on_disable_normal
         */
        public static final int hwcheckbox_vector_on_disable_normal = 2131231565;

        /**
         * hwcheckbox_vector_on_disable_normal_dark
         */
        public static final int hwcheckbox_vector_on_disable_normal_dark = 2131231566;

        /**
         * hwcheckbox_vector_on_disable_small
         */
        public static final int hwcheckbox_vector_on_disable_small = 2131231567;

        /**
         * hwcheckbox_vector_on_disable_small_dark
         */
        public static final int hwcheckbox_vector_on_disable_small_dark = 2131231568;

        /**
         * hwcheckbox_vector_on_large
         */
        public static final int hwcheckbox_vector_on_large = 2131231569;

        /**
         * hwcheckbox_vector_on_large_dark
         */
        public static final int hwcheckbox_vector_on_large_dark = 2131231570;

        /**
         * hwcheckbox_vector_on_normal
         */
        public static final int hwcheckbox_vector_on_normal = 2131231571;

        /**
         * hwcheckbox_vector_on_normal_dark
         */
        public static final int hwcheckbox_vector_on_normal_dark = 2131231572;

        /**
         * hwcheckbox_vector_on_small
         */
        public static final int hwcheckbox_vector_on_small = 2131231573;

        /**
         * hwcheckbox_vector_on_small_dark
         */
        public static final int hwcheckbox_vector_on_small_dark = 2131231574;

        /**
         * hwid_auth_button_background
         */
        public static final int hwid_auth_button_background = 2131231575;

        /**
         * hwid_auth_button_normal
         */
        public static final int hwid_auth_button_normal = 2131231576;

        /**
         * hwid_auth_button_round_black
         */
        public static final int hwid_auth_button_round_black = 2131231577;

        /**
         * hwid_auth_button_round_normal
         */
        public static final int hwid_auth_button_round_normal = 2131231578;

        /**
         * hwid_auth_button_round_white
         */
        public static final int hwid_auth_button_round_white = 2131231579;

        /**
         * hwid_auth_button_white
         */
        public static final int hwid_auth_button_white = 2131231580;

        /**
         * hwid_auth_img_cancel
         */
        public static final int hwid_auth_img_cancel = 2131231581;

        /**
         * hwid_auth_progress_horizontal
         */
        public static final int hwid_auth_progress_horizontal = 2131231582;

        /**
         * hwid_auth_progress_horizontal_emui5
         */
        public static final int hwid_auth_progress_horizontal_emui5 = 2131231583;

        /**
         * hwimagebutton_capsule_default_emui
         */
        public static final int hwimagebutton_capsule_default_emui = 2131231584;

        /**
         * hwimagebutton_capsule_default_emui_dark
         */
        public static final int hwimagebutton_capsule_default_emui_dark = 2131231585;

        /**
         * hwimagebutton_capsule_pressed_layer
         */
        public static final int hwimagebutton_capsule_pressed_layer = 2131231586;

        /**
         * hwimagebutton_capsule_pressed_layer_dark
         */
        public static final int hwimagebutton_capsule_pressed_layer_dark = 2131231587;

        /**
         * hwimagebutton_circle_connected_emui
         */
        public static final int hwimagebutton_circle_connected_emui = 2131231588;

        /**
         * hwimagebutton_circle_connected_emui_dark
         */
        public static final int hwimagebutton_circle_connected_emui_dark = 2131231589;

        /**
         * hwimagebutton_circle_default_emui
         */
        public static final int hwimagebutton_circle_default_emui = 2131231590;

        /**
         * hwimagebutton_circle_default_emui_dark
         */
        public static final int hwimagebutton_circle_default_emui_dark = 2131231591;

        /**
         * hwimagebutton_circle_handup_emui
         */
        public static final int hwimagebutton_circle_handup_emui = 2131231592;

        /**
         * hwimagebutton_circle_handup_emui_dark
         */
        public static final int hwimagebutton_circle_handup_emui_dark = 2131231593;

        /**
         * hwimagebutton_circle_pressed_layer
         */
        public static final int hwimagebutton_circle_pressed_layer = 2131231594;

        /**
         * hwimagebutton_circle_pressed_layer_dark
         */
        public static final int hwimagebutton_circle_pressed_layer_dark = 2131231595;

        /**
         * hwlistpattern_arrow_down
         */
        public static final int hwlistpattern_arrow_down = 2131231596;

        /**
         * hwlistpattern_arrow_down_img
         */
        public static final int hwlistpattern_arrow_down_img = 2131231597;

        /**
         * hwlistpattern_arrow_right
         */
        public static final int hwlistpattern_arrow_right = 2131231598;

        /**
         * hwlistpattern_arrow_right_img
         */
        public static final int hwlistpattern_arrow_right_img = 2131231599;

        /**
         * hwprogressbar_bg_emui
         */
        public static final int hwprogressbar_bg_emui = 2131231600;

        /**
         * hwprogressbar_horizontal_emui
         */
        public static final int hwprogressbar_horizontal_emui = 2131231601;

        /**
         * hwprogressbar_horizontal_emui_dark
         */
        public static final int hwprogressbar_horizontal_emui_dark = 2131231602;

        /**
         * hwprogressbar_primary_emui
         */
        public static final int hwprogressbar_primary_emui = 2131231603;

        /**
         * hwprogressbar_secondary_emui
         */
        public static final int hwprogressbar_secondary_emui = 2131231604;

        /**
         * hwradiobutton_checked_bg
         */
        public static final int hwradiobutton_checked_bg = 2131231605;

        /**
         * hwradiobutton_checked_dark_bg
         */
        public static final int hwradiobutton_checked_dark_bg = 2131231606;

        /**
         * hwradiobutton_checked_disable_bg
         */
        public static final int hwradiobutton_checked_disable_bg = 2131231607;

        /**
         * hwradiobutton_checked_disable_dark_bg
         */
        public static final int hwradiobutton_checked_disable_dark_bg = 2131231608;

        /**
         * hwradiobutton_checked_disable_translucent_bg
         */
        public static final int hwradiobutton_checked_disable_translucent_bg = 2131231609;

        /**
         * hwradiobutton_checked_translucent_bg
         */
        public static final int hwradiobutton_checked_translucent_bg = 2131231610;

        /**
         * hwradiobutton_off
         */
        public static final int hwradiobutton_off = 2131231611;

        /**
         * hwradiobutton_off2on
         */
        public static final int hwradiobutton_off2on = 2131231612;

        /**
         * hwradiobutton_off2on_dark
         */
        public static final int hwradiobutton_off2on_dark = 2131231613;

        /**
         * hwradiobutton_off2on_translucent
         */
        public static final int hwradiobutton_off2on_translucent = 2131231614;

        /**
         * hwradiobutton_off_dark
         */
        public static final int hwradiobutton_off_dark = 2131231615;

        /**
         * hwradiobutton_off_disable
         */
        public static final int hwradiobutton_off_disable = 2131231616;

        /**
         * hwradiobutton_off_disable_dark
         */
        public static final int hwradiobutton_off_disable_dark = 2131231617;

        /**
         * hwradiobutton_off_disable_translucent
         */
        public static final int hwradiobutton_off_disable_translucent = 2131231618;

        /**
         * hwradiobutton_off_translucent
         */
        public static final int hwradiobutton_off_translucent = 2131231619;

        /**
         * hwradiobutton_on
         */
        public static final int hwradiobutton_on = 2131231620;

        /**
         * hwradiobutton_on2off
         */
        public static final int hwradiobutton_on2off = 2131231621;

        /**
         * hwradiobutton_on2off_dark
         */
        public static final int hwradiobutton_on2off_dark = 2131231622;

        /**
         * hwradiobutton_on2off_translucent
         */
        public static final int hwradiobutton_on2off_translucent = 2131231623;

        /**
         * hwradiobutton_on_dark
         */
        public static final int hwradiobutton_on_dark = 2131231624;

        /**
         * hwradiobutton_on_disable
         */
        public static final int hwradiobutton_on_disable = 2131231625;

        /**
         * hwradiobutton_on_disable_dark
         */
        public static final int hwradiobutton_on_disable_dark = 2131231626;

        /**
         * hwradiobutton_on_disable_translucent
         */
        public static final int hwradiobutton_on_disable_translucent = 2131231627;

        /**
         * hwradiobutton_on_translucent
         */
        public static final int hwradiobutton_on_translucent = 2131231628;

        /**
         * hwradiobutton_selector_emui
         */
        public static final int hwradiobutton_selector_emui = 2131231629;

        /**
         * hwradiobutton_selector_emui_dark
         */
        public static final int hwradiobutton_selector_emui_dark = 2131231630;

        /**
         * hwradiobutton_selector_emui_translucent
         */
        public static final int hwradiobutton_selector_emui_translucent = 2131231631;

        /**
         * hwradiobutton_unchecked_bg
         */
        public static final int hwradiobutton_unchecked_bg = 2131231632;

        /**
         * hwradiobutton_unchecked_dark_bg
         */
        public static final int hwradiobutton_unchecked_dark_bg = 2131231633;

        /**
         * hwradiobutton_unchecked_disable_bg
         */
        public static final int hwradiobutton_unchecked_disable_bg = 2131231634;

        /**
         * hwradiobutton_unchecked_disable_dark_bg
         */
        public static final int hwradiobutton_unchecked_disable_dark_bg = 2131231635;

        /**
         * hwradiobutton_unchecked_disable_translucent_bg
         */
        public static final int hwradiobutton_unchecked_disable_translucent_bg = 2131231636;

        /**
         * hwradiobutton_unchecked_translucent_bg
         */
        public static final int hwradiobutton_unchecked_translucent_bg = 2131231637;

        /**
         * hwseekbar_bg_emui
         */
        public static final int hwseekbar_bg_emui = 2131231638;

        /**
         * hwseekbar_circle_emui
         */
        public static final int hwseekbar_circle_emui = 2131231639;

        /**
         * hwseekbar_primary_emui
         */
        public static final int hwseekbar_primary_emui = 2131231640;

        /**
         * hwseekbar_secondary_emui
         */
        public static final int hwseekbar_secondary_emui = 2131231641;

        /**
         * hwseekbar_selector_thumb_emui
         */
        public static final int hwseekbar_selector_thumb_emui = 2131231642;

        /**
         * hwseekbar_selector_tip_bubble_emui
         */
        public static final int hwseekbar_selector_tip_bubble_emui = 2131231643;

        /**
         * hwseekbar_selector_tip_single_emui
         */
        public static final int hwseekbar_selector_tip_single_emui = 2131231644;

        /**
         * hwseekbar_thumb_disabled_emui
         */
        public static final int hwseekbar_thumb_disabled_emui = 2131231645;

        /**
         * hwseekbar_thumb_normal_emui
         */
        public static final int hwseekbar_thumb_normal_emui = 2131231646;

        /**
         * hwseekbar_thumb_pressed_emui
         */
        public static final int hwseekbar_thumb_pressed_emui = 2131231647;

        /**
         * hwseekbar_tip_bubble_bg
         */
        public static final int hwseekbar_tip_bubble_bg = 2131231648;

        /**
         * hwseekbar_tip_single_bg
         */
        public static final int hwseekbar_tip_single_bg = 2131231649;

        /**
         * hwseekbar_track_enable_emui
         */
        public static final int hwseekbar_track_enable_emui = 2131231650;

        /**
         * hwspinner_default_emui
         */
        public static final int hwspinner_default_emui = 2131231651;

        /**
         * hwspinner_default_emui_dark
         */
        public static final int hwspinner_default_emui_dark = 2131231652;

        /**
         * hwspinner_disabled_emui
         */
        public static final int hwspinner_disabled_emui = 2131231653;

        /**
         * hwspinner_disabled_emui_dark
         */
        public static final int hwspinner_disabled_emui_dark = 2131231654;

        /**
         * hwspinner_divider_horizontal_gray_emui
         */
        public static final int hwspinner_divider_horizontal_gray_emui = 2131231655;

        /**
         * hwspinner_list_selector_background_disabled_emui
         */
        public static final int hwspinner_list_selector_background_disabled_emui = 2131231656;

        /**
         * hwspinner_list_selector_background_focused_bottom_emui
         */
        public static final int hwspinner_list_selector_background_focused_bottom_emui = 2131231657;

        /**
         * hwspinner_list_selector_background_focused_bottom_emui_dark
         */
        public static final int hwspinner_list_selector_background_focused_bottom_emui_dark = 2131231658;

        /**
         * hwspinner_list_selector_background_focused_middle_emui
         */
        public static final int hwspinner_list_selector_background_focused_middle_emui = 2131231659;

        /**
         * hwspinner_list_selector_background_focused_middle_emui_dark
         */
        public static final int hwspinner_list_selector_background_focused_middle_emui_dark = 2131231660;

        /**
         * hwspinner_list_selector_background_focused_single_emui
         */
        public static final int hwspinner_list_selector_background_focused_single_emui = 2131231661;

        /**
         * hwspinner_list_selector_background_focused_single_emui_dark
         */
        public static final int hwspinner_list_selector_background_focused_single_emui_dark = 2131231662;

        /**
         * hwspinner_list_selector_background_focused_top_emui
         */
        public static final int hwspinner_list_selector_background_focused_top_emui = 2131231663;

        /**
         * hwspinner_list_selector_background_focused_top_emui_dark
         */
        public static final int hwspinner_list_selector_background_focused_top_emui_dark = 2131231664;

        /**
         * hwspinner_list_selector_background_longpress_bottom_emui
         */
        public static final int hwspinner_list_selector_background_longpress_bottom_emui = 2131231665;

        /**
         * hwspinner_list_selector_background_longpress_emui
         */
        public static final int hwspinner_list_selector_background_longpress_emui = 2131231666;

        /**
         * hwspinner_list_selector_background_longpress_emui_dark
         */
        public static final int hwspinner_list_selector_background_longpress_emui_dark = 2131231667;

        /**
         * hwspinner_list_selector_background_longpress_single_emui
         */
        public static final int hwspinner_list_selector_background_longpress_single_emui = 2131231668;

        /**
         * hwspinner_list_selector_background_longpress_top_emui
         */
        public static final int hwspinner_list_selector_background_longpress_top_emui = 2131231669;

        /**
         * hwspinner_list_selector_background_pressed_bottom_emui
         */
        public static final int hwspinner_list_selector_background_pressed_bottom_emui = 2131231670;

        /**
         * hwspinner_list_selector_background_pressed_emui
         */
        public static final int hwspinner_list_selector_background_pressed_emui = 2131231671;

        /**
         * hwspinner_list_selector_background_pressed_emui_dark
         */
        public static final int hwspinner_list_selector_background_pressed_emui_dark = 2131231672;

        /**
         * hwspinner_list_selector_background_pressed_single_emui
         */
        public static final int hwspinner_list_selector_background_pressed_single_emui = 2131231673;

        /**
         * hwspinner_list_selector_background_pressed_top_emui
         */
        public static final int hwspinner_list_selector_background_pressed_top_emui = 2131231674;

        /**
         * hwspinner_list_selector_background_transition_bottom_emui
         */
        public static final int hwspinner_list_selector_background_transition_bottom_emui = 2131231675;

        /**
         * hwspinner_list_selector_background_transition_emui
         */
        public static final int hwspinner_list_selector_background_transition_emui = 2131231676;

        /**
         * hwspinner_list_selector_background_transition_emui_dark
         */
        public static final int hwspinner_list_selector_background_transition_emui_dark = 2131231677;

        /**
         * hwspinner_list_selector_background_transition_single_emui
         */
        public static final int hwspinner_list_selector_background_transition_single_emui = 2131231678;

        /**
         * hwspinner_list_selector_background_transition_top_emui
         */
        public static final int hwspinner_list_selector_background_transition_top_emui = 2131231679;

        /**
         * hwspinner_list_selector_bottom_emui
         */
        public static final int hwspinner_list_selector_bottom_emui = 2131231680;

        /**
         * hwspinner_list_selector_emui
         */
        public static final int hwspinner_list_selector_emui = 2131231681;

        /**
         * hwspinner_list_selector_emui_dark
         */
        public static final int hwspinner_list_selector_emui_dark = 2131231682;

        /**
         * hwspinner_list_selector_single_emui
         */
        public static final int hwspinner_list_selector_single_emui = 2131231683;

        /**
         * hwspinner_list_selector_top_emui
         */
        public static final int hwspinner_list_selector_top_emui = 2131231684;

        /**
         * hwspinner_menu
         */
        public static final int hwspinner_menu = 2131231685;

        /**
         * hwspinner_menu_bg
         */
        public static final int hwspinner_menu_bg = 2131231686;

        /**
         * hwspinner_menu_bg_dark
         */
        public static final int hwspinner_menu_bg_dark = 2131231687;

        /**
         * hwspinner_menu_dark
         */
        public static final int hwspinner_menu_dark = 2131231688;

        /**
         * hwspinner_selector_background_emui
         */
        public static final int hwspinner_selector_background_emui = 2131231689;

        /**
         * hwspinner_selector_background_emui_dark
         */
        public static final int hwspinner_selector_background_emui_dark = 2131231690;

        /**
         * hwspinner_selector_background_emui_translucent
         */
        public static final int hwspinner_selector_background_emui_translucent = 2131231691;

        /**
         * hwswitch_bg_disabled_emui
         */
        public static final int hwswitch_bg_disabled_emui = 2131231692;

        /**
         * hwswitch_bg_off_emui
         */
        public static final int hwswitch_bg_off_emui = 2131231693;

        /**
         * hwswitch_bg_off_press_emui
         */
        public static final int hwswitch_bg_off_press_emui = 2131231694;

        /**
         * hwswitch_bg_on_disabled_emui
         */
        public static final int hwswitch_bg_on_disabled_emui = 2131231695;

        /**
         * hwswitch_bg_on_emui
         */
        public static final int hwswitch_bg_on_emui = 2131231696;

        /**
         * hwswitch_bg_on_press_emui
         */
        public static final int hwswitch_bg_on_press_emui = 2131231697;

        /**
         * hwswitch_checked_bg
         */
        public static final int hwswitch_checked_bg = 2131231698;

        /**
         * hwswitch_checked_bg_dark
         */
        public static final int hwswitch_checked_bg_dark = 2131231699;

        /**
         * hwswitch_checked_bg_translucent
         */
        public static final int hwswitch_checked_bg_translucent = 2131231700;

        /**
         * hwswitch_checked_disabled_emui
         */
        public static final int hwswitch_checked_disabled_emui = 2131231701;

        /**
         * hwswitch_cheked_disable_emui_dark
         */
        public static final int hwswitch_cheked_disable_emui_dark = 2131231702;

        /**
         * hwswitch_cheked_disable_emui_translucent
         */
        public static final int hwswitch_cheked_disable_emui_translucent = 2131231703;

        /**
         * hwswitch_selector_inner_emui
         */
        public static final int hwswitch_selector_inner_emui = 2131231704;

        /**
         * hwswitch_selector_inner_emui_17
         */
        public static final int hwswitch_selector_inner_emui_17 = 2131231705;

        /**
         * hwswitch_selector_inner_emui_dark
         */
        public static final int hwswitch_selector_inner_emui_dark = 2131231706;

        /**
         * hwswitch_selector_inner_emui_translucent
         */
        public static final int hwswitch_selector_inner_emui_translucent = 2131231707;

        /**
         * hwswitch_selector_track_emui
         */
        public static final int hwswitch_selector_track_emui = 2131231708;

        /**
         * hwswitch_selector_track_emui_17
         */
        public static final int hwswitch_selector_track_emui_17 = 2131231709;

        /**
         * hwswitch_selector_track_emui_dark
         */
        public static final int hwswitch_selector_track_emui_dark = 2131231710;

        /**
         * hwswitch_selector_track_emui_translucent
         */
        public static final int hwswitch_selector_track_emui_translucent = 2131231711;

        /**
         * hwswitch_thumb
         */
        public static final int hwswitch_thumb = 2131231712;

        /**
         * hwswitch_thumb_activated_emui
         */
        public static final int hwswitch_thumb_activated_emui = 2131231713;

        /**
         * hwswitch_thumb_activated_pressed_emui
         */
        public static final int hwswitch_thumb_activated_pressed_emui = 2131231714;

        /**
         * hwswitch_thumb_dark
         */
        public static final int hwswitch_thumb_dark = 2131231715;

        /**
         * hwswitch_thumb_disable_dark
         */
        public static final int hwswitch_thumb_disable_dark = 2131231716;

        /**
         * hwswitch_thumb_disable_emui
         */
        public static final int hwswitch_thumb_disable_emui = 2131231717;

        /**
         * hwswitch_thumb_disable_translucent
         */
        public static final int hwswitch_thumb_disable_translucent = 2131231718;

        /**
         * hwswitch_thumb_disabled_emui
         */
        public static final int hwswitch_thumb_disabled_emui = 2131231719;

        /**
         * hwswitch_thumb_emui
         */
        public static final int hwswitch_thumb_emui = 2131231720;

        /**
         * hwswitch_thumb_off_pressed_emui
         */
        public static final int hwswitch_thumb_off_pressed_emui = 2131231721;

        /**
         * hwswitch_thumb_translucent
         */
        public static final int hwswitch_thumb_translucent = 2131231722;

        /**
         * hwswitch_track_off2on
         */
        public static final int hwswitch_track_off2on = 2131231723;

        /**
         * hwswitch_track_off2on_dark
         */
        public static final int hwswitch_track_off2on_dark = 2131231724;

        /**
         * hwswitch_track_off2on_translucent
         */
        public static final int hwswitch_track_off2on_translucent = 2131231725;

        /**
         * hwswitch_track_on2off
         */
        public static final int hwswitch_track_on2off = 2131231726;

        /**
         * hwswitch_track_on2off_dark
         */
        public static final int hwswitch_track_on2off_dark = 2131231727;

        /**
         * hwswitch_track_on2off_translucent
         */
        public static final int hwswitch_track_on2off_translucent = 2131231728;

        /**
         * hwswitch_unchecked_bg
         */
        public static final int hwswitch_unchecked_bg = 2131231729;

        /**
         * hwswitch_unchecked_bg_dark
         */
        public static final int hwswitch_unchecked_bg_dark = 2131231730;

        /**
         * hwswitch_unchecked_bg_translucent
         */
        public static final int hwswitch_unchecked_bg_translucent = 2131231731;

        /**
         * hwswitch_unchecked_disable_emui
         */
        public static final int hwswitch_unchecked_disable_emui = 2131231732;

        /**
         * hwswitch_unchecked_disable_emui_dark
         */
        public static final int hwswitch_unchecked_disable_emui_dark = 2131231733;

        /**
         * hwswitch_unchecked_disable_emui_translucent
         */
        public static final int hwswitch_unchecked_disable_emui_translucent = 2131231734;

        /**
         * ic_app_bar_cancel_normal
         */
        public static final int ic_app_bar_cancel_normal = 2131231737;

        /**
         * ic_app_bar_cancel_press
         */
        public static final int ic_app_bar_cancel_press = 2131231738;

        /**
         * ic_app_bar_number
         */
        public static final int ic_app_bar_number = 2131231739;

        /**
         * ic_app_bar_un_read_msg_bg
         */
        public static final int ic_app_bar_un_read_msg_bg = 2131231740;

        /**
         * ic_app_logo_little_new
         */
        public static final int ic_app_logo_little_new = 2131231741;

        /**
         * ic_app_logo_new
         */
        public static final int ic_app_logo_new = 2131231742;

        /**
         * ic_arr_down
         */
        public static final int ic_arr_down = 2131231743;

        /**
         * ic_arr_up
         */
        public static final int ic_arr_up = 2131231744;

        /**
         * ic_arrow
         */
        public static final int ic_arrow = 2131231745;

        /**
         * ic_back
         */
        public static final int ic_back = 2131231754;

        /**
         * ic_back_blue_nor
         */
        public static final int ic_back_blue_nor = 2131231756;

        /**
         * ic_back_blue_pre
         */
        public static final int ic_back_blue_pre = 2131231757;

        /**
         * ic_back_normal_arr
         */
        public static final int ic_back_normal_arr = 2131231758;

        /**
         * ic_back_press_arr
         */
        public static final int ic_back_press_arr = 2131231759;

        /**
         * ic_card
         */
        public static final int ic_card = 2131231782;

        /**
         * ic_clock_black_24dp
         */
        public static final int ic_clock_black_24dp = 2131231793;

        /**
         * ic_connection
         */
        public static final int ic_connection = 2131231794;

        /**
         * ic_date_arrows_left
         */
        public static final int ic_date_arrows_left = 2131231804;

        /**
         * ic_date_arrows_right
         */
        public static final int ic_date_arrows_right = 2131231805;

        /**
         * ic_delete_normal
         */
        public static final int ic_delete_normal = 2131231808;

        /**
         * ic_empty
         */
        public static final int ic_empty = 2131231821;

        /**
         * ic_enter
         */
        public static final int ic_enter = 2131231823;

        /**
         * ic_family
         */
        public static final int ic_family = 2131231829;

        /**
         * ic_guide_finish
         */
        public static final int ic_guide_finish = 2131231837;

        /**
         * ic_help
         */
        public static final int ic_help = 2131231850;

        /**
         * ic_belnevex_launcher
         */
        public static final int ic_belnevex_launcher = 2131231854;

        /**
         * ic_iftt
         */
        public static final int ic_iftt = 2131231857;

        /**
         * ic_input
         */
        public static final int ic_input = 2131231897;

        /**
         * ic_input_not_visible_cur
         */
        public static final int ic_input_not_visible_cur = 2131231898;

        /**
         * ic_inputbox_visible_pre
         */
        public static final int ic_inputbox_visible_pre = 2131231899;

        /**
         * ic_keyboard_black_24dp
         */
        public static final int ic_keyboard_black_24dp = 2131231901;

        /**
         * ic_light_off
         */
        public static final int ic_light_off = 2131231910;

        /**
         * ic_light_on
         */
        public static final int ic_light_on = 2131231911;

        /**
         * ic_lighting_off
         */
        public static final int ic_lighting_off = 2131231912;

        /**
         * ic_lighting_on
         */
        public static final int ic_lighting_on = 2131231913;

        /**
         * ic_list_close_nor
         */
        public static final int ic_list_close_nor = 2131231914;

        /**
         * ic_list_close_pre
         */
        public static final int ic_list_close_pre = 2131231915;

        /**
         * ic_message
         */
        public static final int ic_message = 2131231923;

        /**
         * ic_ms_back
         */
        public static final int ic_ms_back = 2131231953;

        /**
         * ic_ms_btn_rounded_corner_4dp
         */
        public static final int ic_ms_btn_rounded_corner_4dp = 2131231954;

        /**
         * ic_ms_btn_white_rounded_corner_4dp
         */
        public static final int ic_ms_btn_white_rounded_corner_4dp = 2131231955;

        /**
         * ic_ms_camera
         */
        public static final int ic_ms_camera = 2131231956;

        /**
         * ic_ms_cancel
         */
        public static final int ic_ms_cancel = 2131231957;

        /**
         * ic_ms_comment
         */
        public static final int ic_ms_comment = 2131231958;

        /**
         * ic_ms_favorite
         */
        public static final int ic_ms_favorite = 2131231959;

        /**
         * ic_ms_format_not_supported
         */
        public static final int ic_ms_format_not_supported = 2131231960;

        /**
         * ic_ms_media_folder_right_arrow
         */
        public static final int ic_ms_media_folder_right_arrow = 2131231961;

        /**
         * ic_ms_media_pause
         */
        public static final int ic_ms_media_pause = 2131231962;

        /**
         * ic_ms_media_play
         */
        public static final int ic_ms_media_play = 2131231963;

        /**
         * ic_ms_media_video
         */
        public static final int ic_ms_media_video = 2131231964;

        /**
         * ic_ms_menu_triangle
         */
        public static final int ic_ms_menu_triangle = 2131231965;

        /**
         * ic_ms_menu_triangle_overturn
         */
        public static final int ic_ms_menu_triangle_overturn = 2131231966;

        /**
         * ic_ms_more
         */
        public static final int ic_ms_more = 2131231967;

        /**
         * ic_ms_more_photo
         */
        public static final int ic_ms_more_photo = 2131231968;

        /**
         * ic_ms_placeholder
         */
        public static final int ic_ms_placeholder = 2131231969;

        /**
         * ic_ms_press_selector
         */
        public static final int ic_ms_press_selector = 2131231970;

        /**
         * ic_ms_press_selector_white
         */
        public static final int ic_ms_press_selector_white = 2131231971;

        /**
         * ic_ms_private_dynamic
         */
        public static final int ic_ms_private_dynamic = 2131231972;

        /**
         * ic_ms_public_back_white
         */
        public static final int ic_ms_public_back_white = 2131231973;

        /**
         * ic_ms_select_click_effect
         */
        public static final int ic_ms_select_click_effect = 2131231974;

        /**
         * ic_ms_temp_image_placeholder
         */
        public static final int ic_ms_temp_image_placeholder = 2131231975;

        /**
         * ic_ms_unselect_click_effect
         */
        public static final int ic_ms_unselect_click_effect = 2131231976;

        /**
         * ic_msg_more_black
         */
        public static final int ic_msg_more_black = 2131231980;

        /**
         * ic_mtrl_checked_circle
         */
        public static final int ic_mtrl_checked_circle = 2131231983;

        /**
         * ic_mtrl_chip_checked_black
         */
        public static final int ic_mtrl_chip_checked_black = 2131231984;

        /**
         * ic_mtrl_chip_checked_circle
         */
        public static final int ic_mtrl_chip_checked_circle = 2131231985;

        /**
         * ic_mtrl_chip_close_circle
         */
        public static final int ic_mtrl_chip_close_circle = 2131231986;

        /**
         * ic_my_wifi
         */
        public static final int ic_my_wifi = 2131231988;

        /**
         * ic_no_family
         */
        public static final int ic_no_family = 2131231993;

        /**
         * ic_phone_incall_notepad
         */
        public static final int ic_phone_incall_notepad = 2131232006;

        /**
         * ic_play_icon
         */
        public static final int ic_play_icon = 2131232012;

        /**
         * ic_plugin_usb
         */
        public static final int ic_plugin_usb = 2131232017;

        /**
         * ic_public_baba
         */
        public static final int ic_public_baba = 2131232020;

        /**
         * ic_public_back
         */
        public static final int ic_public_back = 2131232021;

        /**
         * ic_public_code
         */
        public static final int ic_public_code = 2131232023;

        /**
         * ic_public_daerz
         */
        public static final int ic_public_daerz = 2131232024;

        /**
         * ic_public_delete
         */
        public static final int ic_public_delete = 2131232025;

        /**
         * ic_public_empty_message
         */
        public static final int ic_public_empty_message = 2131232026;

        /**
         * ic_public_infantboy
         */
        public static final int ic_public_infantboy = 2131232027;

        /**
         * ic_public_infantgirl
         */
        public static final int ic_public_infantgirl = 2131232028;

        /**
         * ic_public_mama
         */
        public static final int ic_public_mama = 2131232029;

        /**
         * ic_public_nver
         */
        public static final int ic_public_nver = 2131232031;

        /**
         * ic_public_ok
         */
        public static final int ic_public_ok = 2131232032;

        /**
         * ic_public_refresh
         */
        public static final int ic_public_refresh = 2131232033;

        /**
         * ic_public_set_cancel
         */
        public static final int ic_public_set_cancel = 2131232034;

        /**
         * ic_public_sister
         */
        public static final int ic_public_sister = 2131232035;

        /**
         * ic_public_xiaoerzi
         */
        public static final int ic_public_xiaoerzi = 2131232036;

        /**
         * ic_scene_warning
         */
        public static final int ic_scene_warning = 2131232062;

        /**
         * ic_search
         */
        public static final int ic_search = 2131232067;

        /**
         * ic_sence
         */
        public static final int ic_sence = 2131232076;

        /**
         * ic_sence_bg
         */
        public static final int ic_sence_bg = 2131232077;

        /**
         * ic_setting
         */
        public static final int ic_setting = 2131232079;

        /**
         * ic_shopping
         */
        public static final int ic_shopping = 2131232082;

        /**
         * ic_title
         */
        public static final int ic_title = 2131232100;

        /**
         * ic_top_refrech
         */
        public static final int ic_top_refrech = 2131232101;

        /**
         * ic_user_bg
         */
        public static final int ic_user_bg = 2131232122;

        /**
         * ic_videocall_logo
         */
        public static final int ic_videocall_logo = 2131232126;

        /**
         * ic_warning
         */
        public static final int ic_warning = 2131232134;

        /**
         * ic_wifi_enabled
         */
        public static final int ic_wifi_enabled = 2131232137;

        /**
         * ic_wifi_normal
         */
        public static final int ic_wifi_normal = 2131232138;

        /**
         * ic_wrong
         */
        public static final int ic_wrong = 2131232141;

        /**
         * icon_720_not_disturb
         */
        public static final int icon_720_not_disturb = 2131232143;

        /**
         * icon_add_device_open_wifi_tips
         */
        public static final int icon_add_device_open_wifi_tips = 2131232144;

        /**
         * icon_add_device_outh_inputbox_eye_selector
         */
        public static final int icon_add_device_outh_inputbox_eye_selector = 2131232145;

        /**
         * icon_add_dis
         */
        public static final int icon_add_dis = 2131232146;

        /**
         * icon_add_nor
         */
        public static final int icon_add_nor = 2131232147;

        /**
         * icon_add_pre
         */
        public static final int icon_add_pre = 2131232148;

        /**
         * icon_air_cleaner_night
         */
        public static final int icon_air_cleaner_night = 2131232149;

        /**
         * icon_air_cleaner_night_dis
         */
        public static final int icon_air_cleaner_night_dis = 2131232150;

        /**
         * icon_arrow_up
         */
        public static final int icon_arrow_up = 2131232152;

        /**
         * icon_back2
         */
        public static final int icon_back2 = 2131232155;

        /**
         * icon_back_arrow_nor
         */
        public static final int icon_back_arrow_nor = 2131232156;

        /**
         * icon_back_arrow_pre
         */
        public static final int icon_back_arrow_pre = 2131232157;

        /**
         * icon_back_big_emui
         */
        public static final int icon_back_big_emui = 2131232159;

        /**
         * icon_back_false
         */
        public static final int icon_back_false = 2131232160;

        /**
         * icon_back_white
         */
        public static final int icon_back_white = 2131232161;

        /**
         * icon_close
         */
        public static final int icon_close = 2131232163;

        /**
         * icon_close_new
         */
        public static final int icon_close_new = 2131232164;

        /**
         * icon_color_picker_bg_1
         */
        public static final int icon_color_picker_bg_1 = 2131232165;

        /**
         * icon_complete
         */
        public static final int icon_complete = 2131232166;

        /**
         * icon_delayed_mode_pre
         */
        public static final int icon_delayed_mode_pre = 2131232167;

        /**
         * icon_delete_usermanager
         */
        public static final int icon_delete_usermanager = 2131232168;

        /**
         * icon_device_offline
         */
        public static final int icon_device_offline = 2131232169;

        /**
         * icon_edit
         */
        public static final int icon_edit = 2131232171;

        /**
         * icon_edit_nor
         */
        public static final int icon_edit_nor = 2131232172;

        /**
         * icon_edit_nor_white
         */
        public static final int icon_edit_nor_white = 2131232173;

        /**
         * icon_equipment_if
         */
        public static final int icon_equipment_if = 2131232174;

        /**
         * icon_filter
         */
        public static final int icon_filter = 2131232175;

        /**
         * icon_filter_black
         */
        public static final int icon_filter_black = 2131232176;

        /**
         * icon_finsh1
         */
        public static final int icon_finsh1 = 2131232177;

        /**
         * icon_gantanhao
         */
        public static final int icon_gantanhao = 2131232178;

        /**
         * icon_go
         */
        public static final int icon_go = 2131232180;

        /**
         * icon_home_paging_fo_new
         */
        public static final int icon_home_paging_fo_new = 2131232185;

        /**
         * icon_home_paging_new
         */
        public static final int icon_home_paging_new = 2131232186;

        /**
         * icon_ift_color01
         */
        public static final int icon_ift_color01 = 2131232187;

        /**
         * icon_ift_color02
         */
        public static final int icon_ift_color02 = 2131232188;

        /**
         * icon_ift_color03
         */
        public static final int icon_ift_color03 = 2131232189;

        /**
         * icon_ift_control
         */
        public static final int icon_ift_control = 2131232190;

        /**
         * icon_illustrate
         */
        public static final int icon_illustrate = 2131232191;

        /**
         * icon_indoor
         */
        public static final int icon_indoor = 2131232192;

        /**
         * icon_list_arrow
         */
        public static final int icon_list_arrow = 2131232194;

        /**
         * icon_log
         */
        public static final int icon_log = 2131232195;

        /**
         * icon_more
         */
        public static final int icon_more = 2131232199;

        /**
         * icon_more_black
         */
        public static final int icon_more_black = 2131232200;

        /**
         * icon_more_blue_new
         */
        public static final int icon_more_blue_new = 2131232201;

        /**
         * icon_network
         */
        public static final int icon_network = 2131232204;

        /**
         * icon_new
         */
        public static final int icon_new = 2131232207;

        /**
         * icon_on_l
         */
        public static final int icon_on_l = 2131232209;

        /**
         * icon_other
         */
        public static final int icon_other = 2131232211;

        /**
         * icon_outdoor
         */
        public static final int icon_outdoor = 2131232212;

        /**
         * icon_round
         */
        public static final int icon_round = 2131232223;

        /**
         * icon_scales
         */
        public static final int icon_scales = 2131232224;

        /**
         * icon_search_ic
         */
        public static final int icon_search_ic = 2131232228;

        /**
         * icon_subscript_delete
         */
        public static final int icon_subscript_delete = 2131232231;

        /**
         * icon_subscript_edit
         */
        public static final int icon_subscript_edit = 2131232232;

        /**
         * icon_subscript_exchange
         */
        public static final int icon_subscript_exchange = 2131232233;

        /**
         * icon_sure
         */
        public static final int icon_sure = 2131232234;

        /**
         * icon_sure_black
         */
        public static final int icon_sure_black = 2131232235;

        /**
         * icon_timing_empty
         */
        public static final int icon_timing_empty = 2131232238;

        /**
         * icon_tishi_nor
         */
        public static final int icon_tishi_nor = 2131232239;

        /**
         * icon_turndown
         */
        public static final int icon_turndown = 2131232243;

        /**
         * icon_turndown_h
         */
        public static final int icon_turndown_h = 2131232244;

        /**
         * icon_turnup
         */
        public static final int icon_turnup = 2131232245;

        /**
         * icon_turnup_h
         */
        public static final int icon_turnup_h = 2131232246;

        /**
         * icon_volume
         */
        public static final int icon_volume = 2131232248;

        /**
         * icon_warn2
         */
        public static final int icon_warn2 = 2131232249;

        /**
         * icon_white_close
         */
        public static final int icon_white_close = 2131232251;

        /**
         * icon_wifi
         */
        public static final int icon_wifi = 2131232252;

        /**
         * icon_without_equipment
         */
        public static final int icon_without_equipment = 2131232264;

        /**
         * icon_yijia_left_default
         */
        public static final int icon_yijia_left_default = 2131232271;

        /**
         * icon_yijia_left_pressed
         */
        public static final int icon_yijia_left_pressed = 2131232272;

        /**
         * icon_yijia_right_default
         */
        public static final int icon_yijia_right_default = 2131232273;

        /**
         * icon_yijia_right_pressed
         */
        public static final int icon_yijia_right_pressed = 2131232274;

        /**
         * icon_zhengxiang
         */
        public static final int icon_zhengxiang = 2131232275;

        /**
         * ifttt_ic_date_1
         */
        public static final int ifttt_ic_date_1 = 2131232276;

        /**
         * ifttt_icon_today_1
         */
        public static final int ifttt_icon_today_1 = 2131232277;

        /**
         * image_bg_big01
         */
        public static final int image_bg_big01 = 2131232280;

        /**
         * image_bg_big02
         */
        public static final int image_bg_big02 = 2131232281;

        /**
         * image_bg_big03
         */
        public static final int image_bg_big03 = 2131232282;

        /**
         * image_bg_small01
         */
        public static final int image_bg_small01 = 2131232283;

        /**
         * image_bg_small02
         */
        public static final int image_bg_small02 = 2131232284;

        /**
         * image_bridge_bg
         */
        public static final int image_bridge_bg = 2131232285;

        /**
         * image_brother
         */
        public static final int image_brother = 2131232286;

        /**
         * image_default
         */
        public static final int image_default = 2131232288;

        /**
         * image_default_72dp
         */
        public static final int image_default_72dp = 2131232289;

        /**
         * image_grandfather_1
         */
        public static final int image_grandfather_1 = 2131232290;

        /**
         * image_grandmother_1
         */
        public static final int image_grandmother_1 = 2131232291;

        /**
         * image_hilink_router_01
         */
        public static final int image_hilink_router_01 = 2131232292;

        /**
         * image_juanlian_00
         */
        public static final int image_juanlian_00 = 2131232293;

        /**
         * image_lamp_light_010
         */
        public static final int image_lamp_light_010 = 2131232294;

        /**
         * image_lamp_light_010_press
         */
        public static final int image_lamp_light_010_press = 2131232295;

        /**
         * image_lamp_lights_blue
         */
        public static final int image_lamp_lights_blue = 2131232296;

        /**
         * image_lamp_lightsmall_010_press
         */
        public static final int image_lamp_lightsmall_010_press = 2131232297;

        /**
         * image_no_found_equipment
         */
        public static final int image_no_found_equipment = 2131232303;

        /**
         * image_oven
         */
        public static final int image_oven = 2131232304;

        /**
         * image_start_en
         */
        public static final int image_start_en = 2131232305;

        /**
         * image_tuichuangqi_00
         */
        public static final int image_tuichuangqi_00 = 2131232306;

        /**
         * image_you
         */
        public static final int image_you = 2131232311;

        /**
         * img_curtains_00per_on
         */
        public static final int img_curtains_00per_on = 2131232318;

        /**
         * img_example_isp
         */
        public static final int img_example_isp = 2131232319;

        /**
         * img_lights_color
         */
        public static final int img_lights_color = 2131232325;

        /**
         * img_loadfailed
         */
        public static final int img_loadfailed = 2131232326;

        /**
         * img_loading
         */
        public static final int img_loading = 2131232327;

        /**
         * img_ok
         */
        public static final int img_ok = 2131232329;

        /**
         * img_welcome_control
         */
        public static final int img_welcome_control = 2131232358;

        /**
         * img_welcome_control_matex
         */
        public static final int img_welcome_control_matex = 2131232359;

        /**
         * img_welcome_message_board
         */
        public static final int img_welcome_message_board = 2131232362;

        /**
         * img_welcome_message_board_matex
         */
        public static final int img_welcome_message_board_matex = 2131232363;

        /**
         * img_welcome_video_call
         */
        public static final int img_welcome_video_call = 2131232364;

        /**
         * img_welcome_video_call_matex
         */
        public static final int img_welcome_video_call_matex = 2131232365;

        /**
         * img_welcome_video_demand
         */
        public static final int img_welcome_video_demand = 2131232366;

        /**
         * img_welcome_video_demand_matex
         */
        public static final int img_welcome_video_demand_matex = 2131232367;

        /**
         * img_windows_left
         */
        public static final int img_windows_left = 2131232368;

        /**
         * img_windows_right
         */
        public static final int img_windows_right = 2131232369;

        /**
         * input_edit_normal
         */
        public static final int input_edit_normal = 2131232370;

        /**
         * input_edit_wrong
         */
        public static final int input_edit_wrong = 2131232371;

        /**
         * input_focus_or_not
         */
        public static final int input_focus_or_not = 2131232372;

        /**
         * kw_img_head
         */
        public static final int kw_img_head = 2131232383;

        /**
         * listview_bg
         */
        public static final int listview_bg = 2131232439;

        /**
         * loading_00
         */
        public static final int loading_00 = 2131232444;

        /**
         * loading_01
         */
        public static final int loading_01 = 2131232445;

        /**
         * loading_02
         */
        public static final int loading_02 = 2131232446;

        /**
         * loading_03
         */
        public static final int loading_03 = 2131232447;

        /**
         * loading_04
         */
        public static final int loading_04 = 2131232448;

        /**
         * loading_05
         */
        public static final int loading_05 = 2131232449;

        /**
         * loading_06
         */
        public static final int loading_06 = 2131232450;

        /**
         * loading_07
         */
        public static final int loading_07 = 2131232451;

        /**
         * loading_08
         */
        public static final int loading_08 = 2131232452;

        /**
         * loading_09
         */
        public static final int loading_09 = 2131232453;

        /**
         * loading_10
         */
        public static final int loading_10 = 2131232454;

        /**
         * loading_11
         */
        public static final int loading_11 = 2131232455;

        /**
         * loading_12
         */
        public static final int loading_12 = 2131232456;

        /**
         * loading_13
         */
        public static final int loading_13 = 2131232457;

        /**
         * loading_14
         */
        public static final int loading_14 = 2131232458;

        /**
         * loading_15
         */
        public static final int loading_15 = 2131232459;

        /**
         * loading_16
         */
        public static final int loading_16 = 2131232460;

        /**
         * loading_17
         */
        public static final int loading_17 = 2131232461;

        /**
         * loading_18
         */
        public static final int loading_18 = 2131232462;

        /**
         * loading_19
         */
        public static final int loading_19 = 2131232463;

        /**
         * loading_20
         */
        public static final int loading_20 = 2131232464;

        /**
         * loading_21
         */
        public static final int loading_21 = 2131232465;

        /**
         * loading_22
         */
        public static final int loading_22 = 2131232466;

        /**
         * loading_23
         */
        public static final int loading_23 = 2131232467;

        /**
         * loading_24
         */
        public static final int loading_24 = 2131232468;

        /**
         * loading_25
         */
        public static final int loading_25 = 2131232469;

        /**
         * loading_26
         */
        public static final int loading_26 = 2131232470;

        /**
         * loading_27
         */
        public static final int loading_27 = 2131232471;

        /**
         * loading_28
         */
        public static final int loading_28 = 2131232472;

        /**
         * loading_29
         */
        public static final int loading_29 = 2131232473;

        /**
         * loading_30
         */
        public static final int loading_30 = 2131232474;

        /**
         * loading_31
         */
        public static final int loading_31 = 2131232475;

        /**
         * loading_32
         */
        public static final int loading_32 = 2131232476;

        /**
         * loading_33
         */
        public static final int loading_33 = 2131232477;

        /**
         * loading_34
         */
        public static final int loading_34 = 2131232478;

        /**
         * loading_35
         */
        public static final int loading_35 = 2131232479;

        /**
         * loading_36
         */
        public static final int loading_36 = 2131232480;

        /**
         * loading_37
         */
        public static final int loading_37 = 2131232481;

        /**
         * loading_38
         */
        public static final int loading_38 = 2131232482;

        /**
         * loading_39
         */
        public static final int loading_39 = 2131232483;

        /**
         * loading_40
         */
        public static final int loading_40 = 2131232484;

        /**
         * loading_41
         */
        public static final int loading_41 = 2131232485;

        /**
         * loading_42
         */
        public static final int loading_42 = 2131232486;

        /**
         * loading_43
         */
        public static final int loading_43 = 2131232487;

        /**
         * loading_44
         */
        public static final int loading_44 = 2131232488;

        /**
         * loading_45
         */
        public static final int loading_45 = 2131232489;

        /**
         * loading_46
         */
        public static final int loading_46 = 2131232490;

        /**
         * loading_47
         */
        public static final int loading_47 = 2131232491;

        /**
         * loading_48
         */
        public static final int loading_48 = 2131232492;

        /**
         * loading_49
         */
        public static final int loading_49 = 2131232493;

        /**
         * loading_50
         */
        public static final int loading_50 = 2131232494;

        /**
         * loading_50dp_00000
         */
        public static final int loading_50dp_00000 = 2131232495;

        /**
         * loading_50dp_00001
         */
        public static final int loading_50dp_00001 = 2131232496;

        /**
         * loading_50dp_00002
         */
        public static final int loading_50dp_00002 = 2131232497;

        /**
         * loading_50dp_00003
         */
        public static final int loading_50dp_00003 = 2131232498;

        /**
         * loading_50dp_00004
         */
        public static final int loading_50dp_00004 = 2131232499;

        /**
         * loading_50dp_00005
         */
        public static final int loading_50dp_00005 = 2131232500;

        /**
         * loading_50dp_00006
         */
        public static final int loading_50dp_00006 = 2131232501;

        /**
         * loading_50dp_00007
         */
        public static final int loading_50dp_00007 = 2131232502;

        /**
         * loading_50dp_00008
         */
        public static final int loading_50dp_00008 = 2131232503;

        /**
         * loading_50dp_00009
         */
        public static final int loading_50dp_00009 = 2131232504;

        /**
         * loading_50dp_00010
         */
        public static final int loading_50dp_00010 = 2131232505;

        /**
         * loading_50dp_00011
         */
        public static final int loading_50dp_00011 = 2131232506;

        /**
         * loading_50dp_00012
         */
        public static final int loading_50dp_00012 = 2131232507;

        /**
         * loading_50dp_00013
         */
        public static final int loading_50dp_00013 = 2131232508;

        /**
         * loading_50dp_00014
         */
        public static final int loading_50dp_00014 = 2131232509;

        /**
         * loading_51
         */
        public static final int loading_51 = 2131232510;

        /**
         * loading_52
         */
        public static final int loading_52 = 2131232511;

        /**
         * loading_53
         */
        public static final int loading_53 = 2131232512;

        /**
         * loading_54
         */
        public static final int loading_54 = 2131232513;

        /**
         * loading_55
         */
        public static final int loading_55 = 2131232514;

        /**
         * loading_56
         */
        public static final int loading_56 = 2131232515;

        /**
         * loading_57
         */
        public static final int loading_57 = 2131232516;

        /**
         * loading_58
         */
        public static final int loading_58 = 2131232517;

        /**
         * loading_59
         */
        public static final int loading_59 = 2131232518;

        /**
         * loading_anim
         */
        public static final int loading_anim = 2131232519;

        /**
         * loading_device_image_00
         */
        public static final int loading_device_image_00 = 2131232521;

        /**
         * loading_device_image_01
         */
        public static final int loading_device_image_01 = 2131232522;

        /**
         * loading_device_image_02
         */
        public static final int loading_device_image_02 = 2131232523;

        /**
         * loading_device_image_03
         */
        public static final int loading_device_image_03 = 2131232524;

        /**
         * loading_device_image_04
         */
        public static final int loading_device_image_04 = 2131232525;

        /**
         * loading_device_image_05
         */
        public static final int loading_device_image_05 = 2131232526;

        /**
         * loading_device_image_06
         */
        public static final int loading_device_image_06 = 2131232527;

        /**
         * loading_device_image_07
         */
        public static final int loading_device_image_07 = 2131232528;

        /**
         * loading_device_image_08
         */
        public static final int loading_device_image_08 = 2131232529;

        /**
         * loading_device_image_09
         */
        public static final int loading_device_image_09 = 2131232530;

        /**
         * loading_device_image_10
         */
        public static final int loading_device_image_10 = 2131232531;

        /**
         * loading_device_image_11
         */
        public static final int loading_device_image_11 = 2131232532;

        /**
         * loading_device_image_12
         */
        public static final int loading_device_image_12 = 2131232533;

        /**
         * loading_device_image_13
         */
        public static final int loading_device_image_13 = 2131232534;

        /**
         * loading_device_image_14
         */
        public static final int loading_device_image_14 = 2131232535;

        /**
         * loading_device_image_15
         */
        public static final int loading_device_image_15 = 2131232536;

        /**
         * loading_device_image_16
         */
        public static final int loading_device_image_16 = 2131232537;

        /**
         * loading_device_image_17
         */
        public static final int loading_device_image_17 = 2131232538;

        /**
         * loading_device_image_18
         */
        public static final int loading_device_image_18 = 2131232539;

        /**
         * loading_device_image_19
         */
        public static final int loading_device_image_19 = 2131232540;

        /**
         * loading_device_image_20
         */
        public static final int loading_device_image_20 = 2131232541;

        /**
         * loading_device_image_21
         */
        public static final int loading_device_image_21 = 2131232542;

        /**
         * loading_device_image_22
         */
        public static final int loading_device_image_22 = 2131232543;

        /**
         * loading_device_image_23
         */
        public static final int loading_device_image_23 = 2131232544;

        /**
         * loading_device_image_24
         */
        public static final int loading_device_image_24 = 2131232545;

        /**
         * loading_device_image_25
         */
        public static final int loading_device_image_25 = 2131232546;

        /**
         * loading_device_image_26
         */
        public static final int loading_device_image_26 = 2131232547;

        /**
         * loading_device_image_27
         */
        public static final int loading_device_image_27 = 2131232548;

        /**
         * loading_device_image_28
         */
        public static final int loading_device_image_28 = 2131232549;

        /**
         * loading_device_image_29
         */
        public static final int loading_device_image_29 = 2131232550;

        /**
         * loading_device_image_30
         */
        public static final int loading_device_image_30 = 2131232551;

        /**
         * loading_device_image_31
         */
        public static final int loading_device_image_31 = 2131232552;

        /**
         * loading_device_image_32
         */
        public static final int loading_device_image_32 = 2131232553;

        /**
         * loading_device_image_33
         */
        public static final int loading_device_image_33 = 2131232554;

        /**
         * loading_device_image_34
         */
        public static final int loading_device_image_34 = 2131232555;

        /**
         * loading_device_image_35
         */
        public static final int loading_device_image_35 = 2131232556;

        /**
         * loading_device_image_36
         */
        public static final int loading_device_image_36 = 2131232557;

        /**
         * loading_device_image_37
         */
        public static final int loading_device_image_37 = 2131232558;

        /**
         * loading_device_image_38
         */
        public static final int loading_device_image_38 = 2131232559;

        /**
         * loading_device_image_39
         */
        public static final int loading_device_image_39 = 2131232560;

        /**
         * loading_device_image_40
         */
        public static final int loading_device_image_40 = 2131232561;

        /**
         * loading_device_image_41
         */
        public static final int loading_device_image_41 = 2131232562;

        /**
         * loading_device_image_42
         */
        public static final int loading_device_image_42 = 2131232563;

        /**
         * loading_device_image_43
         */
        public static final int loading_device_image_43 = 2131232564;

        /**
         * loading_device_image_44
         */
        public static final int loading_device_image_44 = 2131232565;

        /**
         * loading_device_image_45
         */
        public static final int loading_device_image_45 = 2131232566;

        /**
         * loading_device_image_46
         */
        public static final int loading_device_image_46 = 2131232567;

        /**
         * loading_device_image_47
         */
        public static final int loading_device_image_47 = 2131232568;

        /**
         * loading_device_image_48
         */
        public static final int loading_device_image_48 = 2131232569;

        /**
         * loading_device_image_49
         */
        public static final int loading_device_image_49 = 2131232570;

        /**
         * loading_device_image_50
         */
        public static final int loading_device_image_50 = 2131232571;

        /**
         * loading_device_image_51
         */
        public static final int loading_device_image_51 = 2131232572;

        /**
         * loading_device_image_52
         */
        public static final int loading_device_image_52 = 2131232573;

        /**
         * loading_device_image_53
         */
        public static final int loading_device_image_53 = 2131232574;

        /**
         * loading_device_image_54
         */
        public static final int loading_device_image_54 = 2131232575;

        /**
         * loading_device_image_55
         */
        public static final int loading_device_image_55 = 2131232576;

        /**
         * loading_device_image_56
         */
        public static final int loading_device_image_56 = 2131232577;

        /**
         * loading_device_image_57
         */
        public static final int loading_device_image_57 = 2131232578;

        /**
         * loading_device_image_58
         */
        public static final int loading_device_image_58 = 2131232579;

        /**
         * loading_device_image_59
         */
        public static final int loading_device_image_59 = 2131232580;

        /**
         * localdevice
         */
        public static final int localdevice = 2131232582;

        /**
         * material_cursor_drawable
         */
        public static final int material_cursor_drawable = 2131232589;

        /**
         * material_ic_calendar_black_24dp
         */
        public static final int material_ic_calendar_black_24dp = 2131232590;

        /**
         * material_ic_clear_black_24dp
         */
        public static final int material_ic_clear_black_24dp = 2131232591;

        /**
         * material_ic_edit_black_24dp
         */
        public static final int material_ic_edit_black_24dp = 2131232592;

        /**
         * material_ic_keyboard_arrow_left_black_24dp
         */
        public static final int material_ic_keyboard_arrow_left_black_24dp = 2131232593;

        /**
         * material_ic_keyboard_arrow_next_black_24dp
         */
        public static final int material_ic_keyboard_arrow_next_black_24dp = 2131232594;

        /**
         * material_ic_keyboard_arrow_previous_black_24dp
         */
        public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131232595;

        /**
         * material_ic_keyboard_arrow_right_black_24dp
         */
        public static final int material_ic_keyboard_arrow_right_black_24dp = 2131232596;

        /**
         * material_ic_menu_arrow_down_black_24dp
         */
        public static final int material_ic_menu_arrow_down_black_24dp = 2131232597;

        /**
         * material_ic_menu_arrow_up_black_24dp
         */
        public static final int material_ic_menu_arrow_up_black_24dp = 2131232598;

        /**
         * message_background
         */
        public static final int message_background = 2131232600;

        /**
         * mine_msg_center_drawable
         */
        public static final int mine_msg_center_drawable = 2131232615;

        /**
         * ms_gradient_background
         */
        public static final int ms_gradient_background = 2131232626;

        /**
         * ms_hint_background
         */
        public static final int ms_hint_background = 2131232627;

        /**
         * ms_seekbar
         */
        public static final int ms_seekbar = 2131232628;

        /**
         * msg_state_failed
         */
        public static final int msg_state_failed = 2131232631;

        /**
         * mtrl_dialog_background
         */
        public static final int mtrl_dialog_background = 2131232633;

        /**
         * mtrl_dropdown_arrow
         */
        public static final int mtrl_dropdown_arrow = 2131232634;

        /**
         * mtrl_ic_arrow_drop_down
         */
        public static final int mtrl_ic_arrow_drop_down = 2131232635;

        /**
         * mtrl_ic_arrow_drop_up
         */
        public static final int mtrl_ic_arrow_drop_up = 2131232636;

        /**
         * mtrl_ic_cancel
         */
        public static final int mtrl_ic_cancel = 2131232637;

        /**
         * mtrl_ic_error
         */
        public static final int mtrl_ic_error = 2131232638;

        /**
         * mtrl_popupmenu_background
         */
        public static final int mtrl_popupmenu_background = 2131232639;

        /**
         * mtrl_popupmenu_background_dark
         */
        public static final int mtrl_popupmenu_background_dark = 2131232640;

        /**
         * mtrl_tabs_default_indicator
         */
        public static final int mtrl_tabs_default_indicator = 2131232641;

        /**
         * navigation_empty_icon
         */
        public static final int navigation_empty_icon = 2131232649;

        /**
         * network
         */
        public static final int network = 2131232650;

        /**
         * no_message
         */
        public static final int no_message = 2131232653;

        /**
         * notification_action_background
         */
        public static final int notification_action_background = 2131232656;

        /**
         * notification_bg
         */
        public static final int notification_bg = 2131232657;

        /**
         * notification_bg_low
         */
        public static final int notification_bg_low = 2131232658;

        /**
         * notification_bg_low_normal
         */
        public static final int notification_bg_low_normal = 2131232659;

        /**
         * notification_bg_low_pressed
         */
        public static final int notification_bg_low_pressed = 2131232660;

        /**
         * notification_bg_normal
         */
        public static final int notification_bg_normal = 2131232661;

        /**
         * notification_bg_normal_pressed
         */
        public static final int notification_bg_normal_pressed = 2131232662;

        /**
         * notification_icon_background
         */
        public static final int notification_icon_background = 2131232663;

        /**
         * notification_template_icon_bg
         */
        public static final int notification_template_icon_bg = 2131232664;

        /**
         * notification_template_icon_low_bg
         */
        public static final int notification_template_icon_low_bg = 2131232665;

        /**
         * notification_tile_bg
         */
        public static final int notification_tile_bg = 2131232666;

        /**
         * notify_panel_notification_icon_bg
         */
        public static final int notify_panel_notification_icon_bg = 2131232667;

        /**
         * offline
         */
        public static final int offline = 2131232668;

        /**
         * online
         */
        public static final int online = 2131232670;

        /**
         * parent_list_item_emui
         */
        public static final int parent_list_item_emui = 2131232676;

        /**
         * pb_control_device
         */
        public static final int pb_control_device = 2131232677;

        /**
         * picture_qr_router
         */
        public static final int picture_qr_router = 2131232683;

        /**
         * picture_router_cir
         */
        public static final int picture_router_cir = 2131232684;

        /**
         * picture_setting_album_checkbox
         */
        public static final int picture_setting_album_checkbox = 2131232685;

        /**
         * pop_bg
         */
        public static final int pop_bg = 2131232752;

        /**
         * post_add_pic
         */
        public static final int post_add_pic = 2131232758;

        /**
         * post_pager_delete
         */
        public static final int post_pager_delete = 2131232760;

        /**
         * pro
         */
        public static final int pro = 2131232766;

        /**
         * progress_blue_horizontal
         */
        public static final int progress_blue_horizontal = 2131232767;

        /**
         * progress_hud_bg
         */
        public static final int progress_hud_bg = 2131232768;

        /**
         * progress_icon
         */
        public static final int progress_icon = 2131232769;

        /**
         * public_back
         */
        public static final int public_back = 2131232773;

        /**
         * public_bottom_ok
         */
        public static final int public_bottom_ok = 2131232774;

        /**
         * public_bottom_select_all
         */
        public static final int public_bottom_select_all = 2131232775;

        /**
         * public_bottom_unselect_all
         */
        public static final int public_bottom_unselect_all = 2131232776;

        /**
         * public_cancel
         */
        public static final int public_cancel = 2131232777;

        /**
         * pupup_bg
         */
        public static final int pupup_bg = 2131232778;

        /**
         * qrcode_scan
         */
        public static final int qrcode_scan = 2131232779;

        /**
         * qrcode_scan_device
         */
        public static final int qrcode_scan_device = 2131232780;

        /**
         * qrcode_scanframe
         */
        public static final int qrcode_scanframe = 2131232781;

        /**
         * qrcode_scanframe_device
         */
        public static final int qrcode_scanframe_device = 2131232782;

        /**
         * radio_btn_choose
         */
        public static final int radio_btn_choose = 2131232784;

        /**
         * radio_btn_choose_new
         */
        public static final int radio_btn_choose_new = 2131232785;

        /**
         * radio_btn_location_selector
         */
        public static final int radio_btn_location_selector = 2131232786;

        /**
         * radio_btn_normal
         */
        public static final int radio_btn_normal = 2131232787;

        /**
         * radio_button_style
         */
        public static final int radio_button_style = 2131232788;

        /**
         * radio_light
         */
        public static final int radio_light = 2131232789;

        /**
         * radio_off
         */
        public static final int radio_off = 2131232790;

        /**
         * radio_off_normal
         */
        public static final int radio_off_normal = 2131232791;

        /**
         * radio_on_normal
         */
        public static final int radio_on_normal = 2131232792;

        /**
         * radiobutton_light
         */
        public static final int radiobutton_light = 2131232794;

        /**
         * radiobutton_off
         */
        public static final int radiobutton_off = 2131232795;

        /**
         * radiobutton_stylle
         */
        public static final int radiobutton_stylle = 2131232796;

        /**
         * rectangle
         */
        public static final int rectangle = 2131232798;

        /**
         * rectangle_1
         */
        public static final int rectangle_1 = 2131232799;

        /**
         * red
         */
        public static final int red = 2131232800;

        /**
         * right_arrow_grey
         */
        public static final int right_arrow_grey = 2131232806;

        /**
         * save_btn
         */
        public static final int save_btn = 2131232812;

        /**
         * save_normal
         */
        public static final int save_normal = 2131232813;

        /**
         * save_press
         */
        public static final int save_press = 2131232814;

        /**
         * scene_icon_lock
         */
        public static final int scene_icon_lock = 2131232815;

        /**
         * scrollbar_with_margin
         */
        public static final int scrollbar_with_margin = 2131232819;

        /**
         * scrollnar_view
         */
        public static final int scrollnar_view = 2131232820;

        /**
         * search_bar_error
         */
        public static final int search_bar_error = 2131232821;

        /**
         * select_gou
         */
        public static final int select_gou = 2131232832;

        /**
         * select_gou_not
         */
        public static final int select_gou_not = 2131232833;

        /**
         * selector_add_device_card_bt
         */
        public static final int selector_add_device_card_bt = 2131232834;

        /**
         * selector_add_device_outh_input
         */
        public static final int selector_add_device_outh_input = 2131232835;

        /**
         * selector_add_device_scan_btn_new
         */
        public static final int selector_add_device_scan_btn_new = 2131232836;

        /**
         * selector_btn_big_bg
         */
        public static final int selector_btn_big_bg = 2131232838;

        /**
         * selector_common_button_emui
         */
        public static final int selector_common_button_emui = 2131232839;

        /**
         * selector_item_background
         */
        public static final int selector_item_background = 2131232840;

        /**
         * selector_list_check
         */
        public static final int selector_list_check = 2131232841;

        /**
         * selector_list_checked
         */
        public static final int selector_list_checked = 2131232842;

        /**
         * selector_off
         */
        public static final int selector_off = 2131232845;

        /**
         * selector_on
         */
        public static final int selector_on = 2131232846;

        /**
         * selector_radio_square
         */
        public static final int selector_radio_square = 2131232847;

        /**
         * selector_setting_item_background
         */
        public static final int selector_setting_item_background = 2131232848;

        /**
         * selector_title_blue_back
         */
        public static final int selector_title_blue_back = 2131232850;

        /**
         * seprator_list_view
         */
        public static final int seprator_list_view = 2131232852;

        /**
         * seprator_list_view_16
         */
        public static final int seprator_list_view_16 = 2131232853;

        /**
         * setting_bg
         */
        public static final int setting_bg = 2131232855;

        /**
         * setting_btn_off
         */
        public static final int setting_btn_off = 2131232856;

        /**
         * setting_btn_on
         */
        public static final int setting_btn_on = 2131232857;

        /**
         * shadow_bottom
         */
        public static final int shadow_bottom = 2131232866;

        /**
         * shadow_left
         */
        public static final int shadow_left = 2131232868;

        /**
         * shadow_right
         */
        public static final int shadow_right = 2131232869;

        /**
         * shape
         */
        public static final int shape = 2131232870;

        /**
         * shape_blue_line_oval
         */
        public static final int shape_blue_line_oval = 2131232871;

        /**
         * shape_blue_oval
         */
        public static final int shape_blue_oval = 2131232872;

        /**
         * shape_gray_point
         */
        public static final int shape_gray_point = 2131232877;

        /**
         * shape_mine_tab_round
         */
        public static final int shape_mine_tab_round = 2131232881;

        /**
         * shape_popup_circle
         */
        public static final int shape_popup_circle = 2131232883;

        /**
         * shape_popup_circle_16
         */
        public static final int shape_popup_circle_16 = 2131232884;

        /**
         * shape_popup_circle_8
         */
        public static final int shape_popup_circle_8 = 2131232885;

        /**
         * shared_icon
         */
        public static final int shared_icon = 2131232888;

        /**
         * shurukuang
         */
        public static final int shurukuang = 2131232891;

        /**
         * skytone_btn_default_blue_normal
         */
        public static final int skytone_btn_default_blue_normal = 2131232900;

        /**
         * sleep
         */
        public static final int sleep = 2131232901;

        /**
         * slide_delete
         */
        public static final int slide_delete = 2131232902;

        /**
         * small_button_bg
         */
        public static final int small_button_bg = 2131232903;

        /**
         * small_button_bg_disable
         */
        public static final int small_button_bg_disable = 2131232904;

        /**
         * small_button_bg_pressed
         */
        public static final int small_button_bg_pressed = 2131232905;

        /**
         * smarthome_device_loading
         */
        public static final int smarthome_device_loading = 2131232908;

        /**
         * spinner_menu
         */
        public static final int spinner_menu = 2131232915;

        /**
         * splash_text_bg
         */
        public static final int splash_text_bg = 2131232916;

        /**
         * sweep_robot_line
         */
        public static final int sweep_robot_line = 2131232926;

        /**
         * swich_off
         */
        public static final int swich_off = 2131232927;

        /**
         * swiplist_del
         */
        public static final int swiplist_del = 2131232928;

        /**
         * switch_bg_disabled_emui
         */
        public static final int switch_bg_disabled_emui = 2131232929;

        /**
         * switch_bg_off_disable_emui
         */
        public static final int switch_bg_off_disable_emui = 2131232930;

        /**
         * switch_bg_off_nomal_emui
         */
        public static final int switch_bg_off_nomal_emui = 2131232931;

        /**
         * switch_bg_on_disable_emui
         */
        public static final int switch_bg_on_disable_emui = 2131232932;

        /**
         * switch_bg_on_nomal_emui
         */
        public static final int switch_bg_on_nomal_emui = 2131232933;

        /**
         * switch_bg_on_press_emui_plugin_audio
         */
        public static final int switch_bg_on_press_emui_plugin_audio = 2131232934;

        /**
         * switch_bottom_white
         */
        public static final int switch_bottom_white = 2131232935;

        /**
         * switch_inner
         */
        public static final int switch_inner = 2131232942;

        /**
         * switch_off_nor
         */
        public static final int switch_off_nor = 2131232944;

        /**
         * switch_off_on
         */
        public static final int switch_off_on = 2131232945;

        /**
         * switch_thumb_activated_emui
         */
        public static final int switch_thumb_activated_emui = 2131232949;

        /**
         * switch_thumb_activated_pressed_emui
         */
        public static final int switch_thumb_activated_pressed_emui = 2131232950;

        /**
         * switch_thumb_disable_emui
         */
        public static final int switch_thumb_disable_emui = 2131232951;

        /**
         * switch_thumb_disabled_emui_plugin_audio
         */
        public static final int switch_thumb_disabled_emui_plugin_audio = 2131232952;

        /**
         * switch_thumb_nomal_emui
         */
        public static final int switch_thumb_nomal_emui = 2131232953;

        /**
         * switch_thumb_off_pressed_emui
         */
        public static final int switch_thumb_off_pressed_emui = 2131232954;

        /**
         * switch_top_circle
         */
        public static final int switch_top_circle = 2131232955;

        /**
         * switch_track
         */
        public static final int switch_track = 2131232956;

        /**
         * tab_main_left_header
         */
        public static final int tab_main_left_header = 2131232957;

        /**
         * tab_main_left_normal
         */
        public static final int tab_main_left_normal = 2131232958;

        /**
         * tab_main_left_press
         */
        public static final int tab_main_left_press = 2131232959;

        /**
         * tab_main_right_header
         */
        public static final int tab_main_right_header = 2131232960;

        /**
         * tab_main_right_normal
         */
        public static final int tab_main_right_normal = 2131232961;

        /**
         * tab_main_right_press
         */
        public static final int tab_main_right_press = 2131232962;

        /**
         * test_custom_background
         */
        public static final int test_custom_background = 2131232963;

        /**
         * toolbar_background
         */
        public static final int toolbar_background = 2131232965;

        /**
         * tooltip_frame_dark
         */
        public static final int tooltip_frame_dark = 2131232966;

        /**
         * tooltip_frame_light
         */
        public static final int tooltip_frame_light = 2131232967;

        /**
         * traffic_setting_item_background
         */
        public static final int traffic_setting_item_background = 2131232968;

        /**
         * tree
         */
        public static final int tree = 2131232969;

        /**
         * unbind
         */
        public static final int unbind = 2131232978;

        /**
         * upsdk_cancel_bg
         */
        public static final int upsdk_cancel_bg = 2131232979;

        /**
         * upsdk_cancel_normal
         */
        public static final int upsdk_cancel_normal = 2131232980;

        /**
         * upsdk_cancel_pressed_bg
         */
        public static final int upsdk_cancel_pressed_bg = 2131232981;

        /**
         * upsdk_third_download_bg
         */
        public static final int upsdk_third_download_bg = 2131232982;

        /**
         * wheel_color_bg
         */
        public static final int wheel_color_bg = 2131233005;

        /**
         * wheel_color_bg_1
         */
        public static final int wheel_color_bg_1 = 2131233006;

        /**
         * wheel_val
         */
        public static final int wheel_val = 2131233007;

        /**
         * wheel_val_1
         */
        public static final int wheel_val_1 = 2131233008;

        /**
         * white_gray_bg_selector
         */
        public static final int white_gray_bg_selector = 2131233011;
    }

}
