package com.huawei.belnevex.tvcontrollerclient;

/**
 * This is a table of named int constants, with no methods and no other state. Each field is public
 * static final with a constant initializer, so javac copies the value into every class that reads
 * it. A changed value reaches only the callers that are recompiled against this class. The class
 * is final, so no subclass can add or hide fields through it.
 */
public final class R$drawable {
    /**
     * In this file, values rise strictly from top to bottom, in the same order as the names sort
     * alphabetically. So no two fields share a value, and all of them can be case labels in one
     * switch without a duplicate-label error. The table runs from 2131230741 to 2131233011, a span
     * of 2270 for 1359 fields. A field's position in the list does not give its value.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230741;
    public static final int abc_action_bar_item_background_material = 2131230742;
    public static final int abc_btn_borderless_material = 2131230743;
    public static final int abc_btn_check_material = 2131230744;
    public static final int abc_btn_check_material_anim = 2131230745;
    /**
     * The numeric suffix is not an offset. The _000 field is 2131230746, and _015 on the next line
     * is 2131230747, one apart rather than fifteen.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230746;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230747;
    public static final int abc_btn_colored_material = 2131230748;
    public static final int abc_btn_default_mtrl_shape = 2131230749;
    public static final int abc_btn_radio_material = 2131230750;
    public static final int abc_btn_radio_material_anim = 2131230751;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230752;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230753;
    /**
     * The same applies to this pair: _00001 is 2131230754 and _00012 is 2131230755. The suffix
     * digits say nothing about the gap between values.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230754;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230755;
    public static final int abc_cab_background_internal_bg = 2131230756;
    public static final int abc_cab_background_top_material = 2131230757;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230758;
    public static final int abc_control_background_material = 2131230759;
    public static final int abc_dialog_material_background = 2131230760;
    public static final int abc_edit_text_material = 2131230761;
    public static final int abc_ic_ab_back_material = 2131230762;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230763;
    public static final int abc_ic_clear_material = 2131230764;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230765;
    public static final int abc_ic_go_search_api_material = 2131230766;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230767;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230768;
    public static final int abc_ic_menu_overflow_material = 2131230769;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230770;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230771;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230772;
    public static final int abc_ic_search_api_material = 2131230773;
    public static final int abc_ic_voice_search_api_material = 2131230774;
    public static final int abc_item_background_holo_dark = 2131230775;
    public static final int abc_item_background_holo_light = 2131230776;
    public static final int abc_list_divider_material = 2131230777;
    public static final int abc_list_divider_mtrl_alpha = 2131230778;
    public static final int abc_list_focused_holo = 2131230779;
    public static final int abc_list_longpressed_holo = 2131230780;
    public static final int abc_list_pressed_holo_dark = 2131230781;
    public static final int abc_list_pressed_holo_light = 2131230782;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230783;
    public static final int abc_list_selector_background_transition_holo_light = 2131230784;
    public static final int abc_list_selector_disabled_holo_dark = 2131230785;
    public static final int abc_list_selector_disabled_holo_light = 2131230786;
    public static final int abc_list_selector_holo_dark = 2131230787;
    public static final int abc_list_selector_holo_light = 2131230788;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230789;
    public static final int abc_popup_background_mtrl_mult = 2131230790;
    public static final int abc_ratingbar_indicator_material = 2131230791;
    public static final int abc_ratingbar_material = 2131230792;
    public static final int abc_ratingbar_small_material = 2131230793;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230794;
    /**
     * _000 is 2131230795 and _005 is 2131230796. The suffixes differ by 5, but the values differ
     * by 1.
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230795;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230796;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230797;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230798;
    public static final int abc_seekbar_thumb_material = 2131230799;
    public static final int abc_seekbar_tick_mark_material = 2131230800;
    public static final int abc_seekbar_track_material = 2131230801;
    public static final int abc_spinner_mtrl_am_alpha = 2131230802;
    public static final int abc_spinner_textfield_background_material = 2131230803;
    public static final int abc_star_black_48dp = 2131230804;
    public static final int abc_star_half_black_48dp = 2131230805;
    public static final int abc_switch_thumb_material = 2131230806;
    public static final int abc_switch_track_mtrl_alpha = 2131230807;
    public static final int abc_tab_indicator_material = 2131230808;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230809;
    public static final int abc_text_cursor_material = 2131230810;
    public static final int abc_text_select_handle_left_mtrl = 2131230811;
    public static final int abc_text_select_handle_middle_mtrl = 2131230812;
    public static final int abc_text_select_handle_right_mtrl = 2131230813;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230814;
    public static final int abc_textfield_default_mtrl_alpha = 2131230815;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230816;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230817;
    public static final int abc_textfield_search_material = 2131230818;
    public static final int abc_vector_test = 2131230819;
    public static final int activate_hegel_oscar = 2131230820;
    /**
     * activate_plat_aggre (2131230821) and activate_plat_agree (2131230822) are two distinct
     * fields. A caller gets whichever one it names, exactly as spelled.
     */
    public static final int activate_plat_aggre = 2131230821;
    public static final int activate_plat_agree = 2131230822;
    public static final int activate_plat_smarthome = 2131230823;
    public static final int activate_plato = 2131230824;
    public static final int add_bridge_circle = 2131230825;
    /**
     * Neighbouring fields are not always one apart. add_bridge_circle is 2131230825, and this next
     * field is 2131230828, a step of 3.
     */
    public static final int add_device_security_textcolor = 2131230828;
    public static final int add_device_ssid_textcolor = 2131230829;
    public static final int addto_one = 2131230833;
    public static final int addto_three = 2131230834;
    public static final int addto_two = 2131230835;
    public static final int album_finish = 2131230837;
    public static final int albumset_checked = 2131230838;
    public static final int albumset_preselected = 2131230839;
    public static final int albumset_selected = 2131230840;
    public static final int albumset_unchecked = 2131230841;
    /**
     * all_choosed is 2131230846, five above albumset_unchecked (2131230841). Fields that are
     * neighbours in this list need not be neighbours in value.
     */
    public static final int all_choosed = 2131230846;
    public static final int app_logo = 2131230860;
    public static final int app_logo_little = 2131230861;
    /**
     * These fourteen values run consecutively, so app_update_loading01 + 13 = 2131230880 =
     * app_update_loading14. Any offset taken from the first frame holds only while no other name
     * sorts between these fields.
     */
    public static final int app_update_loading01 = 2131230867;
    public static final int app_update_loading02 = 2131230868;
    public static final int app_update_loading03 = 2131230869;
    public static final int app_update_loading04 = 2131230870;
    public static final int app_update_loading05 = 2131230871;
    public static final int app_update_loading06 = 2131230872;
    public static final int app_update_loading07 = 2131230873;
    public static final int app_update_loading08 = 2131230874;
    public static final int app_update_loading09 = 2131230875;
    public static final int app_update_loading10 = 2131230876;
    public static final int app_update_loading11 = 2131230877;
    public static final int app_update_loading12 = 2131230878;
    public static final int app_update_loading13 = 2131230879;
    public static final int app_update_loading14 = 2131230880;
    /**
     * The five avatar_ fields are consecutive, 2131230889 to 2131230893, and the two avd_ fields
     * follow directly at 2131230894 and 2131230895.
     */
    public static final int avatar_icon = 2131230889;
    public static final int avatar_icon_account = 2131230890;
    public static final int avatar_icon_scan = 2131230891;
    public static final int avatar_picture = 2131230892;
    public static final int avatar_picture_family = 2131230893;
    public static final int avd_hide_password = 2131230894;
    public static final int avd_show_password = 2131230895;
    public static final int b7_vision = 2131230896;
    public static final int back_button_background_black = 2131230897;
    public static final int background_dark = 2131230900;
    public static final int background_dialog = 2131230901;
    public static final int bg = 2131230903;
    public static final int bg_check_update = 2131230906;
    public static final int bg_feedback_radiobtn_selector = 2131230907;
    public static final int bg_list_item_blue = 2131230912;
    public static final int bg_point_number_blue = 2131230914;
    public static final int big_circle = 2131230918;
    public static final int big_circle_background_black = 2131230919;
    public static final int big_ring_background_black = 2131230921;
    public static final int black_button_bg = 2131230922;
    public static final int black_circular = 2131230923;
    public static final int blue_ok_btn_bg = 2131230925;
    public static final int bodyweight_icon_delete = 2131230927;
    public static final int bodyweight_icon_exchange = 2131230928;
    public static final int bt_list_small_dis = 2131230929;
    public static final int bt_spiner_normal = 2131230930;
    public static final int bt_spiner_on = 2131230931;
    public static final int btin_list_check_off_nor = 2131230932;
    public static final int btn_01_normal_big = 2131230933;
    public static final int btn_01_pressed_big = 2131230934;
    public static final int btn_02_normal_med = 2131230935;
    public static final int btn_02_pressed_med = 2131230936;
    public static final int btn_add_next_btn_pad_disable = 2131230937;
    public static final int btn_add_next_btn_pad_enable = 2131230938;
    public static final int btn_appbar_ok_disable = 2131230939;
    public static final int btn_bg_selector = 2131230940;
    public static final int btn_check_off_emui = 2131230943;
    public static final int btn_check_on_emui = 2131230944;
    /**
     * The four btn_checkbox_ fields run 2131230945 to 2131230948. The two _animation fields sit
     * between the checked and unchecked ones because of name order.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230945;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230946;
    public static final int btn_checkbox_unchecked_mtrl = 2131230947;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230948;
    public static final int btn_default_normal_emui = 2131230952;
    public static final int btn_default_pressed_emui = 2131230953;
    public static final int btn_eqstate_down = 2131230954;
    public static final int btn_feedback_commit_selector = 2131230955;
    public static final int btn_feedback_cont_commit_selector = 2131230956;
    public static final int btn_list_check_off_nor = 2131230962;
    public static final int btn_list_check_on_dis = 2131230963;
    public static final int btn_list_multiselect_off_nor = 2131230964;
    public static final int btn_list_multiselect_on_nor = 2131230965;
    public static final int btn_nav_back = 2131230968;
    public static final int btn_nps_highlight = 2131230969;
    public static final int btn_nps_lazy_submit = 2131230970;
    public static final int btn_nps_normal = 2131230971;
    public static final int btn_posts_camera_l = 2131230974;
    public static final int btn_posts_camera_new = 2131230975;
    public static final int btn_progress_bar_fill = 2131230976;
    /**
     * The btn_radio_ fields alternate plain and _animation forms in name order, from 2131230977 to
     * 2131230980.
     */
    public static final int btn_radio_off_mtrl = 2131230977;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230978;
    public static final int btn_radio_on_mtrl = 2131230979;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230980;
    public static final int btn_shape_fillet = 2131230983;
    public static final int btn_small_normal = 2131230986;
    public static final int btn_small_pressed = 2131230987;
    public static final int btn_speed_m_nor = 2131230989;
    public static final int btn_speed_m_sel = 2131230990;
    public static final int but = 2131230994;
    public static final int button = 2131230995;
    public static final int button_click_background = 2131230997;
    public static final int check_box_off = 2131231013;
    public static final int check_box_off_disable = 2131231014;
    public static final int check_box_on = 2131231015;
    public static final int check_btn_share_member_selecter = 2131231016;
    public static final int check_style = 2131231017;
    public static final int check_style_set = 2131231018;
    public static final int checkbox = 2131231019;
    public static final int checkbox_default_style = 2131231020;
    public static final int checkbox_download = 2131231021;
    public static final int checkbox_gou_style = 2131231022;
    public static final int checkbox_light = 2131231023;
    public static final int checkbox_null_style = 2131231024;
    public static final int checkbox_off = 2131231025;
    public static final int checkbox_pad_style = 2131231026;
    public static final int checkbox_style = 2131231027;
    public static final int circle_check_selector = 2131231029;
    public static final int circle_point = 2131231030;
    public static final int click_circle_bg = 2131231031;
    public static final int click_circle_bg_black = 2131231032;
    public static final int common_btn = 2131231053;
    public static final int common_dialog_process_lr = 2131231054;
    public static final int common_dialog_process_ud = 2131231055;
    public static final int common_dialog_user_comfirm_bg = 2131231056;
    public static final int common_ui_input_bar = 2131231057;
    public static final int contact_default_blue = 2131231061;
    public static final int contact_default_green = 2131231062;
    public static final int contact_default_purple = 2131231063;
    public static final int contact_default_yellow = 2131231064;
    public static final int contact_item_blue_bg = 2131231067;
    public static final int contact_item_green_bg = 2131231069;
    public static final int contact_item_purse_bg = 2131231071;
    public static final int contact_item_yellow_bg = 2131231073;
    public static final int control_device_animation = 2131231078;
    public static final int control_setting_hegel_oscar = 2131231079;
    public static final int control_setting_plato = 2131231080;
    public static final int cs_arrow_right = 2131231089;
    public static final int cs_btn_emphasis_normal_mask = 2131231090;
    public static final int cs_edittext_background_drawable = 2131231091;
    public static final int cs_edittext_bg_error = 2131231092;
    public static final int cs_ic_back_black = 2131231093;
    public static final int cs_ic_back_blue = 2131231094;
    public static final int cs_ic_back_blue_press = 2131231095;
    public static final int cs_ic_toolbar_back = 2131231096;
    public static final int cs_list_arrow_left_blue = 2131231097;
    public static final int cs_list_arrow_right_blue = 2131231098;
    public static final int cs_ota_cancel_download = 2131231099;
    public static final int cs_text_default_emui = 2131231100;
    public static final int cs_text_disabled_emui = 2131231101;
    public static final int cs_textfield_default_emui = 2131231102;
    public static final int cs_textfield_default_press_emui = 2131231103;
    public static final int cs_textfield_disabled_emui = 2131231104;
    public static final int cs_textview_normal = 2131231105;
    public static final int cursor_color_black = 2131231106;
    public static final int custom_progressbar_color = 2131231108;
    public static final int dangkr_no_picture_small = 2131231111;
    public static final int date_filter_arrow_left = 2131231114;
    public static final int date_filter_arrow_right = 2131231115;
    public static final int default_device = 2131231118;
    public static final int delete_device_warning_icon = 2131231126;
    public static final int delete_icon = 2131231127;
    public static final int design_bottom_navigation_item_background = 2131231128;
    public static final int design_fab_background = 2131231129;
    public static final int design_ic_visibility = 2131231130;
    public static final int design_ic_visibility_off = 2131231131;
    public static final int design_password_eye = 2131231132;
    public static final int design_snackbar_background = 2131231133;
    public static final int device_icon = 2131231134;
    public static final int device_image = 2131231135;
    public static final int device_img_default = 2131231136;
    public static final int device_info_list_diliver = 2131231137;
    public static final int device_offline_img = 2131231139;
    public static final int devices_card_bg_shadow = 2131231140;
    public static final int devices_img_default = 2131231141;
    public static final int divider_strong_holo = 2131231153;
    public static final int dot_pad_welcome_selected = 2131231154;
    public static final int dot_pad_welcome_unselect = 2131231155;
    public static final int drawable_qos = 2131231159;
    public static final int edit_text_cursor_drawable = 2131231161;
    public static final int edittext_black_background = 2131231162;
    public static final int edt_device_name_bg = 2131231163;
    /**
     * The step here is 122: edt_device_name_bg is 2131231163 and empty_card_history_ico is
     * 2131231285. Any code that walks values by +1 between fields would land on numbers that
     * belong to no field in this table.
     */
    public static final int empty_card_history_ico = 2131231285;
    public static final int empty_card_manager_ico = 2131231286;
    public static final int emui_delay_tips = 2131231287;
    public static final int emui_horizontal_bolded_divider = 2131231288;
    public static final int emui_horizontal_bolded_divider_dark = 2131231289;
    public static final int emui_horizontal_bolded_divider_no_padding = 2131231290;
    public static final int emui_horizontal_bolded_divider_no_padding_dark = 2131231291;
    public static final int emui_horizontal_divider = 2131231292;
    public static final int emui_horizontal_divider_dark = 2131231293;
    public static final int emui_horizontal_divider_nopadding = 2131231294;
    public static final int emui_horizontal_divider_nopadding_dark = 2131231295;
    public static final int emui_start_ring_orange = 2131231296;
    public static final int error_cast = 2131231305;
    public static final int family_fragment = 2131231307;
    public static final int family_table = 2131231308;
    public static final int feedback = 2131231309;
    public static final int feedback_add_image_selector = 2131231310;
    public static final int feedback_bg_card = 2131231311;
    public static final int feedback_btn_small_disable = 2131231312;
    public static final int feedback_btn_small_normal = 2131231313;
    public static final int feedback_btn_small_pressed = 2131231314;
    public static final int feedback_cancel_toolbar = 2131231315;
    public static final int feedback_close_red = 2131231316;
    public static final int feedback_customer_services = 2131231317;
    /**
     * The three feedback_delete_bule fields are consecutive, 2131231318 to 2131231320, and are
     * named as shown.
     */
    public static final int feedback_delete_bule_normal = 2131231318;
    public static final int feedback_delete_bule_pressed = 2131231319;
    public static final int feedback_delete_bule_unavailable = 2131231320;
    public static final int feedback_edittext_selector = 2131231321;
    public static final int feedback_f_icon_bill = 2131231322;
    public static final int feedback_flowtext_check_bg = 2131231323;
    public static final int feedback_flowtext_uncheck_bg = 2131231324;
    public static final int feedback_ic_add_blue_normal = 2131231325;
    public static final int feedback_ic_add_blue_pressed = 2131231326;
    public static final int feedback_ic_pic = 2131231327;
    public static final int feedback_ic_pic_pressed = 2131231328;
    public static final int feedback_ic_pic_pressedlow = 2131231329;
    public static final int feedback_ic_piclow = 2131231330;
    public static final int feedback_ic_red_start = 2131231331;
    public static final int feedback_ic_sent_out = 2131231332;
    public static final int feedback_ic_sent_out_click = 2131231333;
    public static final int feedback_ic_sent_out_unroutable = 2131231334;
    public static final int feedback_img_police = 2131231335;
    /**
     * feedback_img_service_level11_normal is a single field, 2131231336. The digits in its name do
     * not index any run.
     */
    public static final int feedback_img_service_level11_normal = 2131231336;
    public static final int feedback_menu_more_btn_selector = 2131231337;
    public static final int feedback_person = 2131231338;
    public static final int feedback_pushmsg_icon = 2131231339;
    public static final int feedback_qq_btn_bg = 2131231340;
    public static final int feedback_qq_service = 2131231341;
    public static final int feedback_red_star_new = 2131231342;
    public static final int feedback_search_cursor = 2131231343;
    public static final int feedback_send_btn_selector = 2131231344;
    public static final int feedback_send_failed = 2131231345;
    public static final int feedback_sending = 2131231346;
    public static final int feedback_smarthelper_btn_default_normal_emui = 2131231347;
    /**
     * Each _emui50 field is exactly one above its _emui sibling (2131231347 → 2131231348,
     * 2131231349 → 2131231350), because "emui" sorts just before "emui50".
     */
    public static final int feedback_smarthelper_btn_default_normal_emui50 = 2131231348;
    public static final int feedback_smarthelper_btn_default_pressed_emui = 2131231349;
    public static final int feedback_smarthelper_btn_default_pressed_emui50 = 2131231350;
    public static final int feedback_smarthelper_compose_edittext = 2131231351;
    public static final int feedback_smarthelper_ic_send_msg = 2131231352;
    public static final int feedback_smarthelper_ic_send_msg_disable = 2131231353;
    public static final int feedback_smarthelper_ic_send_msg_pressed = 2131231354;
    public static final int feedback_success = 2131231355;
    public static final int feedback_textfield_activated_holo_light = 2131231356;
    public static final int feedback_textfield_default_holo_light = 2131231357;
    public static final int feedback_time_pressed = 2131231358;
    public static final int feedback_toolbar_deletedisablelow = 2131231359;
    public static final int feedback_toolbar_deletelow = 2131231360;
    public static final int frame = 2131231365;
    public static final int get_data_fail = 2131231376;
    public static final int gou = 2131231377;
    public static final int group_5 = 2131231379;
    public static final int guide_checkbox_style = 2131231380;
    public static final int guide_close = 2131231381;
    public static final int guide_close_btn = 2131231382;
    public static final int guide_known = 2131231383;
    public static final int guide_next = 2131231384;
    /**
     * guide_page_2_1_and_3 is one field, 2131231385. It sorts before guide_page_2_2 because "1"
     * precedes "2".
     */
    public static final int guide_page_2_1_and_3 = 2131231385;
    public static final int guide_page_2_2 = 2131231386;
    public static final int guide_page_4_1 = 2131231387;
    public static final int guide_page_4_2 = 2131231388;
    public static final int guide_page_settings_icon = 2131231389;
    public static final int guide_page_tv_icon = 2131231390;
    public static final int guide_page_user_icon_1 = 2131231391;
    public static final int guide_page_user_icon_2 = 2131231392;
    public static final int guide_rocket = 2131231393;
    public static final int guide_start_btn = 2131231394;
    public static final int guide_start_nologin_btn = 2131231395;
    public static final int guide_welcome_sum = 2131231396;
    public static final int hege_ic_menu = 2131231398;
    public static final int hi = 2131231399;
    public static final int home_rateline_shuiyin = 2131231408;
    public static final int belnevex_ic_home_hegel = 2131231410;
    public static final int belnevex_ic_home_hegel_screen = 2131231411;
    public static final int honor_device = 2131231412;
    public static final int huawei_device = 2131231413;
    public static final int hwaccount_cornor_bg = 2131231414;
    public static final int hwalphaindexerlistview_bg_label = 2131231415;
    public static final int hwappbarpattern_back = 2131231416;
    public static final int hwappbarpattern_back_disable = 2131231417;
    public static final int hwappbarpattern_cancel = 2131231418;
    public static final int hwappbarpattern_cancel_disable = 2131231419;
    public static final int hwappbarpattern_favorites = 2131231420;
    public static final int hwappbarpattern_ok = 2131231421;
    public static final int hwappbarpattern_ok_disable = 2131231422;
    public static final int hwappbarpattern_press_shape = 2131231423;
    public static final int hwappbarpattern_selector_item_bg = 2131231424;
    public static final int hwappbarpattern_selector_public_back = 2131231425;
    public static final int hwappbarpattern_selector_public_cancel = 2131231426;
    public static final int hwappbarpattern_selector_public_ok = 2131231427;
    public static final int hwbottomnavigationview_divider = 2131231428;
    public static final int hwbottomnavigationview_divider_dark = 2131231429;
    /**
     * When nothing sorts between a base name and its _dark form, the two are one apart:
     * hwbutton_default_emui is 2131231438 and hwbutton_default_emui_dark is 2131231439.
     */
    public static final int hwbutton_default_emui = 2131231438;
    public static final int hwbutton_default_emui_dark = 2131231439;
    public static final int hwbutton_default_emui_disable_drawable = 2131231440;
    public static final int hwbutton_default_emui_disable_drawable_dark = 2131231441;
    public static final int hwbutton_default_emui_disable_drawable_translucent = 2131231442;
    /**
     * hwbutton_default_emui_drawable is 2131231443, five above hwbutton_default_emui. The
     * …_disable_drawable names sort in between and take 2131231440 to 2131231442.
     */
    public static final int hwbutton_default_emui_drawable = 2131231443;
    public static final int hwbutton_default_emui_drawable_dark = 2131231444;
    public static final int hwbutton_default_emui_drawable_translucent = 2131231445;
    public static final int hwbutton_default_emui_pressed_layer = 2131231446;
    public static final int hwbutton_default_emui_pressed_layer_dark = 2131231447;
    public static final int hwbutton_default_emui_pressed_layer_translucent = 2131231448;
    public static final int hwbutton_default_emui_translucent = 2131231449;
    public static final int hwbutton_default_small_emui = 2131231450;
    public static final int hwbutton_default_small_emui_dark = 2131231451;
    public static final int hwbutton_default_small_emui_disable_drawable = 2131231452;
    public static final int hwbutton_default_small_emui_disable_drawable_dark = 2131231453;
    public static final int hwbutton_default_small_emui_disable_drawable_translucent = 2131231454;
    public static final int hwbutton_default_small_emui_drawable = 2131231455;
    public static final int hwbutton_default_small_emui_drawable_dark = 2131231456;
    public static final int hwbutton_default_small_emui_drawable_translucent = 2131231457;
    public static final int hwbutton_default_small_emui_pressed_layer = 2131231458;
    public static final int hwbutton_default_small_emui_pressed_layer_dark = 2131231459;
    public static final int hwbutton_default_small_emui_pressed_layer_translucent = 2131231460;
    public static final int hwbutton_default_small_emui_translucent = 2131231461;
    public static final int hwbutton_emphasize_emui = 2131231462;
    public static final int hwbutton_emphasize_emui_dark = 2131231463;
    public static final int hwbutton_emphasize_emui_disable_drawable = 2131231464;
    public static final int hwbutton_emphasize_emui_disable_drawable_dark = 2131231465;
    public static final int hwbutton_emphasize_emui_disable_drawable_translucent = 2131231466;
    public static final int hwbutton_emphasize_emui_drawable = 2131231467;
    public static final int hwbutton_emphasize_emui_drawable_dark = 2131231468;
    public static final int hwbutton_emphasize_emui_drawable_translucent = 2131231469;
    public static final int hwbutton_emphasize_emui_pressed_layer = 2131231470;
    public static final int hwbutton_emphasize_emui_pressed_layer_dark = 2131231471;
    public static final int hwbutton_emphasize_emui_pressed_layer_translucent = 2131231472;
    public static final int hwbutton_emphasize_emui_translucent = 2131231473;
    public static final int hwbutton_emphasize_small_emui = 2131231474;
    public static final int hwbutton_emphasize_small_emui_dark = 2131231475;
    public static final int hwbutton_emphasize_small_emui_disable_drawable = 2131231476;
    public static final int hwbutton_emphasize_small_emui_disable_drawable_dark = 2131231477;
    public static final int hwbutton_emphasize_small_emui_disable_drawable_translucent = 2131231478;
    public static final int hwbutton_emphasize_small_emui_drawable = 2131231479;
    public static final int hwbutton_emphasize_small_emui_drawable_dark = 2131231480;
    public static final int hwbutton_emphasize_small_emui_drawable_translucent = 2131231481;
    public static final int hwbutton_emphasize_small_emui_pressed_layer = 2131231482;
    public static final int hwbutton_emphasize_small_emui_pressed_layer_dark = 2131231483;
    public static final int hwbutton_emphasize_small_emui_pressed_layer_translucent = 2131231484;
    public static final int hwbutton_emphasize_small_emui_translucent = 2131231485;
    public static final int hwbutton_selector_borderless_emui = 2131231486;
    public static final int hwbutton_selector_borderless_emui_dark = 2131231487;
    public static final int hwbutton_text_btn_default = 2131231488;
    public static final int hwbutton_text_btn_pressed = 2131231489;
    public static final int hwbutton_text_btn_pressed_dark = 2131231490;
    public static final int hwcheckbox_off2on_large = 2131231503;
    public static final int hwcheckbox_off2on_large_dark = 2131231504;
    public static final int hwcheckbox_off2on_normal = 2131231505;
    public static final int hwcheckbox_off2on_normal_dark = 2131231506;
    public static final int hwcheckbox_off2on_small = 2131231507;
    public static final int hwcheckbox_off2on_small_dark = 2131231508;
    /**
     * A variant's value follows the spelling of its name, not the base name.
     * hwcheckbox_off_dark_large (2131231509) comes before hwcheckbox_off_large (2131231518)
     * because "dark" sorts before "large".
     */
    public static final int hwcheckbox_off_dark_large = 2131231509;
    public static final int hwcheckbox_off_dark_normal = 2131231510;
    public static final int hwcheckbox_off_dark_small = 2131231511;
    public static final int hwcheckbox_off_disable_dark_large = 2131231512;
    public static final int hwcheckbox_off_disable_dark_normal = 2131231513;
    public static final int hwcheckbox_off_disable_dark_small = 2131231514;
    public static final int hwcheckbox_off_disable_large = 2131231515;
    public static final int hwcheckbox_off_disable_normal = 2131231516;
    public static final int hwcheckbox_off_disable_small = 2131231517;
    public static final int hwcheckbox_off_large = 2131231518;
    public static final int hwcheckbox_off_normal = 2131231519;
    public static final int hwcheckbox_off_small = 2131231520;
    public static final int hwcheckbox_on2off_large = 2131231521;
    public static final int hwcheckbox_on2off_large_dark = 2131231522;
    public static final int hwcheckbox_on2off_normal = 2131231523;
    public static final int hwcheckbox_on2off_normal_dark = 2131231524;
    public static final int hwcheckbox_on2off_small = 2131231525;
    public static final int hwcheckbox_on2off_small_dark = 2131231526;
    public static final int hwcheckbox_on_dark_large = 2131231527;
    public static final int hwcheckbox_on_dark_normal = 2131231528;
    public static final int hwcheckbox_on_dark_small = 2131231529;
    public static final int hwcheckbox_on_disable_dark_large = 2131231530;
    public static final int hwcheckbox_on_disable_dark_normal = 2131231531;
    public static final int hwcheckbox_on_disable_dark_small = 2131231532;
    public static final int hwcheckbox_on_disable_large = 2131231533;
    public static final int hwcheckbox_on_disable_normal = 2131231534;
    public static final int hwcheckbox_on_disable_small = 2131231535;
    public static final int hwcheckbox_on_large = 2131231536;
    public static final int hwcheckbox_on_normal = 2131231537;
    public static final int hwcheckbox_on_small = 2131231538;
    public static final int hwcheckbox_selector_emui_large = 2131231539;
    public static final int hwcheckbox_selector_emui_large_dark = 2131231540;
    /**
     * The name …large_dark_v21 sorts ahead of …large_v21 because "d" precedes "v". Here _v21 is
     * only part of the field name; Java gives it no meaning.
     */
    public static final int hwcheckbox_selector_emui_large_dark_v21 = 2131231541;
    public static final int hwcheckbox_selector_emui_large_v21 = 2131231542;
    public static final int hwcheckbox_selector_emui_normal = 2131231543;
    public static final int hwcheckbox_selector_emui_normal_dark = 2131231544;
    public static final int hwcheckbox_selector_emui_normal_dark_v21 = 2131231545;
    public static final int hwcheckbox_selector_emui_normal_v21 = 2131231546;
    public static final int hwcheckbox_selector_emui_small = 2131231547;
    public static final int hwcheckbox_selector_emui_small_dark = 2131231548;
    public static final int hwcheckbox_selector_emui_small_dark_v21 = 2131231549;
    public static final int hwcheckbox_selector_emui_small_v21 = 2131231550;
    /**
     * These 24 hwcheckbox_vector fields are consecutive, from 2131231551 to 2131231574. Each
     * on/off, state and size name appears once, with and without _dark.
     */
    public static final int hwcheckbox_vector_off_disable_large = 2131231551;
    public static final int hwcheckbox_vector_off_disable_large_dark = 2131231552;
    public static final int hwcheckbox_vector_off_disable_normal = 2131231553;
    public static final int hwcheckbox_vector_off_disable_normal_dark = 2131231554;
    public static final int hwcheckbox_vector_off_disable_small = 2131231555;
    public static final int hwcheckbox_vector_off_disable_small_dark = 2131231556;
    public static final int hwcheckbox_vector_off_large = 2131231557;
    public static final int hwcheckbox_vector_off_large_dark = 2131231558;
    public static final int hwcheckbox_vector_off_normal = 2131231559;
    public static final int hwcheckbox_vector_off_normal_dark = 2131231560;
    public static final int hwcheckbox_vector_off_small = 2131231561;
    public static final int hwcheckbox_vector_off_small_dark = 2131231562;
    public static final int hwcheckbox_vector_on_disable_large = 2131231563;
    public static final int hwcheckbox_vector_on_disable_large_dark = 2131231564;
    public static final int hwcheckbox_vector_on_disable_normal = 2131231565;
    public static final int hwcheckbox_vector_on_disable_normal_dark = 2131231566;
    public static final int hwcheckbox_vector_on_disable_small = 2131231567;
    public static final int hwcheckbox_vector_on_disable_small_dark = 2131231568;
    public static final int hwcheckbox_vector_on_large = 2131231569;
    public static final int hwcheckbox_vector_on_large_dark = 2131231570;
    public static final int hwcheckbox_vector_on_normal = 2131231571;
    public static final int hwcheckbox_vector_on_normal_dark = 2131231572;
    public static final int hwcheckbox_vector_on_small = 2131231573;
    public static final int hwcheckbox_vector_on_small_dark = 2131231574;
    public static final int hwid_auth_button_background = 2131231575;
    public static final int hwid_auth_button_normal = 2131231576;
    public static final int hwid_auth_button_round_black = 2131231577;
    public static final int hwid_auth_button_round_normal = 2131231578;
    public static final int hwid_auth_button_round_white = 2131231579;
    public static final int hwid_auth_button_white = 2131231580;
    public static final int hwid_auth_img_cancel = 2131231581;
    public static final int hwid_auth_progress_horizontal = 2131231582;
    public static final int hwid_auth_progress_horizontal_emui5 = 2131231583;
    public static final int hwimagebutton_capsule_default_emui = 2131231584;
    public static final int hwimagebutton_capsule_default_emui_dark = 2131231585;
    public static final int hwimagebutton_capsule_pressed_layer = 2131231586;
    public static final int hwimagebutton_capsule_pressed_layer_dark = 2131231587;
    public static final int hwimagebutton_circle_connected_emui = 2131231588;
    public static final int hwimagebutton_circle_connected_emui_dark = 2131231589;
    public static final int hwimagebutton_circle_default_emui = 2131231590;
    public static final int hwimagebutton_circle_default_emui_dark = 2131231591;
    public static final int hwimagebutton_circle_handup_emui = 2131231592;
    public static final int hwimagebutton_circle_handup_emui_dark = 2131231593;
    public static final int hwimagebutton_circle_pressed_layer = 2131231594;
    public static final int hwimagebutton_circle_pressed_layer_dark = 2131231595;
    public static final int hwlistpattern_arrow_down = 2131231596;
    public static final int hwlistpattern_arrow_down_img = 2131231597;
    public static final int hwlistpattern_arrow_right = 2131231598;
    public static final int hwlistpattern_arrow_right_img = 2131231599;
    public static final int hwprogressbar_bg_emui = 2131231600;
    public static final int hwprogressbar_horizontal_emui = 2131231601;
    public static final int hwprogressbar_horizontal_emui_dark = 2131231602;
    public static final int hwprogressbar_primary_emui = 2131231603;
    public static final int hwprogressbar_secondary_emui = 2131231604;
    public static final int hwradiobutton_checked_bg = 2131231605;
    public static final int hwradiobutton_checked_dark_bg = 2131231606;
    public static final int hwradiobutton_checked_disable_bg = 2131231607;
    public static final int hwradiobutton_checked_disable_dark_bg = 2131231608;
    public static final int hwradiobutton_checked_disable_translucent_bg = 2131231609;
    public static final int hwradiobutton_checked_translucent_bg = 2131231610;
    public static final int hwradiobutton_off = 2131231611;
    public static final int hwradiobutton_off2on = 2131231612;
    public static final int hwradiobutton_off2on_dark = 2131231613;
    public static final int hwradiobutton_off2on_translucent = 2131231614;
    public static final int hwradiobutton_off_dark = 2131231615;
    public static final int hwradiobutton_off_disable = 2131231616;
    public static final int hwradiobutton_off_disable_dark = 2131231617;
    public static final int hwradiobutton_off_disable_translucent = 2131231618;
    public static final int hwradiobutton_off_translucent = 2131231619;
    public static final int hwradiobutton_on = 2131231620;
    public static final int hwradiobutton_on2off = 2131231621;
    public static final int hwradiobutton_on2off_dark = 2131231622;
    public static final int hwradiobutton_on2off_translucent = 2131231623;
    public static final int hwradiobutton_on_dark = 2131231624;
    public static final int hwradiobutton_on_disable = 2131231625;
    public static final int hwradiobutton_on_disable_dark = 2131231626;
    public static final int hwradiobutton_on_disable_translucent = 2131231627;
    public static final int hwradiobutton_on_translucent = 2131231628;
    public static final int hwradiobutton_selector_emui = 2131231629;
    public static final int hwradiobutton_selector_emui_dark = 2131231630;
    public static final int hwradiobutton_selector_emui_translucent = 2131231631;
    public static final int hwradiobutton_unchecked_bg = 2131231632;
    public static final int hwradiobutton_unchecked_dark_bg = 2131231633;
    public static final int hwradiobutton_unchecked_disable_bg = 2131231634;
    public static final int hwradiobutton_unchecked_disable_dark_bg = 2131231635;
    public static final int hwradiobutton_unchecked_disable_translucent_bg = 2131231636;
    public static final int hwradiobutton_unchecked_translucent_bg = 2131231637;
    public static final int hwseekbar_bg_emui = 2131231638;
    public static final int hwseekbar_circle_emui = 2131231639;
    public static final int hwseekbar_primary_emui = 2131231640;
    public static final int hwseekbar_secondary_emui = 2131231641;
    public static final int hwseekbar_selector_thumb_emui = 2131231642;
    public static final int hwseekbar_selector_tip_bubble_emui = 2131231643;
    public static final int hwseekbar_selector_tip_single_emui = 2131231644;
    public static final int hwseekbar_thumb_disabled_emui = 2131231645;
    public static final int hwseekbar_thumb_normal_emui = 2131231646;
    public static final int hwseekbar_thumb_pressed_emui = 2131231647;
    public static final int hwseekbar_tip_bubble_bg = 2131231648;
    public static final int hwseekbar_tip_single_bg = 2131231649;
    public static final int hwseekbar_track_enable_emui = 2131231650;
    public static final int hwspinner_default_emui = 2131231651;
    public static final int hwspinner_default_emui_dark = 2131231652;
    public static final int hwspinner_disabled_emui = 2131231653;
    public static final int hwspinner_disabled_emui_dark = 2131231654;
    public static final int hwspinner_divider_horizontal_gray_emui = 2131231655;
    public static final int hwspinner_list_selector_background_disabled_emui = 2131231656;
    public static final int hwspinner_list_selector_background_focused_bottom_emui = 2131231657;
    public static final int hwspinner_list_selector_background_focused_bottom_emui_dark = 2131231658;
    public static final int hwspinner_list_selector_background_focused_middle_emui = 2131231659;
    public static final int hwspinner_list_selector_background_focused_middle_emui_dark = 2131231660;
    public static final int hwspinner_list_selector_background_focused_single_emui = 2131231661;
    public static final int hwspinner_list_selector_background_focused_single_emui_dark = 2131231662;
    public static final int hwspinner_list_selector_background_focused_top_emui = 2131231663;
    public static final int hwspinner_list_selector_background_focused_top_emui_dark = 2131231664;
    public static final int hwspinner_list_selector_background_longpress_bottom_emui = 2131231665;
    public static final int hwspinner_list_selector_background_longpress_emui = 2131231666;
    public static final int hwspinner_list_selector_background_longpress_emui_dark = 2131231667;
    public static final int hwspinner_list_selector_background_longpress_single_emui = 2131231668;
    public static final int hwspinner_list_selector_background_longpress_top_emui = 2131231669;
    public static final int hwspinner_list_selector_background_pressed_bottom_emui = 2131231670;
    public static final int hwspinner_list_selector_background_pressed_emui = 2131231671;
    public static final int hwspinner_list_selector_background_pressed_emui_dark = 2131231672;
    public static final int hwspinner_list_selector_background_pressed_single_emui = 2131231673;
    public static final int hwspinner_list_selector_background_pressed_top_emui = 2131231674;
    public static final int hwspinner_list_selector_background_transition_bottom_emui = 2131231675;
    public static final int hwspinner_list_selector_background_transition_emui = 2131231676;
    public static final int hwspinner_list_selector_background_transition_emui_dark = 2131231677;
    public static final int hwspinner_list_selector_background_transition_single_emui = 2131231678;
    public static final int hwspinner_list_selector_background_transition_top_emui = 2131231679;
    public static final int hwspinner_list_selector_bottom_emui = 2131231680;
    public static final int hwspinner_list_selector_emui = 2131231681;
    public static final int hwspinner_list_selector_emui_dark = 2131231682;
    public static final int hwspinner_list_selector_single_emui = 2131231683;
    public static final int hwspinner_list_selector_top_emui = 2131231684;
    public static final int hwspinner_menu = 2131231685;
    public static final int hwspinner_menu_bg = 2131231686;
    public static final int hwspinner_menu_bg_dark = 2131231687;
    public static final int hwspinner_menu_dark = 2131231688;
    public static final int hwspinner_selector_background_emui = 2131231689;
    public static final int hwspinner_selector_background_emui_dark = 2131231690;
    public static final int hwspinner_selector_background_emui_translucent = 2131231691;
    public static final int hwswitch_bg_disabled_emui = 2131231692;
    public static final int hwswitch_bg_off_emui = 2131231693;
    public static final int hwswitch_bg_off_press_emui = 2131231694;
    public static final int hwswitch_bg_on_disabled_emui = 2131231695;
    public static final int hwswitch_bg_on_emui = 2131231696;
    public static final int hwswitch_bg_on_press_emui = 2131231697;
    public static final int hwswitch_checked_bg = 2131231698;
    public static final int hwswitch_checked_bg_dark = 2131231699;
    public static final int hwswitch_checked_bg_translucent = 2131231700;
    public static final int hwswitch_checked_disabled_emui = 2131231701;
    /**
     * The spelling "cheked" is a separate identifier from "checked". It sorts after
     * hwswitch_checked_disabled_emui because "chek" follows "chec", and it has its own value,
     * 2131231702.
     */
    public static final int hwswitch_cheked_disable_emui_dark = 2131231702;
    public static final int hwswitch_cheked_disable_emui_translucent = 2131231703;
    public static final int hwswitch_selector_inner_emui = 2131231704;
    /**
     * The _17 forms follow their plain siblings by one: hwswitch_selector_inner_emui is 2131231704
     * and …_emui_17 is 2131231705, and the same holds for the track pair at 2131231708 and
     * 2131231709.
     */
    public static final int hwswitch_selector_inner_emui_17 = 2131231705;
    public static final int hwswitch_selector_inner_emui_dark = 2131231706;
    public static final int hwswitch_selector_inner_emui_translucent = 2131231707;
    public static final int hwswitch_selector_track_emui = 2131231708;
    public static final int hwswitch_selector_track_emui_17 = 2131231709;
    public static final int hwswitch_selector_track_emui_dark = 2131231710;
    public static final int hwswitch_selector_track_emui_translucent = 2131231711;
    public static final int hwswitch_thumb = 2131231712;
    public static final int hwswitch_thumb_activated_emui = 2131231713;
    public static final int hwswitch_thumb_activated_pressed_emui = 2131231714;
    public static final int hwswitch_thumb_dark = 2131231715;
    public static final int hwswitch_thumb_disable_dark = 2131231716;
    public static final int hwswitch_thumb_disable_emui = 2131231717;
    public static final int hwswitch_thumb_disable_translucent = 2131231718;
    public static final int hwswitch_thumb_disabled_emui = 2131231719;
    public static final int hwswitch_thumb_emui = 2131231720;
    public static final int hwswitch_thumb_off_pressed_emui = 2131231721;
    public static final int hwswitch_thumb_translucent = 2131231722;
    public static final int hwswitch_track_off2on = 2131231723;
    public static final int hwswitch_track_off2on_dark = 2131231724;
    public static final int hwswitch_track_off2on_translucent = 2131231725;
    public static final int hwswitch_track_on2off = 2131231726;
    public static final int hwswitch_track_on2off_dark = 2131231727;
    public static final int hwswitch_track_on2off_translucent = 2131231728;
    public static final int hwswitch_unchecked_bg = 2131231729;
    public static final int hwswitch_unchecked_bg_dark = 2131231730;
    public static final int hwswitch_unchecked_bg_translucent = 2131231731;
    public static final int hwswitch_unchecked_disable_emui = 2131231732;
    public static final int hwswitch_unchecked_disable_emui_dark = 2131231733;
    public static final int hwswitch_unchecked_disable_emui_translucent = 2131231734;
    public static final int ic_app_bar_cancel_normal = 2131231737;
    public static final int ic_app_bar_cancel_press = 2131231738;
    public static final int ic_app_bar_number = 2131231739;
    public static final int ic_app_bar_un_read_msg_bg = 2131231740;
    public static final int ic_app_logo_little_new = 2131231741;
    public static final int ic_app_logo_new = 2131231742;
    public static final int ic_arr_down = 2131231743;
    public static final int ic_arr_up = 2131231744;
    public static final int ic_arrow = 2131231745;
    public static final int ic_avatar = 2131231753;
    public static final int ic_back = 2131231754;
    public static final int ic_back_blue_nor = 2131231756;
    public static final int ic_back_blue_pre = 2131231757;
    public static final int ic_back_normal_arr = 2131231758;
    public static final int ic_back_press_arr = 2131231759;
    public static final int ic_backplane_about = 2131231761;
    public static final int ic_backplane_feedback = 2131231762;
    public static final int ic_backplane_manual = 2131231764;
    public static final int ic_backplane_settings = 2131231765;
    public static final int ic_backplane_update = 2131231767;
    public static final int ic_cancel = 2131231781;
    public static final int ic_card = 2131231782;
    public static final int ic_checkbox_off = 2131231787;
    public static final int ic_checkbox_off_disable = 2131231788;
    public static final int ic_checkbox_on = 2131231789;
    public static final int ic_checkbox_on_disable = 2131231790;
    public static final int ic_clock_black_24dp = 2131231793;
    public static final int ic_connection = 2131231794;
    public static final int ic_date_arrows_left = 2131231804;
    public static final int ic_date_arrows_right = 2131231805;
    public static final int ic_delete_normal = 2131231808;
    public static final int ic_delete_pic_new = 2131231809;
    public static final int ic_device_add_white = 2131231811;
    public static final int ic_device_offline = 2131231812;
    public static final int ic_dot_online = 2131231815;
    public static final int ic_downarrow = 2131231816;
    public static final int ic_empty = 2131231821;
    public static final int ic_enter = 2131231823;
    public static final int ic_family = 2131231829;
    public static final int ic_guide_finish = 2131231837;
    public static final int ic_has_empty_share_device_tips = 2131231839;
    public static final int ic_help = 2131231850;
    public static final int ic_home_version_share = 2131231853;
    public static final int ic_belnevex_launcher = 2131231854;
    public static final int ic_ic_16_arrow_right = 2131231856;
    public static final int ic_iftt = 2131231857;
    /**
     * ic_iftt is 2131231857 and ic_input is 2131231897, a step of 40 between names that sit next
     * to each other.
     */
    public static final int ic_input = 2131231897;
    public static final int ic_input_not_visible_cur = 2131231898;
    public static final int ic_inputbox_visible_pre = 2131231899;
    public static final int ic_keyboard_black_24dp = 2131231901;
    public static final int ic_label_dot = 2131231903;
    public static final int ic_light_off = 2131231910;
    public static final int ic_light_on = 2131231911;
    public static final int ic_lighting_off = 2131231912;
    public static final int ic_lighting_on = 2131231913;
    public static final int ic_list_close_nor = 2131231914;
    public static final int ic_list_close_pre = 2131231915;
    public static final int ic_list_cycle = 2131231916;
    public static final int ic_menu = 2131231920;
    public static final int ic_menu_white = 2131231922;
    public static final int ic_message = 2131231923;
    public static final int ic_message_delete = 2131231927;
    public static final int ic_message_delete_disable = 2131231928;
    public static final int ic_mine_detail = 2131231937;
    public static final int ic_mine_location = 2131231938;
    public static final int ic_more = 2131231951;
    public static final int ic_msg_center_detele = 2131231978;
    public static final int ic_mtrl_checked_circle = 2131231983;
    public static final int ic_mtrl_chip_checked_black = 2131231984;
    public static final int ic_mtrl_chip_checked_circle = 2131231985;
    public static final int ic_mtrl_chip_close_circle = 2131231986;
    public static final int ic_my_wifi = 2131231988;
    public static final int ic_no_family = 2131231993;
    public static final int ic_notification_disconnect = 2131231996;
    public static final int ic_pad_hd_switch_off = 2131231998;
    public static final int ic_pad_loading = 2131231999;
    public static final int ic_phone_call = 2131232005;
    public static final int ic_phone_incall_notepad = 2131232006;
    public static final int ic_play_icon = 2131232012;
    public static final int ic_playall = 2131232014;
    public static final int ic_plugin_usb = 2131232017;
    public static final int ic_public_baba = 2131232020;
    public static final int ic_public_code = 2131232023;
    public static final int ic_public_daerz = 2131232024;
    public static final int ic_public_delete = 2131232025;
    public static final int ic_public_empty_message = 2131232026;
    public static final int ic_public_infantboy = 2131232027;
    public static final int ic_public_infantgirl = 2131232028;
    public static final int ic_public_mama = 2131232029;
    public static final int ic_public_no_device = 2131232030;
    public static final int ic_public_nver = 2131232031;
    public static final int ic_public_ok = 2131232032;
    public static final int ic_public_refresh = 2131232033;
    public static final int ic_public_set_cancel = 2131232034;
    public static final int ic_public_sister = 2131232035;
    public static final int ic_public_xiaoerzi = 2131232036;
    public static final int ic_qrcode_light_off = 2131232037;
    public static final int ic_qrcode_light_on = 2131232038;
    public static final int ic_remote = 2131232039;
    public static final int ic_remote_back = 2131232040;
    public static final int ic_remote_back_white = 2131232041;
    public static final int ic_remote_home = 2131232043;
    public static final int ic_remote_home_white = 2131232044;
    public static final int ic_remote_ok = 2131232046;
    public static final int ic_remote_ok_black = 2131232047;
    public static final int ic_remote_ok_black_on = 2131232048;
    public static final int ic_remote_ok_on = 2131232049;
    public static final int ic_remote_power_off_small = 2131232050;
    public static final int ic_remote_poweroff = 2131232051;
    public static final int ic_remote_voice_plus = 2131232052;
    public static final int ic_remote_voice_plus_disable = 2131232053;
    public static final int ic_remote_voice_plus_white = 2131232054;
    public static final int ic_remote_voice_reduce = 2131232055;
    public static final int ic_remote_voice_reduce_disable = 2131232056;
    public static final int ic_remote_voice_reduce_white = 2131232057;
    public static final int ic_remote_white = 2131232058;
    public static final int ic_scan = 2131232060;
    public static final int ic_scan_white = 2131232061;
    public static final int ic_scene_warning = 2131232062;
    public static final int ic_screenshot = 2131232063;
    public static final int ic_screenshot_white = 2131232064;
    public static final int ic_select_all = 2131232074;
    public static final int ic_sence = 2131232076;
    public static final int ic_sence_bg = 2131232077;
    public static final int ic_setting = 2131232079;
    public static final int ic_shangtou_duankai = 2131232080;
    public static final int ic_shopping = 2131232082;
    public static final int ic_shuangtou = 2131232083;
    public static final int ic_standby = 2131232089;
    public static final int ic_title = 2131232100;
    public static final int ic_top_refrech = 2131232101;
    public static final int ic_touch = 2131232102;
    public static final int ic_touch_white = 2131232103;
    public static final int ic_tv_gray_line = 2131232106;
    public static final int ic_tv_kaiji = 2131232107;
    public static final int ic_tv_line = 2131232108;
    public static final int ic_tv_off = 2131232110;
    public static final int ic_tv_offline = 2131232111;
    public static final int ic_tv_share_off = 2131232112;
    public static final int ic_tv_share_offline = 2131232113;
    public static final int ic_tv_share_on = 2131232114;
    public static final int ic_tv_share_xiping = 2131232115;
    public static final int ic_tv_xiping = 2131232116;
    public static final int ic_user_bg = 2131232122;
    public static final int ic_user_logo_default = 2131232123;
    public static final int ic_videocall_logo = 2131232126;
    public static final int ic_warning = 2131232134;
    public static final int ic_white_back = 2131232135;
    public static final int ic_wifi_enabled = 2131232137;
    public static final int ic_wifi_normal = 2131232138;
    public static final int ic_wlan_notify = 2131232139;
    public static final int ic_wlan_notify_phone = 2131232140;
    public static final int ic_wrong = 2131232141;
    public static final int icon_720_not_disturb = 2131232143;
    public static final int icon_add_device_open_wifi_tips = 2131232144;
    public static final int icon_add_device_outh_inputbox_eye_selector = 2131232145;
    public static final int icon_add_dis = 2131232146;
    public static final int icon_add_nor = 2131232147;
    public static final int icon_add_pre = 2131232148;
    public static final int icon_air_cleaner_night = 2131232149;
    public static final int icon_air_cleaner_night_dis = 2131232150;
    public static final int icon_arrow_dark = 2131232151;
    public static final int icon_arrow_up = 2131232152;
    public static final int icon_arrow_white = 2131232153;
    public static final int icon_back2 = 2131232155;
    public static final int icon_back_arrow_nor = 2131232156;
    public static final int icon_back_arrow_pre = 2131232157;
    public static final int icon_back_big_emui = 2131232159;
    public static final int icon_back_false = 2131232160;
    public static final int icon_back_white = 2131232161;
    public static final int icon_close = 2131232163;
    public static final int icon_close_new = 2131232164;
    public static final int icon_color_picker_bg_1 = 2131232165;
    public static final int icon_complete = 2131232166;
    public static final int icon_delayed_mode_pre = 2131232167;
    public static final int icon_delete_usermanager = 2131232168;
    public static final int icon_device_offline = 2131232169;
    public static final int icon_edit = 2131232171;
    public static final int icon_edit_nor = 2131232172;
    public static final int icon_edit_nor_white = 2131232173;
    public static final int icon_equipment_if = 2131232174;
    public static final int icon_filter = 2131232175;
    public static final int icon_filter_black = 2131232176;
    public static final int icon_finsh1 = 2131232177;
    public static final int icon_gantanhao = 2131232178;
    public static final int icon_go = 2131232180;
    public static final int icon_home_paging_fo_new = 2131232185;
    public static final int icon_home_paging_new = 2131232186;
    public static final int icon_ift_color01 = 2131232187;
    public static final int icon_ift_color02 = 2131232188;
    public static final int icon_ift_color03 = 2131232189;
    public static final int icon_ift_control = 2131232190;
    public static final int icon_illustrate = 2131232191;
    public static final int icon_indoor = 2131232192;
    public static final int icon_list_arrow = 2131232194;
    public static final int icon_log = 2131232195;
    public static final int icon_more = 2131232199;
    public static final int icon_more_black = 2131232200;
    public static final int icon_more_blue_new = 2131232201;
    public static final int icon_network = 2131232204;
    public static final int icon_new = 2131232207;
    public static final int icon_notification_shuangtou = 2131232208;
    public static final int icon_on_l = 2131232209;
    public static final int icon_other = 2131232211;
    public static final int icon_outdoor = 2131232212;
    public static final int icon_round = 2131232223;
    public static final int icon_scales = 2131232224;
    public static final int icon_search_ic = 2131232228;
    public static final int icon_subscript_delete = 2131232231;
    public static final int icon_subscript_edit = 2131232232;
    public static final int icon_subscript_exchange = 2131232233;
    public static final int icon_sure = 2131232234;
    public static final int icon_sure_black = 2131232235;
    public static final int icon_timing_empty = 2131232238;
    public static final int icon_tishi_nor = 2131232239;
    public static final int icon_turndown = 2131232243;
    public static final int icon_turndown_h = 2131232244;
    public static final int icon_turnup = 2131232245;
    public static final int icon_turnup_h = 2131232246;
    public static final int icon_volume = 2131232248;
    public static final int icon_warn2 = 2131232249;
    public static final int icon_white_close = 2131232251;
    public static final int icon_wifi = 2131232252;
    public static final int icon_without_equipment = 2131232264;
    public static final int icon_yijia_left_default = 2131232271;
    public static final int icon_yijia_left_pressed = 2131232272;
    public static final int icon_yijia_right_default = 2131232273;
    public static final int icon_yijia_right_pressed = 2131232274;
    public static final int icon_zhengxiang = 2131232275;
    public static final int ifttt_ic_date_1 = 2131232276;
    public static final int ifttt_icon_today_1 = 2131232277;
    /**
     * The image_bg_big0N fields are 2131232280 to 2131232282, and the image_bg_small0N fields
     * follow directly at 2131232283 and 2131232284.
     */
    public static final int image_bg_big01 = 2131232280;
    public static final int image_bg_big02 = 2131232281;
    public static final int image_bg_big03 = 2131232282;
    public static final int image_bg_small01 = 2131232283;
    public static final int image_bg_small02 = 2131232284;
    public static final int image_bridge_bg = 2131232285;
    public static final int image_brother = 2131232286;
    public static final int image_default = 2131232288;
    public static final int image_default_72dp = 2131232289;
    public static final int image_grandfather_1 = 2131232290;
    public static final int image_grandmother_1 = 2131232291;
    public static final int image_hilink_router_01 = 2131232292;
    public static final int image_juanlian_00 = 2131232293;
    public static final int image_lamp_light_010 = 2131232294;
    public static final int image_lamp_light_010_press = 2131232295;
    public static final int image_lamp_lights_blue = 2131232296;
    public static final int image_lamp_lightsmall_010_press = 2131232297;
    public static final int image_no_found_equipment = 2131232303;
    public static final int image_oven = 2131232304;
    public static final int image_start_en = 2131232305;
    public static final int image_tuichuangqi_00 = 2131232306;
    public static final int image_you = 2131232311;
    public static final int img_curtains_00per_on = 2131232318;
    public static final int img_example_isp = 2131232319;
    public static final int img_key_bg = 2131232323;
    public static final int img_key_bg_on = 2131232324;
    public static final int img_lights_color = 2131232325;
    public static final int img_loadfailed = 2131232326;
    public static final int img_loading = 2131232327;
    public static final int img_my_tv_bg = 2131232328;
    public static final int img_ok = 2131232329;
    public static final int img_pad_oobe_activate_tv = 2131232342;
    public static final int img_pad_oobe_activate_tv_oversea = 2131232343;
    public static final int img_pad_video_call = 2131232344;
    public static final int img_quick_enhanced = 2131232345;
    public static final int img_quick_login = 2131232346;
    public static final int img_quick_open_setting = 2131232347;
    public static final int img_tv_not_login = 2131232352;
    /**
     * Each _matex field is one above its base: img_welcome_control 2131232358 → 2131232359, and
     * likewise for message_board, video_call and video_demand.
     */
    public static final int img_welcome_control = 2131232358;
    public static final int img_welcome_control_matex = 2131232359;
    public static final int img_welcome_message_board = 2131232362;
    public static final int img_welcome_message_board_matex = 2131232363;
    public static final int img_welcome_video_call = 2131232364;
    public static final int img_welcome_video_call_matex = 2131232365;
    public static final int img_welcome_video_demand = 2131232366;
    public static final int img_welcome_video_demand_matex = 2131232367;
    public static final int img_windows_left = 2131232368;
    public static final int img_windows_right = 2131232369;
    public static final int input_edit_normal = 2131232370;
    public static final int input_edit_wrong = 2131232371;
    public static final int input_focus_or_not = 2131232372;
    public static final int kw_img_head = 2131232383;
    /**
     * kw_img_head is 2131232383 and listview_bg is 2131232439, a step of 56.
     */
    public static final int listview_bg = 2131232439;
    public static final int listview_divider = 2131232440;
    /**
     * loading_00 through loading_50 are 51 consecutive values, so loading_00 + 50 = 2131232494 =
     * loading_50. The run breaks after that point; see loading_51.
     */
    public static final int loading_00 = 2131232444;
    public static final int loading_01 = 2131232445;
    public static final int loading_02 = 2131232446;
    public static final int loading_03 = 2131232447;
    public static final int loading_04 = 2131232448;
    public static final int loading_05 = 2131232449;
    public static final int loading_06 = 2131232450;
    public static final int loading_07 = 2131232451;
    public static final int loading_08 = 2131232452;
    public static final int loading_09 = 2131232453;
    public static final int loading_10 = 2131232454;
    public static final int loading_11 = 2131232455;
    public static final int loading_12 = 2131232456;
    public static final int loading_13 = 2131232457;
    public static final int loading_14 = 2131232458;
    public static final int loading_15 = 2131232459;
    public static final int loading_16 = 2131232460;
    public static final int loading_17 = 2131232461;
    public static final int loading_18 = 2131232462;
    public static final int loading_19 = 2131232463;
    public static final int loading_20 = 2131232464;
    public static final int loading_21 = 2131232465;
    public static final int loading_22 = 2131232466;
    public static final int loading_23 = 2131232467;
    public static final int loading_24 = 2131232468;
    public static final int loading_25 = 2131232469;
    public static final int loading_26 = 2131232470;
    public static final int loading_27 = 2131232471;
    public static final int loading_28 = 2131232472;
    public static final int loading_29 = 2131232473;
    public static final int loading_30 = 2131232474;
    public static final int loading_31 = 2131232475;
    public static final int loading_32 = 2131232476;
    public static final int loading_33 = 2131232477;
    public static final int loading_34 = 2131232478;
    public static final int loading_35 = 2131232479;
    public static final int loading_36 = 2131232480;
    public static final int loading_37 = 2131232481;
    public static final int loading_38 = 2131232482;
    public static final int loading_39 = 2131232483;
    public static final int loading_40 = 2131232484;
    public static final int loading_41 = 2131232485;
    public static final int loading_42 = 2131232486;
    public static final int loading_43 = 2131232487;
    public static final int loading_44 = 2131232488;
    public static final int loading_45 = 2131232489;
    public static final int loading_46 = 2131232490;
    public static final int loading_47 = 2131232491;
    public static final int loading_48 = 2131232492;
    public static final int loading_49 = 2131232493;
    public static final int loading_50 = 2131232494;
    /**
     * The name loading_50dp_… sorts after loading_50 and before loading_51, so this run of 15
     * values (2131232495 to 2131232509) sits inside the loading_NN sequence. It does not follow
     * that sequence.
     */
    public static final int loading_50dp_00000 = 2131232495;
    public static final int loading_50dp_00001 = 2131232496;
    public static final int loading_50dp_00002 = 2131232497;
    public static final int loading_50dp_00003 = 2131232498;
    public static final int loading_50dp_00004 = 2131232499;
    public static final int loading_50dp_00005 = 2131232500;
    public static final int loading_50dp_00006 = 2131232501;
    public static final int loading_50dp_00007 = 2131232502;
    public static final int loading_50dp_00008 = 2131232503;
    public static final int loading_50dp_00009 = 2131232504;
    public static final int loading_50dp_00010 = 2131232505;
    public static final int loading_50dp_00011 = 2131232506;
    public static final int loading_50dp_00012 = 2131232507;
    public static final int loading_50dp_00013 = 2131232508;
    public static final int loading_50dp_00014 = 2131232509;
    /**
     * loading_51 is 2131232510, which is 16 above loading_50 (2131232494), not 1. The fifteen
     * loading_50dp fields sort between the two names and take the values in that gap. Adding a
     * frame number to loading_00 is therefore right only up to 50: loading_00 + 51 gives
     * 2131232495, and that is loading_50dp_00000, not loading_51.
     */
    public static final int loading_51 = 2131232510;
    public static final int loading_52 = 2131232511;
    public static final int loading_53 = 2131232512;
    public static final int loading_54 = 2131232513;
    public static final int loading_55 = 2131232514;
    public static final int loading_56 = 2131232515;
    public static final int loading_57 = 2131232516;
    public static final int loading_58 = 2131232517;
    public static final int loading_59 = 2131232518;
    /**
     * loading_anim and loading_animation are two separate fields, one apart (2131232519 and
     * 2131232520). They both follow loading_59 because "a" sorts after the digits.
     */
    public static final int loading_anim = 2131232519;
    public static final int loading_animation = 2131232520;
    /**
     * Sixty consecutive values run from 2131232521 (_00) to 2131232580 (_59), so
     * loading_device_image_00 + n gives frame n for n from 0 to 59 in this table.
     */
    public static final int loading_device_image_00 = 2131232521;
    public static final int loading_device_image_01 = 2131232522;
    public static final int loading_device_image_02 = 2131232523;
    public static final int loading_device_image_03 = 2131232524;
    public static final int loading_device_image_04 = 2131232525;
    public static final int loading_device_image_05 = 2131232526;
    public static final int loading_device_image_06 = 2131232527;
    public static final int loading_device_image_07 = 2131232528;
    public static final int loading_device_image_08 = 2131232529;
    public static final int loading_device_image_09 = 2131232530;
    public static final int loading_device_image_10 = 2131232531;
    public static final int loading_device_image_11 = 2131232532;
    public static final int loading_device_image_12 = 2131232533;
    public static final int loading_device_image_13 = 2131232534;
    public static final int loading_device_image_14 = 2131232535;
    public static final int loading_device_image_15 = 2131232536;
    public static final int loading_device_image_16 = 2131232537;
    public static final int loading_device_image_17 = 2131232538;
    public static final int loading_device_image_18 = 2131232539;
    public static final int loading_device_image_19 = 2131232540;
    public static final int loading_device_image_20 = 2131232541;
    public static final int loading_device_image_21 = 2131232542;
    public static final int loading_device_image_22 = 2131232543;
    public static final int loading_device_image_23 = 2131232544;
    public static final int loading_device_image_24 = 2131232545;
    public static final int loading_device_image_25 = 2131232546;
    public static final int loading_device_image_26 = 2131232547;
    public static final int loading_device_image_27 = 2131232548;
    public static final int loading_device_image_28 = 2131232549;
    public static final int loading_device_image_29 = 2131232550;
    public static final int loading_device_image_30 = 2131232551;
    public static final int loading_device_image_31 = 2131232552;
    public static final int loading_device_image_32 = 2131232553;
    public static final int loading_device_image_33 = 2131232554;
    public static final int loading_device_image_34 = 2131232555;
    public static final int loading_device_image_35 = 2131232556;
    public static final int loading_device_image_36 = 2131232557;
    public static final int loading_device_image_37 = 2131232558;
    public static final int loading_device_image_38 = 2131232559;
    public static final int loading_device_image_39 = 2131232560;
    public static final int loading_device_image_40 = 2131232561;
    public static final int loading_device_image_41 = 2131232562;
    public static final int loading_device_image_42 = 2131232563;
    public static final int loading_device_image_43 = 2131232564;
    public static final int loading_device_image_44 = 2131232565;
    public static final int loading_device_image_45 = 2131232566;
    public static final int loading_device_image_46 = 2131232567;
    public static final int loading_device_image_47 = 2131232568;
    public static final int loading_device_image_48 = 2131232569;
    public static final int loading_device_image_49 = 2131232570;
    public static final int loading_device_image_50 = 2131232571;
    public static final int loading_device_image_51 = 2131232572;
    public static final int loading_device_image_52 = 2131232573;
    public static final int loading_device_image_53 = 2131232574;
    public static final int loading_device_image_54 = 2131232575;
    public static final int loading_device_image_55 = 2131232576;
    public static final int loading_device_image_56 = 2131232577;
    public static final int loading_device_image_57 = 2131232578;
    public static final int loading_device_image_58 = 2131232579;
    public static final int loading_device_image_59 = 2131232580;
    public static final int loadingview_global_bg = 2131232581;
    public static final int localdevice = 2131232582;
    public static final int login_text_color_selector = 2131232583;
    public static final int material_cursor_drawable = 2131232589;
    public static final int material_ic_calendar_black_24dp = 2131232590;
    public static final int material_ic_clear_black_24dp = 2131232591;
    public static final int material_ic_edit_black_24dp = 2131232592;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131232593;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131232594;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131232595;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131232596;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131232597;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131232598;
    public static final int message_background = 2131232600;
    public static final int message_center_circle_background = 2131232603;
    public static final int message_center_no_message = 2131232604;
    /**
     * mine_activate_hegel_osca ends in "osca", while activate_hegel_oscar ends in "oscar". They
     * are separate fields with values 2131232607 and 2131230820.
     */
    public static final int mine_activate_hegel_osca = 2131232607;
    /**
     * This name uses the "aggre" spelling, and no "agree" form of it appears in this table.
     * References must use this exact identifier.
     */
    public static final int mine_activate_plat_aggre = 2131232608;
    public static final int mine_activate_plat_smarthome = 2131232609;
    public static final int mine_control_setting = 2131232611;
    /**
     * mine_hegel_oscal_setting is spelled with "oscal". It is a separate identifier from the
     * "osca" and "oscar" fields.
     */
    public static final int mine_hegel_oscal_setting = 2131232612;
    public static final int mine_img_hegel_osca = 2131232613;
    public static final int mine_listview_divider = 2131232614;
    public static final int mine_msg_center_drawable = 2131232615;
    public static final int mine_pick_version_plato = 2131232616;
    public static final int mine_plat_setting = 2131232617;
    public static final int mine_qr_code = 2131232618;
    public static final int mine_user_login_setting = 2131232619;
    public static final int msg_state_failed = 2131232631;
    public static final int mtrl_dialog_background = 2131232633;
    public static final int mtrl_dropdown_arrow = 2131232634;
    public static final int mtrl_ic_arrow_drop_down = 2131232635;
    public static final int mtrl_ic_arrow_drop_up = 2131232636;
    public static final int mtrl_ic_cancel = 2131232637;
    public static final int mtrl_ic_error = 2131232638;
    public static final int mtrl_popupmenu_background = 2131232639;
    public static final int mtrl_popupmenu_background_dark = 2131232640;
    public static final int mtrl_tabs_default_indicator = 2131232641;
    public static final int navigation_empty_icon = 2131232649;
    public static final int network = 2131232650;
    public static final int no_message = 2131232653;
    public static final int notification_action_background = 2131232656;
    public static final int notification_bg = 2131232657;
    public static final int notification_bg_low = 2131232658;
    public static final int notification_bg_low_normal = 2131232659;
    public static final int notification_bg_low_pressed = 2131232660;
    public static final int notification_bg_normal = 2131232661;
    public static final int notification_bg_normal_pressed = 2131232662;
    public static final int notification_icon_background = 2131232663;
    public static final int notification_template_icon_bg = 2131232664;
    public static final int notification_template_icon_low_bg = 2131232665;
    public static final int notification_tile_bg = 2131232666;
    public static final int notify_panel_notification_icon_bg = 2131232667;
    public static final int offline = 2131232668;
    public static final int online = 2131232670;
    public static final int pad_ask_location_permission = 2131232672;
    public static final int pad_connect = 2131232673;
    public static final int parent_list_item_emui = 2131232676;
    public static final int pb_control_device = 2131232677;
    public static final int pick_version_hegel_oscar = 2131232681;
    public static final int pick_version_plato = 2131232682;
    public static final int picture_qr_router = 2131232683;
    public static final int picture_router_cir = 2131232684;
    public static final int picture_setting_album_checkbox = 2131232685;
    public static final int plat_button_selector = 2131232686;
    public static final int plat_click_circle_bg = 2131232687;
    public static final int plat_click_circle_bg_screen = 2131232688;
    public static final int plat_ic_add = 2131232689;
    public static final int plat_ic_arrow_up = 2131232690;
    public static final int plat_ic_back = 2131232691;
    public static final int plat_ic_control = 2131232692;
    public static final int plat_ic_dot = 2131232693;
    public static final int plat_ic_dot_screen = 2131232694;
    public static final int plat_ic_home = 2131232695;
    public static final int plat_ic_menu = 2131232696;
    public static final int plat_ic_miners = 2131232697;
    public static final int plat_ic_more = 2131232698;
    public static final int plat_ic_quit = 2131232699;
    public static final int plat_ic_remote_ok = 2131232700;
    public static final int plat_ic_remote_ok_on = 2131232701;
    public static final int plat_ic_remote_ok_screen = 2131232702;
    public static final int plat_ic_remote_ok_screen_select = 2131232703;
    public static final int plat_ic_remote_ok_select = 2131232704;
    public static final int plat_ic_remote_ok_useless = 2131232705;
    public static final int plat_ic_screenshot = 2131232706;
    public static final int plat_left_volume = 2131232707;
    public static final int plat_left_volume_screen = 2131232708;
    public static final int plat_left_volume_select = 2131232709;
    public static final int plat_left_volume_select_screen = 2131232710;
    public static final int plat_loading_image_useless = 2131232711;
    /**
     * Twenty-five consecutive values run from 2131232712 (_00000) to 2131232736 (_00024). The name
     * loading_useless sorts just before this run and takes 2131232711.
     */
    public static final int plat_loading_view_00000 = 2131232712;
    public static final int plat_loading_view_00001 = 2131232713;
    public static final int plat_loading_view_00002 = 2131232714;
    public static final int plat_loading_view_00003 = 2131232715;
    public static final int plat_loading_view_00004 = 2131232716;
    public static final int plat_loading_view_00005 = 2131232717;
    public static final int plat_loading_view_00006 = 2131232718;
    public static final int plat_loading_view_00007 = 2131232719;
    public static final int plat_loading_view_00008 = 2131232720;
    public static final int plat_loading_view_00009 = 2131232721;
    public static final int plat_loading_view_00010 = 2131232722;
    public static final int plat_loading_view_00011 = 2131232723;
    public static final int plat_loading_view_00012 = 2131232724;
    public static final int plat_loading_view_00013 = 2131232725;
    public static final int plat_loading_view_00014 = 2131232726;
    public static final int plat_loading_view_00015 = 2131232727;
    public static final int plat_loading_view_00016 = 2131232728;
    public static final int plat_loading_view_00017 = 2131232729;
    public static final int plat_loading_view_00018 = 2131232730;
    public static final int plat_loading_view_00019 = 2131232731;
    public static final int plat_loading_view_00020 = 2131232732;
    public static final int plat_loading_view_00021 = 2131232733;
    public static final int plat_loading_view_00022 = 2131232734;
    public static final int plat_loading_view_00023 = 2131232735;
    public static final int plat_loading_view_00024 = 2131232736;
    public static final int plat_right_volume = 2131232737;
    public static final int plat_right_volume_screen = 2131232738;
    public static final int plat_right_volume_select = 2131232739;
    public static final int plat_right_volume_select_screen = 2131232740;
    public static final int plat_screen_ic_add = 2131232741;
    public static final int plat_screen_ic_arrow_up = 2131232742;
    public static final int plat_screen_ic_back = 2131232743;
    public static final int plat_screen_ic_control = 2131232744;
    public static final int plat_screen_ic_home = 2131232745;
    public static final int plat_screen_ic_menu = 2131232746;
    public static final int plat_screen_ic_miners = 2131232747;
    public static final int plat_screen_ic_screenshot = 2131232748;
    public static final int pop_bg = 2131232752;
    public static final int pop_window_bg = 2131232753;
    public static final int popup_menu_bottom_bg = 2131232754;
    public static final int popup_menu_select_bottom = 2131232755;
    public static final int popup_menu_select_top = 2131232756;
    public static final int popup_menu_top_bg = 2131232757;
    public static final int post_add_pic = 2131232758;
    public static final int post_add_pic_new = 2131232759;
    public static final int post_pager_delete = 2131232760;
    public static final int pro = 2131232766;
    public static final int progress_blue_horizontal = 2131232767;
    public static final int progress_hud_bg = 2131232768;
    public static final int progress_icon = 2131232769;
    public static final int public_back = 2131232773;
    public static final int public_bottom_ok = 2131232774;
    public static final int public_bottom_select_all = 2131232775;
    public static final int public_bottom_unselect_all = 2131232776;
    public static final int public_cancel = 2131232777;
    public static final int pupup_bg = 2131232778;
    public static final int qrcode_scan = 2131232779;
    public static final int qrcode_scan_device = 2131232780;
    public static final int qrcode_scanframe = 2131232781;
    public static final int qrcode_scanframe_device = 2131232782;
    public static final int radio_btn_choose = 2131232784;
    public static final int radio_btn_choose_new = 2131232785;
    public static final int radio_btn_location_selector = 2131232786;
    public static final int radio_btn_normal = 2131232787;
    public static final int radio_button_style = 2131232788;
    public static final int radio_light = 2131232789;
    public static final int radio_off = 2131232790;
    public static final int radio_off_normal = 2131232791;
    public static final int radio_on_normal = 2131232792;
    public static final int radiobutton_light = 2131232794;
    public static final int radiobutton_off = 2131232795;
    /**
     * radiobutton_stylle is referenced exactly as written. radio_button_style (2131232788) is a
     * different field.
     */
    public static final int radiobutton_stylle = 2131232796;
    public static final int rectangle = 2131232798;
    public static final int rectangle_1 = 2131232799;
    public static final int red = 2131232800;
    public static final int remote_control_volume_plus_selector = 2131232802;
    public static final int remote_control_volume_reduce_selector = 2131232803;
    public static final int remote_ok_bg = 2131232804;
    public static final int remote_ok_bg_black = 2131232805;
    public static final int right_arrow_grey = 2131232806;
    public static final int right_expend = 2131232807;
    public static final int right_expend_top = 2131232808;
    public static final int round_corner_toast = 2131232810;
    public static final int rounded_feedback_edit = 2131232811;
    public static final int save_btn = 2131232812;
    public static final int save_normal = 2131232813;
    public static final int save_press = 2131232814;
    public static final int scene_icon_lock = 2131232815;
    public static final int score_network_error = 2131232816;
    public static final int scrollbar_with_margin = 2131232819;
    public static final int scrollnar_view = 2131232820;
    public static final int search_bar_error = 2131232821;
    public static final int select_gou = 2131232832;
    public static final int select_gou_not = 2131232833;
    public static final int selector_add_device_card_bt = 2131232834;
    public static final int selector_add_device_outh_input = 2131232835;
    public static final int selector_add_device_scan_btn_new = 2131232836;
    public static final int selector_btn_big_bg = 2131232838;
    public static final int selector_common_button_emui = 2131232839;
    public static final int selector_item_background = 2131232840;
    public static final int selector_list_check = 2131232841;
    public static final int selector_list_checked = 2131232842;
    public static final int selector_message_delete = 2131232844;
    public static final int selector_off = 2131232845;
    public static final int selector_on = 2131232846;
    public static final int selector_radio_square = 2131232847;
    public static final int selector_setting_item_background = 2131232848;
    public static final int selector_title_blue_back = 2131232850;
    public static final int self_dialog_bg = 2131232851;
    /**
     * seprator_list_view and seprator_list_view_16 are one apart (2131232852 and 2131232853). The
     * suffix _16 does not change the step.
     */
    public static final int seprator_list_view = 2131232852;
    public static final int seprator_list_view_16 = 2131232853;
    public static final int setting_bg = 2131232855;
    public static final int setting_btn_off = 2131232856;
    public static final int setting_btn_on = 2131232857;
    public static final int setting_network_button_bg = 2131232858;
    public static final int shadow_bottom = 2131232866;
    public static final int shadow_left = 2131232868;
    public static final int shadow_right = 2131232869;
    public static final int shape = 2131232870;
    public static final int shape_blue_line_oval = 2131232871;
    public static final int shape_blue_oval = 2131232872;
    public static final int shape_feedback_edit = 2131232876;
    public static final int shape_gray_point = 2131232877;
    public static final int shape_mine_tab_round = 2131232881;
    public static final int shape_popup_circle = 2131232883;
    public static final int shape_popup_circle_16 = 2131232884;
    public static final int shape_popup_circle_8 = 2131232885;
    public static final int share_text_background = 2131232886;
    public static final int sharecard_bg_no_shadow = 2131232887;
    public static final int shared_icon = 2131232888;
    public static final int shurukuang = 2131232891;
    /**
     * skytone_btn_default_blue_normal is 2131232900, nine above shurukuang (2131232891).
     */
    public static final int skytone_btn_default_blue_normal = 2131232900;
    public static final int sleep = 2131232901;
    public static final int slide_delete = 2131232902;
    public static final int small_circle_background_black = 2131232906;
    public static final int small_circle_background_gray = 2131232907;
    public static final int smarthome_device_loading = 2131232908;
    public static final int song_list_layout_bg = 2131232910;
    public static final int spinner_menu = 2131232915;
    public static final int splash_text_bg = 2131232916;
    public static final int sweep_robot_line = 2131232926;
    /**
     * swich_off (2131232927) and switch_off_nor (2131232944) are separate fields, 17 apart in
     * value.
     */
    public static final int swich_off = 2131232927;
    public static final int swiplist_del = 2131232928;
    public static final int switch_bg_disabled_emui = 2131232929;
    public static final int switch_bg_off_disable_emui = 2131232930;
    /**
     * switch_bg_off_nomal_emui and switch_bg_on_nomal_emui keep the "nomal" spelling. Each is
     * matched only by that exact identifier.
     */
    public static final int switch_bg_off_nomal_emui = 2131232931;
    public static final int switch_bg_on_disable_emui = 2131232932;
    public static final int switch_bg_on_nomal_emui = 2131232933;
    public static final int switch_bg_on_press_emui_plugin_audio = 2131232934;
    public static final int switch_bottom_white = 2131232935;
    public static final int switch_inner = 2131232942;
    public static final int switch_off_nor = 2131232944;
    public static final int switch_off_on = 2131232945;
    public static final int switch_thumb_activated_emui = 2131232949;
    public static final int switch_thumb_activated_pressed_emui = 2131232950;
    public static final int switch_thumb_disable_emui = 2131232951;
    public static final int switch_thumb_disabled_emui_plugin_audio = 2131232952;
    /**
     * switch_thumb_nomal_emui is 2131232953, between switch_thumb_disabled_emui_plugin_audio and
     * switch_thumb_off_pressed_emui in both name order and value.
     */
    public static final int switch_thumb_nomal_emui = 2131232953;
    public static final int switch_thumb_off_pressed_emui = 2131232954;
    public static final int switch_top_circle = 2131232955;
    public static final int switch_track = 2131232956;
    public static final int tab_main_left_header = 2131232957;
    public static final int tab_main_left_normal = 2131232958;
    public static final int tab_main_left_press = 2131232959;
    public static final int tab_main_right_header = 2131232960;
    public static final int tab_main_right_normal = 2131232961;
    public static final int tab_main_right_press = 2131232962;
    public static final int test_custom_background = 2131232963;
    public static final int toolbar_background = 2131232965;
    public static final int tooltip_frame_dark = 2131232966;
    public static final int tooltip_frame_light = 2131232967;
    public static final int traffic_setting_item_background = 2131232968;
    public static final int tree = 2131232969;
    public static final int unbind = 2131232978;
    public static final int upsdk_cancel_bg = 2131232979;
    public static final int upsdk_cancel_normal = 2131232980;
    public static final int upsdk_cancel_pressed_bg = 2131232981;
    public static final int upsdk_third_download_bg = 2131232982;
    public static final int user_login_hegel_oscar = 2131232987;
    public static final int user_login_plato = 2131232988;
    /**
     * user_login_plato_user_center is one above user_login_plato (2131232988 → 2131232989),
     * because the longer name sorts directly after it.
     */
    public static final int user_login_plato_user_center = 2131232989;
    public static final int volume_click_button_bg = 2131232998;
    public static final int volume_click_button_bg_black = 2131232999;
    public static final int wheel_color_bg = 2131233005;
    public static final int wheel_color_bg_1 = 2131233006;
    public static final int wheel_val = 2131233007;
    public static final int wheel_val_1 = 2131233008;
    public static final int white_button_bg = 2131233010;
    /**
     * This is the largest value here. It is 16250636 below Integer.MAX_VALUE (2147483647), so
     * every field is a positive int. Zero or a negative int matches no field in this table.
     */
    public static final int white_gray_bg_selector = 2131233011;
}
