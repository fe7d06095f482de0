package com.huawei.belderel.launchersdkaddon;

/**
 * Holds only int constants, each the ID of a string resource. Resolve one with
 * Context.getString(int) or Resources.getString(int); the int itself is not the text. A value that
 * doesn't match the packaged resource table loads a different string or throws
 * Resources.NotFoundException.
 */
public final class R$string {
    /**
     * Every initialized field here is a compile-time constant, so javac copies the number into
     * each class that reads it. Changing a value here does not reach callers that were compiled
     * earlier; rebuild them together with this class.
     */
    public static final int IDS_common_about = 2131951713;

    public static final int IDS_common_add_failed = 2131951714;

    public static final int IDS_common_add_successful = 2131951715;

    public static final int IDS_common_all_deselect = 2131951716;

    public static final int IDS_common_app_name = 2131951717;

    public static final int IDS_common_app_name_short = 2131951718;

    public static final int IDS_common_attention = 2131951719;

    public static final int IDS_common_back_to_exit = 2131951720;

    public static final int IDS_common_branch_switch = 2131951721;

    public static final int IDS_common_btn_back = 2131951722;

    public static final int IDS_common_btn_delete = 2131951723;

    public static final int IDS_common_cancel;

    public static final int IDS_common_check_contain_msg = 2131951727;

    public static final int IDS_common_colon = 2131951728;

    public static final int IDS_common_connecting = 2131951729;

    public static final int IDS_common_connlost = 2131951730;

    public static final int IDS_common_connlosted = 2131951731;

    public static final int IDS_common_continue = 2131951732;

    /**
     * Callers refer to these constants by name, so keep each spelling exactly as it stands.
     * Renaming a field here means changing every caller in the same build.
     */
    public static final int IDS_common_delete_successfull = 2131951734;

    public static final int IDS_common_deselect = 2131951735;

    public static final int IDS_common_device = 2131951736;

    public static final int IDS_common_disconnected = 2131951737;

    public static final int IDS_common_disconnecting = 2131951738;

    public static final int IDS_common_failed = 2131951739;

    public static final int IDS_common_feedback_server_global = 2131951740;

    public static final int IDS_common_feedback_server_local = 2131951741;

    public static final int IDS_common_feedback_server_switch = 2131951742;

    public static final int IDS_common_feedback_server_switch_title = 2131951743;

    public static final int IDS_common_give_up_edit_mode_prompt = 2131951744;

    /**
     * This is a resource ID, not the URL text. Call getString on it before using the result as a
     * URL.
     */
    public static final int IDS_common_h5_url = 2131951745;

    public static final int IDS_common_list_switch = 2131951746;

    public static final int IDS_common_loading_account_info = 2131951747;

    public static final int IDS_common_loading_label = 2131951748;

    public static final int IDS_common_me = 2131951749;

    public static final int IDS_common_modify = 2131951751;

    public static final int IDS_common_modify_failed = 2131951752;

    public static final int IDS_common_modify_successful;

    public static final int IDS_common_more = 2131951754;

    public static final int IDS_common_name = 2131951755;

    public static final int IDS_common_nfc_auto_connect = 2131951756;

    public static final int IDS_common_nfc_auto_connect_add = 2131951757;

    public static final int IDS_common_nfc_connect_device = 2131951758;

    public static final int IDS_common_nfc_open_function = 2131951759;

    public static final int IDS_common_nfc_support_product = 2131951760;

    public static final int IDS_common_nfc_title = 2131951761;

    public static final int IDS_common_no_dot_canceled = 2131951762;

    public static final int IDS_common_no_dot_failed = 2131951763;

    public static final int IDS_common_no_dot_success = 2131951764;

    public static final int IDS_common_no_enough_free_space = 2131951765;

    public static final int IDS_common_no_space = 2131951766;

    public static final int IDS_common_notconnserv = 2131951769;

    public static final int IDS_common_notfound = 2131951770;

    public static final int IDS_common_password = 2131951771;

    public static final int IDS_common_password_guide = 2131951772;

    public static final int IDS_common_phone_no_space = 2131951773;

    public static final int IDS_common_plugin_override_pkgInfo = 2131951774;

    public static final int IDS_common_post = 2131951800;

    public static final int IDS_common_save = 2131951801;

