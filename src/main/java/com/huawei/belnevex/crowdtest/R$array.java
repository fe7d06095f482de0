package com.huawei.belnevex.crowdtest;

/**
 * Array resource IDs, type byte 0x03. A constant names the array, not its contents. The elements
 * and their count come from resolving the ID, so code indexing into something like months must
 * bound its index by the length it gets back.
 */
public final class R$array
{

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

    public R$array()
    {
    }
}
