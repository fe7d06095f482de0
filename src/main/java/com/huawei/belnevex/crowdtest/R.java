package com.huawei.belnevex.crowdtest;

public final class R {

/**
 * Resource IDs for anim resources, packed as 0xPPTTEEEE: package byte, type byte, then entry
 * index. For abc_fade_in, 0x7f010000 splits into package 0x7f, type 0x01 and entry 0. Every
 * constant in this class keeps type byte 0x01.
 */
    public static final class anim {
    /**
     * These are static final int constants, so Java copies the number into every class that reads
     * them. A changed value reaches only the callers that are rebuilt against it.
     */
    public static final int abc_fade_in = 0x7f010000;
    public static final int abc_fade_out = 0x7f010001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static final int abc_popup_enter = 0x7f010003;
    public static final int abc_popup_exit = 0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static final int abc_slide_in_bottom = 0x7f010006;
    public static final int abc_slide_in_top = 0x7f010007;
    public static final int abc_slide_out_bottom = 0x7f010008;
    public static final int abc_slide_out_top = 0x7f010009;
    public static final int abc_tooltip_enter = 0x7f01000a;
    public static final int abc_tooltip_exit = 0x7f01000b;
    public static final int actionsheet_dialog_in = 0x7f01000c;
    public static final int actionsheet_dialog_out = 0x7f01000d;
    /**
     * The entry index jumps from 0x0d to 0x12, and 0x0e to 0x11 are not declared here. Lookups go
     * by exact number, so renumbering to close the gap would point callers at other resources.
     */
    public static final int add_pop_enter = 0x7f010012;
    public static final int add_pop_exit = 0x7f010013;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010014;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010015;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010016;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010017;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010018;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010019;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f01001a;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f01001b;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f01001c;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f01001d;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f01001e;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001f;
    public static final int close_enter = 0x7f010020;
    public static final int close_exit = 0x7f010021;
    public static final int design_bottom_sheet_slide_in = 0x7f010023;
    public static final int design_bottom_sheet_slide_out = 0x7f010024;
    public static final int design_snackbar_in = 0x7f010025;
    public static final int design_snackbar_out = 0x7f010026;
    public static final int dialog_anim_enter = 0x7f010027;
    public static final int dialog_anim_exit = 0x7f010028;
    public static final int fragment_fast_out_extra_slow_in = 0x7f010029;
    public static final int hwalphaindexerlistview_popup_window_hide = 0x7f01002a;
    public static final int hwalphaindexerlistview_popup_window_show = 0x7f01002b;
    public static final int hwalphaindexerlistview_translate_bottom2top = 0x7f01002c;
    public static final int hwalphaindexerlistview_translate_top2bottom = 0x7f01002d;
    public static final int hwcheckbox_fast_out_slow_in = 0x7f01002e;
    public static final int hwradiobutton_interpolator_type_20_90 = 0x7f01002f;
    public static final int hwrecyclerview_cubic_bezier_interpolator_type_33_33 = 0x7f010030;
    public static final int hwseekbar_tips_window_exit = 0x7f010031;
    public static final int mtrl_bottom_sheet_slide_in = 0x7f010036;
    public static final int mtrl_bottom_sheet_slide_out = 0x7f010037;
    public static final int mtrl_card_lowers_interpolator = 0x7f010038;
    public static final int open_enter = 0x7f010039;
    public static final int open_exit = 0x7f01003a;
    public static final int pull_to_refresh_reverse_animation = 0x7f01003d;
    public static final int push_bottom_in = 0x7f01003e;
    public static final int push_buttom_out = 0x7f01003f;
    public static final int rotate_loading = 0x7f010040;
    public static final int scan_ble_device_small_to_biger = 0x7f010041;
    public static final int scan_hilink_device = 0x7f010042;
    public static final int scan_hilink_device_small = 0x7f010043;
    /**
     * Holds no state; every member is read statically.
     */
    public anim()
    {
    }
    }

/**
 * Animator resource IDs, type byte 0x02. For fragment_open_enter, 0x7f020007 splits into package
 * 0x7f, type 0x02 and entry 7. A name here is a different resource from a similar name in the anim
 * class, because the type byte differs.
 */
    public static final class animator {
    public static final int design_appbar_state_list_animator = 0x7f020000;
    public static final int design_fab_hide_motion_spec = 0x7f020001;
    public static final int design_fab_show_motion_spec = 0x7f020002;
    public static final int fragment_close_enter = 0x7f020003;
    public static final int fragment_close_exit = 0x7f020004;
    public static final int fragment_fade_enter = 0x7f020005;
    public static final int fragment_fade_exit = 0x7f020006;
    public static final int fragment_open_enter = 0x7f020007;
    public static final int fragment_open_exit = 0x7f020008;
    /**
     * The entry index jumps from 0x08 to 0x11, so the IDs are not contiguous with declaration
     * position.
     */
    public static final int hwcheckbox_edge_anim_enter = 0x7f020011;
    public static final int hwcheckbox_edge_anim_exit = 0x7f020012;
    public static final int hwcheckbox_inner_anim_enter = 0x7f020013;
    public static final int hwcheckbox_inner_anim_exit = 0x7f020014;
    public static final int hwcheckbox_inner_bg_2_off = 0x7f020015;
    public static final int hwcheckbox_inner_bg_2_on = 0x7f020016;
    public static final int hwcheckbox_on_bg_path_enter = 0x7f020017;
    public static final int hwcheckbox_on_bg_path_exit = 0x7f020018;
    public static final int hwradiobutton_bg_enter = 0x7f020019;
    public static final int hwradiobutton_bg_enter_dark = 0x7f02001a;
    public static final int hwradiobutton_bg_enter_translucent = 0x7f02001b;
    public static final int hwradiobutton_bg_exit = 0x7f02001c;
    public static final int hwradiobutton_bg_exit_dark = 0x7f02001d;
    public static final int hwradiobutton_bg_exit_translucent = 0x7f02001e;
    public static final int hwradiobutton_inner_bg_2_off = 0x7f02001f;
    public static final int hwradiobutton_inner_bg_2_off_dark = 0x7f020020;
    public static final int hwradiobutton_inner_bg_2_off_translucent = 0x7f020021;
    public static final int hwradiobutton_inner_bg_2_on = 0x7f020022;
    public static final int hwradiobutton_inner_bg_2_on_dark = 0x7f020023;
    public static final int hwradiobutton_inner_bg_2_on_translucent = 0x7f020024;
    public static final int hwradiobutton_scale_enter = 0x7f020025;
    public static final int hwradiobutton_scale_exit = 0x7f020026;
    public static final int hwradiobutton_touch_scale = 0x7f020027;
    public static final int hwswitch_track_2_off = 0x7f020028;
    public static final int hwswitch_track_2_off_dark = 0x7f020029;
    public static final int hwswitch_track_2_off_translucent = 0x7f02002a;
    public static final int hwswitch_track_2_on = 0x7f02002b;
    public static final int hwswitch_track_2_on_dark = 0x7f02002c;
    public static final int hwswitch_track_2_on_translucent = 0x7f02002d;
    public static final int hwswitch_track_border_2_off_dark = 0x7f02002e;
    public static final int hwswitch_track_border_2_on_dark = 0x7f02002f;
    /**
     * The entry index jumps again, from 0x2f to 0x45. Never derive an ID by adding an offset to a
     * neighbour: 0x7f02002f plus 1 gives 0x7f020030, which no constant here declares, and
     * linear_indeterminate_line1_head_interpolator is 0x7f020045.
     */
    public static final int linear_indeterminate_line1_head_interpolator = 0x7f020045;
    public static final int linear_indeterminate_line1_tail_interpolator = 0x7f020046;
    public static final int linear_indeterminate_line2_head_interpolator = 0x7f020047;
    public static final int linear_indeterminate_line2_tail_interpolator = 0x7f020048;
    /**
     * The entries from here to the end run without gaps, 0x49 through 0x55.
     */
    public static final int mtrl_btn_state_list_anim = 0x7f020049;
    public static final int mtrl_btn_unelevated_state_list_anim = 0x7f02004a;
    public static final int mtrl_card_state_list_anim = 0x7f02004b;
    public static final int mtrl_chip_state_list_anim = 0x7f02004c;
    public static final int mtrl_extended_fab_change_size_collapse_motion_spec = 0x7f02004d;
    public static final int mtrl_extended_fab_change_size_expand_motion_spec = 0x7f02004e;
    public static final int mtrl_extended_fab_hide_motion_spec = 0x7f02004f;
    public static final int mtrl_extended_fab_show_motion_spec = 0x7f020050;
    public static final int mtrl_extended_fab_state_list_animator = 0x7f020051;
    public static final int mtrl_fab_hide_motion_spec = 0x7f020052;
    public static final int mtrl_fab_show_motion_spec = 0x7f020053;
    public static final int mtrl_fab_transformation_sheet_collapse_spec = 0x7f020054;
    public static final int mtrl_fab_transformation_sheet_expand_spec = 0x7f020055;
    public animator()
    {
    }
    }

/**
 * Array resource IDs, type byte 0x03. A constant names the array, not its contents. The elements
 * and their count come from resolving the ID, so code indexing into something like months must
 * bound its index by the length it gets back.
 */
    public static final class array {
    /**
     * Entry indexes here rise in ASCII order of the names. The uppercase CS_ names come first, and
     * airPurifier_ sorts before air_ because 'P' is 0x50 and '_' is 0x5F. Names are matched
     * exactly, including case.
     */
    public static final int CS_account_manager_array = 0x7f030000;
    public static final int CS_huawei_string_array = 0x7f030001;
    public static final int CS_national_code = 0x7f030002;
    public static final int airPurifier_mode = 0x7f030003;
    public static final int airPurifier_wind = 0x7f030004;
    public static final int airPurifying_mode_item_names = 0x7f030005;
    /**
     * Entry 6 is not declared: airPurifying_mode_item_names is 0x7f030005 and this one is
     * 0x7f030007.
     */
    public static final int air_con_mode_item_names = 0x7f030007;
    public static final int air_conditioner_direction = 0x7f030008;
    public static final int air_conditioner_mode = 0x7f030009;
    public static final int air_conditioner_speed = 0x7f03000a;
    public static final int air_detector_HCHO_description = 0x7f03000b;
    public static final int air_detector_PM25_PM10_description = 0x7f03000c;
    public static final int air_detector_TVOC_description = 0x7f03000d;
    public static final int air_detector_eCO2_description = 0x7f03000e;
    public static final int air_detector_humidity_description = 0x7f03000f;
    public static final int air_detector_noise_description = 0x7f030010;
    public static final int air_detector_temperature_description = 0x7f030011;
    public static final int air_mode_temp = 0x7f030012;
    public static final int air_mode_wind = 0x7f030013;
    public static final int air_mode_wind_dir = 0x7f030014;
    public static final int aircleaner_stepDescriptions_array = 0x7f030015;
    public static final int aircleaner_steps_array = 0x7f030016;
    /**
     * The entry index jumps from 0x16 to 0x1a.
     */
    public static final int bath_heater_mode = 0x7f03001a;
    public static final int bath_heater_strong = 0x7f03001b;
    public static final int bodyweight_level_1 = 0x7f03001c;
    public static final int bodyweight_sort_1 = 0x7f03001d;
    public static final int breadCooker_color = 0x7f03001e;
    public static final int breadCooker_mode = 0x7f03001f;
    public static final int breadCooker_states = 0x7f030020;
    public static final int breadCooker_weight_level = 0x7f030021;
    public static final int brightness_item_names = 0x7f030022;
    /**
     * Entry 0x23 is skipped between brightness_item_names and client_items.
     */
    public static final int client_items = 0x7f030024;
    public static final int clockadd_12hour_array = 0x7f030025;
    public static final int clockadd_hour_array = 0x7f030026;
    public static final int clockadd_mins_array = 0x7f030027;
    /**
     * The entry index jumps from 0x27 to 0x2b, so the three-way clockadd run does not continue
     * into the next names.
     */
    public static final int day_of_month = 0x7f03002b;
    public static final int default_scene = 0x7f03002c;
    public static final int device_air_purifier_windspeed = 0x7f03002d;
    public static final int device_air_qualitty = 0x7f03002e;
    public static final int device_category = 0x7f03002f;
    public static final int device_control_oven_mode = 0x7f030030;
    public static final int device_control_oven_status = 0x7f030031;
    public static final int device_control_rice_cooker_status = 0x7f030032;
    public static final int device_elecheater_faultdetection = 0x7f030033;
    public static final int device_elecheater_mode = 0x7f030034;
    public static final int device_electric_cooker_rice_favor = 0x7f030035;
    public static final int device_electric_cooker_rice_type = 0x7f030036;
    public static final int device_electric_pressure_cooker_cookingmode = 0x7f030037;
    public static final int device_electric_rice_cooker_mode = 0x7f030038;
    public static final int device_heater_mode = 0x7f030039;
    public static final int device_heater_wind = 0x7f03003a;
    public static final int device_kitchenventilator_airquality = 0x7f03003b;
    public static final int device_kitchenventilator_mode = 0x7f03003c;
    public static final int device_recommend = 0x7f03003e;
    public static final int device_steamer_faultdetection = 0x7f03003f;
    public static final int device_steamer_mode = 0x7f030040;
    public static final int device_steamer_status = 0x7f030041;
    public static final int device_timer_custom_repeat = 0x7f030042;
    public static final int device_type_scene = 0x7f030043;
    public static final int device_types = 0x7f030044;
    /**
     * deviceproperty comes after device_types (0x44 then 0x45) because '_' (0x5F) sorts before 'p'
     * (0x70).
     */
    public static final int deviceproperty = 0x7f030045;
    public static final int directions = 0x7f030046;
    public static final int dst_24hours_array = 0x7f030047;
    public static final int dst_5weeks_array = 0x7f030048;
    public static final int dst_7days_array = 0x7f030049;
    public static final int dst_months = 0x7f03004a;
    public static final int dst_offset_hour_array = 0x7f03004b;
    public static final int dst_offset_min_array = 0x7f03004c;
    public static final int ea_items = 0x7f03004e;
    public static final int elec_heater_mode_item_names = 0x7f03004f;
    public static final int elecpressurepot_cooking_mode = 0x7f030050;
    public static final int elecpressurepot_cooking_state = 0x7f030051;
    public static final int elecpressurepot_food_select = 0x7f030052;
    public static final int fan_mode_card_1 = 0x7f030054;
    public static final int fan_mode_item_names = 0x7f030055;
    public static final int fan_mode_temp = 0x7f030056;
    public static final int feed_months = 0x7f030057;
    public static final int feedback_frequency = 0x7f030058;
    public static final int feedback_issueitem = 0x7f030059;
    public static final int feedback_lv2Appitem = 0x7f03005a;
    public static final int feedback_switch_items = 0x7f03005b;
    public static final int global_guide_page_description = 0x7f03005d;
    public static final int global_guide_page_title = 0x7f03005e;
    public static final int global_home_prompt_page_description = 0x7f03005f;
    public static final int global_home_prompt_page_title = 0x7f030060;
    public static final int guide_page_description_1 = 0x7f030061;
    public static final int guide_page_title = 0x7f030062;
    public static final int heating_fan_mode_item_names = 0x7f030063;
    public static final int hidsc_items = 0x7f030064;
    public static final int hilink_device_room_array = 0x7f030065;
    public static final int host_items = 0x7f030066;
    public static final int humitifier_num = 0x7f030067;
    public static final int hw_common_device_open_timing_repeat_text = 0x7f030068;
    public static final int hw_common_device_open_timing_repeat_text_old = 0x7f030069;
    public static final int hw_other_device_light_mode_solid_category = 0x7f03006a;
    public static final int hw_other_device_light_mode_solid_category_revert = 0x7f03006b;
    public static final int introduce_page_title_1 = 0x7f03006f;
    public static final int ions = 0x7f030070;
    public static final int light_mode = 0x7f030073;
    public static final int light_mode_item_names = 0x7f030074;
    public static final int light_mode_new = 0x7f030075;
    public static final int locations = 0x7f030076;
    public static final int mcurtain_percent_text = 0x7f030077;
    public static final int microwave_oven_mode = 0x7f030078;
    public static final int microwave_oven_power = 0x7f030079;
    public static final int modes = 0x7f03007a;
    public static final int months = 0x7f03007b;
    public static final int multi_switch_button_text = 0x7f03007f;
    public static final int opple_new_light_mode = 0x7f030085;
    public static final int purmodes = 0x7f030086;
    public static final int purspeeds = 0x7f030087;
    public static final int recommed_101v = 0x7f030088;
    public static final int room_name_default = 0x7f030089;
    /**
     * The entry index jumps from 0x89 to 0x99 between room_name_default and soymilk_machine_mode.
     */
    public static final int soymilk_machine_mode = 0x7f030099;
    public static final int speeds = 0x7f03009a;
    public static final int switch_ch = 0x7f03009b;
    public static final int target_level_item_names = 0x7f03009c;
    public static final int washer_program_item_names = 0x7f03009e;
    public static final int washer_wash_mode = 0x7f03009f;
    public static final int washer_water_level = 0x7f0300a0;
    public static final int waterPurifier_filter_timeleft = 0x7f0300a1;
    public static final int waterPurifier_states = 0x7f0300a2;
    public static final int wifiuser_device_type_array = 0x7f0300a3;
    public static final int wifiuser_name_array = 0x7f0300a4;
    public static final int wifiuser_network_priority = 0x7f0300a5;
    public static final int wind_direction_item_names = 0x7f0300a6;
    public static final int wind_speed_item_names = 0x7f0300a7;
    public array()
    {
    }
    }

/**
 * Boolean resource IDs, type byte 0x05. 0x7f050000 is entry 0, and entries run 0 to 6 without
 * gaps.
 */
    public static final class bool {
    public static final int abc_action_bar_embed_tabs = 0x7f050000;
    public static final int abc_config_actionMenuItemAllCaps = 0x7f050001;
    public static final int ga_autoActivityTracking = 0x7f050002;
    public static final int ga_dryRun = 0x7f050003;
    public static final int ga_optOut = 0x7f050004;
    public static final int ga_reportUncaughtExceptions = 0x7f050005;
    public static final int mtrl_btn_textappearance_all_caps = 0x7f050006;
    public bool()
    {
    }
    }

/**
 * Holds the integer handles of the app's color resources. Each value is a resource ID, not an ARGB
 * color. The real color lives in the packaged resources and is fetched at run time, for example
 * with Resources.getColor or ContextCompat.getColor, or with getColorStateList for state-dependent
 * colors. Both an ID and a color are plain ints, so the compiler accepts an ID passed straight to
 * an API that wants a color, such as setTextColor or setBackgroundColor. The result is a wrong
 * color on screen with no error. Every field is static final with a literal value, so javac
 * inlines it into each class that reads it. If a value here changes and callers are not
 * recompiled, those callers keep the old ID and can resolve a different color or throw
 * Resources.NotFoundException. The class has only constants and no methods, so it carries no state
 * beyond these values.
 */
    public static final class color {
  /**
   * IDs follow the platform's standard 0xPPTTEEEE layout: package byte, type byte, then a 16-bit
   * entry index. Every field in this class shares the 0x7f06 prefix, so only the low 16 bits tell
   * entries apart. This first entry has index 0x0000. An ID is unique only within its type, so a
   * value from another resource type can have the same low bits and must not be compared with or
   * mixed in with these.
   */
  public static final int CS_background = 0x7f060000;
  