    public static final int IDS_common_sd_message_not_find = 2131951802;

    public static final int IDS_common_sd_message_unavailable = 2131951803;

    public static final int IDS_common_searching = 2131951804;

    public static final int IDS_common_seemnotconn = 2131951805;

    public static final int IDS_common_select = 2131951806;

    public static final int IDS_common_send = 2131951807;

    public static final int IDS_common_setting = 2131951808;

    public static final int IDS_common_setting_failed = 2131951809;

    public static final int IDS_common_settings_successfull = 2131951812;

    public static final int IDS_common_skytone_network = 2131951813;

    public static final int IDS_common_skytone_network_tip = 2131951814;

    public static final int IDS_common_storage_no_space = 2131951815;

    public static final int IDS_common_success = 2131951816;

    public static final int IDS_common_switch = 2131951817;

    public static final int IDS_common_switch_h5_url = 2131951818;

    public static final int IDS_common_system_busy = 2131951819;

    public static final int IDS_common_unknown = 2131951820;

    public static final int IDS_common_user_experience_program_exit = 2131951822;

    public static final int IDS_common_user_experience_program_joined = 2131951823;

    public static final int IDS_common_user_experience_program_not_joined = 2131951824;

    public static final int IDS_common_user_experience_program_tip = 2131951825;

    public static final int IDS_device_ble_check_ble_is_open = 2131951827;

    public static final int IDS_device_check_complete_msg = 2131951834;

    public static final int IDS_device_check_complete_tip_msg = 2131951835;

    public static final int IDS_device_control_replugin_download_4G_waring2 = 2131951840;

    public static final int IDS_device_control_replugin_is_downloading = 2131951841;

    /**
     * Values follow the names, not the words' meaning. four = 2131951848 sorts below one =
     * 2131951851, then three = 2131951852 and two = 2131951853. Sorting these by value gives four,
     * one, three, two, so list help steps by name.
     */
    public static final int IDS_device_offline_help_four = 2131951848;

    public static final int IDS_device_offline_help_meg1 = 2131951849;

    public static final int IDS_device_offline_help_meg2 = 2131951850;

    public static final int IDS_device_offline_help_one = 2131951851;

    public static final int IDS_device_offline_help_three = 2131951852;

    public static final int IDS_device_offline_help_two = 2131951853;

    public static final int IDS_device_offline_help_update = 2131951854;

    public static final int IDS_device_offline_refresh_back = 2131951855;

    public static final int IDS_device_offline_title = 2131951856;

    public static final int IDS_firstGuide_pppoe_broadband_account = 2131951862;

    public static final int IDS_firstGuide_pppoe_broadband_password = 2131951863;

    public static final int IDS_firstGuide_pppoe_password_empty = 2131951864;

    public static final int IDS_firstGuide_wifiextender_wifi_access = 2131951865;

    public static final int IDS_firstGuide_wifiextender_wifi_list = 2131951866;

    public static final int IDS_first_guide_button_msg = 2131951867;

    public static final int IDS_hilink_wifi_change_tip_msg = 2131951868;

    public static final int IDS_ifttt_unknown = 2131951874;

    public static final int IDS_main_account_promote = 2131951875;

    public static final int IDS_main_account_promote_remind = 2131951876;

    public static final int IDS_main_battery_charing = 2131951877;

    public static final int IDS_main_bind_hw_account_tip = 2131951878;

    public static final int IDS_main_bluetooth_not_support = 2131951880;

    public static final int IDS_main_bluetooth_open_wifi = 2131951881;

    public static final int IDS_main_bluetooth_remote_wakeup = 2131951882;

    public static final int IDS_main_bluetooth_remote_wakeup_fail = 2131951883;

    public static final int IDS_main_bluetooth_waking_up = 2131951884;

    public static final int IDS_main_custom_home_page_hint = 2131951885;

    public static final int IDS_main_custom_home_page_title = 2131951886;

    public static final int IDS_main_default_home = 2131951887;

    public static final int IDS_main_device_disconnected = 2131951888;

    public static final int IDS_main_disconnect_manual_open_wifi_tip = 2131951899;

    public static final int IDS_main_disconnect_mbb_open_wifi = 2131951900;

    public static final int IDS_main_disconnect_mbb_qrscan_tip = 2131951901;

