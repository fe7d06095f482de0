package com.huawei.smarthome.family;

/**
 * Resource ID table for layouts. Each field is an int handle for layout inflation, and its value
 * means nothing beyond identity. Every value in this class is distinct, and none is 0, which the
 * platform treats as "no resource".
 */
public final class R$layout {
    /**
     * Fields declared without an initializer, here and further down, are blank finals set once in
     * the static block at the end. Their values are not compile-time constants. They cannot be
     * switch case labels, and classes that read them fetch the value at run time rather than
     * copying it in when compiled.
     */
    public static final int activity_choice_share_member;
    public static final int activity_family;
    public static final int activity_family_memberitem;
    public static final int activity_family_membermanager;
    public static final int activity_message_center_detail;
    public static final int activity_msg_detail_recycle_view_footer;
    public static final int activity_phone_member_info;
    public static final int activity_remind_new;
    public static final int activity_select_account_info;
    public static final int activity_shared_device_select;
    public static final int activity_show_my_qr;
    /**
     * Fields from here on that have an inline literal are compile-time constants. javac copies the
     * literal into every class that reads them, so a changed value here does not reach those
     * classes until they are recompiled too. These fields can be used as switch case labels.
     */
    public static final int abc_action_bar_title_item = 2131623936;
    public static final int abc_action_bar_up_container = 2131623937;
    public static final int abc_action_menu_item_layout = 2131623938;
    public static final int abc_action_menu_layout = 2131623939;
    public static final int abc_action_mode_bar = 2131623940;
    public static final int abc_action_mode_close_item_material = 2131623941;
    public static final int abc_activity_chooser_view = 2131623942;
    public static final int abc_activity_chooser_view_list_item = 2131623943;
    public static final int abc_alert_dialog_button_bar_material = 2131623944;
    public static final int abc_alert_dialog_material = 2131623945;
    public static final int abc_alert_dialog_title_material = 2131623946;
    public static final int abc_cascading_menu_item_layout = 2131623947;
    public static final int abc_dialog_title_material = 2131623948;
    public static final int abc_expanded_menu_layout = 2131623949;
    public static final int abc_list_menu_item_checkbox = 2131623950;
    public static final int abc_list_menu_item_icon = 2131623951;
    public static final int abc_list_menu_item_layout = 2131623952;
    public static final int abc_list_menu_item_radio = 2131623953;
    public static final int abc_popup_menu_header_item_layout = 2131623954;
    public static final int abc_popup_menu_item_layout = 2131623955;
    public static final int abc_screen_content_include = 2131623956;
    public static final int abc_screen_simple = 2131623957;
    public static final int abc_screen_simple_overlay_action_mode = 2131623958;
    public static final int abc_screen_toolbar = 2131623959;
    public static final int abc_search_dropdown_item_icons_2line = 2131623960;
    public static final int abc_search_view = 2131623961;
    public static final int abc_select_dialog_material = 2131623962;
    public static final int abc_tooltip = 2131623963;
    /**
     * Across both inline and static-block fields, values rise in alphabetical order of name. For
     * example, abc_tooltip is 2131623963 and activity_about is 2131623964. The blank final
     * activity_choice_share_member gets 2131623980, between activity_agreement_local_permission at
     * 2131623971 and activity_endisable_service at 2131623990.
     */
    public static final int activity_about = 2131623964;
    public static final int activity_add_bridge_list_item = 2131623965;
    /**
     * The numbers are not contiguous: 2131623965 is followed by 2131623967 here, and then
     * 2131623971. Never derive one layout ID by adding an offset to another; always use the named
     * field.
     */
    public static final int activity_add_device_loading = 2131623967;
    public static final int activity_agreement_local_permission = 2131623971;
    public static final int activity_endisable_service = 2131623990;
    public static final int activity_faq = 2131623994;
    public static final int activity_launcher = 2131624008;
    public static final int activity_login_permission_notice_container = 2131624013;
    public static final int activity_no_member = 2131624022;
    public static final int activity_splash = 2131624055;
    public static final int address_selector_dialog_layout = 2131624074;
    public static final int album_item_header_bar = 2131624076;
    public static final int alert_dialog = 2131624077;
    public static final int alert_dialog_ray = 2131624078;
    public static final int base_custom_dialog = 2131624085;
    public static final int base_dialog_layout = 2131624086;
    public static final int bridge_device_item = 2131624097;
    public static final int comm_custom_dialog_content = 2131624104;
    public static final int common_dialog_user_confirm_layout = 2131624106;
    public static final int common_title_layout = 2131624109;
    public static final int common_ui_custom_dialog_2 = 2131624111;
    public static final int custom_button_alert_dialog = 2131624114;
    public static final int custom_dialog = 2131624115;
    public static final int custom_dialog_copy = 2131624116;
    public static final int custom_dialog_item = 2131624117;
    public static final int custom_dialog_item_choose = 2131624118;
    public static final int custom_dialog_new = 2131624119;
    public static final int custom_whether_open_ble_dialog = 2131624120;
    public static final int design_bottom_navigation_item = 2131624121;
    public static final int design_bottom_sheet_dialog = 2131624122;
    public static final int design_layout_snackbar = 2131624123;
    public static final int design_layout_snackbar_include = 2131624124;
    public static final int design_layout_tab_icon = 2131624125;
    public static final int design_layout_tab_text = 2131624126;
    public static final int design_menu_item_action_area = 2131624127;
    public static final int design_navigation_item = 2131624128;
    public static final int design_navigation_item_header = 2131624129;
    public static final int design_navigation_item_separator = 2131624130;
    public static final int design_navigation_item_subheader = 2131624131;
    public static final int design_navigation_menu = 2131624132;
    public static final int design_navigation_menu_item = 2131624133;
    public static final int design_text_input_end_icon = 2131624134;
    public static final int design_text_input_start_icon = 2131624135;
    public static final int device_hour_min_time_cus_dialog_content = 2131624136;
    public static final int device_hour_min_time_dialog_content = 2131624137;
    public static final int dialog_brightness_view = 2131624162;
    public static final int dialog_edittext_view = 2131624166;
    public static final int dialog_list = 2131624168;
    public static final int dialog_list_item = 2131624169;
    public static final int dialog_single_wheelview = 2131624171;
    public static final int dialog_text_view = 2131624172;
    public static final int dialog_toast = 2131624173;
    public static final int dialog_toast_tv = 2131624174;
    public static final int dialog_view_share_devices_list = 2131624176;
    public static final int edit_custom_dialog_content = 2131624178;
    /**
     * Blank final, assigned 2131624197 in the static block. It keeps the alphabetical order
     * between edit_custom_dialog_content at 2131624178 and grid_userinfo at 2131624267.
     */
    public static final int family_manager;
    public static final int familyandsharedeviceactivity;
    public static final int grid_userinfo = 2131624267;
    public static final int guide_next = 2131624268;
    public static final int haique_choose_face_layout = 2131624269;
    public static final int haique_choose_face_listview = 2131624270;
    /**
     * Blank final set to 2131624276 below, one past hms_download_progress at 2131624275, since
     * homegroup sorts after hms.
     */
    public static final int homegroup_qrcode;
    public static final int hms_download_progress = 2131624275;
    public static final int hwappbarpattern_cancel_icon_layout = 2131624279;
    public static final int hwappbarpattern_favorites_icon_layout = 2131624280;
    public static final int hwappbarpattern_logo_icon_layout = 2131624281;
    public static final int hwappbarpattern_menu_icon_layout = 2131624282;
    public static final int hwappbarpattern_navigation_icon_layout = 2131624283;
    public static final int hwappbarpattern_ok_icon_layout = 2131624284;
    public static final int hwappbarpattern_right_buttons_layout = 2131624285;
    public static final int hwappbarpattern_right_texts_layout = 2131624286;
    public static final int hwappbarpattern_spinner_layout = 2131624287;
    public static final int hwappbarpattern_spinner_title_layout = 2131624288;
    public static final int hwappbarpattern_title_item_layout = 2131624289;
    public static final int hwbottomnavigationview_item_layout = 2131624290;
    public static final int hwid_auth_webview = 2131624298;
    public static final int hwlistpattern_expandablelistview_child = 2131624299;
    public static final int hwlistpattern_expandablelistview_group = 2131624300;
    public static final int hwlistpattern_left_image_96_text = 2131624301;
    public static final int hwlistpattern_left_img_16 = 2131624302;
    public static final int hwlistpattern_left_img_40 = 2131624303;
    public static final int hwlistpattern_left_img_64 = 2131624304;
    public static final int hwlistpattern_left_img_96 = 2131624305;
    public static final int hwlistpattern_left_lable_text = 2131624306;
    public static final int hwlistpattern_long_text = 2131624307;
    public static final int hwlistpattern_only_right_button = 2131624308;
    public static final int hwlistpattern_only_right_checkbox = 2131624309;
    public static final int hwlistpattern_only_right_image = 2131624310;
    public static final int hwlistpattern_only_right_image_24 = 2131624311;
    public static final int hwlistpattern_only_right_radiobutton = 2131624312;
    public static final int hwlistpattern_only_right_spinner = 2131624313;
    public static final int hwlistpattern_only_right_switch = 2131624314;
    public static final int hwlistpattern_only_right_text = 2131624315;
    public static final int hwlistpattern_only_right_text_arrow = 2131624316;
    public static final int hwlistpattern_only_right_text_imagebutton = 2131624317;
    public static final int hwlistpattern_only_two_right_imagebutton = 2131624318;
    public static final int hwlistpattern_progressbar_large = 2131624319;
    public static final int hwlistpattern_progressbar_small = 2131624320;
    public static final int hwlistpattern_right_only_arrow = 2131624321;
    public static final int hwlistpattern_seekbar_four = 2131624322;
    public static final int hwlistpattern_seekbar_one = 2131624323;
    public static final int hwlistpattern_seekbar_three = 2131624324;
    public static final int hwlistpattern_seekbar_two = 2131624325;
    public static final int hwlistpattern_simple_list_item_singleline = 2131624326;
    public static final int hwlistpattern_simple_list_item_threelines = 2131624327;
    public static final int hwlistpattern_simple_list_item_twolines = 2131624328;
    public static final int hwlistpattern_single_drag = 2131624329;
    public static final int hwlistpattern_single_img_24 = 2131624330;
    public static final int hwlistpattern_single_img_24_with_right_element = 2131624331;
    public static final int hwlistpattern_single_img_40_with_right_element = 2131624332;
    public static final int hwlistpattern_single_text_image_msg = 2131624333;
    public static final int hwlistpattern_single_text_new_msg = 2131624334;
    public static final int hwlistpattern_singleline_with_right_checkbox = 2131624335;
    public static final int hwlistpattern_singleline_with_right_element = 2131624336;
    public static final int hwlistpattern_singleline_with_right_switch = 2131624337;
    public static final int hwlistpattern_special_1 = 2131624338;
    public static final int hwlistpattern_special_2 = 2131624339;
    public static final int hwlistpattern_special_3 = 2131624340;
    public static final int hwlistpattern_special_4 = 2131624341;
    public static final int hwlistpattern_special_5 = 2131624342;
    public static final int hwlistpattern_special_6 = 2131624343;
    public static final int hwlistpattern_swipe_item = 2131624344;
    public static final int hwlistpattern_swipe_item_four = 2131624345;
    public static final int hwlistpattern_text_expandable = 2131624346;
    public static final int hwlistpattern_threelines_with_right_element = 2131624347;
    public static final int hwlistpattern_two_line_left_img_40 = 2131624348;
    public static final int hwlistpattern_twolines_img_40_with_right_element = 2131624349;
    public static final int hwlistpattern_twolines_with_right_element = 2131624350;
    public static final int hwspinner_dropdown_hint_emui = 2131624351;
    public static final int hwspinner_dropdown_item = 2131624352;
    public static final int hwspinner_dropdown_item_autotext = 2131624353;
    public static final int hwspinner_dropdown_item_autotext_dark = 2131624354;
    public static final int hwspinner_dropdown_item_dark = 2131624355;
    public static final int hwspinner_item = 2131624356;
    public static final int hwspinner_item_dark = 2131624357;
    public static final int icon_dialog = 2131624359;
    public static final int increment_agreement = 2131624377;
    public static final int item_album_pager_local = 2131624380;
    public static final int item_albumfoler = 2131624381;
    /**
     * These two blank finals get 2131624384 and 2131624385 in the static block. Any new field left
     * without an initializer must also be assigned there, or the class fails to compile with an
     * unassigned final.
     */
    public static final int item_choice_share_member_list;
    public static final int item_choice_share_member_list_bottom;
    public static final int item_list_custom_dialog_content = 2131624397;
    public static final int item_share_devices_list = 2131624403;
    public static final int item_shared_device_list_comm;
    public static final int layout_base_emui_9x_dialog = 2131624411;
    public static final int layout_calendar_item = 2131624412;
    public static final int layout_edittext_checkbox = 2131624419;
    public static final int layout_modify_location_room_item = 2131624426;
    public static final int layout_pop_window;
    public static final int list_custom_dialog_content = 2131624498;
    public static final int ll_mps_router_item = 2131624500;
    public static final int material_chip_input_combo = 2131624507;
    public static final int material_clock_display = 2131624508;
    public static final int material_clock_display_divider = 2131624509;
    public static final int material_clock_period_toggle = 2131624510;
    public static final int material_clock_period_toggle_land = 2131624511;
    public static final int material_clockface_textview = 2131624512;
    public static final int material_clockface_view = 2131624513;
    public static final int material_radial_view_group = 2131624514;
    public static final int material_textinput_timepicker = 2131624515;
    public static final int material_time_chip = 2131624516;
    public static final int material_time_input = 2131624517;
    public static final int material_timepicker = 2131624518;
    public static final int material_timepicker_dialog = 2131624519;
    public static final int material_timepicker_textinput_display = 2131624520;
    public static final int mine_date_dialog_content = 2131624528;
    public static final int mtrl_alert_dialog = 2131624550;
    public static final int mtrl_alert_dialog_actions = 2131624551;
    public static final int mtrl_alert_dialog_title = 2131624552;
    public static final int mtrl_alert_select_dialog_item = 2131624553;
    public static final int mtrl_alert_select_dialog_multichoice = 2131624554;
    public static final int mtrl_alert_select_dialog_singlechoice = 2131624555;
    public static final int mtrl_calendar_day = 2131624556;
    public static final int mtrl_calendar_day_of_week = 2131624557;
    public static final int mtrl_calendar_days_of_week = 2131624558;
    public static final int mtrl_calendar_horizontal = 2131624559;
    public static final int mtrl_calendar_month = 2131624560;
    public static final int mtrl_calendar_month_labeled = 2131624561;
    public static final int mtrl_calendar_month_navigation = 2131624562;
    public static final int mtrl_calendar_months = 2131624563;
    public static final int mtrl_calendar_vertical = 2131624564;
    public static final int mtrl_calendar_year = 2131624565;
    public static final int mtrl_layout_snackbar = 2131624566;
    public static final int mtrl_layout_snackbar_include = 2131624567;
    public static final int mtrl_picker_actions = 2131624568;
    public static final int mtrl_picker_dialog = 2131624569;
    public static final int mtrl_picker_fullscreen = 2131624570;
    public static final int mtrl_picker_header_dialog = 2131624571;
    public static final int mtrl_picker_header_fullscreen = 2131624572;
    public static final int mtrl_picker_header_selection_text = 2131624573;
    public static final int mtrl_picker_header_title_text = 2131624574;
    public static final int mtrl_picker_header_toggle = 2131624575;
    public static final int mtrl_picker_text_input_date = 2131624576;
    public static final int mtrl_picker_text_input_date_range = 2131624577;
    public static final int multiple_mode_adapter_item = 2131624578;
    public static final int multiple_mode_pop_window_layout = 2131624579;
    public static final int myfootview;
    public static final int no_network_vmall = 2131624586;
    public static final int notification_action = 2131624587;
    public static final int notification_action_tombstone = 2131624588;
    public static final int notification_item_layout = 2131624589;
    public static final int notification_template_custom_big = 2131624596;
    public static final int notification_template_icon_group = 2131624597;
    public static final int notification_template_part_chronometer = 2131624601;
    public static final int notification_template_part_time = 2131624602;
    public static final int page_loading_layout = 2131624609;
    public static final int permission_phone_location_dialog_layout = 2131624611;
    public static final int pull_to_refresh = 2131624621;
    public static final int qr_title_bar = 2131624622;
    /**
     * Blank final whose static-block value, 2131624623, sits directly after qr_title_bar at
     * 2131624622.
     */
    public static final int qrcode_scanresult_view;
    public static final int select_dialog_item_material = 2131624639;
    public static final int select_dialog_multichoice_material = 2131624640;
    public static final int select_dialog_singlechoice_material = 2131624641;
    public static final int service_item_activity_layout = 2131624642;
    public static final int share_recyclerview_title;
    public static final int simple_list_item_local = 2131624655;
    public static final int single_toast = 2131624656;
    public static final int spinner_item_layout = 2131624660;
    public static final int support_simple_spinner_dropdown_item = 2131624669;
    /**
     * Its static-block value, 2131624670, falls exactly between
     * support_simple_spinner_dropdown_item at 2131624669 and table_edit_custom_dialog_content at
     * 2131624671, so no free number lies next to it.
     */
    public static final int swipelistview_item;
    public static final int table_edit_custom_dialog_content = 2131624671;
    public static final int test_action_chip = 2131624672;
    public static final int test_chip_zero_corner_radius = 2131624673;
    public static final int test_design_checkbox = 2131624674;
    public static final int test_design_radiobutton = 2131624675;
    public static final int test_reflow_chipgroup = 2131624676;
    public static final int test_toolbar = 2131624677;
    public static final int test_toolbar_custom_background = 2131624678;
    public static final int test_toolbar_elevation = 2131624679;
    public static final int test_toolbar_surface = 2131624680;
    public static final int text_view_with_line_height_from_appearance = 2131624681;
    public static final int text_view_with_line_height_from_layout = 2131624682;
    public static final int text_view_with_line_height_from_style = 2131624683;
    public static final int text_view_with_theme_line_height = 2131624684;
    public static final int text_view_without_line_height = 2131624685;
    public static final int time_down_wait_layout = 2131624686;
    public static final int toast_hud = 2131624688;
    public static final int upsdk_app_dl_progress_dialog = 2131624689;
    public static final int upsdk_ota_update_view = 2131624690;
    /**
     * The last blank finals, assigned 2131624698 and 2131624701, interleave with
     * view_loading_dialog at 2131624699 and view_new_title at 2131624700. Their numbers therefore
     * cannot be told apart from the inline ones by range.
     */
    public static final int view_holder_message_center_detail;
    public static final int view_loading_dialog = 2131624699;
    public static final int view_new_title = 2131624700;
    public static final int view_shared_device_list_comm;
    /**
     * Highest value in the class is 2131624703; the lowest is abc_action_bar_title_item at
     * 2131623936. All of them fit in a positive int.
     */
    public static final int wait_dialog = 2131624703;