  public static final int CS_black = 0x7f060001;
  
  public static final int CS_black_0_percent = 0x7f060002;
  
  public static final int CS_black_100_percent = 0x7f060003;
  
  public static final int CS_black_10_percent = 0x7f060004;
  
  public static final int CS_black_15_percent = 0x7f060005;
  
  public static final int CS_black_2_percent = 0x7f060006;
  
  public static final int CS_black_30_percent = 0x7f060007;
  
  public static final int CS_black_50_percent = 0x7f060008;
  
  public static final int CS_black_5_percent = 0x7f060009;
  
  public static final int CS_black_60_percent = 0x7f06000a;
  
  public static final int CS_black_65_percent = 0x7f06000b;
  
  public static final int CS_black_70_percent = 0x7f06000c;
  
  public static final int CS_black_75_percent = 0x7f06000d;
  
  public static final int CS_black_85_percent = 0x7f06000e;
  
  public static final int CS_black_90_percent = 0x7f06000f;
  
  public static final int CS_blue = 0x7f060010;
  
  public static final int CS_blue_text = 0x7f060011;
  
  public static final int CS_both_black_80_percent = 0x7f060012;
  
  public static final int CS_both_black_85_percent = 0x7f060013;
  
  public static final int CS_delete_red = 0x7f060014;
  
  public static final int CS_divider_color = 0x7f060015;
  
  public static final int CS_error_text_color = 0x7f060016;
  
  public static final int CS_gray_color = 0x7f060017;
  
  public static final int CS_gray_text = 0x7f060018;
  
  public static final int CS_highlight_color = 0x7f060019;
  
  public static final int CS_hint_color = 0x7f06001a;
  
  public static final int CS_hint_color_emui5 = 0x7f06001b;
  
  public static final int CS_img_picture_selected_color = 0x7f06001c;
  
  public static final int CS_item_pressed = 0x7f06001d;
  
  public static final int CS_link_color = 0x7f06001e;
  
  public static final int CS_more_detail = 0x7f06001f;
  
  public static final int CS_panel_bg = 0x7f060020;
  
  public static final int CS_password_and_welcome_color = 0x7f060021;
  
  public static final int CS_red_color = 0x7f060022;
  
  public static final int CS_security_setting_text_color = 0x7f060023;
  
  public static final int CS_steep_blue = 0x7f060024;
  
  public static final int CS_textview_jump_color = 0x7f060025;
  
  public static final int CS_upgrade_account_success = 0x7f060026;
  
  public static final int CS_white = 0x7f060027;
  
  public static final int CS_white_30_percent = 0x7f060028;
  
  public static final int CS_white_50_percent = 0x7f060029;
  
  public static final int CS_white_60_percent = 0x7f06002a;
  
  public static final int CS_white_65_percent = 0x7f06002b;
  
  public static final int CS_white_80_percent = 0x7f06002c;
  
  /**
   * Entries ascend by ID in plain character-code order of their names, and upper case sorts before
   * lower case. So every CS_ and EMUI9_0_ name gets a lower ID than
   * abc_background_cache_hint_selector_material_dark at 0x7f06002f. Code that iterates or bisects
   * these IDs must not assume a case-insensitive or locale-aware alphabetical order.
   */
  public static final int EMUI9_0_bg = 0x7f06002d;
  
  public static final int EMUI9_0_progress_color = 0x7f06002e;
  
  public static final int abc_background_cache_hint_selector_material_dark = 0x7f06002f;
  
  public static final int abc_background_cache_hint_selector_material_light = 0x7f060030;
  
  public static final int abc_btn_colored_borderless_text_material = 0x7f060031;
  
  public static final int abc_btn_colored_text_material = 0x7f060032;
  
  public static final int abc_color_highlight_material = 0x7f060033;
  
  public static final int abc_decor_view_status_guard = 0x7f060034;
  
  public static final int abc_decor_view_status_guard_light = 0x7f060035;
  
  public static final int abc_hint_foreground_material_dark = 0x7f060036;
  
  public static final int abc_hint_foreground_material_light = 0x7f060037;
  
  public static final int abc_primary_text_disable_only_material_dark = 0x7f060038;
  
  public static final int abc_primary_text_disable_only_material_light = 0x7f060039;
  
  public static final int abc_primary_text_material_dark = 0x7f06003a;
  
  public static final int abc_primary_text_material_light = 0x7f06003b;
  
  public static final int abc_search_url_text = 0x7f06003c;
  
  public static final int abc_search_url_text_normal = 0x7f06003d;
  
  public static final int abc_search_url_text_pressed = 0x7f06003e;
  
  public static final int abc_search_url_text_selected = 0x7f06003f;
  
  public static final int abc_secondary_text_material_dark = 0x7f060040;
  
  public static final int abc_secondary_text_material_light = 0x7f060041;
  
  public static final int abc_tint_btn_checkable = 0x7f060042;
  
  public static final int abc_tint_default = 0x7f060043;
  
  public static final int abc_tint_edittext = 0x7f060044;
  
  public static final int abc_tint_seek_thumb = 0x7f060045;
  
  public static final int abc_tint_spinner = 0x7f060046;
  
  public static final int abc_tint_switch_track = 0x7f060047;
  
  public static final int accent_material_dark = 0x7f060048;
  
  public static final int accent_material_light = 0x7f060049;
  
  public static final int actionsheet_blue = 0x7f06004a;
  
  public static final int actionsheet_gray = 0x7f06004b;
  
  public static final int actionsheet_red = 0x7f06004c;
  
  public static final int add_device_btn = 0x7f06004d;
  
  public static final int add_device_scan_btn = 0x7f06004e;
  
  public static final int add_device_scan_enabled = 0x7f06004f;
  
  public static final int add_device_scan_enabled_f = 0x7f060050;
  
  public static final int add_device_scan_normal = 0x7f060051;
  
  public static final int add_device_scan_pressed = 0x7f060052;
  
  public static final int add_device_security_enabled = 0x7f060053;
  
  public static final int add_device_security_normal = 0x7f060054;
  
  public static final int add_device_ssid_enabled = 0x7f060055;
  
  public static final int add_device_ssid_normal = 0x7f060056;
  
  /**
   * The ID jumps from 0x7f060056 on the line above to 0x7f060058 here. IDs in this class are
   * therefore not contiguous. Never derive a neighbour's ID by adding or subtracting 1, and never
   * size an array by the span between the first and last ID. Look each one up by its own field.
   */
  public static final int air_check_bg_circle = 0x7f060058;
  
  public static final int air_cleaner_close = 0x7f060059;
  
  public static final int air_cleaner_excellent = 0x7f06005a;
  
  public static final int air_cleaner_good = 0x7f06005b;
  
  public static final int air_cleaner_light = 0x7f06005c;
  
  public static final int air_cleaner_moderate = 0x7f06005d;
  
  public static final int air_cleaner_serious = 0x7f06005e;
  
  public static final int air_cleaner_severe = 0x7f06005f;
  
  public static final int air_cleaner_title_close = 0x7f060060;
  
  public static final int air_cleaner_title_excellent = 0x7f060061;
  
  public static final int air_cleaner_title_good = 0x7f060062;
  
  public static final int air_cleaner_title_light = 0x7f060063;
  
  public static final int air_cleaner_title_moderate = 0x7f060064;
  
  public static final int air_cleaner_title_serious = 0x7f060065;
  
  public static final int air_cleaner_title_severe = 0x7f060066;
  
  public static final int air_cleaner_title_sleep = 0x7f060067;
  
  public static final int aircheck_quilaty_medium = 0x7f060068;
  
  public static final int album_item_bg = 0x7f060069;
  
  public static final int album_list_bg = 0x7f06006a;
  
  public static final int alertdialog_line = 0x7f06006b;
  
  public static final int all_activities_tab_normal_color = 0x7f06006d;
  
  public static final int all_activities_tab_selected_color = 0x7f06006e;
  
  /**
   * Names that differ only in letter case or spelling are separate resources with their own IDs.
   * alphaWhite here is 0x7f060071 and alphawhite75 is 0x7f060072. Each name refers only to the
   * value written beside it.
   */
  public static final int alphaWhite = 0x7f060071;
  
  public static final int alphawhite75 = 0x7f060072;
  
  public static final int alphawhite80 = 0x7f060073;
  
  public static final int android_dedault_bg = 0x7f060074;
  
  public static final int androidx_core_ripple_material_light = 0x7f060075;
  
  public static final int androidx_core_secondary_text_default_material_light = 0x7f060076;
  
  public static final int audio_setting_click = 0x7f060082;
  
  public static final int audio_setting_line = 0x7f060083;
  
  public static final int audio_setting_title_color = 0x7f060084;
  
  public static final int audio_stb_line = 0x7f060085;
  
  public static final int auth_color = 0x7f060086;
  
  public static final int auto_update_dialog_color = 0x7f060087;
  
  public static final int autolink_color = 0x7f060088;
  
  public static final int backgroud_halving_line_1 = 0x7f06008a;
  
  public static final int backgroud_halving_line_2 = 0x7f06008b;
  
  public static final int backgroud_middle_color_create = 0x7f06008c;
  
  public static final int backgroud_middle_color_read = 0x7f06008d;
  
  public static final int background_floating_material_dark = 0x7f06008e;
  
  public static final int background_floating_material_light = 0x7f06008f;
  
  public static final int background_material_dark = 0x7f060090;
  
  public static final int background_material_light = 0x7f060091;
  
  public static final int battrey_color = 0x7f060093;
  
  public static final int better = 0x7f060095;
  
  /**
   * black at 0x7f060097, CS_black at 0x7f060001 and emui_black at 0x7f060218 are three distinct
   * IDs. Resources with similar names are not aliases in this class, so swapping one for another
   * in a caller changes which resource is loaded.
   */
  public static final int black = 0x7f060097;
  
  public static final int black_10 = 0x7f060099;
  
  public static final int black_100 = 0x7f06009a;
  
  public static final int black_10alpha = 0x7f06009b;
  
  public static final int black_15_percent = 0x7f06009c;
  
  public static final int black_15alpha = 0x7f06009d;
  
  public static final int black_20alpha = 0x7f06009e;
  
  public static final int black_30alpha = 0x7f06009f;
  
  public static final int black_3alpha = 0x7f0600a1;
  