    public static final int IDS_main_disconnect_no_device = 2131951902;

    public static final int IDS_main_disconnect_no_device_1 = 2131951903;

    public static final int IDS_main_disconnect_remote_control_device = 2131951904;

    public static final int IDS_main_discover = 2131951905;

    public static final int IDS_main_discover_setting = 2131951906;

    public static final int IDS_main_discover_storage = 2131951907;

    public static final int IDS_main_discover_vmall = 2131951908;

    public static final int IDS_main_download_rate = 2131951909;

    public static final int IDS_main_hilink_remote_out_login = 2131951911;

    public static final int IDS_main_home_AcntNotExist = 2131951912;

    public static final int IDS_main_home_Config_Completed = 2131951913;

    public static final int IDS_main_home_Config_Completed_network = 2131951914;

    public static final int IDS_main_home_Config_Completed_network_title = 2131951915;

    public static final int IDS_main_home_WiFi_ModeTop1 = 2131951916;

    public static final int IDS_main_home_bind_msg = 2131951917;

    public static final int IDS_main_home_cloud_bind_fail = 2131951918;

    public static final int IDS_main_home_cloud_bind_fail_and_rebind = 2131951919;

    public static final int IDS_main_home_cloud_bind_maximum = 2131951920;

    public static final int IDS_main_home_cradle = 2131951921;

    public static final int IDS_main_home_cradle_fail = 2131951922;

    public static final int IDS_main_home_device_isrepeater = 2131951923;

    public static final int IDS_main_home_device_repeater_tips = 2131951924;

    public static final int IDS_main_home_download = 2131951926;

    public static final int IDS_main_home_message_board = 2131951929;

    public static final int IDS_main_home_musicbox_box = 2131951934;

    public static final int IDS_main_home_musicbox_position = 2131951935;

    public static final int IDS_main_home_remote_guide_tips = 2131951937;

    public static final int IDS_main_internet_app = 2131951940;

    public static final int IDS_main_invalid_card = 2131951941;

    public static final int IDS_main_label_logged_in = 2131951942;

    public static final int IDS_main_label_not_logged_in = 2131951943;

    public static final int IDS_main_loading_label = 2131951944;

    public static final int IDS_main_local_loading_tips = 2131951945;

    public static final int IDS_main_location_open_tip = 2131951946;

    public static final int IDS_main_login_button_name = 2131951947;

    public static final int IDS_main_login_error_chance = 2131951948;

    public static final int IDS_main_login_error_invalid_password = 2131951950;

    public static final int IDS_main_login_error_login_from_lcd = 2131951951;

    public static final int IDS_main_login_error_max_many = 2131951953;

    public static final int IDS_main_login_error_max_try_reached = 2131951954;

    public static final int IDS_main_login_error_one_user_logined = 2131951955;

    public static final int IDS_main_login_hint_no_password = 2131951963;

    public static final int IDS_main_login_page_title = 2131951964;

    public static final int IDS_main_login_router_handly = 2131951965;

    public static final int IDS_main_login_title = 2131951967;

    public static final int IDS_main_login_unknown_error = 2131951968;

    public static final int IDS_main_lte_label = 2131951969;

    public static final int IDS_main_mbb_fragment_package = 2131951970;

    public static final int IDS_main_memo_used = 2131951971;

    public static final int IDS_main_menu_net = 2131951972;

    public static final int IDS_main_menu_share_app_to_friend = 2131951973;

    public static final int IDS_main_menu_share_app_to_friend_smarthome = 2131951974;

    public static final int IDS_main_menu_subtitle_account = 2131951975;

    public static final int IDS_main_menu_subtitle_device = 2131951976;

    public static final int IDS_main_menu_subtitle_guest = 2131951977;

    public static final int IDS_main_menu_subtitle_net = 2131951978;

    public static final int IDS_main_menu_wifi = 2131951979;

    public static final int IDS_main_module_cancle_exam = 2131951981;

    public static final int IDS_main_module_content_appmanager = 2131951982;

    public static final int IDS_main_module_download = 2131951984;

    public static final int IDS_main_module_game_mode = 2131951985;

    public static final int IDS_main_module_game_speed_mode = 2131951986;

    public static final int IDS_main_module_game_speed_mode_tip = 2131951987;

