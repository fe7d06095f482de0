package com.huawei.app.about;

/**
 * Integer IDs for string resources, one public static final int per entry. Callers pass a field to
 * Context.getString or Resources.getString to get the text; the field itself holds no text.
 * Because each field is a compile-time constant, javac copies its value into every class that
 * reads it. Changing a number here has no effect on callers that are already compiled until they
 * are rebuilt.
 */
public final class R$string
{

    /**
     * Each value is a packed Android resource ID: the top byte is the package, the next byte is
     * the resource type, and the low 16 bits are the entry. For example, 2131951724 is 0x7F13006C,
     * which gives package 0x7F, type 0x13 and entry 0x006C (108). Every field in this class falls
     * between 0x7F130039 and 0x7F131D07, so all of them share the same package and type bytes. The
     * high byte 0x7F keeps every value positive as an int.
     */
    public static final int IDS_common_cancel = 2131951724;
    public static final int IDS_plugin_about_reject_servicing = 2131952102;
    public static final int IDS_plugin_appmng_version = 2131952151;
    /**
     * Though named like a path and written in upper case, this is an int ID like the others. Its
     * text is fetched with getString. Its value, 2131951673 (0x7F130039), is lower than its
     * neighbours. The order of fields in this file has no bearing on their values, so do not infer
     * an ID from where a field sits.
     */
    public static final int HTTPS_ASSET_PATH = 2131951673;
    /**
     * Each field name has to stay identical to the resource entry whose ID it holds. Spellings
     * such as memnber, monther, tiile, singal, derict and repuest below belong to the entry names
     * and must not be corrected only here.
     */
    public static final int about_dialog_btn_reject = 2131954666;
    public static final int acitivity_not_found = 2131954672;
    public static final int app_about_notice_agreement_policy = 2131955012;
    /**
     * The homecommon_sdk_ prefix is part of the entry name, the same as any other field name in
     * this class.
     */
    public static final int homecommon_sdk_IDS_plugin_about_reject_service_fail = 2131956661;
    public static final int homecommon_sdk_security_information = 2131956807;
    public static final int belnevex_nps_dialog_privacy = 2131956921;
    public static final int reject_service = 2131958014;
    public static final int reject_service_detail = 2131958015;
    public static final int setting_copyright = 2131958186;
    public static final int settings_about_end_user_license_agreement = 2131958198;
    public static final int settings_about_open_source_licenses = 2131958199;
    public static final int settings_about_person_information_sdk = 2131958200;
    public static final int smarthome_family_device_share = 2131958422;
    public static final int smarthome_family_editmember = 2131958423;
    public static final int smarthome_family_editmembername = 2131958424;
    public static final int smarthome_family_exit_fail = 2131958425;
    public static final int smarthome_family_familymanager = 2131958426;
    public static final int smarthome_family_familyqr = 2131958427;
    public static final int smarthome_family_father = 2131958428;
    public static final int smarthome_family_has_no_share_device = 2131958429;
    public static final int smarthome_family_init = 2131958430;
    public static final int smarthome_family_iscancle = 2131958431;
    public static final int smarthome_family_manager = 2131958432;
    public static final int smarthome_family_member = 2131958433;
    public static final int smarthome_family_member_already_exist = 2131958434;
    public static final int smarthome_family_member_birthday = 2131958435;
    public static final int smarthome_family_members = 2131958436;
    public static final int smarthome_family_memnber_exit_home = 2131958437;
    public static final int smarthome_family_memnber_exitfamily_des = 2131958438;
    public static final int smarthome_family_memnber_hw = 2131958439;
    public static final int smarthome_family_memnber_nick_space = 2131958440;
    public static final int smarthome_family_memnber_remove_device = 2131958441;
    public static final int smarthome_family_month = 2131958442;
    public static final int smarthome_family_mother = 2131958443;
    public static final int smarthome_family_my_familis = 2131958444;
    public static final int smarthome_family_my_members = 2131958445;
    public static final int smarthome_family_my_qrcode = 2131958446;
    public static final int smarthome_family_my_received = 2131958447;
    public static final int smarthome_family_my_received_tab = 2131958448;
    public static final int smarthome_family_my_share = 2131958449;
    public static final int smarthome_family_my_share_account = 2131958450;
    public static final int smarthome_family_my_shared_tab = 2131958451;
    public static final int smarthome_family_my_showqr_fresh = 2131958452;
    public static final int smarthome_family_my_showqr_nonetwork = 2131958453;
    public static final int smarthome_family_myfamily = 2131958454;
    public static final int smarthome_family_no_member_descrpe = 2131958455;
    public static final int smarthome_family_no_member_tips = 2131958456;
    public static final int smarthome_family_no_members = 2131958457;
    public static final int smarthome_family_no_shares = 2131958458;
    public static final int smarthome_family_qr_des = 2131958459;
    public static final int smarthome_family_qrcode_invalid = 2131958460;
    public static final int smarthome_family_save_user_fail = 2131958461;
    public static final int smarthome_family_save_user_success = 2131958462;
    public static final int smarthome_family_saving_msg = 2131958463;
    public static final int smarthome_family_shared = 2131958464;
    public static final int smarthome_family_showqr_fivetimeout = 2131958465;
    public static final int smarthome_family_showqr_tips_error = 2131958466;
    public static final int smarthome_family_showqr_tips_faile = 2131958467;
    public static final int smarthome_family_son = 2131958468;
    public static final int smarthome_family_toast_default_family_member = 2131958469;
    public static final int smarthome_family_toast_delete_family_member = 2131958470;
    public static final int smarthome_family_toast_delete_member = 2131958471;
    public static final int smarthome_family_toast_exit_family = 2131958472;
    public static final int smarthome_family_toast_member_info_title = 2131958473;
    public static final int smarthome_family_toast_member_number_limited = 2131958474;
    public static final int smarthome_family_user_default_daughter = 2131958475;
    public static final int smarthome_family_user_default_father = 2131958476;
    public static final int smarthome_family_user_default_grandFather = 2131958477;
    public static final int smarthome_family_user_default_grandMonther = 2131958478;
    public static final int smarthome_family_user_default_monther = 2131958479;
    public static final int smarthome_family_user_default_son = 2131958480;
    public static final int smarthome_family_user_height_unit = 2131958481;
    public static final int smarthome_family_user_name_empty_msg = 2131958482;
    public static final int smarthome_family_user_weight_unit = 2131958483;
    public static final int smarthome_family_userinfo_birthday = 2131958484;
    public static final int smarthome_family_userinfo_height = 2131958485;
    public static final int smarthome_family_userinfo_name = 2131958486;
    public static final int smarthome_family_userinfo_set_birthday = 2131958487;
    public static final int smarthome_family_userinfo_sex = 2131958488;
    public static final int smarthome_family_userinfo_weight = 2131958489;
    public static final int smarthome_family_year = 2131958490;
    /**
     * The numbers skip here: smarthome_family_year is 2131958490 and smarthome_logo is 2131958494.
     * Consecutive fields are therefore not always consecutive IDs.
     */
    public static final int smarthome_logo = 2131958494;
    public static final int smarthome_manager = 2131958495;
    public static final int smarthome_mine_not_login = 2131958497;
    public static final int smarthome_parent_control_manager_dialog_delete_devices = 2131958500;
    public static final int smarthome_privacy_statement = 2131958501;
    public static final int smarthome_smarthome_device_groupbean_status_normal = 2131958503;
    public static final int smarthome_smarthome_device_groupbean_status_offline = 2131958504;
    public static final int smarthome_switch_wlan_failure_err_tip = 2131958505;
    public static final int smarthome_unconnect_network_btn = 2131958506;
    public static final int smarthome_unconnect_network_tip = 2131958507;
    public static final int smarthome_url_error = 2131958508;
    public static final int sms_code_length_error = 2131958509;
    public static final int smscode_error = 2131958510;
    public static final int something_wrong = 2131958515;
    public static final int sound_effect_item = 2131958517;
    public static final int sound_item = 2131958518;
    public static final int sound_key_tone_item = 2131958519;
    public static final int sound_output_item = 2131958522;
    public static final int sound_personalize_item = 2131958523;
    public static final int sound_place_mode_item = 2131958524;
    /**
     * spec_ip_0, spec_ip_1 and spec_ip_2 happen to be 2131958551 to 2131958553. Given the gaps
     * elsewhere in this table, use each field by name rather than adding an offset to spec_ip_0.
     */
    public static final int spec_ip_0 = 2131958551;
    public static final int spec_ip_1 = 2131958552;
    public static final int spec_ip_2 = 2131958553;
    public static final int sport_finish_state = 2131958554;
    public static final int sport_health_deeplink_gotosleep = 2131958555;
    public static final int sport_health_deeplink_wakeup = 2131958556;
    public static final int sport_live_state = 2131958557;
    public static final int sport_not_start_state = 2131958558;
    public static final int sport_text_live_state = 2131958559;
    public static final int sports_game_playing_title_text = 2131958560;
    public static final int sports_game_playing_title_video = 2131958561;
    public static final int start_game_mode_invalid = 2131958563;
    public static final int start_video_call = 2131958564;
    public static final int start_video_call_fail = 2131958565;
    public static final int status_bar_notification_info_overflow = 2131958573;
    public static final int stb_after_tomorrow = 2131958574;
    public static final int stb_channel_playing = 2131958575;
    public static final int stb_connect_fail_hint_one = 2131958576;
    public static final int stb_connect_fail_hint_one_wifi = 2131958577;
    public static final int stb_connect_fail_hint_one_wlan = 2131958578;
    public static final int stb_connect_fail_title = 2131958579;
    public static final int stb_data_error = 2131958580;
    /**
     * The weekday entries are in name order, not week order. stb_friday (2131958581) comes before
     * stb_monday (2131958582). Code that maps a day index to a label must list the fields
     * explicitly and not rely on their numeric order.
     */
    public static final int stb_friday = 2131958581;
    public static final int stb_monday = 2131958582;
    public static final int stb_name = 2131958583;
    public static final int stb_saturday = 2131958584;
    public static final int stb_search_tips = 2131958585;
    public static final int stb_sunday = 2131958586;
    public static final int stb_thursday = 2131958587;
    public static final int stb_today = 2131958588;
    public static final int stb_tomorrow = 2131958589;
    public static final int stb_tuesday = 2131958590;
    public static final int stb_wednesday = 2131958591;
    public static final int step_add_goto_help = 2131958608;
    public static final int step_enhanced_activate = 2131958609;
    public static final int step_login_tv = 2131958610;
    public static final int step_open_setting = 2131958611;
    public static final int step_tips_login = 2131958612;
    public static final int stop_video_call_message_board = 2131958613;
    public static final int storage_state_permission = 2131958614;
    public static final int str_connected_state = 2131958615;
    public static final int str_connecting_state = 2131958616;
    public static final int str_default_connect_state = 2131958617;
    public static final int str_default_name = 2131958618;
    public static final int str_message = 2131958619;
    public static final int str_message_delete = 2131958620;
    public static final int str_need_location = 2131958621;
    public static final int str_no_wifi_tips = 2131958622;
    public static final int str_notification_disconnet = 2131958623;
    public static final int str_notification_name = 2131958624;
    public static final int str_reject_location = 2131958629;
    public static final int str_wifi_error = 2131958630;
    public static final int stream_partner_item = 2131958631;
    public static final int switch_button = 2131958675;
    public static final int switch_camera_prompt = 2131958676;
    public static final int switch_wlan_failure_button_text = 2131958680;
    public static final int switch_wlan_failure_err_button_text = 2131958681;
    public static final int switch_wlan_failure_err_reset_tip = 2131958682;
    public static final int switch_wlan_failure_tiile = 2131958683;
    public static final int switch_wlan_failure_tip = 2131958684;
    public static final int switch_wlan_failure_wifi_name = 2131958685;
    public static final int switch_wlan_reset_step_first = 2131958686;
    public static final int switch_wlan_reset_step_first_tip = 2131958687;
    public static final int switch_wlan_reset_step_second = 2131958688;
    public static final int switch_wlan_reset_step_second_tip = 2131958689;
    public static final int system_auto_update_item = 2131958690;
    public static final int system_customer_support_item = 2131958691;
    public static final int system_error_dialog_content = 2131958692;
    public static final int system_item = 2131958693;
    public static final int system_quit = 2131958694;
    public static final int system_settings_law_info = 2131958695;
    public static final int system_settings_subtitle_info = 2131958696;
    public static final int system_settings_subtitle_system_update = 2131958697;
    public static final int system_software_update_item = 2131958698;
    public static final int textFontFamilyRegular = 2131958720;
    public static final int text_just = 2131958721;
    public static final int text_live_no_fullscreen = 2131958722;
    public static final int text_song_list_recommend = 2131958723;
    public static final int text_yesterday = 2131958724;
    public static final int textview_default = 2131958725;
    /**
     * three_param and two_param are plain IDs. Any placeholders are in the resource text, and the
     * arguments go to getString(id, args...).
     */
    public static final int three_param = 2131958726;
    public static final int time_close = 2131958728;
    public static final int tips_select_copy_message_item = 2131958737;
    public static final int tips_select_deleted_message_item = 2131958738;
    public static final int title_activity_async_play = 2131958739;
    public static final int title_activity_play = 2131958740;
    public static final int title_mode_name = 2131958741;
    public static final int title_need_login = 2131958742;
    public static final int title_no_device = 2131958743;
    public static final int title_no_network = 2131958744;
    public static final int title_tips = 2131958745;
    public static final int tms_belnevex_url = 2131958746;
    public static final int today_new = 2131958747;
    public static final int touch_again = 2131958749;
    public static final int transfer_timeout = 2131958752;
    public static final int transition_name = 2131958753;
    public static final int transition_name_back = 2131958754;
    public static final int trun_on_and_try_again = 2131958755;
    public static final int tshare_not_support_tips = 2131958756;
    public static final int tv_connect_failed_tips = 2131958757;
    public static final int tv_connect_stop = 2131958758;
    public static final int twice = 2131958771;
    public static final int two_param = 2131958772;
    public static final int txt_service_repuest_failure = 2131958773;
    public static final int type_date = 2131958774;
    public static final int type_time = 2131958775;
    /**
     * The unit_* IDs run in name order (billion, million, ten_million, ten_thousand, thousand),
     * not by magnitude. Choosing a unit by comparing these IDs would give the wrong scale.
     */
    public static final int unit_billion = 2131958776;
    public static final int unit_million = 2131958777;
    public static final int unit_ten_million = 2131958778;
    public static final int unit_ten_thousand = 2131958779;
    public static final int unit_thousand = 2131958780;
    public static final int unknow_device = 2131958781;
    public static final int unknown_author = 2131958783;
    public static final int unknown_device_name = 2131958784;
    public static final int unknown_num = 2131958785;
    public static final int unknown_title = 2131958786;
    public static final int unsend = 2131958793;
    public static final int up_finger = 2131958795;
    public static final int update = 2131958796;
    public static final int update_app_contionuation = 2131958797;
    public static final int update_app_install = 2131958798;
    public static final int update_calling_phone_number_fail = 2131958799;
    public static final int update_current_version_is_newest = 2131958801;
    public static final int update_current_version_message = 2131958802;
    public static final int update_current_version_message_not_found = 2131958803;
    public static final int update_device_background_process = 2131958804;
    public static final int update_device_device_upgrading = 2131958805;
    public static final int update_device_keep_waiting = 2131958806;
    public static final int update_device_long_time = 2131958807;
    public static final int update_device_manage = 2131958808;
    public static final int update_device_not_response = 2131958809;
    public static final int update_device_one_key_update = 2131958810;
    public static final int update_device_router_new_version = 2131958811;
    public static final int update_device_time_out_warn = 2131958812;
    public static final int update_device_upgrade_reset = 2131958813;
    public static final int update_download_check_failed = 2131958814;
    public static final int update_download_failed = 2131958815;
    public static final int update_download_success = 2131958816;
    public static final int update_find_device_is_offline = 2131958817;
    public static final int update_is_wifi_unconnected = 2131958818;
    public static final int update_low_memory = 2131958819;
    public static final int update_network_error = 2131958820;
    public static final int update_new_version_dialog_message = 2131958821;
    public static final int update_new_version_dialog_message_router = 2131958822;
    public static final int update_new_version_message = 2131958823;
    public static final int update_new_version_message_not_found = 2131958824;
    public static final int update_new_version_ok = 2131958825;
    public static final int update_new_version_size = 2131958826;
    public static final int update_no_device_upgrade = 2131958827;
    public static final int update_not_find_new_log = 2131958828;
    public static final int update_not_find_new_version = 2131958829;
    public static final int update_pls_check_device_connect = 2131958830;
    public static final int update_server_error = 2131958832;
    public static final int update_settings_app_newest = 2131958833;
    public static final int update_unknown_error = 2131958834;
    public static final int update_upgrade_failed = 2131958835;
    public static final int update_upgrade_reset = 2131958836;
    public static final int update_upgrade_success = 2131958837;
    public static final int upload_prompt = 2131958838;
    public static final int upload_voice_message_failed = 2131958839;
    public static final int upload_voice_message_success = 2131958840;
    public static final int upsdk_app_download_info_new = 2131958842;
    public static final int upsdk_app_download_installing = 2131958843;
    public static final int upsdk_app_size = 2131958844;
    public static final int upsdk_app_version = 2131958845;
    public static final int upsdk_appstore_install = 2131958846;
    public static final int upsdk_cancel = 2131958847;
    public static final int upsdk_checking_update_prompt = 2131958848;
    public static final int upsdk_choice_update = 2131958849;
    public static final int upsdk_detail = 2131958850;
    public static final int upsdk_getting_message_fail_prompt_toast = 2131958851;
    public static final int upsdk_mobile_dld_warn = 2131958852;
    public static final int upsdk_no_available_network_prompt_toast = 2131958853;
    public static final int upsdk_ota_app_name = 2131958854;
    public static final int upsdk_ota_cancel = 2131958855;
    public static final int upsdk_ota_force_cancel_new = 2131958856;
    public static final int upsdk_ota_notify_updatebtn = 2131958857;
    public static final int upsdk_ota_title = 2131958858;
    public static final int upsdk_storage_utils = 2131958859;
    public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131958860;
    public static final int upsdk_third_app_dl_install_failed = 2131958861;
    public static final int upsdk_third_app_dl_sure_cancel_download = 2131958862;
    public static final int upsdk_update_check_no_new_version = 2131958863;
    /**
     * url_http_head and url_https_head hold only IDs. The prefix text comes from the resources at
     * run time, so code that builds a URL must call getString first.
     */
    public static final int url_http_head = 2131958864;
    public static final int url_https_head = 2131958865;
    public static final int user_agreement = 2131958866;
    public static final int user_agreement_1 = 2131958867;
    public static final int user_center_all = 2131958868;
    public static final int user_center_cant_find_device = 2131958869;
    public static final int user_center_cant_get_data = 2131958870;
    public static final int user_center_cant_get_favorites = 2131958871;
    public static final int user_center_cant_get_history = 2131958872;
    public static final int user_center_cant_get_latest = 2131958873;
    public static final int user_center_desc_lower_one = 2131958874;
    public static final int user_center_desc_programs_all = 2131958875;
    public static final int user_center_desc_progress = 2131958876;
    public static final int user_center_desc_progress_lower = 2131958877;
    public static final int user_center_desc_tv_education_all = 2131958878;
    public static final int user_center_desc_tv_series_all = 2131958879;
    public static final int user_center_desc_tv_series_zero = 2131958880;
    public static final int user_center_ensure_device_open = 2131958881;
    public static final int user_center_kids_mode = 2131958882;
    public static final int user_center_no_favorites = 2131958883;
    public static final int user_center_no_history = 2131958884;
    public static final int user_center_title_favorites = 2131958885;
    public static final int user_center_title_history = 2131958886;
    public static final int user_center_tv_play = 2131958887;
    public static final int user_center_update_to_education = 2131958888;
    public static final int user_center_update_to_progress = 2131958889;
    public static final int user_center_update_to_series = 2131958890;
    public static final int user_center_watch_to_education = 2131958891;
    public static final int user_center_watch_to_progress = 2131958892;
    public static final int user_center_watch_to_series = 2131958893;
    public static final int user_experience_project_desc = 2131958894;
    public static final int user_permission_know = 2131958895;
    public static final int user_permission_ok = 2131958896;
    /**
     * These two values, 2131956464 and 2131956466, are far lower than the user_* and value_*
     * fields around them. Their position in the file is independent of their IDs, like
     * HTTPS_ASSET_PATH above.
     */
    public static final int guide_privacy_end_huawei_article = 2131956464;
    public static final int guide_privacy_huafen_agreement = 2131956466;
    public static final int value_not_available = 2131958899;
    public static final int verifi_hint = 2131958911;
    public static final int version_date = 2131958913;
    public static final int version_update = 2131958914;
    public static final int vga = 2131958915;
    public static final int video_call = 2131958916;
    public static final int video_call_notification = 2131958917;
    public static final int video_call_notification_oversea = 2131958918;
    public static final int video_live_playing = 2131958919;
    public static final int video_not_support = 2131958920;
    public static final int videocall_dialog_confirm = 2131958921;
    public static final int videocall_dialog_detail = 2131958922;
    public static final int videocall_dialog_request_confirm = 2131958923;
    public static final int videocall_dialog_request_permission_content = 2131958924;
    public static final int videocall_dialog_request_permission_title = 2131958925;
    public static final int videocall_dialog_title = 2131958926;
    public static final int videocall_tv = 2131958932;
    public static final int vip_open_tip = 2131958933;
    public static final int vip_stamp = 2131958934;
    public static final int vision_not_support_tips = 2131958935;
    public static final int vmall_net_not_connect = 2131958940;
    public static final int voice_assist_title = 2131958941;
    public static final int voice_empty = 2131958942;
    public static final int voice_short = 2131958944;
    public static final int volume_control_title = 2131958945;
    public static final int wall_place_mode = 2131958947;
    public static final int warning_device = 2131958953;
    public static final int web_no_open_bo = 2131958993;
    public static final int web_no_open_cn = 2131958994;
    public static final int web_no_open_en = 2131958995;
    public static final int web_no_open_tw = 2131958996;
    public static final int white_list_default_description = 2131958998;
    public static final int wifi_connecting = 2131959002;
    public static final int wifi_derict_connect_busy = 2131959003;
    public static final int wifi_dialog_cancel_bt = 2131959004;
    public static final int wifi_dialog_ok_bt = 2131959005;
    public static final int wifi_error = 2131959006;
    public static final int wifi_item = 2131959007;
    public static final int wifi_name_error = 2131959008;
    public static final int wifi_name_title = 2131959011;
    public static final int wifi_password_title = 2131959023;
    public static final int wifi_reject_common_faq = 2131959025;
    public static final int wifi_reject_server_full_faq = 2131959026;
    public static final int wifi_singal_high = 2131959028;
    public static final int wifi_singal_low = 2131959029;
    public static final int wifi_singal_middle = 2131959030;
    public static final int wifi_ssid_too_long = 2131959031;
    public static final int wind_speed_auto = 2131959034;
    public static final int wind_speed_high = 2131959035;
    public static final int wind_speed_low = 2131959036;
    public static final int wind_speed_medium = 2131959037;
    public static final int wind_speed_static = 2131959038;
    public static final int wind_speed_stronger = 2131959039;
    public static final int wlan_derict_connect_busy = 2131959040;
    public static final int wlan_error = 2131959041;
    public static final int wrong_pwd_hint = 2131959044;
    /**
     * The last field, 2131959047, is 0x7F131D07, which is entry 0x1D07 (7431) of the same package
     * and type as the first field. No value in this class comes near Integer.MAX_VALUE.
     */
    public static final int yes = 2131959045;
    public static final int yesterday_new = 2131959046;
    public static final int ypbpr = 2131959047;
}