  public static final int black_40alpha = 0x7f0600a2;
  
  public static final int black_47alpha = 0x7f0600a3;
  
  public static final int black_50 = 0x7f0600a4;
  
  public static final int black_50_transparent = 0x7f0600a5;
  
  public static final int black_50alpha = 0x7f0600a6;
  
  public static final int black_50alpha_can_disable = 0x7f0600a7;
  
  public static final int black_5alpha = 0x7f0600a8;
  
  public static final int black_60alpha = 0x7f0600a9;
  
  public static final int black_65alpha = 0x7f0600aa;
  
  public static final int black_70alpha = 0x7f0600ab;
  
  public static final int black_75 = 0x7f0600ac;
  
  public static final int black_75alpha = 0x7f0600ad;
  
  public static final int black_85alpha = 0x7f0600ae;
  
  public static final int black_8alpha = 0x7f0600af;
  
  public static final int black_90alpha = 0x7f0600b1;
  
  public static final int black_new = 0x7f0600b3;
  
  public static final int black_normal = 0x7f0600b4;
  
  public static final int black_normal_half_aplah = 0x7f0600b5;
  
  public static final int black_scene = 0x7f0600b7;
  
  public static final int black_scene_10pec = 0x7f0600b8;
  
  public static final int black_textview = 0x7f0600ba;
  
  public static final int blacks = 0x7f0600be;
  
  public static final int blue = 0x7f0600c0;
  
  public static final int blue_1 = 0x7f0600c1;
  
  public static final int blue_100alpha = 0x7f0600c2;
  
  public static final int blue_2 = 0x7f0600c3;
  
  public static final int blue_20alpha = 0x7f0600c4;
  
  public static final int blue_30alpha = 0x7f0600c5;
  
  public static final int blue_bg = 0x7f0600c6;
  
  public static final int blue_bg_selected = 0x7f0600c7;
  
  public static final int blue_bg_unable = 0x7f0600c8;
  
  public static final int blue_can_disable = 0x7f0600c9;
  
  public static final int blue_end = 0x7f0600ca;
  
  public static final int blue_end_l = 0x7f0600cc;
  
  public static final int blue_start = 0x7f0600ce;
  
  public static final int blue_start_l = 0x7f0600d0;
  
  public static final int bodyweight_top_bg_color = 0x7f0600d2;
  
  public static final int bright_foreground_disabled_material_dark = 0x7f0600d3;
  
  public static final int bright_foreground_disabled_material_light = 0x7f0600d4;
  
  public static final int bright_foreground_inverse_material_dark = 0x7f0600d5;
  
  public static final int bright_foreground_inverse_material_light = 0x7f0600d6;
  
  public static final int bright_foreground_material_dark = 0x7f0600d7;
  
  public static final int bright_foreground_material_light = 0x7f0600d8;
  
  public static final int btn_normal_blue = 0x7f0600da;
  
  public static final int btn_press_blue = 0x7f0600db;
  
  public static final int button_material_dark = 0x7f0600de;
  
  public static final int button_material_light = 0x7f0600df;
  
  public static final int button_text_color = 0x7f0600e1;
  
  public static final int button_text_disable_color = 0x7f0600e3;
  
  public static final int cardview_dark_background = 0x7f0600f4;
  
  public static final int cardview_light_background = 0x7f0600f5;
  
  public static final int cardview_shadow_end_color = 0x7f0600f6;
  
  public static final int cardview_shadow_start_color = 0x7f0600f7;
  
  public static final int cct_bg = 0x7f0600f9;
  
  public static final int checkbox_themeable_attribute_color = 0x7f0600ff;
  
  public static final int circle_defalut = 0x7f060101;
  
  public static final int circle_high_percent = 0x7f060102;
  
  public static final int circle_low_percent = 0x7f060103;
  
  public static final int circle_selected = 0x7f060104;
  
  public static final int circle_worning = 0x7f060105;
  
  public static final int clothes_hanger_bg = 0x7f06010f;
  
  public static final int cold_color = 0x7f060110;
  
  /**
   * colorAccent sorts after cold_color and before color_005bba because 'A' (0x41) is below '_'
   * (0x5f). For the same reason colorPrimary and colorPrimaryDark come before every color_ entry.
   */
  public static final int colorAccent = 0x7f060111;
  
  public static final int colorPrimary = 0x7f060113;
  
  public static final int colorPrimaryDark = 0x7f060114;
  
  /**
   * The hex digits in this name are part of the identifier, not the field's value. The field holds
   * 0x7f060116, which is the resource handle. Nothing in this class ties the name to the color
   * actually stored under it, so read the resource, not the name, to learn the shade.
   */
  public static final int color_005bba = 0x7f060116;
  
  public static final int color_1a1a1a = 0x7f06011a;
  
  public static final int color_331a1a1a = 0x7f06011d;
  
  public static final int color_3_1a = 0x7f06011f;
  
  public static final int color_b3b3b3 = 0x7f060127;
  
  public static final int color_del_red = 0x7f06012b;
  
  public static final int color_diamond = 0x7f06012c;
  
  public static final int color_edittext_bg = 0x7f06012d;
  
  public static final int color_fa2a2d = 0x7f06012f;
  
  /**
   * Mixed case in a field name is kept exactly as written. Java identifiers are case-sensitive, so
   * a caller must match this spelling to compile.
   */
  public static final int color_ff0091DA = 0x7f060130;
  
  public static final int color_manager = 0x7f060135;
  
  public static final int color_manager_name = 0x7f060136;
  
  public static final int color_my_head = 0x7f060137;
  
  public static final int comfortable_color = 0x7f06013e;
  
  public static final int comm_base_dialog_divider_color = 0x7f06013f;
  
  public static final int comm_base_dialog_title_color = 0x7f060140;
  
  public static final int comm_bg_gray = 0x7f060141;
  
  public static final int comm_condition_item_divide_color = 0x7f060142;
  
  public static final int comm_condition_item_subtitle_text_color = 0x7f060143;
  
  public static final int comm_condition_item_title_text_color = 0x7f060144;
  
  public static final int comm_contact_num_edit_bg_color = 0x7f060145;
  
  public static final int comm_contact_num_edit_text_color = 0x7f060146;
  
  public static final int comm_contact_num_edit_text_hint_color = 0x7f060147;
  
  public static final int comm_contact_title_tv_text_color = 0x7f060148;
  
  public static final int comm_dev_item_desc_subtext_color = 0x7f060149;
  
  public static final int comm_dev_item_desc_text_color = 0x7f06014a;
  
  public static final int comm_device_found_conn_divide_color = 0x7f06014b;
  
  public static final int comm_device_found_conn_text_color = 0x7f06014c;
  
  public static final int comm_device_found_desc_summ_text_color = 0x7f06014d;
  
  public static final int comm_device_found_desc_text_color = 0x7f06014e;
  
  public static final int comm_edit_dialog_text_color = 0x7f06014f;
  
  public static final int comm_edit_dialog_text_hint_color = 0x7f060150;
  
  public static final int comm_edit_dialog_tv_underline_color = 0x7f060151;
  
  public static final int comm_edit_dialog_tv_underline_hint_color = 0x7f060152;
  
  public static final int comm_list_item_left_checkbox_text_color = 0x7f060153;
  
  public static final int comm_list_item_title_text_color = 0x7f060154;
  
  public static final int comm_login_edit_text_color = 0x7f060155;
  
  public static final int comm_scene_item_line_divide_color = 0x7f060156;
  
  public static final int comm_search_bg_white = 0x7f060157;
  
  public static final int comm_search_box_edit_hint_text_color = 0x7f060158;
  
  public static final int comm_search_box_edit_text_color = 0x7f060159;
  
  public static final int comm_search_result_highlight_text_color = 0x7f06015a;
  
  public static final int comm_title_bar_title_color = 0x7f06015b;
  
  public static final int commo_text_color = 0x7f06015c;
  
  public static final int common_emui_background_color = 0x7f06015d;
  
  public static final int common_emui_dialog_background_color = 0x7f06015e;
  
  public static final int common_title_action_bar = 0x7f060161;
  
  public static final int common_title_action_bar_gray = 0x7f060162;
  
  public static final int common_title_bg = 0x7f060163;
  
  public static final int common_ui_button_black_text = 0x7f060164;
  
  public static final int common_ui_button_disable_text = 0x7f060165;
  
  public static final int common_ui_button_normal_text = 0x7f060166;
  
  public static final int common_ui_button_pressed_text = 0x7f060167;
  
  public static final int common_ui_custom_dialog_transparent_bg = 0x7f060168;
  
  public static final int common_ui_item_name_color = 0x7f060169;
  
  public static final int common_ui_item_value_color = 0x7f06016a;
  
  public static final int common_ui_setting_item_background_color_pressed = 0x7f06016b;
  
  public static final int contact_blue = 0x7f06016e;
  
  public static final int contact_green = 0x7f06016f;
  
  public static final int contact_purse = 0x7f060173;
  
  public static final int contact_yellow = 0x7f060174;
  
  public static final int container_bg = 0x7f060175;
  
  public static final int crusor_circle_normal = 0x7f06017b;
  
  public static final int cs_button_text_color = 0x7f06017c;
  
  public static final int curveline = 0x7f06017d;
  
  public static final int custom_dialog_ok_text = 0x7f06017e;
  
  public static final int custom_dialog_title_color = 0x7f06017f;
  
  public static final int custom_list_dialog_title_text = 0x7f060180;
  
  public static final int default_underline_indicator_selected_color = 0x7f06019e;
  
  public static final int delete = 0x7f06019f;
  
  public static final int delete_click = 0x7f0601a0;
  
  public static final int delete_text_color = 0x7f0601a1;
  
  public static final int design_bottom_navigation_shadow_color = 0x7f0601a2;
  
  public static final int design_box_stroke_color = 0x7f0601a3;
  
  public static final int design_dark_default_color_background = 0x7f0601a4;
  
  public static final int design_dark_default_color_error = 0x7f0601a5;
  
  public static final int design_dark_default_color_on_background = 0x7f0601a6;
  
  public static final int design_dark_default_color_on_error = 0x7f0601a7;
  
  public static final int design_dark_default_color_on_primary = 0x7f0601a8;
  
  public static final int design_dark_default_color_on_secondary = 0x7f0601a9;
  
  public static final int design_dark_default_color_on_surface = 0x7f0601aa;
  
  public static final int design_dark_default_color_primary = 0x7f0601ab;
  
  public static final int design_dark_default_color_primary_dark = 0x7f0601ac;
  
  public static final int design_dark_default_color_primary_variant = 0x7f0601ad;
  
  public static final int design_dark_default_color_secondary = 0x7f0601ae;
  
  public static final int design_dark_default_color_secondary_variant = 0x7f0601af;
  
  public static final int design_dark_default_color_surface = 0x7f0601b0;
  
  public static final int design_default_color_background = 0x7f0601b1;
  
  public static final int design_default_color_error = 0x7f0601b2;
  
  public static final int design_default_color_on_background = 0x7f0601b3;
  
  public static final int design_default_color_on_error = 0x7f0601b4;
  
  public static final int design_default_color_on_primary = 0x7f0601b5;
  
  public static final int design_default_color_on_secondary = 0x7f0601b6;
  
  public static final int design_default_color_on_surface = 0x7f0601b7;
  
  public static final int design_default_color_primary = 0x7f0601b8;
  
  public static final int design_default_color_primary_dark = 0x7f0601b9;
  
  public static final int design_default_color_primary_variant = 0x7f0601ba;
  
  public static final int design_default_color_secondary = 0x7f0601bb;
  
  public static final int design_default_color_secondary_variant = 0x7f0601bc;
  
  public static final int design_default_color_surface = 0x7f0601bd;
  
  public static final int design_error = 0x7f0601be;
  
  public static final int design_fab_shadow_end_color = 0x7f0601bf;
  
  public static final int design_fab_shadow_mid_color = 0x7f0601c0;
  
  public static final int design_fab_shadow_start_color = 0x7f0601c1;
  
  public static final int design_fab_stroke_end_inner_color = 0x7f0601c2;
  
  public static final int design_fab_stroke_end_outer_color = 0x7f0601c3;
  
  public static final int design_fab_stroke_top_inner_color = 0x7f0601c4;
  
  public static final int design_fab_stroke_top_outer_color = 0x7f0601c5;
  
  public static final int design_icon_tint = 0x7f0601c6;
  
  public static final int design_snackbar_background_color = 0x7f0601c7;
  
  public static final int device_bg_emui = 0x7f0601c8;
  
  public static final int device_card_background = 0x7f0601c9;
  
  public static final int device_control_bg = 0x7f0601ca;
  
  public static final int device_share_dialog_text_color = 0x7f0601cb;
  
  public static final int devices_blue_dark = 0x7f0601cc;
  
  public static final int devices_blue_light = 0x7f0601cd;
  
  public static final int dialog_area_cancel_button_color = 0x7f0601d4;
  
  public static final int dialog_area_ensure_button_color = 0x7f0601d5;
  
  public static final int dialog_btn_text_blue = 0x7f0601d7;
  
  public static final int dialog_container_bg = 0x7f0601d9;
  
  public static final int dialog_list_item_text_color = 0x7f0601da;
  
  public static final int dialog_title_bg = 0x7f0601dd;
  
  public static final int dialog_topline_color = 0x7f0601de;
  
  public static final int dim_foreground_disabled_material_dark = 0x7f0601df;
  
  public static final int dim_foreground_disabled_material_light = 0x7f0601e0;
  
  public static final int dim_foreground_material_dark = 0x7f0601e1;
  
  public static final int dim_foreground_material_light = 0x7f0601e2;
  
  public static final int divide_line_20_black = 0x7f0601e5;
  
  public static final int divide_line_gray = 0x7f0601e6;
  
  public static final int download_customtitle_color = 0x7f0601e8;
  
  public static final int download_wrong_color = 0x7f0601e9;
  
  public static final int emui_50_black = 0x7f0601ef;
  
  public static final int emui_accent = 0x7f0601f0;
  
  public static final int emui_accent_dark = 0x7f0601f1;
  
  public static final int emui_accent_inverse = 0x7f0601f2;
  
  public static final int emui_accent_inverse_dark = 0x7f0601f3;
  
  public static final int emui_accent_inverse_translucent = 0x7f0601f4;
  
  public static final int emui_accent_pressed = 0x7f0601f5;
  
  public static final int emui_accent_pressed_dark = 0x7f0601f6;
  
  public static final int emui_accent_pressed_translucent = 0x7f0601f7;
  
  public static final int emui_accent_translucent = 0x7f0601f8;
  
  public static final int emui_activated = 0x7f0601f9;
  
  public static final int emui_activated_dark = 0x7f0601fa;
  
  public static final int emui_activated_end = 0x7f0601fb;
  
  public static final int emui_activated_end_dark = 0x7f0601fc;
  
  public static final int emui_activated_end_translucent = 0x7f0601fd;
  