    public static final int IDS_main_module_inte_band = 2131951989;

    public static final int IDS_main_module_magic_box = 2131951991;

    public static final int IDS_main_module_quick_exam = 2131951996;

    public static final int IDS_main_module_wifi = 2131951997;

    /**
     * The four network labels happen to be consecutive, 2131951998 to 2131952001. Nothing in this
     * class keeps them adjacent, so look each one up by name instead of computing base + offset.
     */
    public static final int IDS_main_network_2G = 2131951998;

    public static final int IDS_main_network_3G = 2131951999;

    public static final int IDS_main_network_4G = 2131952000;

    public static final int IDS_main_network_5G = 2131952001;

    public static final int IDS_main_no_service = 2131952002;

    public static final int IDS_main_notify_account_state_checking = 2131952003;

    public static final int IDS_main_notify_app_update = 2131952004;

    public static final int IDS_main_notify_not_logged_in = 2131952005;

    public static final int IDS_main_notify_not_logined_router = 2131952006;

    public static final int IDS_main_pin_required = 2131952008;

    public static final int IDS_main_puk_required = 2131952009;

    /**
     * refreshing, release and start are consecutive (2131952015 to 2131952017) and sorted by name.
     * Their order is not the order in which a pull-to-refresh passes through these states.
     */
    public static final int IDS_main_pull_to_refresh_refreshing = 2131952015;

    public static final int IDS_main_pull_to_refresh_release = 2131952016;

    public static final int IDS_main_pull_to_refresh_start = 2131952017;

    public static final int IDS_main_qos_choose_priority = 2131952019;

    /**
     * high = 2131952023, low = 2131952026 and medium = 2131952029 are neither consecutive nor in
     * priority order. Map priority to label explicitly.
     */
    public static final int IDS_main_qos_high = 2131952023;

    public static final int IDS_main_qos_low = 2131952026;

    public static final int IDS_main_qos_medium = 2131952029;

    /**
     * Each QoS mode has a name constant and a matching _description constant one above it, for
     * example download 2131952030 and download_description 2131952031. The pairing holds only by
     * name, so keep the two looked up together by name.
     */
    public static final int IDS_main_qos_mode_download = 2131952030;

    public static final int IDS_main_qos_mode_download_description = 2131952031;

    public static final int IDS_main_qos_mode_fair = 2131952032;

    public static final int IDS_main_qos_mode_fair_description = 2131952033;

    public static final int IDS_main_qos_mode_game = 2131952034;

    public static final int IDS_main_qos_mode_game_description = 2131952035;

    public static final int IDS_main_qos_mode_video = 2131952036;

    public static final int IDS_main_qos_mode_video_description = 2131952037;

    public static final int IDS_main_qos_mode_web = 2131952038;

    public static final int IDS_main_qos_mode_web_description = 2131952039;

    public static final int IDS_main_qos_unavailable = 2131952040;

    public static final int IDS_main_rate_default_data = 2131952045;

    public static final int IDS_main_rate_default_measurement = 2131952046;

    public static final int IDS_main_register_router_handly = 2131952047;

    public static final int IDS_main_remote_login = 2131952048;

    public static final int IDS_main_router_connect_device = 2131952049;

    public static final int IDS_main_router_connect_device_part2 = 2131952050;

    public static final int IDS_main_router_connect_devices = 2131952051;

    public static final int IDS_main_router_menu_title = 2131952053;

    public static final int IDS_main_router_name_offline = 2131952054;

    /**
     * label_1 and label_1_power (2131952059, 2131952060) are separate strings. Choosing between
     * them is up to the caller; the class gives no rule for it.
     */
    public static final int IDS_main_shortcut_label_1 = 2131952059;

    public static final int IDS_main_shortcut_label_1_power = 2131952060;

    public static final int IDS_main_shortcut_label_3 = 2131952061;

    public static final int IDS_main_simlock_status = 2131952063;

    public static final int IDS_main_tools_expand_title = 2131952066;

    public static final int IDS_main_tools_expand_title_1 = 2131952067;

    public static final int IDS_main_tools_menu_title = 2131952068;

    public static final int IDS_main_traffic_all = 2131952069;

    public static final int IDS_main_traffic_left = 2131952070;

    public static final int IDS_main_traffic_out_of_range = 2131952071;