    static {
        // Runs once when the class is initialized, before any of these fields can be read. Each
        // blank final above is assigned exactly once here, and Java rejects both a second
        // assignment and a missing one. The order of assignments does not matter, since none reads
        // another.
        activity_choice_share_member = 2131623980;
        activity_family = 2131623991;
        activity_family_memberitem = 2131623992;
        activity_family_membermanager = 2131623993;
        activity_message_center_detail = 2131624015;
        activity_msg_detail_recycle_view_footer = 2131624019;
        activity_phone_member_info = 2131624030;
        activity_remind_new = 2131624041;
        activity_select_account_info = 2131624047;
        activity_shared_device_select = 2131624050;
        activity_show_my_qr = 2131624051;
        family_manager = 2131624197;
        familyandsharedeviceactivity = 2131624198;
        homegroup_qrcode = 2131624276;
        item_choice_share_member_list = 2131624384;
        item_choice_share_member_list_bottom = 2131624385;
        item_shared_device_list_comm = 2131624404;
        layout_pop_window = 2131624432;
        myfootview = 2131624582;
        qrcode_scanresult_view = 2131624623;
        share_recyclerview_title = 2131624653;
        swipelistview_item = 2131624670;
        view_holder_message_center_detail = 2131624698;
        view_shared_device_list_comm = 2131624701;
    }
}