  public static final int emui_activated_start = 0x7f0601fe;
  
  public static final int emui_activated_start_dark = 0x7f0601ff;
  
  public static final int emui_activated_start_translucent = 0x7f060200;
  
  public static final int emui_activated_translucent = 0x7f060201;
  
  public static final int emui_agreement_text_bg = 0x7f060202;
  
  public static final int emui_appbar_bg = 0x7f060203;
  
  public static final int emui_appbar_bg_blur = 0x7f060204;
  
  public static final int emui_appbar_bg_blur_dark = 0x7f060205;
  
  public static final int emui_appbar_bg_blur_translucent = 0x7f060206;
  
  public static final int emui_appbar_bg_dark = 0x7f060207;
  
  public static final int emui_appbar_bg_translucent = 0x7f060208;
  
  public static final int emui_appbar_icon = 0x7f060209;
  
  public static final int emui_appbar_icon_dark = 0x7f06020a;
  
  public static final int emui_appbar_icon_pressed = 0x7f06020b;
  
  public static final int emui_appbar_icon_pressed_dark = 0x7f06020c;
  
  public static final int emui_appbar_icon_pressed_translucent = 0x7f06020d;
  
  public static final int emui_appbar_icon_translucent = 0x7f06020e;
  
  public static final int emui_appbar_subtitle = 0x7f06020f;
  
  public static final int emui_appbar_subtitle_dark = 0x7f060210;
  
  public static final int emui_appbar_subtitle_translucent = 0x7f060211;
  
  public static final int emui_appbar_title = 0x7f060212;
  
  public static final int emui_appbar_title_dark = 0x7f060213;
  
  public static final int emui_appbar_title_translucent = 0x7f060214;
  
  public static final int emui_badge_red = 0x7f060215;
  
  public static final int emui_badge_red_dark = 0x7f060216;
  
  public static final int emui_badge_red_translucent = 0x7f060217;
  
  public static final int emui_black = 0x7f060218;
  
  public static final int emui_bottombar_icon_off = 0x7f060219;
  
  public static final int emui_bottombar_icon_off_dark = 0x7f06021a;
  
  public static final int emui_bottombar_icon_off_translucent = 0x7f06021b;
  
  public static final int emui_bottombar_icon_on = 0x7f06021c;
  
  public static final int emui_bottombar_icon_on_dark = 0x7f06021d;
  
  public static final int emui_bottombar_icon_on_translucent = 0x7f06021e;
  
  public static final int emui_bottombar_text_off = 0x7f06021f;
  
  public static final int emui_bottombar_text_off_dark = 0x7f060220;
  
  public static final int emui_bottombar_text_off_translucent = 0x7f060221;
  
  public static final int emui_bottombar_text_on = 0x7f060222;
  
  public static final int emui_bottombar_text_on_dark = 0x7f060223;
  
  public static final int emui_bottombar_text_on_translucent = 0x7f060224;
  
  public static final int emui_button_default = 0x7f060225;
  
  public static final int emui_button_default_dark = 0x7f060226;
  
  public static final int emui_button_default_disabled = 0x7f060227;
  
  public static final int emui_button_default_disabled_dark = 0x7f060228;
  
  public static final int emui_button_default_disabled_translucent = 0x7f060229;
  
  public static final int emui_button_default_translucent = 0x7f06022a;
  
  public static final int emui_card_bg = 0x7f06022b;
  
  public static final int emui_card_bg_dark = 0x7f06022c;
  
  public static final int emui_card_bg_translucent = 0x7f06022d;
  
  public static final int emui_center_color = 0x7f06022e;
  
  public static final int emui_center_color_dark = 0x7f06022f;
  
  public static final int emui_center_color_translucent = 0x7f060230;
  
  public static final int emui_clickeffic_default_color = 0x7f060231;
  
  public static final int emui_clickeffic_default_color_dark = 0x7f060232;
  
  public static final int emui_clickeffic_default_color_translucent = 0x7f060233;
  
  public static final int emui_color_1 = 0x7f060234;
  
  public static final int emui_color_10 = 0x7f060235;
  
  public static final int emui_color_10_dark = 0x7f060236;
  
  public static final int emui_color_10_translucent = 0x7f060237;
  
  public static final int emui_color_11 = 0x7f060238;
  
  public static final int emui_color_11_dark = 0x7f060239;
  
  public static final int emui_color_11_translucent = 0x7f06023a;
  
  public static final int emui_color_1_dark = 0x7f06023b;
  
  public static final int emui_color_1_translucent = 0x7f06023c;
  
  public static final int emui_color_2 = 0x7f06023d;
  
  public static final int emui_color_2_dark = 0x7f06023e;
  
  public static final int emui_color_2_translucent = 0x7f06023f;
  
  public static final int emui_color_3 = 0x7f060240;
  
  public static final int emui_color_3_dark = 0x7f060241;
  
  public static final int emui_color_3_translucent = 0x7f060242;
  
  public static final int emui_color_4 = 0x7f060243;
  
  public static final int emui_color_4_dark = 0x7f060244;
  
  public static final int emui_color_4_translucent = 0x7f060245;
  
  public static final int emui_color_5 = 0x7f060246;
  
  public static final int emui_color_5_dark = 0x7f060247;
  
  public static final int emui_color_5_translucent = 0x7f060248;
  
  public static final int emui_color_6 = 0x7f060249;
  
  public static final int emui_color_6_dark = 0x7f06024a;
  
  public static final int emui_color_6_translucent = 0x7f06024b;
  
  public static final int emui_color_7 = 0x7f06024c;
  
  public static final int emui_color_7_dark = 0x7f06024d;
  
  public static final int emui_color_7_translucent = 0x7f06024e;
  
  public static final int emui_color_8 = 0x7f06024f;
  
  public static final int emui_color_8_dark = 0x7f060250;
  
  public static final int emui_color_8_translucent = 0x7f060251;
  
  public static final int emui_color_9 = 0x7f060252;
  
  public static final int emui_color_9_dark = 0x7f060253;
  
  public static final int emui_color_9_translucent = 0x7f060254;
  
  public static final int emui_color_badge = 0x7f060255;
  
  public static final int emui_color_badge_dark = 0x7f060256;
  
  public static final int emui_color_badge_translucent = 0x7f060257;
  
  public static final int emui_color_bg = 0x7f060258;
  
  public static final int emui_color_bg_dark = 0x7f060259;
  
  public static final int emui_color_bg_floating = 0x7f06025a;
  
  public static final int emui_color_bg_floating_dark = 0x7f06025b;
  
  public static final int emui_color_bg_floating_translucent = 0x7f06025c;
  
  public static final int emui_color_bg_translucent = 0x7f06025d;
  
  public static final int emui_color_connected = 0x7f06025e;
  
  public static final int emui_color_connected_dark = 0x7f06025f;
  
  public static final int emui_color_connected_translucent = 0x7f060260;
  
  public static final int emui_color_divider_horizontal = 0x7f060261;
  
  public static final int emui_color_divider_horizontal_dark = 0x7f060262;
  
  public static final int emui_color_divider_horizontal_translucent = 0x7f060263;
  
  public static final int emui_color_fg = 0x7f060264;
  
  public static final int emui_color_fg_3 = 0x7f060265;
  
  public static final int emui_color_fg_3_dark = 0x7f060266;
  
  public static final int emui_color_fg_3_translucent = 0x7f060267;
  
  public static final int emui_color_fg_4 = 0x7f060268;
  
  public static final int emui_color_fg_4_dark = 0x7f060269;
  
  public static final int emui_color_fg_4_translucent = 0x7f06026a;
  
  public static final int emui_color_fg_6 = 0x7f06026b;
  
  public static final int emui_color_fg_6_dark = 0x7f06026c;
  
  public static final int emui_color_fg_6_translucent = 0x7f06026d;
  
  public static final int emui_color_fg_7 = 0x7f06026e;
  
  public static final int emui_color_fg_7_dark = 0x7f06026f;
  
  public static final int emui_color_fg_7_translucent = 0x7f060270;
  
  public static final int emui_color_fg_8 = 0x7f060271;
  
  public static final int emui_color_fg_8_dark = 0x7f060272;
  
  public static final int emui_color_fg_8_translucent = 0x7f060273;
  
  public static final int emui_color_fg_9 = 0x7f060274;
  
  public static final int emui_color_fg_9_dark = 0x7f060275;
  
  public static final int emui_color_fg_9_translucent = 0x7f060276;
  
  public static final int emui_color_fg_dark = 0x7f060277;
  
  public static final int emui_color_fg_inverse = 0x7f060278;
  
  public static final int emui_color_fg_inverse_dark = 0x7f060279;
  
  public static final int emui_color_fg_inverse_disable = 0x7f06027a;
  
  public static final int emui_color_fg_inverse_disable_dark = 0x7f06027b;
  
  public static final int emui_color_fg_inverse_disable_translucent = 0x7f06027c;
  
  public static final int emui_color_fg_inverse_translucent = 0x7f06027d;
  
  public static final int emui_color_fg_translucent = 0x7f06027e;
  
  public static final int emui_color_gray_1 = 0x7f06027f;
  
  public static final int emui_color_gray_10 = 0x7f060280;
  
  public static final int emui_color_gray_2 = 0x7f060281;
  
  public static final int emui_color_gray_3 = 0x7f060282;
  
  public static final int emui_color_gray_4 = 0x7f060283;
  
  public static final int emui_color_gray_5 = 0x7f060284;
  
  public static final int emui_color_gray_6 = 0x7f060285;
  
  public static final int emui_color_gray_7 = 0x7f060286;
  
  public static final int emui_color_gray_8 = 0x7f060287;
  
  public static final int emui_color_gray_9 = 0x7f060288;
  
  public static final int emui_color_handup = 0x7f060289;
  
  public static final int emui_color_handup_dark = 0x7f06028a;
  
  public static final int emui_color_handup_translucent = 0x7f06028b;
  
  public static final int emui_color_list_divider = 0x7f06028c;
  
  public static final int emui_color_list_divider_dark = 0x7f06028d;
  
  public static final int emui_color_list_divider_translucent = 0x7f06028e;
  
  public static final int emui_color_primary = 0x7f06028f;
  
  public static final int emui_color_primary_dark = 0x7f060290;
  
  public static final int emui_color_primary_translucent = 0x7f060291;
  
  public static final int emui_color_progress = 0x7f060292;
  
  public static final int emui_color_progress_dark = 0x7f060293;
  
  public static final int emui_color_progress_translucent = 0x7f060294;
  
  public static final int emui_color_secondary = 0x7f060295;
  
  public static final int emui_color_secondary_dark = 0x7f060296;
  
  public static final int emui_color_secondary_translucent = 0x7f060297;
  
  public static final int emui_color_spinner_icon = 0x7f060298;
  
  public static final int emui_color_spinner_icon_dark = 0x7f060299;
  
  public static final int emui_color_spinner_icon_translucent = 0x7f06029a;
  
  public static final int emui_color_subheader_divider = 0x7f06029b;
  
  public static final int emui_color_subheader_divider_dark = 0x7f06029c;
  
  public static final int emui_color_subheader_divider_translucent = 0x7f06029d;
  
  public static final int emui_color_tertiary = 0x7f06029e;
  
  public static final int emui_color_tertiary_dark = 0x7f06029f;
  
  public static final int emui_color_tertiary_translucent = 0x7f0602a0;
  
  public static final int emui_color_text_highlight = 0x7f0602a1;
  
  public static final int emui_color_text_highlight_dark = 0x7f0602a2;
  
  public static final int emui_color_text_highlight_translucent = 0x7f0602a3;
  
  public static final int emui_color_text_primary = 0x7f0602a4;
  
  public static final int emui_color_text_primary_dark = 0x7f0602a5;
  
  public static final int emui_color_text_primary_translucent = 0x7f0602a6;
  
  public static final int emui_color_text_secondary = 0x7f0602a7;
  
  public static final int emui_color_text_secondary_dark = 0x7f0602a8;
  
  /**
   * The ID steps from 0x7f0602a8 on the line above to 0x7f0602aa here, skipping 0x7f0602a9. This
   * is the same non-contiguity as elsewhere in the class. A lookup table keyed by offset from
   * emui_color_text_secondary would misalign here.
   */
  public static final int emui_color_text_secondary_translucent = 0x7f0602aa;
  
  public static final int emui_color_text_tertiary = 0x7f0602ab;
  
  public static final int emui_color_text_tertiary_dark = 0x7f0602ac;
  
  public static final int emui_color_text_tertiary_translucent = 0x7f0602ad;
  
  public static final int emui_color_tips_bg = 0x7f0602ae;
  
  public static final int emui_color_tips_bg_dark = 0x7f0602af;
  
  public static final int emui_color_tips_bg_translucent = 0x7f0602b0;
  
  public static final int emui_color_tooltips_bg = 0x7f0602b1;
  
  public static final int emui_color_tooltips_bg_dark = 0x7f0602b2;
  
  public static final int emui_color_tooltips_bg_translucent = 0x7f0602b3;
  
  public static final int emui_color_warning = 0x7f0602b4;
  
  public static final int emui_color_warning_dark = 0x7f0602b5;
  
  public static final int emui_color_warning_translucent = 0x7f0602b6;
  
  public static final int emui_control_focused = 0x7f0602b7;
  
  public static final int emui_control_focused_dark = 0x7f0602b8;
  
  public static final int emui_control_focused_translucent = 0x7f0602b9;
  
  public static final int emui_control_highlight = 0x7f0602ba;
  
  public static final int emui_control_highlight_dark = 0x7f0602bb;
  
  public static final int emui_control_highlight_translucent = 0x7f0602bc;
  
  public static final int emui_control_normal = 0x7f0602bd;
  
  public static final int emui_control_normal_dark = 0x7f0602be;
  
  public static final int emui_control_normal_disabled = 0x7f0602bf;
  
  public static final int emui_control_normal_disabled_dark = 0x7f0602c0;
  
  public static final int emui_control_normal_disabled_translucent = 0x7f0602c1;
  
  public static final int emui_control_normal_translucent = 0x7f0602c2;
  
  public static final int emui_dialog_bg = 0x7f0602c3;
  
  public static final int emui_dialog_bg_dark = 0x7f0602c4;
  
  public static final int emui_dialog_bg_translucent = 0x7f0602c5;
  
  public static final int emui_end_color = 0x7f0602c6;
  
  public static final int emui_end_color_dark = 0x7f0602c7;
  
  public static final int emui_end_color_translucent = 0x7f0602c8;
  
  public static final int emui_fab_bg_normal = 0x7f0602c9;
  
  public static final int emui_fab_bg_normal_dark = 0x7f0602ca;
  
  public static final int emui_fab_bg_normal_translucent = 0x7f0602cb;
  
  public static final int emui_fab_bg_pressed = 0x7f0602cc;
  
  public static final int emui_fab_bg_pressed_dark = 0x7f0602cd;
  