    public static final int IDS_main_traffic_set_data = 2131952072;

    public static final int IDS_main_traffic_total_hint = 2131952073;

    public static final int IDS_main_traffic_used = 2131952074;

    public static final int IDS_main_umts_label = 2131952075;

    public static final int IDS_main_wan_max_rate = 2131952076;

    public static final int IDS_main_wimax2plus_label = 2131952077;

    public static final int IDS_plugin_about_FAQ = 2131952078;

    public static final int IDS_plugin_about_call_guest = 2131952079;

    /**
     * The three numbered entries sort as one, three, two (2131952080 to 2131952082). Don't take
     * their numeric order as display order.
     */
    public static final int IDS_plugin_about_call_numeber_one = 2131952080;

    public static final int IDS_plugin_about_call_numeber_three = 2131952081;

    public static final int IDS_plugin_about_call_numeber_two = 2131952082;

    public static final int IDS_plugin_about_consumers = 2131952083;

    public static final int IDS_plugin_about_copyright = 2131952084;

    public static final int IDS_plugin_about_customer_service = 2131952085;

    public static final int IDS_plugin_about_email = 2131952086;

    /**
     * This is an ID like every other field here. The text it points to must still be loaded
     * through getString.
     */
    public static final int IDS_plugin_about_email_address = 2131952087;

    public static final int IDS_plugin_about_email_no_app = 2131952088;

    public static final int IDS_plugin_about_express_repair = 2131952089;

    public static final int IDS_plugin_about_feedback = 2131952090;

    public static final int IDS_plugin_about_feedback_1 = 2131952091;

    public static final int IDS_plugin_about_foremu = 2131952092;

    public static final int IDS_plugin_about_improve_confirm = 2131952093;

    public static final int IDS_plugin_about_improve_confirm_1 = 2131952094;

    public static final int IDS_plugin_about_improve_menu_item = 2131952095;

    public static final int IDS_plugin_about_improve_participate_hint = 2131952096;

    public static final int IDS_plugin_about_improve_policy_link = 2131952097;

    public static final int IDS_plugin_about_improve_user_message = 2131952098;

    public static final int IDS_plugin_about_new = 2131952099;

    public static final int IDS_plugin_about_privacy = 2131952100;

    public static final int IDS_plugin_about_privacy_for_hihome = 2131952101;

    public static final int IDS_plugin_about_reject_servicing;

    public static final int IDS_plugin_about_service_and_support = 2131952103;

    public static final int IDS_plugin_about_support = 2131952104;

    public static final int IDS_plugin_about_vertical_line = 2131952106;

    public static final int IDS_plugin_about_vmall = 2131952107;

    public static final int IDS_plugin_about_web = 2131952108;

    public static final int IDS_plugin_add_device_failed = 2131952109;

    public static final int IDS_plugin_appmng_installed = 2131952132;

    public static final int IDS_plugin_appmng_market = 2131952136;

    public static final int IDS_plugin_appmng_version;

    public static final int IDS_plugin_changelog_notice = 2131952168;

    public static final int IDS_plugin_changelog_this_time = 2131952169;

    public static final int IDS_plugin_changelog_title = 2131952170;

    public static final int IDS_plugin_cloud_logout = 2131952171;

    public static final int IDS_plugin_cloud_no_nickname = 2131952172;

    public static final int IDS_plugin_cloud_nobinddevice = 2131952173;

    public static final int IDS_plugin_cloud_remote_login = 2131952174;

    public static final int IDS_plugin_cloud_switch_filed = 2131952175;

    public static final int IDS_plugin_connected_user_time_just_before = 2131952183;

    public static final int IDS_plugin_devicelist_gateway_login_password = 2131952219;

    public static final int IDS_plugin_devicelist_get_list_msg = 2131952220;

    public static final int IDS_plugin_devicelist_local_auth_error = 2131952221;

    public static final int IDS_plugin_devicelist_local_auth_loginout = 2131952222;

    public static final int IDS_plugin_devicelist_my_gateway = 2131952224;

    public static final int IDS_plugin_devicelist_reconnect_wifi = 2131952226;

    public static final int IDS_plugin_devicelist_remote_already_unbind = 2131952227;

    public static final int IDS_plugin_devicelist_remote_connect_fail = 2131952228;

