package com.huawei.belderel.launchersdkaddon;

// Static final integer resource identifiers for plugin string resources.
public final class R$string {

    /**
     * Each value follows the Android resource ID layout 0xPPTTEEEE: package byte, type byte, then
     * a 16-bit entry index. Here 0x7f1302bf splits into package 0x7f, type 0x13 and entry 0x02bf,
     * which is 703. Every constant in this class shares the 0x7f13 prefix, so only the low 16 bits
     * tell entries apart.
     */
    public static final int IDS_plugin_disconnect_to_choose_wifi_reset_first=0x7f1302bf;
    /**
     * These are compile-time constants, so the compiler copies the number into every class that
     * reads them. If a value here changes, callers that are not recompiled keep the old number and
     * may resolve to a different string. The values have to match the compiled resource table; an
     * ID with no entry there makes Resources.getString throw Resources.NotFoundException.
     */
    public static final int IDS_plugin_disconnect_to_choose_wifi_reset_second=0x7f1302c0;
    /**
     * Entry numbers are not contiguous. The previous entry is 0x02c0 (704) and this one is 0x02e2
     * (738), so the 33 indices between them belong to strings not listed here. Never derive one ID
     * from another by adding an offset.
     */
    public static final int IDS_plugin_examine_inspection_channal_best=0x7f1302e2;
    public static final int IDS_plugin_feedback_add_pic=0x7f13030f;
    public static final int IDS_plugin_feedback_ask_again=0x7f130310;
    public static final int IDS_plugin_feedback_auto_restart=0x7f130311;
    public static final int IDS_plugin_feedback_call_invalid=0x7f130312;
    public static final int IDS_plugin_feedback_call_invalid_one_line=0x7f130313;
    public static final int IDS_plugin_feedback_choose_Image=0x7f130314;
    public static final int IDS_plugin_feedback_choose_photo_library=0x7f130315;
    public static final int IDS_plugin_feedback_choose_saved_photos_album=0x7f130316;
    public static final int IDS_plugin_feedback_contact_phone_hint=0x7f130317;
    public static final int IDS_plugin_feedback_custom_service=0x7f130318;
    public static final int IDS_plugin_feedback_description=0x7f130319;
    public static final int IDS_plugin_feedback_exhaust_more=0x7f13031a;
    public static final int IDS_plugin_feedback_exit_exceptionally=0x7f13031b;
    public static final int IDS_plugin_feedback_exit_exceptionally_one_line=0x7f13031c;
    public static final int IDS_plugin_feedback_input_hint=0x7f13031d;
    public static final int IDS_plugin_feedback_input_null=0x7f13031e;
    public static final int IDS_plugin_feedback_list_init=0x7f13031f;
    public static final int IDS_plugin_feedback_lose_data=0x7f130320;
    /**
     * This jumps from 0x0320 (800) to 0x0322 (802). No constant in this class holds 0x7f130321, so
     * an index with no field here can still be taken.
     */
    public static final int IDS_plugin_feedback_net_invalid=0x7f130322;
    public static final int IDS_plugin_feedback_net_not_connect=0x7f130323;
    public static final int IDS_plugin_feedback_new_message=0x7f130324;
    public static final int IDS_plugin_feedback_no_sim=0x7f130325;
    public static final int IDS_plugin_feedback_other_questions=0x7f130327;
    public static final int IDS_plugin_feedback_screen_invalid=0x7f130328;
    public static final int IDS_plugin_feedback_sec_title=0x7f130329;
    public static final int IDS_plugin_feedback_select_album=0x7f13032a;
    /**
     * This and the next field differ only in "fail" versus "failed", but they have separate IDs
     * and point to separate strings. Swapping them changes the text the user sees.
     */
    public static final int IDS_plugin_feedback_submit_fail=0x7f13032b;
    public static final int IDS_plugin_feedback_submit_failed=0x7f13032c;
    public static final int IDS_plugin_feedback_submit_loading;
    public static final int IDS_plugin_feedback_submit_onprogress;
    /**
     * "suc" and "success" are separate entries (0x032f and 0x0330), just like the fail pair above.
     * Keep each call site on the one it was written for.
     */
    public static final int IDS_plugin_feedback_submit_suc=0x7f13032f;
    public static final int IDS_plugin_feedback_submit_success=0x7f130330;
    public static final int IDS_plugin_feedback_suggestion=0x7f130331;
    public static final int IDS_plugin_feedback_suggestions=0x7f130332;
    public static final int IDS_plugin_firstguide_userexperince=0x7f130337;
    public static final int IDS_plugin_guest_network_duration=0x7f13033c;
    public static final int IDS_plugin_guest_network_multi_ssidStatus_message=0x7f13033d;
    public static final int IDS_plugin_guest_network_ssidfail=0x7f130341;
    /**
     * The duration options are ordered here by name, not by length of time, so "1d" gets a lower
     * ID than "4h". Never use ID order to rank durations.
     */
    public static final int IDS_plugin_guest_network_time_1d=0x7f130342;
    public static final int IDS_plugin_guest_network_time_4h=0x7f130343;
    public static final int IDS_plugin_guest_network_time_forever=0x7f130344;
    public static final int IDS_plugin_guestnetwork_add_thrity_minutes=0x7f130347;
    public static final int IDS_plugin_guestnetwork_rest_time=0x7f130348;
    /**
     * Index 0x0349 between the previous field and this one has no constant in this class. These
     * rest-time fields are not a gap-free series either.
     */
    public static final int IDS_plugin_guestnetwork_rest_time_day_time=0x7f13034a;
    public static final int IDS_plugin_guestnetwork_rest_time_hour=0x7f13034b;
    public static final int IDS_plugin_guestnetwork_rest_time_hour_time=0x7f13034c;
    public static final int IDS_plugin_guestnetwork_rest_time_minute_time=0x7f13034e;
    public static final int IDS_plugin_guestnetwork_rest_time_second=0x7f13034f;
    public static final int IDS_plugin_guestnetwork_user_count=0x7f130350;
    public static final int IDS_plugin_guide_app_go_on_use;
    public static final int IDS_plugin_guide_app_stop_use;
    public static final int IDS_plugin_guide_auto_update_router=0x7f130355;
    public static final int IDS_plugin_guide_auto_update_router_new=0x7f130356;
    public static final int IDS_plugin_guide_bind_hw_account=0x7f130363;
    public static final int IDS_plugin_guide_hilink_app=0x7f130365;
    public static final int IDS_plugin_guide_mbb_auto_upgrade_e5_tip=0x7f13036b;
    public static final int IDS_plugin_guide_mbb_offline_config_tip=0x7f130386;
    public static final int IDS_plugin_guide_mbb_unlock_tip=0x7f130393;
    public static final int IDS_plugin_guide_participate_hint=0x7f13039f;
    public static final int IDS_plugin_guide_participate_hint1=0x7f1303a0;
    public static final int IDS_plugin_guide_participate_hint2=0x7f1303a1;
    public static final int IDS_plugin_guide_start=0x7f1303a5;
    public static final int IDS_plugin_guide_string_tx_1_2=0x7f1303a7;
    public static final int IDS_plugin_guide_string_tx_3=0x7f1303aa;
    public static final int IDS_plugin_guide_string_tx_4=0x7f1303ac;
    public static final int IDS_plugin_guide_user_experience_project;
    public static final int IDS_plugin_guide_welcome_smart_tip=0x7f1303b1;
    public static final int IDS_plugin_harddisk_format_info_new=0x7f1303b6;
    public static final int IDS_plugin_harddisk_storage_notice=0x7f1303bf;
    public static final int IDS_plugin_harddisk_storage_notice_content=0x7f1303c0;
    public static final int IDS_plugin_internet_flow_recharge_title=0x7f1303ed;
    public static final int IDS_plugin_internet_forget_password_tips=0x7f1303ee;
    public static final int IDS_plugin_internet_forget_password_tips_1=0x7f1303ef;
    public static final int IDS_plugin_internet_get_password_from_old_router=0x7f1303f0;
    public static final int IDS_plugin_internet_learn_from_old_router_failed=0x7f1303f4;
    public static final int IDS_plugin_internet_learn_from_old_router_success=0x7f1303f6;
    public static final int IDS_plugin_internet_learn_from_old_router_success_tips=0x7f1303f7;
    public static final int IDS_plugin_internet_learning_from_old_router=0x7f1303ff;
    public static final int IDS_plugin_internet_learning_from_old_router_1=0x7f130400;
    public static final int IDS_plugin_internet_offline_config_new=0x7f130409;
    public static final int IDS_plugin_internet_offline_config_skip=0x7f13040b;
    public static final int IDS_plugin_internet_retry_learn_from_old_router=0x7f130413;
    public static final int IDS_plugin_internet_return_to_home=0x7f130415;
    public static final int IDS_plugin_internet_sohu_video_account=0x7f130419;
    public static final int IDS_plugin_internet_title_prompt_dhcp=0x7f13042f;
    public static final int IDS_plugin_internet_welcome_huawei_extender=0x7f130433;
    public static final int IDS_plugin_internet_welcome_tip=0x7f130435;
    public static final int IDS_plugin_internet_wizard_connect_explain=0x7f130436;
    public static final int IDS_plugin_internet_wizard_dhcp_connection=0x7f130438;
    public static final int IDS_plugin_internet_wizard_dhcp_connection_tips=0x7f130439;
    public static final int IDS_plugin_internet_wizard_pppoe_connection=0x7f13043c;
    public static final int IDS_plugin_internet_wizard_pppoe_connection_tips=0x7f13043d;
    public static final int IDS_plugin_internet_wizard_wifi_network_list=0x7f130442;
    public static final int IDS_plugin_internet_wizard_wifi_signal_middle=0x7f130443;
    public static final int IDS_plugin_internet_wizard_wifi_signal_normal=0x7f130444;
    /**
     * The signal labels run middle, normal, strong, stronger, weak, weaker, with rising IDs. That
     * is alphabetical order, not signal strength, so comparing these IDs does not rank signal
     * quality.
     */
    public static final int IDS_plugin_internet_wizard_wifi_signal_strong=0x7f130445;
    public static final int IDS_plugin_internet_wizard_wifi_signal_stronger=0x7f130446;
    public static final int IDS_plugin_internet_wizard_wifi_signal_weak=0x7f130447;
    public static final int IDS_plugin_internet_wizard_wifi_signal_weaker=0x7f130448;
    public static final int IDS_plugin_isp_count_passworld=0x7f13045d;
    public static final int IDS_plugin_isp_count_passworld_sub_title=0x7f13045e;
    public static final int IDS_plugin_isp_negative_button=0x7f130461;
    public static final int IDS_plugin_local_connect_device=0x7f13046e;
    public static final int IDS_plugin_local_connect_device_tip=0x7f13046f;
    public static final int IDS_plugin_local_disconnect_device=0x7f130470;
    public static final int IDS_plugin_local_no_connect_device=0x7f130471;
    public static final int IDS_plugin_login_main_activity_watting=0x7f130473;
    public static final int IDS_plugin_login_router_fail=0x7f130474;
    public static final int IDS_plugin_login_too_many_user=0x7f130475;
    public static final int IDS_plugin_network_not_good=0x7f130497;
    public static final int IDS_plugin_no_partner_info=0x7f130499;
    public static final int IDS_plugin_not_need_guide_msg=0x7f13049a;
    public static final int IDS_plugin_offload_hint_message=0x7f1304a7;
    public static final int IDS_plugin_page_loading_tips=0x7f13050d;
    public static final int IDS_plugin_parent_control_abandon=0x7f13050e;
    public static final int IDS_plugin_parent_control_allow_access_time=0x7f13050f;
    public static final int IDS_plugin_parent_control_choose_device=0x7f130510;
    public static final int IDS_plugin_parent_control_define_repeat=0x7f130511;
    public static final int IDS_plugin_parent_control_del_time_model=0x7f130512;
    public static final int IDS_plugin_parent_control_edit_time_model=0x7f130514;
    public static final int IDS_plugin_parent_control_end_time=0x7f130515;
    /**
     * The weekday names get IDs in alphabetical order (friday before monday before saturday), not
     * calendar order. Code that maps a day number to a label needs an explicit table and cannot
     * add an offset to one of these IDs.
     */
    public static final int IDS_plugin_parent_control_everyday=0x7f130517;
    public static final int IDS_plugin_parent_control_friday=0x7f130518;
    public static final int IDS_plugin_parent_control_get_macfilter_failed=0x7f130519;
    public static final int IDS_plugin_parent_control_get_router_system_time_failed=0x7f13051a;
    public static final int IDS_plugin_parent_control_get_wlan_device_failed=0x7f13051b;
    public static final int IDS_plugin_parent_control_monday=0x7f13051c;
    public static final int IDS_plugin_parent_control_multi_delete_model_error=0x7f13051d;
    public static final int IDS_plugin_parent_control_new_time_model=0x7f13051e;
    public static final int IDS_plugin_parent_control_next_day=0x7f13051f;
    public static final int IDS_plugin_parent_control_no_add_host_device=0x7f130520;
    public static final int IDS_plugin_parent_control_no_add_time=0x7f130521;
    public static final int IDS_plugin_parent_control_offline_time=0x7f130522;
    public static final int IDS_plugin_parent_control_online_time=0x7f130523;
    public static final int IDS_plugin_parent_control_over_max_count=0x7f130524;
    public static final int IDS_plugin_parent_control_repeat=0x7f130525;
    public static final int IDS_plugin_parent_control_saturday=0x7f130526;
    public static final int IDS_plugin_parent_control_select_day_tips=0x7f130527;
    public static final int IDS_plugin_parent_control_start_end_incorrect=0x7f130528;
    public static final int IDS_plugin_parent_control_start_time=0x7f130529;
    public static final int IDS_plugin_parent_control_start_time_invalid_tips=0x7f13052a;
    /**
     * Each weekday constant is a separate entry. Looking one up by name only works when the name
     * matches the field exactly as written.
     */
    public static final int IDS_plugin_parent_control_sunday=0x7f13052c;
    /**
     * Both IDS_plugin_parent_control_thuesday (0x052d) and IDS_plugin_parent_control_tuesday
     * (0x0537) exist with distinct IDs. Renaming or merging either one changes which string its
     * callers load.
     */
    public static final int IDS_plugin_parent_control_thuesday=0x7f13052d;
    public static final int IDS_plugin_parent_control_time_can_not_same=0x7f13052e;
    public static final int IDS_plugin_parent_control_time_invalid=0x7f13052f;
    public static final int IDS_plugin_parent_control_time_invalid_tips=0x7f130530;
    public static final int IDS_plugin_parent_control_time_model_define=0x7f130531;
    public static final int IDS_plugin_parent_control_time_model_everyday=0x7f130532;
    public static final int IDS_plugin_parent_control_time_model_mon_to_fri=0x7f130533;
    public static final int IDS_plugin_parent_control_time_model_number=0x7f130534;
    public static final int IDS_plugin_parent_control_time_model_weekend=0x7f130535;
    public static final int IDS_plugin_parent_control_to_next_day=0x7f130536;
    /**
     * This is a separate entry from IDS_plugin_parent_control_thuesday, 10 indices away (0x0537 -
     * 0x052d). Both constants have to stay in step with the resource table on their own.
     */
    public static final int IDS_plugin_parent_control_tuesday=0x7f130537;
    public static final int IDS_plugin_parent_control_wednesday=0x7f130538;
    public static final int IDS_plugin_plugindetail_detail=0x7f13053a;
    public static final int IDS_plugin_plugindetail_developer_tip=0x7f13053b;
    public static final int IDS_plugin_plugindetail_fail_tip=0x7f13053c;
    public static final int IDS_plugin_plugindetail_introduce_tip=0x7f13053d;
    public static final int IDS_plugin_plugindetail_releaseDate_tip=0x7f13053e;
    public static final int IDS_plugin_plugindetail_tariffdesc_tip=0x7f13053f;
    public static final int IDS_plugin_pluginhtml_fail_tip=0x7f130540;
    public static final int IDS_plugin_pluginhtml_toolbox_updating=0x7f130541;
    public static final int IDS_plugin_pluginhtml_usb_fail_tip1=0x7f130542;
    public static final int IDS_plugin_pluginhtml_usb_fail_tip2=0x7f130543;
    public static final int IDS_plugin_pluginmng_fail_tip=0x7f130545;
    public static final int IDS_plugin_qos_game_download_complete=0x7f13054e;
    public static final int IDS_plugin_qos_game_latest_version=0x7f130550;
    public static final int IDS_plugin_qos_game_no_usb_retry=0x7f130553;
    public static final int IDS_plugin_qos_game_package_delete_confirm=0x7f130554;
    public static final int IDS_plugin_qos_game_package_download=0x7f130555;
    public static final int IDS_plugin_qos_game_package_space=0x7f130557;
    public static final int IDS_plugin_qos_game_package_switch_unable=0x7f130558;
    public static final int IDS_plugin_qos_game_package_time=0x7f130559;
    public static final int IDS_plugin_qos_game_router_acceleration_tip=0x7f130566;
    public static final int IDS_plugin_qos_game_usb_no_space=0x7f130568;
    public static final int IDS_plugin_qos_game_wait_download=0x7f130569;
    public static final int IDS_plugin_qos_internet_band_tip=0x7f13056a;
    public static final int IDS_plugin_qos_retest_bandwidth=0x7f13056b;
    public static final int IDS_plugin_qos_retest_bandwidth_fail=0x7f13056c;
    public static final int IDS_plugin_qos_retest_bandwidth_success=0x7f13056d;
    /**
     * Java field names are case-sensitive, so references must use IDS_plugin_remote_Conn_TimeOut
     * with this exact capitalization.
     */
    public static final int IDS_plugin_remote_Conn_TimeOut=0x7f13056f;
    public static final int IDS_plugin_remote_account_logining=0x7f130571;
    public static final int IDS_plugin_remote_app_not_support=0x7f130572;
    public static final int IDS_plugin_remote_auth_error=0x7f130573;
    public static final int IDS_plugin_remote_auto_login_huawei_id_tip=0x7f130574;
    public static final int IDS_plugin_remote_bind_account=0x7f130575;
    public static final int IDS_plugin_remote_bind_msg=0x7f130576;
    public static final int IDS_plugin_remote_cloud_account=0x7f130578;
    public static final int IDS_plugin_remote_cloud_bind_fail=0x7f130579;
    public static final int IDS_plugin_remote_cloud_net_error=0x7f13057a;
    public static final int IDS_plugin_remote_current_status=0x7f13057b;
    public static final int IDS_plugin_remote_current_status_binded=0x7f13057c;
    public static final int IDS_plugin_remote_exit_huawei_account=0x7f13057d;
    public static final int IDS_plugin_remote_exit_remote_control=0x7f13057e;
    public static final int IDS_plugin_remote_exit_remote_tip=0x7f13057f;
    public static final int IDS_plugin_remote_huawei_bind_account=0x7f130581;
    public static final int IDS_plugin_remote_hwid_logining=0x7f130582;
    public static final int IDS_plugin_remote_login_hwid=0x7f130583;
    public static final int IDS_plugin_remote_logout_remote_control=0x7f130584;
    public static final int IDS_plugin_remote_no_bind_device_prompt=0x7f130585;
    public static final int IDS_plugin_remote_not_bind_account=0x7f130586;
    public static final int IDS_plugin_remote_refresh_devicelist_error=0x7f130587;
    public static final int IDS_plugin_remote_remote=0x7f130588;
    public static final int IDS_plugin_remote_repeater=0x7f130589;
    public static final int IDS_plugin_remote_switching_account=0x7f13058a;
    public static final int IDS_plugin_remote_swtich_bind_msg=0x7f13058b;
    public static final int IDS_plugin_remote_unbind_account=0x7f13058c;
    public static final int IDS_plugin_remote_unbind_fail=0x7f13058d;
    public static final int IDS_plugin_remote_unbind_msg=0x7f13058e;
    public static final int IDS_plugin_remote_unbind_success=0x7f13058f;
    /**
     * IDs keep rising through the whole class, following the field order. A value that breaks the
     * ascending order does not belong to this sorted table.
     */
    public static final int IDS_plugin_robot_title=0x7f130590;
    public static final int IDS_plugin_safe_defense_number=0x7f130596;
    public static final int IDS_plugin_safe_defense_time=0x7f130598;
    public static final int IDS_plugin_safe_defense_tip1=0x7f13059a;
    public static final int IDS_plugin_safe_defense_title=0x7f13059e;
    public static final int IDS_plugin_safe_defense_total_number=0x7f13059f;
    public static final int IDS_plugin_safe_intercept_number=0x7f1305a4;
    public static final int IDS_plugin_safe_intercept_record=0x7f1305a5;
    public static final int IDS_plugin_setting_add_it_now=0x7f1305c5;
    public static final int IDS_plugin_setting_adjustment_network=0x7f1305c6;
    public static final int IDS_plugin_setting_auto_upgrade=0x7f1305cf;
    public static final int IDS_plugin_setting_auto_upgrade_close_tip=0x7f1305d0;
    public static final int IDS_plugin_setting_auto_upgrade_time_beyond_tip=0x7f1305d2;
    public static final int IDS_plugin_setting_communication_mode=0x7f1305d4;
    public static final int IDS_plugin_setting_connected_user_network_priority=0x7f1305d6;
    public static final int IDS_plugin_setting_current_network_ethernet_status=0x7f1305d9;
    public static final int IDS_plugin_setting_current_network_status=0x7f1305da;
    public static final int IDS_plugin_setting_current_signal=0x7f1305db;
    public static final int IDS_plugin_setting_detail_graphy=0x7f1305dd;
    public static final int IDS_plugin_setting_device_upgrading=0x7f1305e2;
    public static final int IDS_plugin_setting_direct_download=0x7f1305e4;
    public static final int IDS_plugin_setting_direct_download_smarthome=0x7f1305e5;
    public static final int IDS_plugin_setting_disturb_degree=0x7f1305e8;
    public static final int IDS_plugin_setting_disturb_graphy=0x7f1305e9;
    public static final int IDS_plugin_setting_equipment_list=0x7f1305ed;
    public static final int IDS_plugin_setting_equipment_update=0x7f1305ee;
    public static final int IDS_plugin_setting_eula=0x7f1305ef;
    public static final int IDS_plugin_setting_find_a_new_device=0x7f1305f0;
    public static final int IDS_plugin_setting_find_new_device=0x7f1305f5;
    public static final int IDS_plugin_setting_find_new_device_click=0x7f1305f6;
    public static final int IDS_plugin_setting_get_slave_state_error=0x7f1305f8;
    public static final int IDS_plugin_setting_hide_ssid=0x7f1305fd;
    public static final int IDS_plugin_setting_hide_ssid_connect_guide_1=0x7f1305fe;
    public static final int IDS_plugin_setting_hide_ssid_connect_guide_2=0x7f1305ff;
    public static final int IDS_plugin_setting_hide_ssid_connect_guide_3=0x7f130600;
    public static final int IDS_plugin_setting_hide_ssid_connect_tips=0x7f130601;
    public static final int IDS_plugin_setting_hide_ssid_page_title=0x7f130602;
    public static final int IDS_plugin_setting_hide_ssid_title=0x7f130604;
    public static final int IDS_plugin_setting_hilink_add_device=0x7f130605;
    public static final int IDS_plugin_setting_hilink_add_label=0x7f130607;
    public static final int IDS_plugin_setting_hilink_app_upgrade=0x7f130608;
    public static final int IDS_plugin_setting_hilink_label=0x7f13060a;
    public static final int IDS_plugin_setting_hilink_new_add_device=0x7f13060c;
    public static final int IDS_plugin_setting_hs_mode=0x7f130610;
    public static final int IDS_plugin_setting_hsa_mode=0x7f130611;
    public static final int IDS_plugin_setting_hsa_mode_tips=0x7f130612;
    public static final int IDS_plugin_setting_invite_friends=0x7f130615;
    public static final int IDS_plugin_setting_led=0x7f130617;
    public static final int IDS_plugin_setting_logout=0x7f130619;
    public static final int IDS_plugin_setting_low_disk_capacity_notify=0x7f13061a;
    public static final int IDS_plugin_setting_management_router=0x7f13061b;
    public static final int IDS_plugin_setting_negotiation_rate=0x7f13061d;
    public static final int IDS_plugin_setting_net_optimize=0x7f13061e;
    public static final int IDS_plugin_setting_net_optimize_wifi_closed=0x7f13061f;
    public static final int IDS_plugin_setting_network_synchronize=0x7f130620;
    public static final int IDS_plugin_setting_new_device_change_signal=0x7f130621;
    public static final int IDS_plugin_setting_new_device_link=0x7f130622;
    public static final int IDS_plugin_setting_new_device_msg=0x7f130623;
    public static final int IDS_plugin_setting_new_device_notify=0x7f130624;
    public static final int IDS_plugin_setting_new_device_upgrade_msg=0x7f130625;
    public static final int IDS_plugin_setting_new_version=0x7f130626;
    public static final int IDS_plugin_setting_new_version_feature=0x7f130627;
    public static final int IDS_plugin_setting_new_version_notify=0x7f130628;
    public static final int IDS_plugin_setting_old_version_tip=0x7f130629;
    public static final int IDS_plugin_setting_open_wifi=0x7f13062b;
    public static final int IDS_plugin_setting_optimize_channel_fail=0x7f13062d;
    public static final int IDS_plugin_setting_optimize_channel_success=0x7f13062e;
    public static final int IDS_plugin_setting_optimize_confirm_button_channel=0x7f13062f;
    public static final int IDS_plugin_setting_optimize_confirm_switch_channel=0x7f130630;
    public static final int IDS_plugin_setting_optimize_confirm_tip=0x7f130631;
    /**
     * This is the highest entry listed, 0x0632 or 1586, well inside the 16-bit entry range of 0 to
     * 65535 that type 0x13 allows.
     */
    public static final int IDS_plugin_setting_optimize_current_channel=0x7f130632;
}