  public static final int emui_fab_bg_pressed_translucent = 0x7f0602ce;
  
  public static final int emui_fab_icon = 0x7f0602cf;
  
  public static final int emui_fab_icon_dark = 0x7f0602d0;
  
  public static final int emui_fab_icon_end = 0x7f0602d1;
  
  public static final int emui_fab_icon_end_dark = 0x7f0602d2;
  
  public static final int emui_fab_icon_end_translucent = 0x7f0602d3;
  
  public static final int emui_fab_icon_start = 0x7f0602d4;
  
  public static final int emui_fab_icon_start_dark = 0x7f0602d5;
  
  public static final int emui_fab_icon_start_translucent = 0x7f0602d6;
  
  public static final int emui_fab_icon_translucent = 0x7f0602d7;
  
  public static final int emui_fab_shadow_end = 0x7f0602d8;
  
  public static final int emui_fab_shadow_end_dark = 0x7f0602d9;
  
  public static final int emui_fab_shadow_end_translucent = 0x7f0602da;
  
  public static final int emui_fab_shadow_start = 0x7f0602db;
  
  public static final int emui_fab_shadow_start_dark = 0x7f0602dc;
  
  public static final int emui_fab_shadow_start_translucent = 0x7f0602dd;
  
  public static final int emui_focused_color_1 = 0x7f0602de;
  
  public static final int emui_focused_color_1_dark = 0x7f0602df;
  
  public static final int emui_focused_color_1_translucent = 0x7f0602e0;
  
  public static final int emui_focused_color_2 = 0x7f0602e1;
  
  public static final int emui_focused_color_2_dark = 0x7f0602e2;
  
  public static final int emui_focused_color_2_translucent = 0x7f0602e3;
  
  public static final int emui_focused_color_3 = 0x7f0602e4;
  
  public static final int emui_focused_color_3_dark = 0x7f0602e5;
  
  public static final int emui_focused_color_3_translucent = 0x7f0602e6;
  
  public static final int emui_functional_blue = 0x7f0602e7;
  
  public static final int emui_functional_blue_dark = 0x7f0602e8;
  
  public static final int emui_functional_blue_inverse = 0x7f0602e9;
  
  public static final int emui_functional_blue_inverse_dark = 0x7f0602ea;
  
  public static final int emui_functional_blue_inverse_translucent = 0x7f0602eb;
  
  public static final int emui_functional_blue_translucent = 0x7f0602ec;
  
  public static final int emui_functional_green = 0x7f0602ed;
  
  public static final int emui_functional_red = 0x7f0602ee;
  
  public static final int emui_functional_red_dark = 0x7f0602ef;
  
  public static final int emui_functional_red_translucent = 0x7f0602f0;
  
  public static final int emui_list_divider = 0x7f0602f1;
  
  public static final int emui_list_separator_text = 0x7f0602f2;
  
  public static final int emui_list_separator_text_dark = 0x7f0602f3;
  
  public static final int emui_list_separator_text_translucent = 0x7f0602f4;
  
  public static final int emui_navigationbar_bg = 0x7f0602f5;
  
  public static final int emui_navigationbar_bg_blur = 0x7f0602f6;
  
  public static final int emui_navigationbar_bg_blur_dark = 0x7f0602f7;
  
  public static final int emui_navigationbar_bg_blur_translucent = 0x7f0602f8;
  
  public static final int emui_navigationbar_bg_dark = 0x7f0602f9;
  
  public static final int emui_navigationbar_bg_translucent = 0x7f0602fa;
  
  public static final int emui_primary = 0x7f0602fb;
  
  public static final int emui_primary_dark = 0x7f0602fc;
  
  public static final int emui_primary_inverse = 0x7f0602fd;
  
  public static final int emui_primary_inverse_dark = 0x7f0602fe;
  
  public static final int emui_primary_inverse_translucent = 0x7f0602ff;
  
  public static final int emui_primary_translucent = 0x7f060300;
  
  public static final int emui_selector_button_default = 0x7f060301;
  
  public static final int emui_selector_button_default_dark = 0x7f060302;
  
  public static final int emui_selector_button_default_translucent = 0x7f060303;
  
  public static final int emui_selector_color_primary = 0x7f060304;
  
  public static final int emui_selector_color_primary_dark = 0x7f060305;
  
  public static final int emui_selector_color_primary_translucent = 0x7f060306;
  
  public static final int emui_selector_color_secondary = 0x7f060307;
  
  public static final int emui_selector_color_secondary_dark = 0x7f060308;
  
  public static final int emui_selector_color_secondary_translucent = 0x7f060309;
  
  public static final int emui_selector_color_tertiary = 0x7f06030a;
  
  public static final int emui_selector_color_tertiary_dark = 0x7f06030b;
  
  public static final int emui_selector_color_tertiary_translucent = 0x7f06030c;
  
  public static final int emui_selector_control_normal = 0x7f06030d;
  
  public static final int emui_selector_control_normal_dark = 0x7f06030e;
  
  public static final int emui_selector_control_normal_translucent = 0x7f06030f;
  
  public static final int emui_selector_text_color_highlight = 0x7f060310;
  
  public static final int emui_selector_text_color_highlight_dark = 0x7f060311;
  
  public static final int emui_selector_text_color_highlight_translucent = 0x7f060312;
  
  public static final int emui_selector_text_primary = 0x7f060313;
  
  public static final int emui_selector_text_primary_dark = 0x7f060314;
  
  public static final int emui_selector_text_primary_disable_only = 0x7f060315;
  
  public static final int emui_selector_text_primary_disable_only_dark = 0x7f060316;
  
  public static final int emui_selector_text_primary_disable_only_translucent = 0x7f060317;
  
  public static final int emui_selector_text_primary_inverse_disable_only = 0x7f060318;
  
  public static final int emui_selector_text_primary_inverse_disable_only_dark = 0x7f060319;
  
  public static final int emui_selector_text_primary_inverse_disable_only_translucent = 0x7f06031a;
  
  public static final int emui_selector_text_primary_nodisable = 0x7f06031b;
  
  public static final int emui_selector_text_primary_nodisable_dark = 0x7f06031c;
  
  public static final int emui_selector_text_primary_nodisable_translucent = 0x7f06031d;
  
  public static final int emui_selector_text_primary_translucent = 0x7f06031e;
  
  public static final int emui_selector_text_secondary = 0x7f06031f;
  
  public static final int emui_selector_text_secondary_dark = 0x7f060320;
  
  public static final int emui_selector_text_secondary_nodisable = 0x7f060321;
  
  public static final int emui_selector_text_secondary_nodisable_dark = 0x7f060322;
  
  public static final int emui_selector_text_secondary_nodisable_translucent = 0x7f060323;
  
  public static final int emui_selector_text_secondary_translucent = 0x7f060324;
  
  public static final int emui_selector_text_tertiary = 0x7f060325;
  
  public static final int emui_selector_text_tertiary_dark = 0x7f060326;
  
  public static final int emui_selector_text_tertiary_translucent = 0x7f060327;
  
  public static final int emui_start_color = 0x7f060328;
  
  public static final int emui_start_color_dark = 0x7f060329;
  
  public static final int emui_start_color_translucent = 0x7f06032a;
  
  public static final int emui_subtab_bg = 0x7f06032b;
  
  public static final int emui_subtab_bg_blur = 0x7f06032c;
  
  public static final int emui_subtab_bg_blur_dark = 0x7f06032d;
  
  public static final int emui_subtab_bg_blur_translucent = 0x7f06032e;
  
  public static final int emui_subtab_bg_dark = 0x7f06032f;
  
  public static final int emui_subtab_bg_translucent = 0x7f060330;
  
  public static final int emui_subtab_line_on = 0x7f060331;
  
  public static final int emui_subtab_line_on_dark = 0x7f060332;
  
  public static final int emui_subtab_line_on_translucent = 0x7f060333;
  
  public static final int emui_subtab_text_off = 0x7f060334;
  
  public static final int emui_subtab_text_off_dark = 0x7f060335;
  
  public static final int emui_subtab_text_off_translucent = 0x7f060336;
  
  public static final int emui_subtab_text_on = 0x7f060337;
  
  public static final int emui_subtab_text_on_dark = 0x7f060338;
  
  public static final int emui_subtab_text_on_translucent = 0x7f060339;
  
  public static final int emui_text_alert_dialog_list_item_dark = 0x7f06033a;
  
  public static final int emui_text_disabled = 0x7f06033b;
  
  public static final int emui_text_disabled_dark = 0x7f06033c;
  
  public static final int emui_text_disabled_translucent = 0x7f06033d;
  
  public static final int emui_text_highlight_inverse = 0x7f06033e;
  
  public static final int emui_text_highlight_inverse_dark = 0x7f06033f;
  
  public static final int emui_text_highlight_inverse_translucent = 0x7f060340;
  
  public static final int emui_text_hint = 0x7f060341;
  
  public static final int emui_text_hint_dark = 0x7f060342;
  
  public static final int emui_text_hint_inverse = 0x7f060343;
  
  public static final int emui_text_hint_inverse_dark = 0x7f060344;
  
  public static final int emui_text_hint_inverse_translucent = 0x7f060345;
  
  public static final int emui_text_hint_translucent = 0x7f060346;
  
  public static final int emui_text_inverse_disable = 0x7f060347;
  
  public static final int emui_text_inverse_disable_dark = 0x7f060348;
  
  public static final int emui_text_inverse_disable_translucent = 0x7f060349;
  
  public static final int emui_text_primary = 0x7f06034a;
  
  public static final int emui_text_primary_dark = 0x7f06034b;
  
  public static final int emui_text_primary_inverse = 0x7f06034c;
  
  public static final int emui_text_primary_inverse_dark = 0x7f06034d;
  
  public static final int emui_text_primary_inverse_translucent = 0x7f06034e;
  
  public static final int emui_text_primary_translucent = 0x7f06034f;
  
  public static final int emui_text_secondary_inverse = 0x7f060350;
  
  public static final int emui_text_secondary_inverse_dark = 0x7f060351;
  
  public static final int emui_text_secondary_inverse_translucent = 0x7f060352;
  
  public static final int emui_text_tertiary_inverse = 0x7f060353;
  
  public static final int emui_text_tertiary_inverse_dark = 0x7f060354;
  
  public static final int emui_text_tertiary_inverse_translucent = 0x7f060355;
  
  /**
   * Another step of two, from 0x7f060355 to 0x7f060357. As a rule, only the exact value beside a
   * name is valid for that name.
   */
  public static final int emui_toast_bg = 0x7f060357;
  
  public static final int emui_toast_bg_dark = 0x7f060358;
  
  public static final int emui_toast_bg_translucent = 0x7f060359;
  
  public static final int emui_toolbar_bg = 0x7f06035a;
  
  public static final int emui_toolbar_bg_blur = 0x7f06035b;
  
  public static final int emui_toolbar_bg_blur_dark = 0x7f06035c;
  
  public static final int emui_toolbar_bg_blur_translucent = 0x7f06035d;
  
  public static final int emui_toolbar_bg_dark = 0x7f06035e;
  
  public static final int emui_toolbar_bg_translucent = 0x7f06035f;
  
  public static final int emui_toolbar_icon = 0x7f060360;
  
  public static final int emui_toolbar_icon_actived = 0x7f060361;
  
  public static final int emui_toolbar_icon_actived_dark = 0x7f060362;
  
  public static final int emui_toolbar_icon_actived_translucent = 0x7f060363;
  
  public static final int emui_toolbar_icon_dark = 0x7f060364;
  
  public static final int emui_toolbar_icon_pressed = 0x7f060365;
  
  public static final int emui_toolbar_icon_pressed_dark = 0x7f060366;
  
  public static final int emui_toolbar_icon_pressed_translucent = 0x7f060367;
  
  public static final int emui_toolbar_icon_translucent = 0x7f060368;
  
  public static final int emui_toolbar_text = 0x7f060369;
  
  public static final int emui_toolbar_text_actived = 0x7f06036a;
  
  public static final int emui_toolbar_text_actived_dark = 0x7f06036b;
  
  public static final int emui_toolbar_text_actived_translucent = 0x7f06036c;
  
  public static final int emui_toolbar_text_dark = 0x7f06036d;
  
  public static final int emui_toolbar_text_pressed = 0x7f06036e;
  
  public static final int emui_toolbar_text_pressed_dark = 0x7f06036f;
  
  public static final int emui_toolbar_text_pressed_translucent = 0x7f060370;
  
  public static final int emui_toolbar_text_translucent = 0x7f060371;
  
  public static final int emui_white = 0x7f060372;
  
  public static final int error_color_material_dark = 0x7f060375;
  
  public static final int error_color_material_light = 0x7f060376;
  
  public static final int exist_device = 0x7f060377;
  
  public static final int exit_normal = 0x7f060379;
  
  public static final int feedback_background = 0x7f060381;
  
  public static final int feedback_bg_color = 0x7f060382;
  
  public static final int feedback_black_03 = 0x7f060383;
  
  public static final int feedback_black_10 = 0x7f060384;
  
  public static final int feedback_blue = 0x7f060385;
  
  public static final int feedback_blue_disable = 0x7f060386;
  
  public static final int feedback_divideline = 0x7f060387;
  
  public static final int feedback_edit_bg = 0x7f060388;
  
  public static final int feedback_edit_commit_light = 0x7f060389;
  
  public static final int feedback_edit_commit_press = 0x7f06038a;
  
  public static final int feedback_edit_not_commit_light = 0x7f06038b;
  
  public static final int feedback_edit_not_commit_press = 0x7f06038c;
  
  public static final int feedback_highlight_color = 0x7f06038d;
  
  public static final int feedback_highlight_color_disable = 0x7f06038e;
  
  public static final int feedback_highlight_color_disable_old = 0x7f06038f;
  
  public static final int feedback_highlight_color_old = 0x7f060390;
  
  public static final int feedback_light_white = 0x7f060391;
  
  public static final int feedback_question_type_color = 0x7f060392;
  
  public static final int feedback_radiobtn_check_bg = 0x7f060393;
  
  public static final int feedback_radiobtn_uncheck_bg = 0x7f060394;
  
  public static final int feedback_record_listview_title = 0x7f060395;
  
  public static final int feedback_smarthelper_textview_bg = 0x7f060396;
  
  public static final int feedback_smarthelper_user_textview_bg = 0x7f060397;
  
  public static final int feedback_spannable_click_color = 0x7f060398;
  
  public static final int feedback_text_color = 0x7f060399;
  
  public static final int feedback_text_color1 = 0x7f06039a;
  
  public static final int feedback_text_color2 = 0x7f06039b;
  
  public static final int feedback_text_color3 = 0x7f06039c;
  
  public static final int feedback_text_color4 = 0x7f06039d;
  
  public static final int feedback_text_color_75 = 0x7f06039e;
  