    public static final int IDS_plugin_devicelist_remote_state_online = 2131952229;

    public static final int IDS_plugin_devicelist_remote_state_outline = 2131952230;

    public static final int IDS_plugin_devicelist_server_exception = 2131952232;

    public static final int IDS_plugin_diagnose_completed_game_tip = 2131952233;

    public static final int IDS_plugin_disconnect_to_choose_wifi_disconnect_wifi = 2131952317;

    /**
     * From here on the block is not in value order. CS_download_no_space = 2131951634 comes before
     * CS_bind_devices_excess = 2131951632, so declaration position means nothing and lookup is by
     * value alone.
     */
    public static final int CS_download_no_space = 2131951634;
    public static final int CS_next = 2131951644;
    public static final int CS_terminate = 2131951653;
    public static final int CS_update = 2131951655;
    public static final int CS_retry;
    public static final int CS_bind_devices_excess = 2131951632;
    public static final int CS_downloading_new = 2131951636;
    public static final int CS_downloading_now_new = 2131951637;
    public static final int CS_logout_apps = 2131951642;
    public static final int CS_system_error_tip = 2131951652;
    /**
     * The CS_ERR_ names are string IDs like the rest, not error codes. Compare them only with
     * other resource IDs, never with a status value.
     */
    public static final int CS_ERR_for_cannot_conn_service = 2131951628;
    public static final int CS_update_hwid = 2131951656;
    /**
     * The CN and EN variants of each contact/agreement constant are distinct resources. The caller
     * picks which one to load; this class holds no locale rule.
     */
    public static final int CONSUMER_BUSINESS_PRIVACY_STATEMENT = 2131951623;
    public static final int CONTACT_US_URL_AGREEMENT_CN = 2131951624;
    public static final int CONTACT_US_URL_AGREEMENT_EN = 2131951625;
    /**
     * Holds the ID of the URL string, not the URL. Resolve it with getString before handing it to
     * a browser or WebView.
     */
    public static final int CONTACT_US_URL_CN = 2131951626;
    public static final int CONTACT_US_URL_EN = 2131951627;
    public static final int CS_ERR_for_unable_get_data = 2131951629;
    public static final int CS_area_not_support_service = 2131951630;
    public static final int CS_back = 2131951631;
    public static final int CS_download_failed_notes = 2131951633;
    public static final int CS_downloading = 2131951635;
    public static final int CS_email_already_verified = 2131951638;
    public static final int CS_go_settings = 2131951639;
    public static final int CS_install = 2131951640;
    public static final int CS_install_hwid = 2131951641;
    public static final int CS_network_connect_error = 2131951643;
    public static final int CS_no_network_content = 2131951645;
    public static final int CS_overload_message = 2131951646;
    public static final int CS_permission_warning_tip = 2131951647;
    public static final int CS_read_phone_state_permission = 2131951648;
    public static final int CS_server_unavailable_title = 2131951650;
    public static final int CS_sim_card_unavailable = 2131951651;
    public static final int CS_title_tips = 2131951654;
    public static final int CS_update_notes = 2131951657;
    public static final int CS_update_old_hwid_notes = 2131951658;
    public static final int CS_update_stop = 2131951659;
    public static final int CS_waiting_progress_message = 2131951660;
    /**
     * These four webview strings are consecutive (2131951661 to 2131951664), but as elsewhere,
     * reference them by name and not by offset.
     */
    public static final int CS_webview_copy_link = 2131951661;
    public static final int CS_webview_goback = 2131951662;
    public static final int CS_webview_open_in_browser = 2131951663;
    public static final int CS_webview_toast_copy_done = 2131951664;
    public static final int EUROPE_STANDARD_CONTRACT_URL = 2131951666;
    public static final int HMS_low_version_upgrade_latest_version_tips = 2131951672;
    /**
     * Despite the name, this is an int resource ID, not a path. Load it with getString to get the
     * path text.
     */
    public static final int HTTPS_ASSET_PATH = 2131951673;
    public static final int HW_account = 2131951674;
    public static final int HW_account_nickname = 2131951675;
    /**
     * This has the lowest value in the class (2131951711) yet is declared last, which again shows
     * that declaration order carries no meaning here.
     */
    public static final int IDS_Airpurifier_show_more_data = 2131951711;
}
