package com.huawei.smarthome.common.ui;

public final class R {

/**
 * Each constant is a layout resource ID passed to inflation calls such as LayoutInflater.inflate
 * or setContentView. Every value must equal the ID assigned to that name in the app's packaged
 * resource table. A value that matches no entry makes the lookup throw
 * Resources.NotFoundException. A value that matches a different entry inflates the wrong layout
 * without any error. Because the fields are static final int, javac copies the numbers into every
 * class that reads them. Changing a value here therefore has no effect on those callers until they
 * are compiled again.
 */
    public static final class layout {
    /**
     * An ID packs three fields as 0xPPTTEEEE: an 8-bit package byte, an 8-bit type byte and a
     * 16-bit entry index. This first value is 0x7F0E0000, which gives package 0x7F, type 0x0E and
     * entry 0. Every layout in this class shares the 0x7F0E prefix, so a value with another prefix
     * belongs to a different resource type.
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
     * The constants are ordered by name, but their numbers are not contiguous. This one is
     * 0x7F0E0036, entry 54, while the line above is entry 27. Never compute one ID by adding an
     * offset to another; always read the named constant.
     */
    public static final int activity_endisable_service = 2131623990;
    public static final int alert_dialog = 2131624077;
    public static final int alert_dialog_ray = 2131624078;
    public static final int base_dialog_layout = 2131624086;
    public static final int common_dialog_user_confirm_layout = 2131624106;
    public static final int custom_button_alert_dialog = 2131624114;
    public static final int custom_dialog = 2131624115;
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
    public static final int layout_calendar_item = 2131624412;
    public static final int layout_modify_location_room_item = 2131624426;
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
    public static final int notification_action = 2131624587;
    public static final int notification_action_tombstone = 2131624588;
    public static final int notification_template_custom_big = 2131624596;
    public static final int notification_template_icon_group = 2131624597;
    public static final int notification_template_part_chronometer = 2131624601;
    public static final int notification_template_part_time = 2131624602;
    public static final int page_loading_layout = 2131624609;
    public static final int select_dialog_item_material = 2131624639;
    public static final int select_dialog_multichoice_material = 2131624640;
    public static final int select_dialog_singlechoice_material = 2131624641;
    public static final int support_simple_spinner_dropdown_item = 2131624669;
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
    public static final int toast_hud = 2131624688;
    public static final int upsdk_app_dl_progress_dialog = 2131624689;
    public static final int upsdk_ota_update_view = 2131624690;
    /**
     * The highest entry here is 0x02FB, which is 763. The 16-bit entry field allows at most 65536
     * layouts under one package and type.
     */
    public static final int view_loading_dialog = 2131624699;
    }

/**
 * Plurals use type byte 0x11. For example, 2131820568 is 0x7F110018, which is entry 24.
 */
    public static final class plurals {
    public static final int home_invited_confirm_noticecontent_multiple_sharecode = 2131820568;
    public static final int mtrl_badge_content_description = 2131820576;
    }

/**
 * Raw resources use type byte 0x12. For example, 2131886087 is 0x7F120007, which is entry 7.
 */
    public static final class raw {
    public static final int effect_tick = 2131886087;
    public static final int gear = 2131886094;
    }
}