  public static final int feedback_text_color_customer_service = 0x7f06039f;
  
  public static final int feedback_text_color_data = 0x7f0603a0;
  
  public static final int feedback_title_bar_unnormal_color = 0x7f0603a1;
  
  public static final int feedback_transparent = 0x7f0603a2;
  
  public static final int feedback_white = 0x7f0603a3;
  
  public static final int footer_line = 0x7f0603ad;
  
  public static final int footer_text = 0x7f0603ae;
  
  public static final int foreground_material_dark = 0x7f0603af;
  
  public static final int foreground_material_light = 0x7f0603b0;
  
  public static final int full_transparent = 0x7f0603b4;
  
  public static final int good = 0x7f0603bb;
  
  public static final int good_cl = 0x7f0603bc;
  
  public static final int gray_3 = 0x7f0603c1;
  
  public static final int gray_6 = 0x7f0603c2;
  
  public static final int gray_60 = 0x7f0603c3;
  
  public static final int gray_9 = 0x7f0603c4;
  
  public static final int gray_bg = 0x7f0603c5;
  
  public static final int gray_dividing = 0x7f0603c6;
  
  public static final int gray_hobby = 0x7f0603c9;
  
  public static final int gray_line = 0x7f0603ca;
  
  public static final int gray_scene = 0x7f0603cb;
  
  public static final int green_end = 0x7f0603d0;
  
  public static final int green_start = 0x7f0603d2;
  
  public static final int green_txt_color = 0x7f0603d4;
  
  public static final int green_txt_gray_color = 0x7f0603d5;
  
  public static final int grey_end = 0x7f0603d9;
  
  public static final int grey_start = 0x7f0603dc;
  
  public static final int griditems_bg = 0x7f0603de;
  
  public static final int guide_text_colors = 0x7f0603e0;
  
  public static final int half_black = 0x7f0603e1;
  
  public static final int hand_device_indicator_default = 0x7f0603e2;
  
  public static final int hand_device_indicator_select = 0x7f0603e3;
  
  public static final int hand_device_search_et_bg = 0x7f0603e4;
  
  public static final int hand_device_search_et_hint = 0x7f0603e5;
  
  public static final int hand_device_search_et_text = 0x7f0603e6;
  
  public static final int hand_device_search_result_text = 0x7f0603e7;
  
  public static final int handaddtitle = 0x7f0603e8;
  
  public static final int highlighted_text_material_dark = 0x7f0603f4;
  
  public static final int highlighted_text_material_light = 0x7f0603f5;
  
  public static final int hilink_suit_distance_far = 0x7f0603f6;
  
  public static final int holo_blue_light = 0x7f0603fa;
  
  public static final int home_cross_line_color = 0x7f0603fd;
  
  public static final int home_device_num_txt = 0x7f0603fe;
  
  public static final int home_fragment_bg = 0x7f0603ff;
  
  public static final int home_fragment_card_bg = 0x7f060400;
  
  public static final int home_fragment_coolplay_bg = 0x7f060401;
  
  public static final int home_fragment_my_bg = 0x7f060402;
  
  public static final int home_fragment_person_bg = 0x7f060403;
  
  public static final int home_manage_item_name = 0x7f060404;
  
  public static final int belnevex_activity_about_text_color = 0x7f060428;
  
  public static final int belnevex_pad_bg_color = 0x7f06042c;
  
  public static final int host_device_num_txt_color = 0x7f06042f;
  
  public static final int hot_color = 0x7f060430;
  
  public static final int hw_audio_setting_timing_open_title_bg = 0x7f060435;
  
  public static final int hw_otherdevices_socket_title_bg = 0x7f060436;
  
  public static final int hwalphaindexerlistview_popup_bg_color = 0x7f060437;
  
  public static final int hwalphaindexerlistview_popup_bg_color_dark = 0x7f060438;
  
  public static final int hwalphaindexerlistview_popup_bg_color_translucent = 0x7f060439;
  
  public static final int hwappbarpattern_bg_blur = 0x7f06043a;
  
  public static final int hwappbarpattern_selector_icon_emui = 0x7f06043b;
  
  public static final int hwappbarpattern_selector_icon_emui_dark = 0x7f06043c;
  
  public static final int hwappbarpattern_selector_icon_emui_translucent = 0x7f06043d;
  
  public static final int hwappbarpattern_selector_menu_icon_emui = 0x7f06043e;
  
  public static final int hwappbarpattern_selector_menu_icon_emui_dark = 0x7f06043f;
  
  public static final int hwappbarpattern_selector_menu_icon_emui_translucent = 0x7f060440;
  
  public static final int hwappbarpattern_selector_menu_text_color_emui = 0x7f060441;
  
  public static final int hwappbarpattern_selector_menu_text_color_emui_dark = 0x7f060442;
  
  public static final int hwappbarpattern_selector_menu_text_color_emui_translucent = 0x7f060443;
  
  public static final int hwbottomnavigationview_bg = 0x7f060444;
  
  public static final int hwbottomnavigationview_bg_dark = 0x7f060445;
  
  public static final int hwbottomnavigationview_blur_color = 0x7f060446;
  
  public static final int hwbottomnavigationview_divider_color = 0x7f060447;
  
  public static final int hwbottomnavigationview_divider_color_dark = 0x7f060448;
  
  public static final int hwbottomnavigationview_item_active = 0x7f060449;
  
  public static final int hwbottomnavigationview_item_active_dark = 0x7f06044a;
  
  public static final int hwbottomnavigationview_item_default = 0x7f06044b;
  
  public static final int hwbottomnavigationview_item_default_dark = 0x7f06044c;
  
  public static final int hwbottomnavigationview_item_title_active = 0x7f06044d;
  
  public static final int hwbottomnavigationview_item_title_active_dark = 0x7f06044e;
  
  public static final int hwbottomnavigationview_item_title_default = 0x7f06044f;
  
  public static final int hwbottomnavigationview_item_title_default_dark = 0x7f060450;
  
  public static final int hwbottomnavigationview_message_bg = 0x7f060451;
  
  public static final int hwbottomnavigationview_message_bg_dark = 0x7f060452;
  
  public static final int hwbutton_bg_stroked_color_translucent = 0x7f060453;
  
  public static final int hwbutton_bg_stroked_color_translucent_disable = 0x7f060454;
  
  public static final int hwbutton_color_emui_accent_disable = 0x7f060455;
  
  public static final int hwbutton_color_emui_accent_disable_dark = 0x7f060456;
  
  public static final int hwbutton_color_emui_accent_disable_translucent = 0x7f060457;
  
  public static final int hwbutton_default_pressed_color_layer = 0x7f060458;
  
  public static final int hwbutton_default_pressed_color_layer_dark = 0x7f060459;
  
  public static final int hwbutton_default_pressed_color_layer_translucent = 0x7f06045a;
  
  public static final int hwbutton_emphasize_pressed_color_layer = 0x7f06045b;
  
  public static final int hwbutton_emphasize_pressed_color_layer_dark = 0x7f06045c;
  
  public static final int hwbutton_emphasize_pressed_color_layer_translucent = 0x7f06045d;
  
  public static final int hwbutton_focused_path_color = 0x7f06045e;
  
  public static final int hwbutton_focused_path_color_dark = 0x7f06045f;
  
  public static final int hwbutton_focused_path_color_translucent = 0x7f060460;
  
  public static final int hwbutton_functional_blue_dark_disable = 0x7f060461;
  
  public static final int hwbutton_functional_blue_disable = 0x7f060462;
  
  public static final int hwbutton_functional_blue_translucent_disable = 0x7f060463;
  
  public static final int hwbutton_selector_color_default_emui = 0x7f060464;
  
  public static final int hwbutton_selector_color_default_emui_dark = 0x7f060465;
  
  public static final int hwbutton_selector_color_emphasize_emui = 0x7f060466;
  
  public static final int hwbutton_selector_color_emphasize_emui_dark = 0x7f060467;
  
  public static final int hwbutton_selector_text_emphasize_emui = 0x7f060468;
  
  public static final int hwbutton_selector_text_emphasize_emui_dark = 0x7f060469;
  
  public static final int hwbutton_selector_text_emphasize_emui_translucent = 0x7f06046a;
  
  public static final int hwbutton_selector_text_normal_emui = 0x7f06046b;
  
  public static final int hwbutton_selector_text_normal_emui_dark = 0x7f06046c;
  
  public static final int hwbutton_selector_text_normal_emui_translucent = 0x7f06046d;
  
  public static final int hwclickeffic_default_color_emui = 0x7f06046e;
  
  public static final int hwclickeffic_default_color_emui_dark = 0x7f06046f;
  
  public static final int hwid_auth_black_100_percent = 0x7f060470;
  
  public static final int hwid_auth_blue_text = 0x7f060471;
  
  public static final int hwid_auth_button_color_black = 0x7f060472;
  
  public static final int hwid_auth_button_color_blue = 0x7f060473;
  
  public static final int hwid_auth_button_color_border = 0x7f060474;
  
  public static final int hwid_auth_button_color_gray = 0x7f060475;
  
  public static final int hwid_auth_button_color_red = 0x7f060476;
  
  public static final int hwid_auth_button_color_text_black = 0x7f060477;
  
  public static final int hwid_auth_button_color_text_white = 0x7f060478;
  
  public static final int hwid_auth_button_color_white = 0x7f060479;
  
  public static final int hwid_auth_dowanload_progressbar_color = 0x7f06047a;
  
  public static final int hwimagebutton_bg_pressed_color_layer = 0x7f06047b;
  
  public static final int hwimagebutton_bg_pressed_color_layer_dark = 0x7f06047c;
  
  public static final int hwimagebutton_focused_path_color = 0x7f06047d;
  
  public static final int hwimagebutton_focused_path_color_dark = 0x7f06047e;
  
  public static final int hwimagebutton_selector_circle_connected_bg_color = 0x7f06047f;
  
  public static final int hwimagebutton_selector_circle_connected_bg_color_dark = 0x7f060480;
  
  public static final int hwimagebutton_selector_circle_default_bg_color = 0x7f060481;
  
  public static final int hwimagebutton_selector_circle_default_bg_color_dark = 0x7f060482;
  
  public static final int hwimagebutton_selector_handup_bg_color = 0x7f060483;
  
  public static final int hwimagebutton_selector_handup_bg_color_dark = 0x7f060484;
  
  public static final int hwimagebutton_selector_icon_color = 0x7f060485;
  
  public static final int hwimagebutton_selector_icon_color_dark = 0x7f060486;
  
  public static final int hwlistpattern_swipe_bg = 0x7f060487;
  
  public static final int hwprogressbar_background_color = 0x7f060488;
  
  public static final int hwprogressbar_background_color_dark = 0x7f060489;
  
  public static final int hwprogressbar_first_progress_color = 0x7f06048a;
  
  public static final int hwprogressbar_first_progress_color_dark = 0x7f06048b;
  
  public static final int hwprogressbar_indeterminate_color = 0x7f06048c;
  
  public static final int hwprogressbar_indeterminate_color_dark = 0x7f06048d;
  
  public static final int hwprogressbar_secondary_progress_color = 0x7f06048e;
  
  public static final int hwprogressbar_secondary_progress_color_dark = 0x7f06048f;
  
  public static final int hwradiobutton_invisiable_background = 0x7f060490;
  
  public static final int hwseekbar_scale_color = 0x7f060491;
  
  public static final int hwseekbar_selector_tips_text_color = 0x7f060492;
  
  public static final int hwseekbar_step_text = 0x7f060493;
  
  public static final int hwseekbar_tip_text = 0x7f060494;
  
  public static final int hwspinner_list_selector_bg_focused_emui = 0x7f060495;
  
  public static final int hwspinner_list_selector_bg_focused_emui_dark = 0x7f060496;
  
  public static final int hwspinner_selector_item_emui = 0x7f060497;
  
  public static final int hwspinner_selector_item_emui_dark = 0x7f060498;
  
  public static final int hwswitch_emui_list_dark_disabled = 0x7f060499;
  
  public static final int hwswitch_emui_list_secondary_text_dark = 0x7f06049a;
  
  public static final int hwswitch_off_disable_dark_emui = 0x7f06049b;
  
  public static final int hwswitch_off_disable_translucent_emui = 0x7f06049c;
  
  public static final int hwswitch_off_normal_dark_emui = 0x7f06049d;
  
  public static final int hwswitch_off_normal_translucent_emui = 0x7f06049e;
  
  public static final int hwswitch_off_track_bg = 0x7f06049f;
  
  public static final int hwswitch_selector_secondary_text_emui_dark = 0x7f0604a0;
  
  public static final int hwswitch_thumb_color_dark = 0x7f0604a1;
  
  public static final int hwswitch_thumb_color_translucent = 0x7f0604a2;
  
  public static final int hwswitch_thumb_disable = 0x7f0604a3;
  
  public static final int ifttt_item_bg_gray = 0x7f0604a9;
  
  public static final int ifttt_item_divider_gray = 0x7f0604aa;
  
  public static final int ifttt_item_press_color = 0x7f0604ab;
  
  public static final int ifttt_line_divider_gray = 0x7f0604ac;
  
  public static final int ifttt_title_divider_gray = 0x7f0604ad;
  
  public static final int inspection_btn_txt_color = 0x7f0604be;
  
  public static final int interest_bg = 0x7f0604bf;
  
  public static final int item_dev_text = 0x7f0604c1;
  
  public static final int item_name_color = 0x7f0604c2;
  
  public static final int item_scene_text = 0x7f0604c4;
  
  public static final int item_value_color = 0x7f0604c6;
  
  public static final int light_color_temp = 0x7f060507;
  
  public static final int like_gray = 0x7f060518;
  
  public static final int line = 0x7f06051b;
  
  public static final int list_devier = 0x7f06051d;
  
  public static final int list_item_default_color = 0x7f06051e;
  
  public static final int list_item_enable_text_color = 0x7f06051f;
  
  public static final int list_item_selected_color = 0x7f060520;
  
  public static final int listview_bg_grey = 0x7f060521;
  
  public static final int listview_bg_unselected = 0x7f060522;
  
  public static final int little_dry_color = 0x7f060523;
  
  public static final int login_forget_password_text_color = 0x7f060524;
  
  public static final int login_input_container_bg = 0x7f060525;
  
  public static final int login_input_dividing_line_bg = 0x7f060526;
  
  public static final int login_login_button_disable_color = 0x7f060527;
  
  public static final int login_login_button_enable_color = 0x7f060528;
  
  public static final int login_quick_login_text_color = 0x7f060529;
  
  public static final int login_register_text_color = 0x7f06052a;
  
  public static final int long_press_message_color = 0x7f06052b;
  
  public static final int lrc_on_color = 0x7f06052c;
  
  public static final int main_devider_color = 0x7f06052e;
  
  public static final int main_tab_text_color = 0x7f060531;
  
  public static final int material_blue_grey_800 = 0x7f060533;
  
