package com.huawei.belderel.launchersdkaddon;

/**
 * Constant table of string resource IDs. Each field is a compile-time constant, so Java copies the
 * number into every class that reads it when that class is compiled. Changing a value here does
 * not reach classes that were already compiled; they have to be rebuilt as well. Every assigned
 * value lies between 2131956325 and 2131957147.
 */
public final class R$string {
    /**
     * Android packs a resource ID as package byte, type byte, then a 16-bit entry. For example,
     * 2131956354 is 0x7F131282: package 0x7F, type 0x13, entry 0x1282. All assigned values here
     * share the 0x7F13 prefix, so they all fall under one resource type. A value outside that
     * prefix would not belong with these entries.
     */
    public static final int flow_consumption_tip = 2131956354;
    public static final int force_logout = 2131956357;
    public static final int format_error_toast;
    public static final int formaterror_toast = 2131956359;
    public static final int function_hint_casting_hw_account = 2131956365;
    public static final int function_hint_casting_switch = 2131956366;
    public static final int function_hint_casting_unbind_cloud = 2131956367;
    public static final int general_setting = 2131956401;
    public static final int get_picture_failed = 2131956408;
    public static final int getting_file = 2131956418;
    public static final int good = 2131956424;
    public static final int gps_off_hint_pad = 2131956425;
    public static final int group_not_shown_numbers = 2131956427;
    /**
     * The grs_country_* IDs run without a break from 2131956432 (ae) to 2131956459 (za), in the
     * same alphabetical order as their suffixes. That is 28 consecutive values for 28 fields. Any
     * lookup that walks them by offset depends on this run staying unbroken and in order.
     */
    public static final int grs_country_ae = 2131956432;
    public static final int grs_country_bh = 2131956433;
    public static final int grs_country_cn = 2131956434;
    public static final int grs_country_dz = 2131956435;
    public static final int grs_country_eg = 2131956436;
    public static final int grs_country_es = 2131956437;
    public static final int grs_country_hk = 2131956438;
    public static final int grs_country_id = 2131956439;
    public static final int grs_country_iq = 2131956440;
    public static final int grs_country_jo = 2131956441;
    public static final int grs_country_kw = 2131956442;
    public static final int grs_country_ly = 2131956443;
    public static final int grs_country_ma = 2131956444;
    public static final int grs_country_mo = 2131956445;
    public static final int grs_country_mu = 2131956446;
    public static final int grs_country_mx = 2131956447;
    public static final int grs_country_my = 2131956448;
    public static final int grs_country_om = 2131956449;
    public static final int grs_country_ph = 2131956450;
    public static final int grs_country_pl = 2131956451;
    public static final int grs_country_qa = 2131956452;
    public static final int grs_country_ru = 2131956453;
    public static final int grs_country_sa = 2131956454;
    public static final int grs_country_sg = 2131956455;
    public static final int grs_country_th = 2131956456;
    public static final int grs_country_tn = 2131956457;
    public static final int grs_country_vn = 2131956458;
    public static final int grs_country_za = 2131956459;
    public static final int guide_privacy_end_huawei_article = 2131956464;
    public static final int guide_privacy_end_service_policy2 = 2131956465;
    public static final int guide_privacy_huafen_agreement = 2131956466;
    public static final int guide_privacy_tip_start1 = 2131956467;
    public static final int guide_privacy_tip_start2 = 2131956468;
    public static final int guide_privacy_tip_start3 = 2131956469;
    public static final int guide_privacy_tip_start3_1 = 2131956470;
    public static final int guide_privacy_tip_start3_2 = 2131956471;
    public static final int guide_privacy_tip_start3_3 = 2131956472;
    public static final int guide_privacy_tip_start4 = 2131956473;
    public static final int guide_privacy_tip_start4_1 = 2131956474;
    public static final int guide_privacy_tip_start5 = 2131956475;
    public static final int h5_network_error = 2131956482;
    public static final int has_no_select = 2131956486;
    public static final int has_select = 2131956487;
    public static final int help_and_customer = 2131956516;
    public static final int hide_bottom_view_on_scroll_behavior = 2131956521;
    public static final int hidsc_cancel = 2131956523;
    public static final int hidsc_ok = 2131956524;
    public static final int hidsc_title = 2131956525;
    public static final int history = 2131956541;
    public static final int hme_version = 2131956542;
    /**
     * The hms_* entries are also one unbroken run, from 2131956543 (hms_abort) to 2131956578
     * (hms_user_changed). Their order follows the names: hms_download_* come before
     * hms_downloading*, and hms_update comes before hms_update_continue.
     */
    public static final int hms_abort = 2131956543;
    public static final int hms_abort_message = 2131956544;
    public static final int hms_account_country_scope = 2131956545;
    public static final int hms_account_gender_scope = 2131956546;
    public static final int hms_account_list_scope = 2131956547;
    public static final int hms_bindfaildlg_message = 2131956548;
    public static final int hms_bindfaildlg_title = 2131956549;
    public static final int hms_cancel = 2131956550;
    public static final int hms_check_failure = 2131956551;
    public static final int hms_check_no_update = 2131956552;
    public static final int hms_checking = 2131956553;
    public static final int hms_confirm = 2131956554;
    public static final int hms_device_base_scope = 2131956555;
    public static final int hms_device_skill_scope = 2131956556;
    public static final int hms_devices_scope = 2131956557;
    public static final int hms_download_failure = 2131956558;
    public static final int hms_download_no_space = 2131956559;
    public static final int hms_download_retry = 2131956560;
    public static final int hms_downloading = 2131956561;
    public static final int hms_downloading_loading = 2131956562;
    public static final int hms_downloading_new = 2131956563;
    public static final int hms_install = 2131956564;
    public static final int hms_install_message = 2131956565;
    public static final int hms_is_spoof = 2131956566;
    public static final int hms_push_channel = 2131956567;
    public static final int hms_push_google = 2131956568;
    public static final int hms_push_vmall = 2131956569;
    public static final int hms_retry = 2131956570;
    public static final int hms_spoof_hints = 2131956571;
    public static final int hms_update = 2131956572;
    public static final int hms_update_continue = 2131956573;
    public static final int hms_update_message = 2131956574;
    public static final int hms_update_message_new = 2131956575;
    public static final int hms_update_nettype = 2131956576;
    public static final int hms_update_title = 2131956577;
    public static final int hms_user_changed = 2131956578;
    public static final int home_invited_confirm_accepted;
    public static final int home_invited_confirm_add_shared_device_fail_tips;
    public static final int home_invited_confirm_add_shared_device_success_tips;
    public static final int home_invited_confirm_dialog_message;
    public static final int home_invited_confirm_process_later;
    public static final int home_invited_confirm_process_later_tips;
    public static final int home_invited_confirm_reject_shared_device_fail_tips;
    public static final int home_invited_confirm_reject_shared_device_success_tips;
    public static final int home_invited_confirm_repudiated;
    public static final int home_page_dialog_mode = 2131956598;
    public static final int home_router_name = 2131956632;
    public static final int homecommon_current_user_exception = 2131956639;
    public static final int homecommon_current_user_not_login = 2131956640;
    /**
     * This name has IDS twice. It still gets 2131956641, one below the next field, because IDs
     * follow byte-wise name order. After "homecommon_sdk_IDS_", the uppercase 'I' (0x49) sorts
     * before the lowercase 'd' (0x64) of "device_control".
     */
    public static final int homecommon_sdk_IDS_IDS_device_control_replugin_new_version_restart = 2131956641;
    public static final int homecommon_sdk_IDS_device_control_replugin_delete_download_warning = 2131956642;
    public static final int homecommon_sdk_IDS_device_control_replugin_download = 2131956643;
    public static final int homecommon_sdk_IDS_device_control_replugin_download_4G_waring = 2131956644;
    public static final int homecommon_sdk_IDS_device_control_replugin_download_error = 2131956645;
    public static final int homecommon_sdk_IDS_device_control_replugin_download_error_tip = 2131956646;
    public static final int homecommon_sdk_IDS_device_control_replugin_download_pause = 2131956647;
    public static final int homecommon_sdk_IDS_device_control_replugin_download_prepare = 2131956648;
    public static final int homecommon_sdk_IDS_device_control_replugin_download_success = 2131956649;
    public static final int homecommon_sdk_IDS_device_control_replugin_download_update_bt_negative = 2131956650;
    public static final int homecommon_sdk_IDS_device_control_replugin_download_vir = 2131956651;
    public static final int homecommon_sdk_IDS_device_control_replugin_downloading_tips = 2131956652;
    public static final int homecommon_sdk_IDS_device_control_replugin_install_error = 2131956653;
    public static final int homecommon_sdk_IDS_device_control_replugin_new_version = 2131956654;
    /**
     * The four status tips take 2131956655 to 2131956658 in the order of their digits 1 to 4. Code
     * that maps a status number to one of these fields gets the same ordering from the IDs.
     */
    public static final int homecommon_sdk_IDS_device_control_replugin_status_1_tips = 2131956655;
    public static final int homecommon_sdk_IDS_device_control_replugin_status_2_tips = 2131956656;
    public static final int homecommon_sdk_IDS_device_control_replugin_status_3_tips = 2131956657;
    public static final int homecommon_sdk_IDS_device_control_replugin_status_4_tips = 2131956658;
    public static final int homecommon_sdk_IDS_device_control_replugin_verify_error = 2131956659;
    public static final int homecommon_sdk_IDS_plugin_about_reject_service_fail = 2131956661;
    public static final int homecommon_sdk_IDS_smart_device_list_modify_device_property = 2131956668;
    public static final int homecommon_sdk_IDS_smarthome_timer_cancel = 2131956679;
    public static final int homecommon_sdk_buy_filter_to_vmall = 2131956724;
    public static final int homecommon_sdk_check_update_loading = 2131956725;
    public static final int homecommon_sdk_debug_info_show = 2131956726;
    public static final int homecommon_sdk_device_control_time_sunrise_switch = 2131956727;
    public static final int homecommon_sdk_device_control_time_sunset_switch = 2131956728;
    public static final int homecommon_sdk_family_my_showqr_erro_tip = 2131956738;
    public static final int homecommon_sdk_family_my_showqr_reload = 2131956739;
    public static final int homecommon_sdk_feedback_delete_pic_message;
    public static final int homecommon_sdk_feedback_edit_decribe_content_hint = 2131956741;
    public static final int homecommon_sdk_feedback_please_add_picture;
    public static final int homecommon_sdk_feedback_please_add_video;
    public static final int homecommon_sdk_guide_close_dialog = 2131956744;
    public static final int homecommon_sdk_guide_close_no = 2131956745;
    public static final int homecommon_sdk_guide_close_yes = 2131956746;
    public static final int homecommon_sdk_hw_common_device_delay_zero_error_tip = 2131956774;
    public static final int homecommon_sdk_member_family_cant_use_rule = 2131956786;
    public static final int homecommon_sdk_new_device_cancel = 2131956790;
    public static final int homecommon_sdk_new_version_app_force = 2131956791;
    public static final int homecommon_sdk_qr_code_scan = 2131956796;
    public static final int homecommon_sdk_replace_filter = 2131956798;
    public static final int homecommon_sdk_security_information;
    public static final int homecommon_sdk_select_date = 2131956808;
    public static final int homecommon_sdk_setting_btn_sound = 2131956809;
    public static final int homecommon_sdk_setting_btn_vibrate = 2131956810;
    public static final int homecommon_sdk_smarthome_device_default_groupname;
    public static final int homecommon_sdk_test_user_id = 2131956813;
    public static final int homegroup_lightly_illuminate = 2131956817;
    public static final int belnevex_about;
    public static final int belnevex_account_on_pad_to_use;
    public static final int belnevex_account_on_pad_to_use_in_plat;
    public static final int belnevex_active_device;
    public static final int belnevex_active_device_step_three = 2131956832;
    public static final int belnevex_add_device;
    public static final int belnevex_add_new_device;
    public static final int belnevex_app_name = 2131956836;
    public static final int belnevex_app_upgrade;
    public static final int belnevex_click_too_fast;
    public static final int belnevex_command_controlling = 2131956839;
    public static final int belnevex_connectting = 2131956841;
    public static final int belnevex_crowd_test;
    public static final int belnevex_current_version;
    public static final int belnevex_device_edt_hint = 2131956845;
    public static final int belnevex_device_info;
    public static final int belnevex_device_name = 2131956850;
    public static final int belnevex_device_not_support_sink = 2131956851;
    public static final int belnevex_device_offline;
    public static final int belnevex_device_ok_btn_des = 2131956853;
    public static final int belnevex_device_power_off = 2131956854;
    public static final int belnevex_device_setting_item_location;
    public static final int belnevex_device_setting_item_name;
    public static final int belnevex_device_share_des = 2131956857;
    public static final int belnevex_device_share_des_pad = 2131956858;
    public static final int belnevex_device_standby = 2131956859;
    public static final int belnevex_device_touch;
    public static final int belnevex_device_txt_empty = 2131956862;
    public static final int belnevex_device_unbind;
    public static final int belnevex_device_unbind_dialog_msg;
    public static final int belnevex_device_unbind_dialog_msg_new;
    public static final int belnevex_device_unbind_dialog_msg_new_oversea;
    public static final int belnevex_device_unbind_dialog_msg_oversea;
    public static final int belnevex_do_not_disturb_default_time = 2131956869;
    public static final int belnevex_do_not_disturb_mode = 2131956870;
    public static final int belnevex_family_member;
    public static final int belnevex_feed_back;
    public static final int belnevex_has_finish_before_operation;
    public static final int belnevex_help;
    public static final int belnevex_honor_series = 2131956877;
    /**
     * Uppercase letters sort before lowercase ones in this ordering. After "belnevex_huawei_",
     * 'V' (0x56) ranks below 's' (0x73), so this field gets 2131956879. That puts it ahead of
     * belnevex_huawei_series at 2131956880, even though it would come later in a
     * case-insensitive list.
     */
    public static final int belnevex_huawei_V_honor_series = 2131956879;
    public static final int belnevex_huawei_series = 2131956880;
    public static final int belnevex_huawei_x_series = 2131956881;
    public static final int belnevex_item_device_info = 2131956882;
    public static final int belnevex_item_device_info_ip = 2131956883;
    public static final int belnevex_item_device_info_mac = 2131956884;
    public static final int belnevex_item_device_info_netinfo = 2131956885;
    public static final int belnevex_item_device_info_ser = 2131956886;
    public static final int belnevex_item_device_info_type = 2131956887;
    public static final int belnevex_item_device_info_version = 2131956888;
    public static final int belnevex_item_device_info_wlan_name = 2131956889;
    public static final int belnevex_item_new_name_cannot_equal;
    public static final int belnevex_item_new_name_has_exit;
    public static final int belnevex_loading;
    public static final int belnevex_my_devices = 2131956909;
    public static final int belnevex_my_qr_code_scan_des = 2131956910;
    public static final int belnevex_next_step;
    public static final int belnevex_no_network = 2131956912;
    public static final int belnevex_notice = 2131956916;
    public static final int belnevex_now_version = 2131956917;
    public static final int belnevex_nps_dialog_content;
    public static final int belnevex_nps_dialog_content_purchase;
    public static final int belnevex_nps_dialog_content_two;
    public static final int belnevex_nps_dialog_privacy;
    public static final int belnevex_nps_lazy_submit = 2131956922;
    public static final int belnevex_nps_next_step;
    public static final int belnevex_nps_pre_step = 2131956924;
    public static final int belnevex_offline;
    public static final int belnevex_online;
    public static final int belnevex_open_control_switch_title;
    public static final int belnevex_open_devices_control_switch = 2131956937;
    public static final int belnevex_operate_fail_all_content = 2131956938;
    public static final int belnevex_operate_fail_content;
    public static final int belnevex_operate_fail_plat_content;
    public static final int belnevex_other_settings = 2131956942;
    public static final int belnevex_pad_test_tv_touch = 2131956943;
    public static final int belnevex_pad_welcome_video_call_content = 2131956945;
    public static final int belnevex_plat_find_smarthome;
    public static final int belnevex_plat_login_step_one = 2131956947;
    public static final int belnevex_please_active_device_plat = 2131956948;
    public static final int belnevex_please_choose_version = 2131956949;
    public static final int belnevex_please_login_huawei_account_on_device;
    public static final int belnevex_please_login_huawei_account_step_one = 2131956951;
    public static final int belnevex_please_scan_after_login;
    public static final int belnevex_power_off;
    public static final int belnevex_required_question;
    public static final int belnevex_required_question_tip;
    public static final int belnevex_screen_off;
    public static final int belnevex_select_device_share = 2131956962;
    public static final int belnevex_setting_network = 2131956963;
    public static final int belnevex_settings;
    public static final int belnevex_step_active_device;
    public static final int belnevex_test_tv_touch = 2131956970;
    public static final int belnevex_video_call = 2131956975;
    public static final int belnevex_welcome_pad_touch_control;
    public static final int belnevex_welcome_start_btn_txt;
    public static final int belnevex_welcome_use = 2131956985;
    public static final int homevisione_mine_forum = 2131956989;
    public static final int host_msg = 2131956990;
    public static final int host_ok = 2131956991;
    public static final int host_tips = 2131956992;
    public static final int host_title = 2131956993;
    public static final int huawei_fan_club = 2131957006;
    public static final int huawei_hilive = 2131957007;
    public static final int hw_app_name = 2131957030;
    public static final int hw_common_device_control_time_create = 2131957033;
    public static final int hw_common_device_delay_custom_cancle = 2131957034;
    public static final int hw_common_device_delay_custom_dialog_tip_message = 2131957035;
    public static final int hw_common_device_delay_custom_minute = 2131957036;
    public static final int hw_common_device_delay_custom_ok = 2131957037;
    public static final int hw_common_device_delay_solid_text_sigle = 2131957038;
    public static final int hw_common_device_delay_title = 2131957039;
    public static final int hw_common_device_delay_title_text_close = 2131957040;
    public static final int hw_common_device_modify_location_fail_tip;
    public static final int hw_common_device_modify_location_modifing = 2131957042;
    public static final int hw_common_device_modify_location_success_tip = 2131957043;
    public static final int hw_common_device_modify_location_time_out_tip;
    public static final int hw_common_device_offline_modify_name_fail_tip;
    public static final int hw_common_device_timing_close_timing_text = 2131957046;
    public static final int hw_common_device_timing_open_timing_text = 2131957047;
    public static final int hw_common_device_timing_timing_repeat_text = 2131957048;
    public static final int hw_common_device_timing_timing_title_text = 2131957049;
    public static final int hw_common_ui_custom_dialog_btn_cancle;
    public static final int hw_common_ui_custom_dialog_btn_i_know = 2131957052;
    public static final int hw_common_ui_custom_dialog_btn_ok = 2131957053;
    public static final int hw_common_ui_custom_dialog_msg_location = 2131957054;
    public static final int hw_common_ui_custom_dialog_title = 2131957055;
    public static final int hw_device_audio_setting_closetime_item_custom_dialog_cancle = 2131957064;
    public static final int hw_device_audio_setting_closetime_item_custom_dialog_minute = 2131957065;
    public static final int hw_device_audio_setting_closetime_item_custom_dialog_ok = 2131957066;
    public static final int hw_device_audio_setting_closetime_item_custom_dialog_title = 2131957067;
    public static final int hw_devicecontrol_warning_switch_name = 2131957069;
    public static final int hw_devicecontrol_warning_switch_name_1 = 2131957070;
    public static final int hw_ifttt_delete_rule_network_erro_tip;
    public static final int hw_other_devices_detail_info = 2131957087;
    public static final int hw_other_devices_pinboard_consumption = 2131957088;
    public static final int hw_other_devices_pinboard_consumption_new = 2131957089;
    public static final int hw_other_devices_pinboard_consumption_unit = 2131957090;
    public static final int hw_other_devices_pinboard_consumption_unit_today_emui = 2131957091;
    public static final int hw_other_devices_pinboard_consumption_unit_yestday_emui = 2131957092;
    public static final int hw_other_devices_pinboard_power = 2131957093;
    public static final int hw_other_devices_pinboard_power_new = 2131957094;
    public static final int hw_other_devices_pinboard_power_unit = 2131957095;
    public static final int hw_otherdevices_close = 2131957096;
    public static final int hw_otherdevices_light_setting_colortemprature = 2131957098;
    public static final int hw_otherdevices_light_setting_colortemprature_cold = 2131957099;
    public static final int hw_otherdevices_light_setting_colortemprature_hot = 2131957100;
    public static final int hw_otherdevices_light_setting_lightness = 2131957101;
    public static final int hw_otherdevices_light_setting_title_name = 2131957102;
    public static final int hw_otherdevices_open = 2131957103;
    public static final int hw_otherdevices_setting_custom_dialog_text_hint = 2131957104;
    public static final int hw_otherdevices_setting_custom_dialog_title = 2131957105;
    public static final int hw_otherdevices_setting_delete_device = 2131957106;
    public static final int hw_otherdevices_setting_delete_device_comfirm_content = 2131957107;
    public static final int hw_otherdevices_setting_delete_device_comfirm_tip = 2131957108;
    public static final int hw_otherdevices_setting_delete_device_fail = 2131957109;
    public static final int hw_otherdevices_setting_delete_device_success = 2131957110;
    public static final int hw_otherdevices_setting_delete_device_wait_tip = 2131957111;
    public static final int hw_otherdevices_setting_delete_router_fail;
    public static final int hw_otherdevices_setting_delete_router_success;
    public static final int hw_otherdevices_setting_delete_router_wait_tip = 2131957114;
    public static final int hw_otherdevices_setting_item_device_desktop_shortcut = 2131957115;
    public static final int hw_otherdevices_setting_item_device_info = 2131957116;
    public static final int hw_otherdevices_setting_item_device_location = 2131957117;
    public static final int hw_otherdevices_setting_item_device_name = 2131957118;
    public static final int hw_otherdevices_setting_item_device_net_bssid = 2131957119;
    public static final int hw_otherdevices_setting_item_device_net_dens = 2131957120;
    public static final int hw_otherdevices_setting_item_device_net_ip = 2131957121;
    public static final int hw_otherdevices_setting_item_device_net_rssi = 2131957122;
    public static final int hw_otherdevices_setting_item_device_net_ssid = 2131957123;
    public static final int hw_otherdevices_setting_item_device_netinfo = 2131957124;
    public static final int hw_otherdevices_setting_modify_name_fail;
    public static final int hw_otherdevices_setting_modify_name_success = 2131957126;
    public static final int hw_otherdevices_setting_modify_name_wait_tip;
    public static final int hw_otherdevices_setting_not_choose = 2131957128;
    public static final int hw_otherdevices_setting_not_set = 2131957129;
    public static final int hw_otherdevices_socket_delay_close = 2131957131;
    public static final int hw_otherdevices_socket_delay_open = 2131957132;
    public static final int hw_otherdevices_socket_timing = 2131957133;
    public static final int hw_otherdevices_switch_ch = 2131957134;
    public static final int hw_privacy = 2131957135;
    public static final int hw_select_time = 2131957138;
    public static final int hwalphaindexerlistview_label = 2131957147;
    /**
     * These three fields sit after the hw_* block, yet their values (2131956348, 2131956352,
     * 2131956353) are lower than flow_consumption_tip at the top of the class. Declaration order
     * has no effect on the IDs. Only the names decide where a value falls, so moving a field
     * within this class changes nothing.
     */
    public static final int finish_new = 2131956348;
    public static final int first_root_key = 2131956352;
    public static final int fix_name = 2131956353;
    /**
     * The feedback_* IDs also sort by name, not by where they are declared.
     * feedback_set_report_datetime gets 2131956326 and feedback_your_contact gets 2131956336,
     * between the two ends of this group.
     */
    public static final int feedback_set_report_datetime = 2131956326;
    public static final int feedback_space_not_enough = 2131956327;
    public static final int feedback_submit = 2131956328;
    public static final int feedback_submitted = 2131956329;
    public static final int feedback_take_photo_up = 2131956331;
    public static final int feedback_take_video_up = 2131956332;
    public static final int feedback_tobe_evaluated = 2131956333;
    public static final int feedback_type = 2131956334;
    public static final int feedback_waiting = 2131956335;
    public static final int feedback_your_contact = 2131956336;
    /**
     * This is declared after the other feedback_* fields, but 2131956325 is the lowest value in
     * the class. "sending" sorts before "set" because 'n' (0x6E) comes before 't' (0x74) at the
     * third letter.
     */
    public static final int feedback_sending_your_feedback = 2131956325;
    /**
     * The three ga_* fields are declared in reverse of their value order. The IDs follow name
     * order: ga_logLevel gets 2131956370, ga_trackingId gets 2131956371 and ga_user_open gets
     * 2131956372, because 'l' < 't' < 'u'.
     */
    public static final int ga_user_open = 2131956372;
    public static final int ga_trackingId = 2131956371;
    public static final int ga_logLevel = 2131956370;
}