  public static final int material_blue_grey_900 = 0x7f060534;
  
  public static final int material_blue_grey_950 = 0x7f060535;
  
  public static final int material_cursor_color = 0x7f060536;
  
  public static final int material_deep_teal_200 = 0x7f060537;
  
  public static final int material_deep_teal_500 = 0x7f060538;
  
  public static final int material_grey_100 = 0x7f060539;
  
  public static final int material_grey_300 = 0x7f06053a;
  
  public static final int material_grey_50 = 0x7f06053b;
  
  public static final int material_grey_600 = 0x7f06053c;
  
  public static final int material_grey_800 = 0x7f06053d;
  
  public static final int material_grey_850 = 0x7f06053e;
  
  public static final int material_grey_900 = 0x7f06053f;
  
  public static final int material_on_background_disabled = 0x7f060540;
  
  public static final int material_on_background_emphasis_high_type = 0x7f060541;
  
  public static final int material_on_background_emphasis_medium = 0x7f060542;
  
  public static final int material_on_primary_disabled = 0x7f060543;
  
  public static final int material_on_primary_emphasis_high_type = 0x7f060544;
  
  public static final int material_on_primary_emphasis_medium = 0x7f060545;
  
  public static final int material_on_surface_disabled = 0x7f060546;
  
  public static final int material_on_surface_emphasis_high_type = 0x7f060547;
  
  public static final int material_on_surface_emphasis_medium = 0x7f060548;
  
  public static final int material_on_surface_stroke = 0x7f060549;
  
  public static final int material_rad_color = 0x7f06054a;
  
  public static final int material_slider_active_tick_marks_color = 0x7f06054b;
  
  public static final int material_slider_active_track_color = 0x7f06054c;
  
  public static final int material_slider_halo_color = 0x7f06054d;
  
  public static final int material_slider_inactive_tick_marks_color = 0x7f06054e;
  
  public static final int material_slider_inactive_track_color = 0x7f06054f;
  
  public static final int material_slider_thumb_color = 0x7f060550;
  
  public static final int material_timepicker_button_background = 0x7f060551;
  
  public static final int material_timepicker_button_stroke = 0x7f060552;
  
  public static final int material_timepicker_clock_text_color = 0x7f060553;
  
  public static final int material_timepicker_clockface = 0x7f060554;
  
  public static final int material_timepicker_modebutton_tint = 0x7f060555;
  
  public static final int menu_bg = 0x7f06055f;
  
  public static final int menu_disendable = 0x7f060560;
  
  public static final int menu_endable = 0x7f060561;
  
  public static final int menu_text_color = 0x7f060562;
  
  public static final int menu_text_dis_color = 0x7f060563;
  
  public static final int menu_wifi_right_tv_color = 0x7f060564;
  
  public static final int message_broad_detail_text_color = 0x7f060566;
  
  public static final int message_broad_item_time_alarm_color = 0x7f060567;
  
  public static final int message_broad_item_time_color = 0x7f060568;
  
  public static final int message_broad_person_text_color = 0x7f060569;
  
  public static final int message_broad_robot_text_color = 0x7f06056a;
  
  public static final int message_content_color = 0x7f06056b;
  
  public static final int message_new_background = 0x7f06056c;
  
  public static final int message_new_name_textcolor = 0x7f06056d;
  
  public static final int message_new_value_textcolor = 0x7f06056e;
  
  public static final int message_text_color = 0x7f06056f;
  
  public static final int mine_add_text_color = 0x7f060571;
  
  public static final int mine_bg = 0x7f060572;
  
  public static final int mine_bg_selected = 0x7f060573;
  
  public static final int mine_dividing_line_color = 0x7f060575;
  
  public static final int mine_invite_disable = 0x7f060577;
  
  public static final int mine_invite_enable = 0x7f060578;
  
  public static final int mine_message_container_bg = 0x7f060579;
  
  public static final int mine_text_color_normal = 0x7f06057a;
  
  public static final int mine_text_color_selected = 0x7f06057b;
  
  public static final int mine_text_text_color = 0x7f06057c;
  
  public static final int mine_title_action_bar = 0x7f06057d;
  
  public static final int mine_user_name_color = 0x7f06057e;
  
  public static final int module_text_color = 0x7f060582;
  
  public static final int mtrl_bottom_nav_colored_item_tint = 0x7f06059c;
  
  public static final int mtrl_bottom_nav_colored_ripple_color = 0x7f06059d;
  
  public static final int mtrl_bottom_nav_item_tint = 0x7f06059e;
  
  public static final int mtrl_bottom_nav_ripple_color = 0x7f06059f;
  
  public static final int mtrl_btn_bg_color_selector = 0x7f0605a0;
  
  public static final int mtrl_btn_ripple_color = 0x7f0605a1;
  
  public static final int mtrl_btn_stroke_color_selector = 0x7f0605a2;
  
  public static final int mtrl_btn_text_btn_bg_color_selector = 0x7f0605a3;
  
  public static final int mtrl_btn_text_btn_ripple_color = 0x7f0605a4;
  
  public static final int mtrl_btn_text_color_disabled = 0x7f0605a5;
  
  public static final int mtrl_btn_text_color_selector = 0x7f0605a6;
  
  public static final int mtrl_btn_transparent_bg_color = 0x7f0605a7;
  
  public static final int mtrl_calendar_item_stroke_color = 0x7f0605a8;
  
  public static final int mtrl_calendar_selected_range = 0x7f0605a9;
  
  public static final int mtrl_card_view_foreground = 0x7f0605aa;
  
  public static final int mtrl_card_view_ripple = 0x7f0605ab;
  
  public static final int mtrl_chip_background_color = 0x7f0605ac;
  
  public static final int mtrl_chip_close_icon_tint = 0x7f0605ad;
  
  public static final int mtrl_chip_surface_color = 0x7f0605ae;
  
  public static final int mtrl_chip_text_color = 0x7f0605af;
  
  public static final int mtrl_choice_chip_background_color = 0x7f0605b0;
  
  public static final int mtrl_choice_chip_ripple_color = 0x7f0605b1;
  
  public static final int mtrl_choice_chip_text_color = 0x7f0605b2;
  
  public static final int mtrl_error = 0x7f0605b3;
  
  public static final int mtrl_fab_bg_color_selector = 0x7f0605b4;
  
  public static final int mtrl_fab_icon_text_color_selector = 0x7f0605b5;
  
  public static final int mtrl_fab_ripple_color = 0x7f0605b6;
  
  public static final int mtrl_filled_background_color = 0x7f0605b7;
  
  public static final int mtrl_filled_icon_tint = 0x7f0605b8;
  
  public static final int mtrl_filled_stroke_color = 0x7f0605b9;
  
  public static final int mtrl_indicator_text_color = 0x7f0605ba;
  
  public static final int mtrl_navigation_item_background_color = 0x7f0605bb;
  
  public static final int mtrl_navigation_item_icon_tint = 0x7f0605bc;
  
  public static final int mtrl_navigation_item_text_color = 0x7f0605bd;
  
  public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7f0605be;
  
  public static final int mtrl_on_surface_ripple_color = 0x7f0605bf;
  
  public static final int mtrl_outlined_icon_tint = 0x7f0605c0;
  
  public static final int mtrl_outlined_stroke_color = 0x7f0605c1;
  
  public static final int mtrl_popupmenu_overlay_color = 0x7f0605c2;
  
  public static final int mtrl_scrim_color = 0x7f0605c3;
  
  public static final int mtrl_tabs_colored_ripple_color = 0x7f0605c4;
  
  public static final int mtrl_tabs_icon_color_selector = 0x7f0605c5;
  
  public static final int mtrl_tabs_icon_color_selector_colored = 0x7f0605c6;
  
  public static final int mtrl_tabs_legacy_text_color_selector = 0x7f0605c7;
  
  public static final int mtrl_tabs_ripple_color = 0x7f0605c8;
  
  public static final int mtrl_text_btn_text_color_selector = 0x7f0605c9;
  
  public static final int mtrl_textinput_default_box_stroke_color = 0x7f0605ca;
  
  public static final int mtrl_textinput_disabled_color = 0x7f0605cb;
  
  public static final int mtrl_textinput_filled_box_default_background_color = 0x7f0605cc;
  
  public static final int mtrl_textinput_focused_box_stroke_color = 0x7f0605cd;
  
  public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f0605ce;
  
  public static final int music_button_text_not_seleted = 0x7f0605cf;
  
  public static final int music_button_text_seleted = 0x7f0605d0;
  
  public static final int music_progress_bar = 0x7f0605d2;
  
  public static final int music_text_color = 0x7f0605d3;
  
  public static final int music_title_style = 0x7f0605d5;
  
  public static final int my_text_color_50alpha = 0x7f0605d8;
  
  public static final int myhome_bg_color = 0x7f0605d9;
  
  public static final int navigation_bg = 0x7f0605db;
  
  public static final int navigation_text_normal_color = 0x7f0605dc;
  
  public static final int navigation_text_selected_color = 0x7f0605dd;
  
  public static final int normal_backgroud = 0x7f0605e3;
  
  public static final int normal_backgroud_emui = 0x7f0605e4;
  
  public static final int normal_divider_emui = 0x7f0605e5;
  
  public static final int notification_action_color_filter = 0x7f0605e8;
  
  public static final int notification_icon_bg_color = 0x7f0605e9;
  
  public static final int one_button_upgrade_new_deviceversion = 0x7f0605ee;
  
  public static final int opple_newlight_mode_read_bg_color = 0x7f0605ef;
  
  public static final int opple_newlight_mode_sleep_bg_color = 0x7f0605f0;
  
  public static final int opple_newlight_mode_write_bg_color = 0x7f0605f1;
  
  public static final int parent_ctrl_btm_bg = 0x7f0605fe;
  
  public static final int parent_ctrl_model_time_txt_color = 0x7f0605ff;
  
  public static final int parent_ctrl_model_time_txt_sel = 0x7f060600;
  
  public static final int parent_ctrl_model_time_txt_sel2 = 0x7f060601;
  
  public static final int parent_ctrl_time_pri_txt_color_1 = 0x7f060602;
  
  public static final int parent_ctrl_time_pri_txt_color_2 = 0x7f060603;
  
  public static final int parent_ctrl_time_sec_txt_color = 0x7f060604;
  
  public static final int parent_item_delete_bg = 0x7f060605;
  
  public static final int personal_page_background = 0x7f060608;
  
  public static final int personal_page_dynamic_textcolor_gray = 0x7f060609;
  
  public static final int personal_page_item_background = 0x7f06060a;
  
  public static final int personal_page_leadactivity_textcolor = 0x7f06060b;
  
  public static final int personal_page_signture_null_textcolor = 0x7f06060c;
  
  public static final int personal_page_systemdynamic_background = 0x7f06060d;
  
  public static final int plugin_battery_devider_color = 0x7f060612;
  
  public static final int plugin_manager_uninstall = 0x7f060613;
  
  public static final int plugin_parent_control_del_time = 0x7f060614;
  
  public static final int plugin_qos_20alpha_handcheck = 0x7f060615;
  
  public static final int plugin_qos_handcheck = 0x7f060616;
  
  public static final int plugin_upgrade_check_end = 0x7f060617;
  
  public static final int plugin_upgrade_check_start = 0x7f060618;
  
  public static final int plugin_upgrade_progress_circle = 0x7f060619;
  
  public static final int plugin_upgrade_progress_end = 0x7f06061a;
  
  public static final int plugin_upgrade_progress_start = 0x7f06061b;
  
  public static final int poor = 0x7f06061e;
  
  public static final int primary_dark_material_dark = 0x7f060621;
  
  public static final int primary_dark_material_light = 0x7f060622;
  
  public static final int primary_material_dark = 0x7f060624;
  
  public static final int primary_material_light = 0x7f060625;
  
  public static final int primary_text_default_material_dark = 0x7f060626;
  
  public static final int primary_text_default_material_light = 0x7f060627;
  
  public static final int primary_text_disabled_material_dark = 0x7f060628;
  
  public static final int primary_text_disabled_material_light = 0x7f060629;
  
  public static final int primary_title_text_color = 0x7f06062a;
  
  public static final int product_num_dialog_checked_color = 0x7f06062b;
  
  public static final int progressbar_waiting_color = 0x7f06062c;
  
  public static final int purse_end = 0x7f06062f;
  
  public static final int purse_start = 0x7f060631;
  
  public static final int push_message_unread_txt_color = 0x7f060633;
  
  public static final int qos_setting_speed_color = 0x7f060634;
  
  public static final int qos_setting_speed_color_10_alpha = 0x7f060635;
  
  public static final int qrcode_possible_result_points = 0x7f060637;
  
  public static final int qrcode_result_view = 0x7f060638;
  
  public static final int qrcode_viewfinder_frame = 0x7f06063c;
  
  public static final int qrcode_viewfinder_laser = 0x7f06063d;
  
  public static final int qrcode_viewfinder_mask = 0x7f06063e;
  
  public static final int radiobutton_themeable_attribute_color = 0x7f060640;
  
  public static final int rate_chart_fill = 0x7f060647;
  
  public static final int rate_line_color = 0x7f060648;
  
  public static final int rate_pro_color = 0x7f060649;
  
  public static final int red_100alpha = 0x7f06064b;
  
  public static final int red_10alpha = 0x7f06064c;
  
  public static final int red_end = 0x7f06064d;
  
  public static final int red_start = 0x7f06064e;
  
  public static final int red_wife = 0x7f06064f;
  
  public static final int red_wife_text = 0x7f060650;
  
  public static final int register = 0x7f060651;
  
  public static final int register_agreement_color = 0x7f060652;
  
  public static final int register_phone_button_disable_color = 0x7f060653;
  
  public static final int register_phone_button_enable_color = 0x7f060654;
  
  public static final int ripple_material_dark = 0x7f060656;
  
  public static final int ripple_material_light = 0x7f060657;
  
  public static final int robot_message_color = 0x7f060658;
  
  public static final int round_color = 0x7f06065a;
  
  public static final int scene_done_success = 0x7f060663;
  
  public static final int scene_execute_text_color = 0x7f060664;
  
  public static final int scene_execute_text_color_alpha_20 = 0x7f060665;
  
  public static final int scene_more = 0x7f060666;
  
  public static final int scene_name_hint_color = 0x7f060667;
  
  public static final int scene_temp_color = 0x7f060668;
  
  public static final int scroll_view_default_color = 0x7f060669;
  
  public static final int scroll_view_line_color = 0x7f06066a;
  
  public static final int scroll_view_normal_color = 0x7f06066b;
  
  public static final int scroll_view_selected_color = 0x7f06066c;
  
  public static final int search_color = 0x7f06066e;
  
  public static final int secondary_text_default_material_dark = 0x7f060678;
  
  public static final int secondary_text_default_material_light = 0x7f060679;
  
  public static final int secondary_text_disabled_material_dark = 0x7f06067a;
  
  public static final int secondary_text_disabled_material_light = 0x7f06067b;
  
  public static final int select_backgroud = 0x7f06067c;
  
  public static final int service_about_item_context_color = 0x7f060681;
  
  public static final int setting_item_background_color_pressed = 0x7f060682;
  
  public static final int settings_title = 0x7f060684;
  
  public static final int seven_background_pressed = 0x7f060685;
  
  public static final int seven_record_failed = 0x7f060686;
  
  public static final int seven_record_sucess = 0x7f060687;
  
  public static final int skytone_agreement_tx_color = 0x7f060692;
  
  public static final int skytone_electronic_invoice_bill_finish_color = 0x7f060693;
  
  public static final int skytone_update_device_text_color = 0x7f060694;
  
  public static final int skytone_wlan_btn_disable_color = 0x7f060695;
  
  public static final int skytone_wlan_btn_noraml_color = 0x7f060696;
  
  public static final int so_cold_color = 0x7f06069b;
  
  public static final int so_hot_color = 0x7f06069c;
  
  public static final int startup_explain_color = 0x7f06069e;
  
  public static final int startup_title_background = 0x7f06069f;
  
  public static final int storage_progress_color = 0x7f0606a4;
  
  public static final int storage_ring_background = 0x7f0606a5;
  
  public static final int storage_text_color = 0x7f0606a6;
  
  public static final int subtab_text_color = 0x7f0606a8;
  
  public static final int swipe_refresh_text_color = 0x7f0606aa;
  
  public static final int switch_thumb_disabled_material_dark = 0x7f0606ab;
  
  public static final int switch_thumb_disabled_material_light = 0x7f0606ac;
  
  public static final int switch_thumb_material_dark = 0x7f0606ad;
  
  public static final int switch_thumb_material_light = 0x7f0606ae;
  
  public static final int switch_thumb_normal_material_dark = 0x7f0606af;
  
  public static final int switch_thumb_normal_material_light = 0x7f0606b0;
  
  public static final int tab_indicater = 0x7f0606b2;
  
  public static final int ten_percent_opacity_black = 0x7f0606bb;
  
  /**
   * Names with a test_ prefix are ordinary entries in the same ID range. They are declared static
   * final like the rest and are inlined into any caller the same way.
   */
  public static final int test_mtrl_calendar_day = 0x7f0606bc;
  
  public static final int test_mtrl_calendar_day_selected = 0x7f0606bd;
  
  public static final int text_bg_gray_emui = 0x7f0606be;
  
  /**
   * The name's hex suffix is upper case here, while color_1a1a1a at 0x7f06011a is lower case. The
   * two are separate fields with separate IDs, so neither can stand in for the other without
   * changing which resource is resolved.
   */
  public static final int text_black_1A1A1A = 0x7f0606bf;
  
  public static final int text_black_a_75 = 0x7f0606c0;
  
  public static final int text_color1 = 0x7f0606c1;
  
  public static final int text_color_device_scan_btn = 0x7f0606c2;
  
  public static final int text_gray_emui = 0x7f0606c4;
  
  public static final int textview_artist = 0x7f0606c7;
  
  public static final int textview_gray_bg = 0x7f0606c8;
  
  public static final int textview_no_result_color = 0x7f0606c9;
  
  public static final int textview_singer = 0x7f0606ca;
  
  public static final int thirty_persent_trans = 0x7f0606cb;
  
  public static final int title_bg = 0x7f0606d0;
  
  public static final int title_text_color = 0x7f0606d2;
  
  public static final int tooltip_background_dark = 0x7f0606d7;
  
  public static final int tooltip_background_light = 0x7f0606d8;
  
  public static final int trans = 0x7f0606d9;
  
  public static final int transparent = 0x7f0606da;
  
  public static final int transparent_background = 0x7f0606db;
  
  public static final int trouble = 0x7f0606dd;
  
  public static final int tv_audio_setting_left = 0x7f0606df;
  
  public static final int upgrade_fail_text = 0x7f0606e2;
  
  public static final int upgrade_success_text = 0x7f0606e3;
  
  public static final int upsdk_color_gray_1 = 0x7f0606e4;
  
  public static final int upsdk_color_gray_10 = 0x7f0606e5;
  
  public static final int upsdk_color_gray_7 = 0x7f0606e6;
  
  public static final int user_agreement_content_color = 0x7f0606e7;
  
  public static final int userinfo_signture_background = 0x7f0606e8;
  
  public static final int userinfo_title_color = 0x7f0606e9;
  
  public static final int userinfo_value_color = 0x7f0606ea;
  
  public static final int viewpager_indicator_selected = 0x7f0606ec;
  
  public static final int want_go_item_text_color1 = 0x7f0606ee;
  
  public static final int want_go_item_text_color2 = 0x7f0606ef;
  
  public static final int want_go_item_text_red_color = 0x7f0606f0;
  
  public static final int warning_tips = 0x7f0606f1;
  
  public static final int warning_tips_background = 0x7f0606f2;
  
  /**
   * white at 0x7f0606f4 and white_100 at 0x7f0606f7 are different IDs even though their names look
   * related. Swapping them changes which resource entry is read.
   */
  public static final int white = 0x7f0606f4;
  
  public static final int white4c = 0x7f0606f5;
  
  public static final int white_100 = 0x7f0606f7;
  
  public static final int white_100alpha = 0x7f0606f8;
  
  public static final int white_10alpha = 0x7f0606f9;
  
  public static final int white_20alpha = 0x7f0606fa;
  
  public static final int white_30alpha = 0x7f0606fb;
  
  public static final int white_40alpha = 0x7f0606fc;
  
  public static final int white_50alpha = 0x7f0606fd;
  
  public static final int white_60alpha = 0x7f0606fe;
  
  public static final int white_65alpha = 0x7f0606ff;
  
  public static final int white_70 = 0x7f060700;
  
  public static final int white_70alpha = 0x7f060701;
  
  public static final int white_85alpha = 0x7f060702;
  
  public static final int white_90alpha = 0x7f060703;
  
  public static final int white_background = 0x7f060704;
  
  /**
   * wifiNameColor sorts before wifi_mode_bg_blue because 'N' (0x4e) is below '_' (0x5f). This is
   * the same case-sensitive order seen with colorAccent.
   */
  public static final int wifiNameColor = 0x7f060708;
  
  public static final int wifiNameColor_96alpha = 0x7f060709;
  
  public static final int wifi_mode_bg_blue = 0x7f06070a;
  
  public static final int wifi_signal_weak_alert = 0x7f06070b;
  
  public static final int wifi_signal_weak_alert_bg = 0x7f06070c;
  
  public static final int wlan_conn_name_txt = 0x7f06070e;
  
  public static final int yellow_end = 0x7f060711;
  
  /**
   * This is the highest ID in the class, 0x7f060713. It is only the largest value declared here,
   * not a count of entries, because the sequence has gaps. Do not use it or its low bits as a size
   * or loop bound.
   */
  public static final int yellow_start = 0x7f060713;
    }

/**
 * Integer resource IDs, type byte 0x0c. Each constant is the ID, not the integer:
 * hwcheckbox_animation_duration is 0x7f0c001a (entry 26), and the duration itself comes from
 * resolving that ID.
 */
    public static final class integer {
    public static final int abc_config_activityDefaultDur = 0x7f0c0000;
    public static final int abc_config_activityShortDur = 0x7f0c0001;
    public static final int app_bar_elevation_anim_duration = 0x7f0c0002;
    public static final int bottom_sheet_slide_duration = 0x7f0c0003;
    public static final int cancel_button_image_alpha = 0x7f0c0004;
    public static final int config_tooltipAnimTime = 0x7f0c0005;
    public static final int design_snackbar_text_max_lines = 0x7f0c0006;
    public static final int design_tab_indicator_anim_duration_ms = 0x7f0c0007;
    /**
     * Entry 8 is skipped between design_tab_indicator_anim_duration_ms (0x07) and this one (0x09).
     */
    public static final int emui_device_type = 0x7f0c0009;
    public static final int hide_password_duration = 0x7f0c000a;
    public static final int hwappbarpattern_split_menu_min_textsize = 0x7f0c000b;
    public static final int hwappbarpattern_split_menu_normal_textsize = 0x7f0c000c;
    public static final int hwappbarpattern_split_menu_textsize_step = 0x7f0c000d;
    public static final int hwappbarpattern_subtitle_min_textsize = 0x7f0c000e;
    public static final int hwappbarpattern_subtitle_normal_textsize = 0x7f0c000f;
    public static final int hwappbarpattern_title_min_textsize = 0x7f0c0010;
    public static final int hwappbarpattern_title_normal_textsize = 0x7f0c0011;
    public static final int hwappbarpattern_title_textsize_step = 0x7f0c0012;
    public static final int hwbottomnavigationview_blur_type = 0x7f0c0013;
    public static final int hwbottomnavigationview_icon_anim_duration = 0x7f0c0014;
    public static final int hwbottomnavigationview_item_land_textsize = 0x7f0c0015;
    public static final int hwbottomnavigationview_item_min_textsize = 0x7f0c0016;
    public static final int hwbottomnavigationview_space_thread = 0x7f0c0017;
    public static final int hwbottomnavigationview_text_stepgranularity = 0x7f0c0018;
    public static final int hwbutton_single_line = 0x7f0c0019;
    public static final int hwcheckbox_animation_duration = 0x7f0c001a;
    public static final int hwcheckbox_inner_animation_duration = 0x7f0c001b;
    /**
     * Each _count here sits one entry before its _max_count, for example 0x1c and 0x1d. Pair them
     * by name, not by adding 1. The entry after toast_max_count (0x35) is total_count at 0x36,
     * which has no partner.
     */
    public static final int hwcolumnsystem_cs_bubble_count = 0x7f0c001c;
    public static final int hwcolumnsystem_cs_bubble_max_count = 0x7f0c001d;
    public static final int hwcolumnsystem_cs_button_count = 0x7f0c001e;
    public static final int hwcolumnsystem_cs_button_max_count = 0x7f0c001f;
    public static final int hwcolumnsystem_cs_card_count = 0x7f0c0020;
    public static final int hwcolumnsystem_cs_card_max_count = 0x7f0c0021;
    public static final int hwcolumnsystem_cs_content_count = 0x7f0c0022;
    public static final int hwcolumnsystem_cs_content_max_count = 0x7f0c0023;
    public static final int hwcolumnsystem_cs_double_button_count = 0x7f0c0024;
    public static final int hwcolumnsystem_cs_double_button_max_count = 0x7f0c0025;
    public static final int hwcolumnsystem_cs_large_bottomtab_count = 0x7f0c0026;
    public static final int hwcolumnsystem_cs_large_bottomtab_max_count = 0x7f0c0027;
    public static final int hwcolumnsystem_cs_large_dialog_count = 0x7f0c0028;
    public static final int hwcolumnsystem_cs_large_dialog_max_count = 0x7f0c0029;
    public static final int hwcolumnsystem_cs_large_toolbar_count = 0x7f0c002a;
    public static final int hwcolumnsystem_cs_large_toolbar_max_count = 0x7f0c002b;
    public static final int hwcolumnsystem_cs_menu_count = 0x7f0c002c;
    public static final int hwcolumnsystem_cs_menu_max_count = 0x7f0c002d;
    public static final int hwcolumnsystem_cs_small_bottomtab_count = 0x7f0c002e;
    public static final int hwcolumnsystem_cs_small_bottomtab_max_count = 0x7f0c002f;
    public static final int hwcolumnsystem_cs_small_dialog_count = 0x7f0c0030;
    public static final int hwcolumnsystem_cs_small_dialog_max_count = 0x7f0c0031;
    public static final int hwcolumnsystem_cs_small_toolbar_count = 0x7f0c0032;
    public static final int hwcolumnsystem_cs_small_toolbar_max_count = 0x7f0c0033;
    public static final int hwcolumnsystem_cs_toast_count = 0x7f0c0034;
    public static final int hwcolumnsystem_cs_toast_max_count = 0x7f0c0035;
    public static final int hwcolumnsystem_cs_total_count = 0x7f0c0036;
    public static final int hwradiobutton_animation_duration = 0x7f0c0037;
    public static final int hwradiobutton_touch_scale_duration = 0x7f0c0038;
    public static final int hwswitch_animation_duration = 0x7f0c0039;
    public static final int hwswitch_inner_2_l_duration = 0x7f0c003a;
    public static final int hwswitch_inner_2_r_duration = 0x7f0c003b;
    /**
     * The entry index jumps from 0x3b to 0x60 between hwswitch_inner_2_r_duration and this one.
     */
    public static final int mtrl_badge_max_character_count = 0x7f0c0060;
    public static final int mtrl_btn_anim_delay_ms = 0x7f0c0061;
    public static final int mtrl_btn_anim_duration_ms = 0x7f0c0062;
    public static final int mtrl_calendar_header_orientation = 0x7f0c0063;
    public static final int mtrl_calendar_selection_text_lines = 0x7f0c0064;
    public static final int mtrl_calendar_year_selector_span = 0x7f0c0065;
    public static final int mtrl_card_anim_delay_ms = 0x7f0c0066;
    public static final int mtrl_card_anim_duration_ms = 0x7f0c0067;
    public static final int mtrl_chip_anim_duration = 0x7f0c0068;
    public static final int mtrl_tab_indicator_anim_duration_ms = 0x7f0c0069;
    public static final int show_password_duration = 0x7f0c006a;
    /**
     * Entries 0x6b and 0x6c are not declared between show_password_duration and this one.
     */
    public static final int status_bar_notification_info_maxnum = 0x7f0c006d;
    public integer()
    {
    }
    }

/**
 * Interpolator resource IDs, type byte 0x0d. Entries 0 to 10 are declared without gaps, from
 * 0x7f0d0000 to 0x7f0d000a.
 */
    public static final class interpolator {
    public static final int btn_checkbox_checked_mtrl_animation_interpolator_0 = 0x7f0d0000;
    public static final int btn_checkbox_checked_mtrl_animation_interpolator_1 = 0x7f0d0001;
    public static final int btn_checkbox_unchecked_mtrl_animation_interpolator_0 = 0x7f0d0002;
    public static final int btn_checkbox_unchecked_mtrl_animation_interpolator_1 = 0x7f0d0003;
    public static final int btn_radio_to_off_mtrl_animation_interpolator_0 = 0x7f0d0004;
    public static final int btn_radio_to_on_mtrl_animation_interpolator_0 = 0x7f0d0005;
    public static final int fast_out_slow_in = 0x7f0d0006;
    public static final int mtrl_fast_out_linear_in = 0x7f0d0007;
    public static final int mtrl_fast_out_slow_in = 0x7f0d0008;
    public static final int mtrl_linear = 0x7f0d0009;
    public static final int mtrl_linear_out_slow_in = 0x7f0d000a;
    public interpolator()
    {
    }
    }
}
