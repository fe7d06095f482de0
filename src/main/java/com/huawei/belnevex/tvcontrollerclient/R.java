package com.huawei.belnevex.tvcontrollerclient;

public final class R {

/**
 * Holds one int constant per color entry, referenced in code as R.color.<name>; the class has no
 * state or behavior. Every field is a static final int set to a literal, so it is a compile-time
 * constant that javac copies into each class that reads it. After any value here changes, every
 * referencing class must be recompiled, or it keeps using the old number.
 */
    public static final class color {
    /**
     * This is the lowest value in the class: 2131099648 is 0x7F060000. Every constant below shares
     * the upper half 0x7F06, and only the low 16 bits differ, so the whole set lies between
     * 0x7F060000 and 0x7F06FFFF. None of them is 0, so 0 can serve as a "no color" marker without
     * colliding with an entry. Each value is an identifier, not an ARGB color. It has to go
     * through a resource lookup before it can be drawn.
     */
    public static final int CS_background = 2131099648;
    public static final int CS_black = 2131099649;
    /**
     * Values rise with the names in plain character order, not numeric order. "CS_black_0_percent"
     * (…650) comes before "CS_black_100_percent" (…651), which comes before "CS_black_10_percent"
     * (…652), because '0' (0x30) sorts below '_' (0x5F). For the same reason "CS_black_2_percent"
     * (…654) lands after "CS_black_15_percent" (…653). Don't reorder these lines expecting the
     * values to follow.
     */
    public static final int CS_black_0_percent = 2131099650;
    public static final int CS_black_100_percent = 2131099651;
    public static final int CS_black_10_percent = 2131099652;
    public static final int CS_black_15_percent = 2131099653;
    public static final int CS_black_2_percent = 2131099654;
    public static final int CS_black_30_percent = 2131099655;
    public static final int CS_black_50_percent = 2131099656;
    public static final int CS_black_5_percent = 2131099657;
    public static final int CS_black_60_percent = 2131099658;
    public static final int CS_black_65_percent = 2131099659;
    public static final int CS_black_70_percent = 2131099660;
    public static final int CS_black_75_percent = 2131099661;
    public static final int CS_black_85_percent = 2131099662;
    public static final int CS_black_90_percent = 2131099663;
    /**
     * From here the values keep counting up by one per name. Two lines that sit next to each other
     * are still two unrelated entries, so don't reach a neighbor by adding 1 to an ID.
     */
    public static final int CS_blue = 2131099664;
    public static final int CS_blue_text = 2131099665;
    public static final int CS_both_black_80_percent = 2131099666;
    public static final int CS_both_black_85_percent = 2131099667;
    public static final int CS_delete_red = 2131099668;
    public static final int CS_divider_color = 2131099669;
    public static final int CS_error_text_color = 2131099670;
    public static final int CS_gray_color = 2131099671;
    public static final int CS_gray_text = 2131099672;
    public static final int CS_highlight_color = 2131099673;
    public static final int CS_hint_color = 2131099674;
    public static final int CS_hint_color_emui5 = 2131099675;
    public static final int CS_img_picture_selected_color = 2131099676;
    public static final int CS_item_pressed = 2131099677;
    public static final int CS_link_color = 2131099678;
    public static final int CS_more_detail = 2131099679;
    public static final int CS_panel_bg = 2131099680;
    public static final int CS_password_and_welcome_color = 2131099681;
    public static final int CS_red_color = 2131099682;
    public static final int CS_security_setting_text_color = 2131099683;
    public static final int CS_steep_blue = 2131099684;
    public static final int CS_textview_jump_color = 2131099685;
    public static final int CS_upgrade_account_success = 2131099686;
    public static final int CS_white = 2131099687;
    public static final int CS_white_30_percent = 2131099688;
    public static final int CS_white_50_percent = 2131099689;
    public static final int CS_white_60_percent = 2131099690;
    public static final int CS_white_65_percent = 2131099691;
    public static final int CS_white_80_percent = 2131099692;
    /**
     * Names starting with an uppercase letter ("CS_", "EMUI9_") come before every lowercase name.
     * Uppercase letters sort below lowercase ones, which is why the "abc_" entries start right
     * after this block at …695.
     */
    public static final int EMUI9_0_bg = 2131099693;
    public static final int EMUI9_0_progress_color = 2131099694;
    /**
     * The "_dark" and "_light" pairs are separate constants with separate values, for example …695
     * and …696 below. Nothing in this class ties one to the other. Code that switches between them
     * must name each one explicitly.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099695;
    public static final int abc_background_cache_hint_selector_material_light = 2131099696;
    public static final int abc_btn_colored_borderless_text_material = 2131099697;
    public static final int abc_btn_colored_text_material = 2131099698;
    public static final int abc_color_highlight_material = 2131099699;
    public static final int abc_decor_view_status_guard = 2131099700;
    public static final int abc_decor_view_status_guard_light = 2131099701;
    public static final int abc_hint_foreground_material_dark = 2131099702;
    public static final int abc_hint_foreground_material_light = 2131099703;
    public static final int abc_primary_text_disable_only_material_dark = 2131099704;
    public static final int abc_primary_text_disable_only_material_light = 2131099705;
    public static final int abc_primary_text_material_dark = 2131099706;
    public static final int abc_primary_text_material_light = 2131099707;
    public static final int abc_search_url_text = 2131099708;
    public static final int abc_search_url_text_normal = 2131099709;
    public static final int abc_search_url_text_pressed = 2131099710;
    public static final int abc_search_url_text_selected = 2131099711;
    public static final int abc_secondary_text_material_dark = 2131099712;
    public static final int abc_secondary_text_material_light = 2131099713;
    public static final int abc_tint_btn_checkable = 2131099714;
    public static final int abc_tint_default = 2131099715;
    public static final int abc_tint_edittext = 2131099716;
    public static final int abc_tint_seek_thumb = 2131099717;
    public static final int abc_tint_spinner = 2131099718;
    public static final int abc_tint_switch_track = 2131099719;
    public static final int accent_material_dark = 2131099720;
    public static final int accent_material_light = 2131099721;
    public static final int actionsheet_blue = 2131099722;
    public static final int actionsheet_gray = 2131099723;
    public static final int actionsheet_red = 2131099724;
    public static final int add_device_btn = 2131099725;
    public static final int add_device_scan_btn = 2131099726;
    public static final int add_device_scan_enabled = 2131099727;
    public static final int add_device_scan_enabled_f = 2131099728;
    public static final int add_device_scan_normal = 2131099729;
    public static final int add_device_scan_pressed = 2131099730;
    public static final int add_device_security_enabled = 2131099731;
    public static final int add_device_security_normal = 2131099732;
    public static final int add_device_ssid_enabled = 2131099733;
    public static final int add_device_ssid_normal = 2131099734;
    /**
     * The values are not contiguous. "add_device_ssid_normal" is 2131099734 and this one is
     * 2131099736, so 2131099735 belongs to no name in this class. Gaps like this recur throughout,
     * such as …755 to …757 and …766 to …778. An ID computed by offset from another constant can
     * land on a number that no field here holds.
     */
    public static final int air_check_bg_circle = 2131099736;
    public static final int air_cleaner_close = 2131099737;
    public static final int air_cleaner_excellent = 2131099738;
    public static final int air_cleaner_good = 2131099739;
    public static final int air_cleaner_light = 2131099740;
    public static final int air_cleaner_moderate = 2131099741;
    public static final int air_cleaner_serious = 2131099742;
    public static final int air_cleaner_severe = 2131099743;
    public static final int air_cleaner_title_close = 2131099744;
    public static final int air_cleaner_title_excellent = 2131099745;
    public static final int air_cleaner_title_good = 2131099746;
    public static final int air_cleaner_title_light = 2131099747;
    public static final int air_cleaner_title_moderate = 2131099748;
    public static final int air_cleaner_title_serious = 2131099749;
    public static final int air_cleaner_title_severe = 2131099750;
    public static final int air_cleaner_title_sleep = 2131099751;
    public static final int aircheck_quilaty_medium = 2131099752;
    public static final int album_item_bg = 2131099753;
    public static final int album_list_bg = 2131099754;
    public static final int alertdialog_line = 2131099755;
    public static final int all_activities_tab_normal_color = 2131099757;
    public static final int all_activities_tab_selected_color = 2131099758;
    /**
     * "alphaWhite", "alphawhite75" and "alphawhite80" differ in letter case and are distinct
     * fields with distinct values (…761, …762, …763). Java names are case-sensitive, so a
     * reference spelled in the wrong case won't compile. It will not quietly resolve to one of the
     * others.
     */
    public static final int alphaWhite = 2131099761;
    public static final int alphawhite75 = 2131099762;
    public static final int alphawhite80 = 2131099763;
    public static final int android_dedault_bg = 2131099764;
    public static final int androidx_core_ripple_material_light = 2131099765;
    public static final int androidx_core_secondary_text_default_material_light = 2131099766;
    /**
     * This step from …766 to …778 skips eleven values at once. Nothing about the spacing between
     * two constants says anything about how far apart their colors or names are.
     */
    public static final int audio_setting_click = 2131099778;
    public static final int audio_setting_line = 2131099779;
    public static final int audio_setting_title_color = 2131099780;
    public static final int audio_stb_line = 2131099781;
    public static final int auth_color = 2131099782;
    public static final int auto_update_dialog_color = 2131099783;
    public static final int autolink_color = 2131099784;
    public static final int backgroud_halving_line_1 = 2131099786;
    public static final int backgroud_halving_line_2 = 2131099787;
    public static final int backgroud_middle_color_create = 2131099788;
    public static final int backgroud_middle_color_read = 2131099789;
    public static final int background_floating_material_dark = 2131099790;
    public static final int background_floating_material_light = 2131099791;
    public static final int background_material_dark = 2131099792;
    public static final int background_material_light = 2131099793;
    public static final int battrey_color = 2131099795;
    public static final int better = 2131099797;
    /**
     * Names such as "black", "black_10", "black_100" and "black_10alpha" each get their own value.
     * Which one a screen uses is decided only by the name written in its code or layout. Nothing
     * here makes two of them interchangeable.
     */
    public static final int black = 2131099799;
    public static final int black_05_transparent = 2131099800;
    public static final int black_10 = 2131099801;
    public static final int black_100 = 2131099802;
    public static final int black_10alpha = 2131099803;
    public static final int black_15_percent = 2131099804;
    public static final int black_15alpha = 2131099805;
    public static final int black_20alpha = 2131099806;
    public static final int black_30alpha = 2131099807;
    public static final int black_38alpha = 2131099808;
    public static final int black_3alpha = 2131099809;
    public static final int black_40alpha = 2131099810;
    public static final int black_47alpha = 2131099811;
    public static final int black_50 = 2131099812;
    public static final int black_50_transparent = 2131099813;
    public static final int black_50alpha = 2131099814;
    public static final int black_50alpha_can_disable = 2131099815;
    public static final int black_5alpha = 2131099816;
    public static final int black_60alpha = 2131099817;
    public static final int black_65alpha = 2131099818;
    public static final int black_70alpha = 2131099819;
    public static final int black_75 = 2131099820;
    public static final int black_75alpha = 2131099821;
    public static final int black_85alpha = 2131099822;
    public static final int black_8alpha = 2131099823;
    public static final int black_90alpha = 2131099825;
    public static final int black_new = 2131099827;
    public static final int black_normal = 2131099828;
    public static final int black_normal_half_aplah = 2131099829;
    public static final int black_scene = 2131099831;
    public static final int black_scene_10pec = 2131099832;
    public static final int black_textview = 2131099834;
    public static final int blacks = 2131099838;
    public static final int blue = 2131099840;
    public static final int blue_1 = 2131099841;
    public static final int blue_100alpha = 2131099842;
    public static final int blue_2 = 2131099843;
    public static final int blue_20alpha = 2131099844;
    public static final int blue_30alpha = 2131099845;
    public static final int blue_bg = 2131099846;
    public static final int blue_bg_selected = 2131099847;
    public static final int blue_bg_unable = 2131099848;
    public static final int blue_can_disable = 2131099849;
    public static final int blue_end = 2131099850;
    public static final int blue_end_l = 2131099852;
    public static final int blue_start = 2131099854;
    public static final int blue_start_l = 2131099856;
    public static final int bodyweight_top_bg_color = 2131099858;
    public static final int bright_foreground_disabled_material_dark = 2131099859;
    public static final int bright_foreground_disabled_material_light = 2131099860;
    public static final int bright_foreground_inverse_material_dark = 2131099861;
    public static final int bright_foreground_inverse_material_light = 2131099862;
    public static final int bright_foreground_material_dark = 2131099863;
    public static final int bright_foreground_material_light = 2131099864;
    public static final int btn_normal_blue = 2131099866;
    public static final int btn_press_blue = 2131099867;
    public static final int button_material_dark = 2131099870;
    public static final int button_material_light = 2131099871;
    public static final int button_text_color = 2131099873;
    public static final int button_text_disable_color = 2131099875;
    public static final int card_text_black = 2131099890;
    public static final int cardview_dark_background = 2131099892;
    public static final int cardview_light_background = 2131099893;
    public static final int cardview_shadow_end_color = 2131099894;
    public static final int cardview_shadow_start_color = 2131099895;
    public static final int cct_bg = 2131099897;
    public static final int check_update_text = 2131099902;
    public static final int checkbox_themeable_attribute_color = 2131099903;
    public static final int circle_defalut = 2131099905;
    public static final int circle_high_percent = 2131099906;
    public static final int circle_low_percent = 2131099907;
    public static final int circle_selected = 2131099908;
    public static final int circle_worning = 2131099909;
    public static final int clothes_hanger_bg = 2131099919;
    public static final int cold_color = 2131099920;
    public static final int colorAccent = 2131099921;
    public static final int colorBlack = 2131099922;
    public static final int colorPrimary = 2131099923;
    public static final int colorPrimaryDark = 2131099924;
    public static final int colorTransparent_15 = 2131099925;
    /**
     * The hex-looking part of names like "color_005bba" belongs to the name only. The value
     * 2131099926 (0x7F060116) has no relation to it. Passing the constant where a literal ARGB int
     * is expected paints whatever those bits happen to give, not the color the name suggests.
     */
    public static final int color_005bba = 2131099926;
    public static final int color_1a1a1a = 2131099930;
    public static final int color_331a1a1a = 2131099933;
    public static final int color_3_1a = 2131099935;
    public static final int color_b3b3b3 = 2131099943;
    public static final int color_del_red = 2131099947;
    public static final int color_diamond = 2131099948;
    public static final int color_edittext_bg = 2131099949;
    /**
     * Same rule as above: "color_fa2a2d" is 2131099951 (0x7F06012F), an identifier. Resolve it
     * through the resource lookup before using it as a color.
     */
    public static final int color_fa2a2d = 2131099951;
    /**
     * Upper- and lowercase letters mixed inside a name, as in "color_ff0091DA", are kept exactly.
     * The same letters in a different case would be a different field.
     */
    public static final int color_ff0091DA = 2131099952;
    public static final int color_manager = 2131099957;
    public static final int color_manager_name = 2131099958;
    public static final int color_my_head = 2131099959;
    public static final int color_positive_background = 2131099960;
    public static final int comfortable_color = 2131099966;
    public static final int comm_base_dialog_divider_color = 2131099967;
    public static final int comm_base_dialog_title_color = 2131099968;
    public static final int comm_bg_gray = 2131099969;
    public static final int comm_condition_item_divide_color = 2131099970;
    public static final int comm_condition_item_subtitle_text_color = 2131099971;
    public static final int comm_condition_item_title_text_color = 2131099972;
    public static final int comm_contact_num_edit_bg_color = 2131099973;
    public static final int comm_contact_num_edit_text_color = 2131099974;
    public static final int comm_contact_num_edit_text_hint_color = 2131099975;
    public static final int comm_contact_title_tv_text_color = 2131099976;
    public static final int comm_dev_item_desc_subtext_color = 2131099977;
    public static final int comm_dev_item_desc_text_color = 2131099978;
    public static final int comm_device_found_conn_divide_color = 2131099979;
    public static final int comm_device_found_conn_text_color = 2131099980;
    public static final int comm_device_found_desc_summ_text_color = 2131099981;
    public static final int comm_device_found_desc_text_color = 2131099982;
    public static final int comm_edit_dialog_text_color = 2131099983;
    public static final int comm_edit_dialog_text_hint_color = 2131099984;
    public static final int comm_edit_dialog_tv_underline_color = 2131099985;
    public static final int comm_edit_dialog_tv_underline_hint_color = 2131099986;
    public static final int comm_list_item_left_checkbox_text_color = 2131099987;
    public static final int comm_list_item_title_text_color = 2131099988;
    public static final int comm_login_edit_text_color = 2131099989;
    public static final int comm_scene_item_line_divide_color = 2131099990;
    public static final int comm_search_bg_white = 2131099991;
    public static final int comm_search_box_edit_hint_text_color = 2131099992;
    public static final int comm_search_box_edit_text_color = 2131099993;
    public static final int comm_search_result_highlight_text_color = 2131099994;
    public static final int comm_title_bar_title_color = 2131099995;
    public static final int commo_text_color = 2131099996;
    /**
     * The "common_" and "comm_" groups are separate name families with separate values. The shared
     * prefix does not link them in any way.
     */
    public static final int common_emui_background_color = 2131099997;
    public static final int common_emui_dialog_background_color = 2131099998;
    public static final int common_title_action_bar = 2131100001;
    public static final int common_title_action_bar_gray = 2131100002;
    public static final int common_title_bg = 2131100003;
    public static final int common_ui_button_black_text = 2131100004;
    public static final int common_ui_button_disable_text = 2131100005;
    public static final int common_ui_button_normal_text = 2131100006;
    public static final int common_ui_button_pressed_text = 2131100007;
    public static final int common_ui_custom_dialog_transparent_bg = 2131100008;
    public static final int common_ui_item_name_color = 2131100009;
    public static final int common_ui_item_value_color = 2131100010;
    public static final int common_ui_setting_item_background_color_pressed = 2131100011;
    public static final int contact_blue = 2131100014;
    public static final int contact_green = 2131100015;
    public static final int contact_purse = 2131100019;
    public static final int contact_yellow = 2131100020;
    public static final int container_bg = 2131100021;
    public static final int cover_bg = 2131100025;
    public static final int crusor_circle_normal = 2131100027;
    public static final int cs_button_text_color = 2131100028;
    public static final int curveline = 2131100029;
    public static final int custom_dialog_ok_text = 2131100030;
    public static final int custom_dialog_title_color = 2131100031;
    public static final int custom_list_dialog_title_text = 2131100032;
    /**
     * This entry is 2131100062. The step up from "custom_list_dialog_title_text" at …032 skips
     * twenty-nine values, one more place where neighboring lines are not neighboring numbers.
     */
    public static final int default_underline_indicator_selected_color = 2131100062;
    public static final int delete = 2131100063;
    public static final int delete_click = 2131100064;
    public static final int delete_text_color = 2131100065;
    public static final int design_bottom_navigation_shadow_color = 2131100066;
    public static final int design_box_stroke_color = 2131100067;
    public static final int design_dark_default_color_background = 2131100068;
    public static final int design_dark_default_color_error = 2131100069;
    public static final int design_dark_default_color_on_background = 2131100070;
    public static final int design_dark_default_color_on_error = 2131100071;
    public static final int design_dark_default_color_on_primary = 2131100072;
    public static final int design_dark_default_color_on_secondary = 2131100073;
    public static final int design_dark_default_color_on_surface = 2131100074;
    public static final int design_dark_default_color_primary = 2131100075;
    public static final int design_dark_default_color_primary_dark = 2131100076;
    public static final int design_dark_default_color_primary_variant = 2131100077;
    public static final int design_dark_default_color_secondary = 2131100078;
    public static final int design_dark_default_color_secondary_variant = 2131100079;
    public static final int design_dark_default_color_surface = 2131100080;
    public static final int design_default_color_background = 2131100081;
    public static final int design_default_color_error = 2131100082;
    public static final int design_default_color_on_background = 2131100083;
    public static final int design_default_color_on_error = 2131100084;
    public static final int design_default_color_on_primary = 2131100085;
    public static final int design_default_color_on_secondary = 2131100086;
    public static final int design_default_color_on_surface = 2131100087;
    public static final int design_default_color_primary = 2131100088;
    public static final int design_default_color_primary_dark = 2131100089;
    public static final int design_default_color_primary_variant = 2131100090;
    public static final int design_default_color_secondary = 2131100091;
    public static final int design_default_color_secondary_variant = 2131100092;
    public static final int design_default_color_surface = 2131100093;
    public static final int design_error = 2131100094;
    public static final int design_fab_shadow_end_color = 2131100095;
    public static final int design_fab_shadow_mid_color = 2131100096;
    public static final int design_fab_shadow_start_color = 2131100097;
    public static final int design_fab_stroke_end_inner_color = 2131100098;
    public static final int design_fab_stroke_end_outer_color = 2131100099;
    public static final int design_fab_stroke_top_inner_color = 2131100100;
    public static final int design_fab_stroke_top_outer_color = 2131100101;
    public static final int design_icon_tint = 2131100102;
    public static final int design_snackbar_background_color = 2131100103;
    public static final int device_bg_emui = 2131100104;
    public static final int device_card_background = 2131100105;
    public static final int device_control_bg = 2131100106;
    public static final int device_share_dialog_text_color = 2131100107;
    public static final int devices_blue_dark = 2131100108;
    public static final int devices_blue_light = 2131100109;
    public static final int dialog_area_cancel_button_color = 2131100116;
    public static final int dialog_area_ensure_button_color = 2131100117;
    public static final int dialog_btn_text_blue = 2131100119;
    public static final int dialog_container_bg = 2131100121;
    public static final int dialog_list_item_text_color = 2131100122;
    public static final int dialog_title_bg = 2131100125;
    public static final int dialog_topline_color = 2131100126;
    public static final int dim_foreground_disabled_material_dark = 2131100127;
    public static final int dim_foreground_disabled_material_light = 2131100128;
    public static final int dim_foreground_material_dark = 2131100129;
    public static final int dim_foreground_material_light = 2131100130;
    public static final int divide_line_20_black = 2131100133;
    public static final int divide_line_gray = 2131100134;
    public static final int download_customtitle_color = 2131100136;
    public static final int download_wrong_color = 2131100137;
    public static final int edit_text_hint_color = 2131100138;
    public static final int emui_50_black = 2131100143;
    /**
     * Many "emui_" names come in sets of three: a base name, a "_dark" name and a "_translucent"
     * name, for example …144, …145 and …152 for the accent. These are independent constants, and
     * the base name's value is not always followed directly by its variants. "emui_accent_dark" is
     * …145, but "emui_accent_translucent" is …152, after four other accent names.
     */
    public static final int emui_accent = 2131100144;
    public static final int emui_accent_dark = 2131100145;
    public static final int emui_accent_inverse = 2131100146;
    public static final int emui_accent_inverse_dark = 2131100147;
    public static final int emui_accent_inverse_translucent = 2131100148;
    public static final int emui_accent_pressed = 2131100149;
    public static final int emui_accent_pressed_dark = 2131100150;
    public static final int emui_accent_pressed_translucent = 2131100151;
    public static final int emui_accent_translucent = 2131100152;
    public static final int emui_activated = 2131100153;
    public static final int emui_activated_dark = 2131100154;
    public static final int emui_activated_end = 2131100155;
    public static final int emui_activated_end_dark = 2131100156;
    public static final int emui_activated_end_translucent = 2131100157;
    public static final int emui_activated_start = 2131100158;
    public static final int emui_activated_start_dark = 2131100159;
    public static final int emui_activated_start_translucent = 2131100160;
    public static final int emui_activated_translucent = 2131100161;
    public static final int emui_agreement_text_bg = 2131100162;
    public static final int emui_appbar_bg = 2131100163;
    public static final int emui_appbar_bg_blur = 2131100164;
    public static final int emui_appbar_bg_blur_dark = 2131100165;
    public static final int emui_appbar_bg_blur_translucent = 2131100166;
    public static final int emui_appbar_bg_dark = 2131100167;
    public static final int emui_appbar_bg_translucent = 2131100168;
    public static final int emui_appbar_icon = 2131100169;
    public static final int emui_appbar_icon_dark = 2131100170;
    public static final int emui_appbar_icon_pressed = 2131100171;
    public static final int emui_appbar_icon_pressed_dark = 2131100172;
    public static final int emui_appbar_icon_pressed_translucent = 2131100173;
    public static final int emui_appbar_icon_translucent = 2131100174;
    public static final int emui_appbar_subtitle = 2131100175;
    public static final int emui_appbar_subtitle_dark = 2131100176;
    public static final int emui_appbar_subtitle_translucent = 2131100177;
    public static final int emui_appbar_title = 2131100178;
    public static final int emui_appbar_title_dark = 2131100179;
    public static final int emui_appbar_title_translucent = 2131100180;
    public static final int emui_badge_red = 2131100181;
    public static final int emui_badge_red_dark = 2131100182;
    public static final int emui_badge_red_translucent = 2131100183;
    public static final int emui_black = 2131100184;
    public static final int emui_bottombar_icon_off = 2131100185;
    public static final int emui_bottombar_icon_off_dark = 2131100186;
    public static final int emui_bottombar_icon_off_translucent = 2131100187;
    public static final int emui_bottombar_icon_on = 2131100188;
    public static final int emui_bottombar_icon_on_dark = 2131100189;
    public static final int emui_bottombar_icon_on_translucent = 2131100190;
    public static final int emui_bottombar_text_off = 2131100191;
    public static final int emui_bottombar_text_off_dark = 2131100192;
    public static final int emui_bottombar_text_off_translucent = 2131100193;
    public static final int emui_bottombar_text_on = 2131100194;
    public static final int emui_bottombar_text_on_dark = 2131100195;
    public static final int emui_bottombar_text_on_translucent = 2131100196;
    public static final int emui_button_default = 2131100197;
    public static final int emui_button_default_dark = 2131100198;
    public static final int emui_button_default_disabled = 2131100199;
    public static final int emui_button_default_disabled_dark = 2131100200;
    public static final int emui_button_default_disabled_translucent = 2131100201;
    public static final int emui_button_default_translucent = 2131100202;
    public static final int emui_card_bg = 2131100203;
    public static final int emui_card_bg_dark = 2131100204;
    public static final int emui_card_bg_translucent = 2131100205;
    public static final int emui_center_color = 2131100206;
    public static final int emui_center_color_dark = 2131100207;
    public static final int emui_center_color_translucent = 2131100208;
    public static final int emui_clickeffic_default_color = 2131100209;
    public static final int emui_clickeffic_default_color_dark = 2131100210;
    public static final int emui_clickeffic_default_color_translucent = 2131100211;
    /**
     * Character order applies inside numbered families too. "emui_color_1" is …212, but
     * "emui_color_10" and "emui_color_11" with their variants take …213 through …218 before
     * "emui_color_1_dark" at …219. Don't assume the variants of color 1 sit right after it.
     */
    public static final int emui_color_1 = 2131100212;
    public static final int emui_color_10 = 2131100213;
    public static final int emui_color_10_dark = 2131100214;
    public static final int emui_color_10_translucent = 2131100215;
    public static final int emui_color_11 = 2131100216;
    public static final int emui_color_11_dark = 2131100217;
    public static final int emui_color_11_translucent = 2131100218;
    public static final int emui_color_1_dark = 2131100219;
    public static final int emui_color_1_translucent = 2131100220;
    public static final int emui_color_2 = 2131100221;
    public static final int emui_color_2_dark = 2131100222;
    public static final int emui_color_2_translucent = 2131100223;
    public static final int emui_color_3 = 2131100224;
    public static final int emui_color_3_dark = 2131100225;
    public static final int emui_color_3_translucent = 2131100226;
    public static final int emui_color_4 = 2131100227;
    public static final int emui_color_4_dark = 2131100228;
    public static final int emui_color_4_translucent = 2131100229;
    public static final int emui_color_5 = 2131100230;
    public static final int emui_color_5_dark = 2131100231;
    public static final int emui_color_5_translucent = 2131100232;
    public static final int emui_color_6 = 2131100233;
    public static final int emui_color_6_dark = 2131100234;
    public static final int emui_color_6_translucent = 2131100235;
    public static final int emui_color_7 = 2131100236;
    public static final int emui_color_7_dark = 2131100237;
    public static final int emui_color_7_translucent = 2131100238;
    public static final int emui_color_8 = 2131100239;
    public static final int emui_color_8_dark = 2131100240;
    public static final int emui_color_8_translucent = 2131100241;
    public static final int emui_color_9 = 2131100242;
    public static final int emui_color_9_dark = 2131100243;
    public static final int emui_color_9_translucent = 2131100244;
    public static final int emui_color_badge = 2131100245;
    public static final int emui_color_badge_dark = 2131100246;
    public static final int emui_color_badge_translucent = 2131100247;
    public static final int emui_color_bg = 2131100248;
    public static final int emui_color_bg_dark = 2131100249;
    public static final int emui_color_bg_floating = 2131100250;
    public static final int emui_color_bg_floating_dark = 2131100251;
    public static final int emui_color_bg_floating_translucent = 2131100252;
    public static final int emui_color_bg_translucent = 2131100253;
    public static final int emui_color_connected = 2131100254;
    public static final int emui_color_connected_dark = 2131100255;
    public static final int emui_color_connected_translucent = 2131100256;
    public static final int emui_color_divider_horizontal = 2131100257;
    public static final int emui_color_divider_horizontal_dark = 2131100258;
    public static final int emui_color_divider_horizontal_translucent = 2131100259;
    public static final int emui_color_fg = 2131100260;
    public static final int emui_color_fg_3 = 2131100261;
    public static final int emui_color_fg_3_dark = 2131100262;
    public static final int emui_color_fg_3_translucent = 2131100263;
    public static final int emui_color_fg_4 = 2131100264;
    public static final int emui_color_fg_4_dark = 2131100265;
    public static final int emui_color_fg_4_translucent = 2131100266;
    public static final int emui_color_fg_6 = 2131100267;
    public static final int emui_color_fg_6_dark = 2131100268;
    public static final int emui_color_fg_6_translucent = 2131100269;
    public static final int emui_color_fg_7 = 2131100270;
    public static final int emui_color_fg_7_dark = 2131100271;
    public static final int emui_color_fg_7_translucent = 2131100272;
    public static final int emui_color_fg_8 = 2131100273;
    public static final int emui_color_fg_8_dark = 2131100274;
    public static final int emui_color_fg_8_translucent = 2131100275;
    public static final int emui_color_fg_9 = 2131100276;
    public static final int emui_color_fg_9_dark = 2131100277;
    public static final int emui_color_fg_9_translucent = 2131100278;
    public static final int emui_color_fg_dark = 2131100279;
    public static final int emui_color_fg_inverse = 2131100280;
    public static final int emui_color_fg_inverse_dark = 2131100281;
    public static final int emui_color_fg_inverse_disable = 2131100282;
    public static final int emui_color_fg_inverse_disable_dark = 2131100283;
    public static final int emui_color_fg_inverse_disable_translucent = 2131100284;
    public static final int emui_color_fg_inverse_translucent = 2131100285;
    public static final int emui_color_fg_translucent = 2131100286;
    /**
     * Here the gray series runs "gray_1" (…287), "gray_10" (…288), then "gray_2" (…289) through
     * "gray_9" (…296). That gives gray_n the value 2131100287 + n for n from 2 to 9, but that
     * pattern breaks at 1 and 10. Look each name up rather than computing it.
     */
    public static final int emui_color_gray_1 = 2131100287;
    public static final int emui_color_gray_10 = 2131100288;
    public static final int emui_color_gray_2 = 2131100289;
    public static final int emui_color_gray_3 = 2131100290;
    public static final int emui_color_gray_4 = 2131100291;
    public static final int emui_color_gray_5 = 2131100292;
    public static final int emui_color_gray_6 = 2131100293;
    public static final int emui_color_gray_7 = 2131100294;
    public static final int emui_color_gray_8 = 2131100295;
    public static final int emui_color_gray_9 = 2131100296;
    public static final int emui_color_handup = 2131100297;
    public static final int emui_color_handup_dark = 2131100298;
    public static final int emui_color_handup_translucent = 2131100299;
    public static final int emui_color_list_divider = 2131100300;
    public static final int emui_color_list_divider_dark = 2131100301;
    public static final int emui_color_list_divider_translucent = 2131100302;
    public static final int emui_color_primary = 2131100303;
    public static final int emui_color_primary_dark = 2131100304;
    public static final int emui_color_primary_translucent = 2131100305;
    public static final int emui_color_progress = 2131100306;
    public static final int emui_color_progress_dark = 2131100307;
    public static final int emui_color_progress_translucent = 2131100308;
    public static final int emui_color_secondary = 2131100309;
    public static final int emui_color_secondary_dark = 2131100310;
    public static final int emui_color_secondary_translucent = 2131100311;
    public static final int emui_color_spinner_icon = 2131100312;
    public static final int emui_color_spinner_icon_dark = 2131100313;
    public static final int emui_color_spinner_icon_translucent = 2131100314;
    public static final int emui_color_subheader_divider = 2131100315;
    public static final int emui_color_subheader_divider_dark = 2131100316;
    public static final int emui_color_subheader_divider_translucent = 2131100317;
    public static final int emui_color_tertiary = 2131100318;
    public static final int emui_color_tertiary_dark = 2131100319;
    public static final int emui_color_tertiary_translucent = 2131100320;
    public static final int emui_color_text_highlight = 2131100321;
    public static final int emui_color_text_highlight_dark = 2131100322;
    public static final int emui_color_text_highlight_translucent = 2131100323;
    public static final int emui_color_text_primary = 2131100324;
    public static final int emui_color_text_primary_dark = 2131100325;
    public static final int emui_color_text_primary_translucent = 2131100326;
    public static final int emui_color_text_secondary = 2131100327;
    public static final int emui_color_text_secondary_dark = 2131100328;
    public static final int emui_color_text_secondary_dark_mode = 2131100329;
    public static final int emui_color_text_secondary_translucent = 2131100330;
    public static final int emui_color_text_tertiary = 2131100331;
    public static final int emui_color_text_tertiary_dark = 2131100332;
    public static final int emui_color_text_tertiary_translucent = 2131100333;
    public static final int emui_color_tips_bg = 2131100334;
    public static final int emui_color_tips_bg_dark = 2131100335;
    public static final int emui_color_tips_bg_translucent = 2131100336;
    public static final int emui_color_tooltips_bg = 2131100337;
    public static final int emui_color_tooltips_bg_dark = 2131100338;
    public static final int emui_color_tooltips_bg_translucent = 2131100339;
    public static final int emui_color_warning = 2131100340;
    public static final int emui_color_warning_dark = 2131100341;
    public static final int emui_color_warning_translucent = 2131100342;
    public static final int emui_control_focused = 2131100343;
    public static final int emui_control_focused_dark = 2131100344;
    public static final int emui_control_focused_translucent = 2131100345;
    public static final int emui_control_highlight = 2131100346;
    public static final int emui_control_highlight_dark = 2131100347;
    public static final int emui_control_highlight_translucent = 2131100348;
    public static final int emui_control_normal = 2131100349;
    public static final int emui_control_normal_dark = 2131100350;
    public static final int emui_control_normal_disabled = 2131100351;
    public static final int emui_control_normal_disabled_dark = 2131100352;
    public static final int emui_control_normal_disabled_translucent = 2131100353;
    public static final int emui_control_normal_translucent = 2131100354;
    public static final int emui_dialog_bg = 2131100355;
    public static final int emui_dialog_bg_dark = 2131100356;
    public static final int emui_dialog_bg_translucent = 2131100357;
    public static final int emui_end_color = 2131100358;
    public static final int emui_end_color_dark = 2131100359;
    public static final int emui_end_color_translucent = 2131100360;
    public static final int emui_fab_bg_normal = 2131100361;
    public static final int emui_fab_bg_normal_dark = 2131100362;
    public static final int emui_fab_bg_normal_translucent = 2131100363;
    public static final int emui_fab_bg_pressed = 2131100364;
    public static final int emui_fab_bg_pressed_dark = 2131100365;
    public static final int emui_fab_bg_pressed_translucent = 2131100366;
    public static final int emui_fab_icon = 2131100367;
    public static final int emui_fab_icon_dark = 2131100368;
    public static final int emui_fab_icon_end = 2131100369;
    public static final int emui_fab_icon_end_dark = 2131100370;
    public static final int emui_fab_icon_end_translucent = 2131100371;
    public static final int emui_fab_icon_start = 2131100372;
    public static final int emui_fab_icon_start_dark = 2131100373;
    public static final int emui_fab_icon_start_translucent = 2131100374;
    public static final int emui_fab_icon_translucent = 2131100375;
    public static final int emui_fab_shadow_end = 2131100376;
    public static final int emui_fab_shadow_end_dark = 2131100377;
    public static final int emui_fab_shadow_end_translucent = 2131100378;
    public static final int emui_fab_shadow_start = 2131100379;
    public static final int emui_fab_shadow_start_dark = 2131100380;
    public static final int emui_fab_shadow_start_translucent = 2131100381;
    public static final int emui_focused_color_1 = 2131100382;
    public static final int emui_focused_color_1_dark = 2131100383;
    public static final int emui_focused_color_1_translucent = 2131100384;
    public static final int emui_focused_color_2 = 2131100385;
    public static final int emui_focused_color_2_dark = 2131100386;
    public static final int emui_focused_color_2_translucent = 2131100387;
    public static final int emui_focused_color_3 = 2131100388;
    public static final int emui_focused_color_3_dark = 2131100389;
    public static final int emui_focused_color_3_translucent = 2131100390;
    public static final int emui_functional_blue = 2131100391;
    public static final int emui_functional_blue_dark = 2131100392;
    public static final int emui_functional_blue_inverse = 2131100393;
    public static final int emui_functional_blue_inverse_dark = 2131100394;
    public static final int emui_functional_blue_inverse_translucent = 2131100395;
    public static final int emui_functional_blue_translucent = 2131100396;
    public static final int emui_functional_green = 2131100397;
    public static final int emui_functional_red = 2131100398;
    public static final int emui_functional_red_dark = 2131100399;
    public static final int emui_functional_red_translucent = 2131100400;
    public static final int emui_list_divider = 2131100401;
    public static final int emui_list_separator_text = 2131100402;
    public static final int emui_list_separator_text_dark = 2131100403;
    public static final int emui_list_separator_text_translucent = 2131100404;
    public static final int emui_navigationbar_bg = 2131100405;
    public static final int emui_navigationbar_bg_blur = 2131100406;
    public static final int emui_navigationbar_bg_blur_dark = 2131100407;
    public static final int emui_navigationbar_bg_blur_translucent = 2131100408;
    public static final int emui_navigationbar_bg_dark = 2131100409;
    public static final int emui_navigationbar_bg_translucent = 2131100410;
    public static final int emui_primary = 2131100411;
    public static final int emui_primary_dark = 2131100412;
    public static final int emui_primary_inverse = 2131100413;
    public static final int emui_primary_inverse_dark = 2131100414;
    public static final int emui_primary_inverse_translucent = 2131100415;
    public static final int emui_primary_translucent = 2131100416;
    public static final int emui_selector_button_default = 2131100417;
    public static final int emui_selector_button_default_dark = 2131100418;
    public static final int emui_selector_button_default_translucent = 2131100419;
    public static final int emui_selector_color_primary = 2131100420;
    public static final int emui_selector_color_primary_dark = 2131100421;
    public static final int emui_selector_color_primary_translucent = 2131100422;
    public static final int emui_selector_color_secondary = 2131100423;
    public static final int emui_selector_color_secondary_dark = 2131100424;
    public static final int emui_selector_color_secondary_translucent = 2131100425;
    public static final int emui_selector_color_tertiary = 2131100426;
    public static final int emui_selector_color_tertiary_dark = 2131100427;
    public static final int emui_selector_color_tertiary_translucent = 2131100428;
    public static final int emui_selector_control_normal = 2131100429;
    public static final int emui_selector_control_normal_dark = 2131100430;
    public static final int emui_selector_control_normal_translucent = 2131100431;
    public static final int emui_selector_text_color_highlight = 2131100432;
    public static final int emui_selector_text_color_highlight_dark = 2131100433;
    public static final int emui_selector_text_color_highlight_translucent = 2131100434;
    public static final int emui_selector_text_primary = 2131100435;
    public static final int emui_selector_text_primary_dark = 2131100436;
    public static final int emui_selector_text_primary_disable_only = 2131100437;
    public static final int emui_selector_text_primary_disable_only_dark = 2131100438;
    public static final int emui_selector_text_primary_disable_only_translucent = 2131100439;
    public static final int emui_selector_text_primary_inverse_disable_only = 2131100440;
    public static final int emui_selector_text_primary_inverse_disable_only_dark = 2131100441;
    public static final int emui_selector_text_primary_inverse_disable_only_translucent = 2131100442;
    public static final int emui_selector_text_primary_nodisable = 2131100443;
    public static final int emui_selector_text_primary_nodisable_dark = 2131100444;
    public static final int emui_selector_text_primary_nodisable_translucent = 2131100445;
    public static final int emui_selector_text_primary_translucent = 2131100446;
    public static final int emui_selector_text_secondary = 2131100447;
    public static final int emui_selector_text_secondary_dark = 2131100448;
    public static final int emui_selector_text_secondary_nodisable = 2131100449;
    public static final int emui_selector_text_secondary_nodisable_dark = 2131100450;
    public static final int emui_selector_text_secondary_nodisable_translucent = 2131100451;
    public static final int emui_selector_text_secondary_translucent = 2131100452;
    public static final int emui_selector_text_tertiary = 2131100453;
    public static final int emui_selector_text_tertiary_dark = 2131100454;
    public static final int emui_selector_text_tertiary_translucent = 2131100455;
    public static final int emui_start_color = 2131100456;
    public static final int emui_start_color_dark = 2131100457;
    public static final int emui_start_color_translucent = 2131100458;
    public static final int emui_subtab_bg = 2131100459;
    public static final int emui_subtab_bg_blur = 2131100460;
    public static final int emui_subtab_bg_blur_dark = 2131100461;
    public static final int emui_subtab_bg_blur_translucent = 2131100462;
    public static final int emui_subtab_bg_dark = 2131100463;
    public static final int emui_subtab_bg_translucent = 2131100464;
    public static final int emui_subtab_line_on = 2131100465;
    public static final int emui_subtab_line_on_dark = 2131100466;
    public static final int emui_subtab_line_on_translucent = 2131100467;
    public static final int emui_subtab_text_off = 2131100468;
    public static final int emui_subtab_text_off_dark = 2131100469;
    public static final int emui_subtab_text_off_translucent = 2131100470;
    public static final int emui_subtab_text_on = 2131100471;
    public static final int emui_subtab_text_on_dark = 2131100472;
    public static final int emui_subtab_text_on_translucent = 2131100473;
    public static final int emui_text_alert_dialog_list_item_dark = 2131100474;
    public static final int emui_text_disabled = 2131100475;
    public static final int emui_text_disabled_dark = 2131100476;
    public static final int emui_text_disabled_translucent = 2131100477;
    public static final int emui_text_highlight_inverse = 2131100478;
    public static final int emui_text_highlight_inverse_dark = 2131100479;
    public static final int emui_text_highlight_inverse_translucent = 2131100480;
    public static final int emui_text_hint = 2131100481;
    public static final int emui_text_hint_dark = 2131100482;
    public static final int emui_text_hint_inverse = 2131100483;
    public static final int emui_text_hint_inverse_dark = 2131100484;
    public static final int emui_text_hint_inverse_translucent = 2131100485;
    public static final int emui_text_hint_translucent = 2131100486;
    public static final int emui_text_inverse_disable = 2131100487;
    public static final int emui_text_inverse_disable_dark = 2131100488;
    public static final int emui_text_inverse_disable_translucent = 2131100489;
    public static final int emui_text_primary = 2131100490;
    public static final int emui_text_primary_dark = 2131100491;
    public static final int emui_text_primary_inverse = 2131100492;
    public static final int emui_text_primary_inverse_dark = 2131100493;
    public static final int emui_text_primary_inverse_translucent = 2131100494;
    public static final int emui_text_primary_translucent = 2131100495;
    public static final int emui_text_secondary_inverse = 2131100496;
    public static final int emui_text_secondary_inverse_dark = 2131100497;
    public static final int emui_text_secondary_inverse_translucent = 2131100498;
    public static final int emui_text_tertiary_inverse = 2131100499;
    public static final int emui_text_tertiary_inverse_dark = 2131100500;
    public static final int emui_text_tertiary_inverse_translucent = 2131100501;
    public static final int emui_toast_bg = 2131100503;
    public static final int emui_toast_bg_dark = 2131100504;
    public static final int emui_toast_bg_translucent = 2131100505;
    public static final int emui_toolbar_bg = 2131100506;
    public static final int emui_toolbar_bg_blur = 2131100507;
    public static final int emui_toolbar_bg_blur_dark = 2131100508;
    public static final int emui_toolbar_bg_blur_translucent = 2131100509;
    public static final int emui_toolbar_bg_dark = 2131100510;
    public static final int emui_toolbar_bg_translucent = 2131100511;
    public static final int emui_toolbar_icon = 2131100512;
    public static final int emui_toolbar_icon_actived = 2131100513;
    public static final int emui_toolbar_icon_actived_dark = 2131100514;
    public static final int emui_toolbar_icon_actived_translucent = 2131100515;
    public static final int emui_toolbar_icon_dark = 2131100516;
    public static final int emui_toolbar_icon_pressed = 2131100517;
    public static final int emui_toolbar_icon_pressed_dark = 2131100518;
    public static final int emui_toolbar_icon_pressed_translucent = 2131100519;
    public static final int emui_toolbar_icon_translucent = 2131100520;
    public static final int emui_toolbar_text = 2131100521;
    public static final int emui_toolbar_text_actived = 2131100522;
    public static final int emui_toolbar_text_actived_dark = 2131100523;
    public static final int emui_toolbar_text_actived_translucent = 2131100524;
    public static final int emui_toolbar_text_dark = 2131100525;
    public static final int emui_toolbar_text_pressed = 2131100526;
    public static final int emui_toolbar_text_pressed_dark = 2131100527;
    public static final int emui_toolbar_text_pressed_translucent = 2131100528;
    public static final int emui_toolbar_text_translucent = 2131100529;
    public static final int emui_white = 2131100530;
    public static final int error_color_material_dark = 2131100533;
    public static final int error_color_material_light = 2131100534;
    public static final int exist_device = 2131100535;
    public static final int exit_normal = 2131100537;
    public static final int family_text_color_100 = 2131100543;
    public static final int family_text_color_50 = 2131100544;
    public static final int feedback_background = 2131100545;
    public static final int feedback_bg_color = 2131100546;
    public static final int feedback_black_03 = 2131100547;
    public static final int feedback_black_10 = 2131100548;
    public static final int feedback_blue = 2131100549;
    public static final int feedback_blue_disable = 2131100550;
    public static final int feedback_divideline = 2131100551;
    public static final int feedback_edit_bg = 2131100552;
    public static final int feedback_edit_commit_light = 2131100553;
    public static final int feedback_edit_commit_press = 2131100554;
    public static final int feedback_edit_not_commit_light = 2131100555;
    public static final int feedback_edit_not_commit_press = 2131100556;
    public static final int feedback_highlight_color = 2131100557;
    public static final int feedback_highlight_color_disable = 2131100558;
    public static final int feedback_highlight_color_disable_old = 2131100559;
    public static final int feedback_highlight_color_old = 2131100560;
    public static final int feedback_light_white = 2131100561;
    public static final int feedback_question_type_color = 2131100562;
    public static final int feedback_radiobtn_check_bg = 2131100563;
    public static final int feedback_radiobtn_uncheck_bg = 2131100564;
    public static final int feedback_record_listview_title = 2131100565;
    public static final int feedback_smarthelper_textview_bg = 2131100566;
    public static final int feedback_smarthelper_user_textview_bg = 2131100567;
    public static final int feedback_spannable_click_color = 2131100568;
    public static final int feedback_text_color = 2131100569;
    public static final int feedback_text_color1 = 2131100570;
    public static final int feedback_text_color2 = 2131100571;
    public static final int feedback_text_color3 = 2131100572;
    public static final int feedback_text_color4 = 2131100573;
    public static final int feedback_text_color_75 = 2131100574;
    public static final int feedback_text_color_customer_service = 2131100575;
    public static final int feedback_text_color_data = 2131100576;
    public static final int feedback_title_bar_unnormal_color = 2131100577;
    public static final int feedback_transparent = 2131100578;
    public static final int feedback_white = 2131100579;
    public static final int footer_line = 2131100589;
    public static final int footer_text = 2131100590;
    public static final int foreground_material_dark = 2131100591;
    public static final int foreground_material_light = 2131100592;
    /**
     * "fullTransparent" (…595) and "full_transparent" (…596) are two separate fields. The same
     * holds for "trans", "transparent" and "transparent_background" further down. Replacing one
     * reference with another changes the ID passed at runtime, even where the names look
     * equivalent.
     */
    public static final int fullTransparent = 2131100595;
    public static final int full_transparent = 2131100596;
    /**
     * "good" and "good_cl" are adjacent in value (…603, …604). Adding 1 to "good" happens to give
     * "good_cl" here, but that holds only for this pair.
     */
    public static final int good = 2131100603;
    public static final int good_cl = 2131100604;
    public static final int gray_3 = 2131100609;
    public static final int gray_6 = 2131100610;
    public static final int gray_60 = 2131100611;
    public static final int gray_9 = 2131100612;
    public static final int gray_bg = 2131100613;
    public static final int gray_dividing = 2131100614;
    public static final int gray_hobby = 2131100617;
    public static final int gray_line = 2131100618;
    public static final int gray_scene = 2131100619;
    public static final int green_end = 2131100624;
    public static final int green_start = 2131100626;
    public static final int green_txt_color = 2131100628;
    public static final int green_txt_gray_color = 2131100629;
    public static final int grey_end = 2131100633;
    public static final int grey_start = 2131100636;
    public static final int griditems_bg = 2131100638;
    public static final int guide_text_colors = 2131100640;
    public static final int half_black = 2131100641;
    public static final int hand_device_indicator_default = 2131100642;
    public static final int hand_device_indicator_select = 2131100643;
    public static final int hand_device_search_et_bg = 2131100644;
    public static final int hand_device_search_et_hint = 2131100645;
    public static final int hand_device_search_et_text = 2131100646;
    public static final int hand_device_search_result_text = 2131100647;
    public static final int handaddtitle = 2131100648;
    public static final int highlighted_text_material_dark = 2131100660;
    public static final int highlighted_text_material_light = 2131100661;
    public static final int hilink_suit_distance_far = 2131100662;
    public static final int holo_blue_light = 2131100666;
    public static final int home_common_divider_color = 2131100668;
    public static final int home_cross_line_color = 2131100669;
    public static final int home_device_num_txt = 2131100670;
    public static final int home_fragment_bg = 2131100671;
    public static final int home_fragment_card_bg = 2131100672;
    public static final int home_fragment_coolplay_bg = 2131100673;
    public static final int home_fragment_my_bg = 2131100674;
    public static final int home_fragment_person_bg = 2131100675;
    public static final int home_manage_item_name = 2131100676;
    public static final int home_vision_background = 2131100680;
    public static final int home_vision_black_5_alpha = 2131100681;
    public static final int home_vision_black_60_alpha = 2131100682;
    public static final int home_vision_black_90_alpha = 2131100683;
    public static final int home_vision_click_5_alpha = 2131100684;
    public static final int home_vision_color_blue_emui5_button = 2131100685;
    public static final int home_vision_color_blue_input_button = 2131100686;
    public static final int home_vision_connect_text = 2131100687;
    public static final int home_vision_dialog_background = 2131100688;
    public static final int home_vision_interval_bg = 2131100689;
    public static final int home_vision_line_bg = 2131100690;
    public static final int home_vision_mode_text = 2131100691;
    public static final int home_vision_normal_text_color = 2131100692;
    public static final int home_vision_normal_text_gray_color = 2131100693;
    public static final int home_vision_ok_circle_white = 2131100694;
    public static final int home_vision_power_view_close_color = 2131100695;
    public static final int home_vision_power_view_open_color = 2131100696;
    public static final int home_vision_power_view_shadow_color = 2131100697;
    public static final int home_vision_small_bt_bg = 2131100698;
    public static final int home_vision_small_bt_screen = 2131100699;
    public static final int home_vision_status_bar_white = 2131100700;
    public static final int home_vision_tips_text = 2131100701;
    public static final int home_vision_tv_background = 2131100702;
    public static final int home_vision_tv_bt_bg = 2131100703;
    public static final int home_vision_tv_bt_bg_click = 2131100704;
    public static final int home_vision_tv_text_title = 2131100705;
    public static final int home_vision_tv_text_title_device_name = 2131100706;
    public static final int home_vision_tv_text_touch_tips = 2131100707;
    public static final int home_vision_tv_volume_background = 2131100708;
    public static final int home_vision_view_shadow_color = 2131100709;
    public static final int home_vision_white = 2131100710;
    public static final int home_vision_white_60_alpha = 2131100711;
    public static final int belnevex_activity_about_text_color = 2131100712;
    public static final int belnevex_btn_disable_color = 2131100713;
    public static final int belnevex_btn_enable_color = 2131100714;
    public static final int belnevex_device_online = 2131100715;
    public static final int belnevex_pad_bg_color = 2131100716;
    public static final int host_device_num_txt_color = 2131100719;
    public static final int hot_color = 2131100720;
    public static final int hw_audio_setting_timing_open_title_bg = 2131100725;
    public static final int hw_otherdevices_socket_title_bg = 2131100726;
    public static final int hwalphaindexerlistview_popup_bg_color = 2131100727;
    public static final int hwalphaindexerlistview_popup_bg_color_dark = 2131100728;
    public static final int hwalphaindexerlistview_popup_bg_color_translucent = 2131100729;
    public static final int hwappbarpattern_bg_blur = 2131100730;
    public static final int hwappbarpattern_selector_icon_emui = 2131100731;
    public static final int hwappbarpattern_selector_icon_emui_dark = 2131100732;
    public static final int hwappbarpattern_selector_icon_emui_translucent = 2131100733;
    public static final int hwappbarpattern_selector_menu_icon_emui = 2131100734;
    public static final int hwappbarpattern_selector_menu_icon_emui_dark = 2131100735;
    public static final int hwappbarpattern_selector_menu_icon_emui_translucent = 2131100736;
    public static final int hwappbarpattern_selector_menu_text_color_emui = 2131100737;
    public static final int hwappbarpattern_selector_menu_text_color_emui_dark = 2131100738;
    public static final int hwappbarpattern_selector_menu_text_color_emui_translucent = 2131100739;
    public static final int hwbottomnavigationview_bg = 2131100740;
    public static final int hwbottomnavigationview_bg_dark = 2131100741;
    public static final int hwbottomnavigationview_blur_color = 2131100742;
    public static final int hwbottomnavigationview_divider_color = 2131100743;
    public static final int hwbottomnavigationview_divider_color_dark = 2131100744;
    public static final int hwbottomnavigationview_item_active = 2131100745;
    public static final int hwbottomnavigationview_item_active_dark = 2131100746;
    public static final int hwbottomnavigationview_item_default = 2131100747;
    public static final int hwbottomnavigationview_item_default_dark = 2131100748;
    public static final int hwbottomnavigationview_item_title_active = 2131100749;
    public static final int hwbottomnavigationview_item_title_active_dark = 2131100750;
    public static final int hwbottomnavigationview_item_title_default = 2131100751;
    public static final int hwbottomnavigationview_item_title_default_dark = 2131100752;
    public static final int hwbottomnavigationview_message_bg = 2131100753;
    public static final int hwbottomnavigationview_message_bg_dark = 2131100754;
    public static final int hwbutton_bg_stroked_color_translucent = 2131100755;
    public static final int hwbutton_bg_stroked_color_translucent_disable = 2131100756;
    public static final int hwbutton_color_emui_accent_disable = 2131100757;
    public static final int hwbutton_color_emui_accent_disable_dark = 2131100758;
    public static final int hwbutton_color_emui_accent_disable_translucent = 2131100759;
    public static final int hwbutton_default_pressed_color_layer = 2131100760;
    public static final int hwbutton_default_pressed_color_layer_dark = 2131100761;
    public static final int hwbutton_default_pressed_color_layer_translucent = 2131100762;
    public static final int hwbutton_emphasize_pressed_color_layer = 2131100763;
    public static final int hwbutton_emphasize_pressed_color_layer_dark = 2131100764;
    public static final int hwbutton_emphasize_pressed_color_layer_translucent = 2131100765;
    public static final int hwbutton_focused_path_color = 2131100766;
    public static final int hwbutton_focused_path_color_dark = 2131100767;
    public static final int hwbutton_focused_path_color_translucent = 2131100768;
    public static final int hwbutton_functional_blue_dark_disable = 2131100769;
    public static final int hwbutton_functional_blue_disable = 2131100770;
    public static final int hwbutton_functional_blue_translucent_disable = 2131100771;
    public static final int hwbutton_selector_color_default_emui = 2131100772;
    public static final int hwbutton_selector_color_default_emui_dark = 2131100773;
    public static final int hwbutton_selector_color_emphasize_emui = 2131100774;
    public static final int hwbutton_selector_color_emphasize_emui_dark = 2131100775;
    public static final int hwbutton_selector_text_emphasize_emui = 2131100776;
    public static final int hwbutton_selector_text_emphasize_emui_dark = 2131100777;
    public static final int hwbutton_selector_text_emphasize_emui_translucent = 2131100778;
    public static final int hwbutton_selector_text_normal_emui = 2131100779;
    public static final int hwbutton_selector_text_normal_emui_dark = 2131100780;
    public static final int hwbutton_selector_text_normal_emui_translucent = 2131100781;
    public static final int hwclickeffic_default_color_emui = 2131100782;
    public static final int hwclickeffic_default_color_emui_dark = 2131100783;
    public static final int hwid_auth_black_100_percent = 2131100784;
    public static final int hwid_auth_blue_text = 2131100785;
    public static final int hwid_auth_button_color_black = 2131100786;
    public static final int hwid_auth_button_color_blue = 2131100787;
    public static final int hwid_auth_button_color_border = 2131100788;
    public static final int hwid_auth_button_color_gray = 2131100789;
    public static final int hwid_auth_button_color_red = 2131100790;
    public static final int hwid_auth_button_color_text_black = 2131100791;
    public static final int hwid_auth_button_color_text_white = 2131100792;
    public static final int hwid_auth_button_color_white = 2131100793;
    public static final int hwid_auth_dowanload_progressbar_color = 2131100794;
    public static final int hwimagebutton_bg_pressed_color_layer = 2131100795;
    public static final int hwimagebutton_bg_pressed_color_layer_dark = 2131100796;
    public static final int hwimagebutton_focused_path_color = 2131100797;
    public static final int hwimagebutton_focused_path_color_dark = 2131100798;
    public static final int hwimagebutton_selector_circle_connected_bg_color = 2131100799;
    public static final int hwimagebutton_selector_circle_connected_bg_color_dark = 2131100800;
    public static final int hwimagebutton_selector_circle_default_bg_color = 2131100801;
    public static final int hwimagebutton_selector_circle_default_bg_color_dark = 2131100802;
    public static final int hwimagebutton_selector_handup_bg_color = 2131100803;
    public static final int hwimagebutton_selector_handup_bg_color_dark = 2131100804;
    public static final int hwimagebutton_selector_icon_color = 2131100805;
    public static final int hwimagebutton_selector_icon_color_dark = 2131100806;
    public static final int hwlistpattern_swipe_bg = 2131100807;
    public static final int hwprogressbar_background_color = 2131100808;
    public static final int hwprogressbar_background_color_dark = 2131100809;
    public static final int hwprogressbar_first_progress_color = 2131100810;
    public static final int hwprogressbar_first_progress_color_dark = 2131100811;
    public static final int hwprogressbar_indeterminate_color = 2131100812;
    public static final int hwprogressbar_indeterminate_color_dark = 2131100813;
    public static final int hwprogressbar_secondary_progress_color = 2131100814;
    public static final int hwprogressbar_secondary_progress_color_dark = 2131100815;
    public static final int hwradiobutton_invisiable_background = 2131100816;
    public static final int hwseekbar_scale_color = 2131100817;
    public static final int hwseekbar_selector_tips_text_color = 2131100818;
    public static final int hwseekbar_step_text = 2131100819;
    public static final int hwseekbar_tip_text = 2131100820;
    public static final int hwspinner_list_selector_bg_focused_emui = 2131100821;
    public static final int hwspinner_list_selector_bg_focused_emui_dark = 2131100822;
    public static final int hwspinner_selector_item_emui = 2131100823;
    public static final int hwspinner_selector_item_emui_dark = 2131100824;
    public static final int hwswitch_emui_list_dark_disabled = 2131100825;
    public static final int hwswitch_emui_list_secondary_text_dark = 2131100826;
    public static final int hwswitch_off_disable_dark_emui = 2131100827;
    public static final int hwswitch_off_disable_translucent_emui = 2131100828;
    public static final int hwswitch_off_normal_dark_emui = 2131100829;
    public static final int hwswitch_off_normal_translucent_emui = 2131100830;
    public static final int hwswitch_off_track_bg = 2131100831;
    public static final int hwswitch_selector_secondary_text_emui_dark = 2131100832;
    public static final int hwswitch_thumb_color_dark = 2131100833;
    public static final int hwswitch_thumb_color_translucent = 2131100834;
    public static final int hwswitch_thumb_disable = 2131100835;
    public static final int ifttt_item_bg_gray = 2131100841;
    public static final int ifttt_item_divider_gray = 2131100842;
    public static final int ifttt_item_press_color = 2131100843;
    public static final int ifttt_line_divider_gray = 2131100844;
    public static final int ifttt_title_divider_gray = 2131100845;
    public static final int inspection_btn_txt_color = 2131100862;
    public static final int interest_bg = 2131100863;
    public static final int item_dev_text = 2131100865;
    public static final int item_name_color = 2131100866;
    public static final int item_normal_text_gray_color = 2131100867;
    public static final int item_scene_text = 2131100868;
    public static final int item_value_color = 2131100870;
    public static final int light_color_temp = 2131100935;
    public static final int like_gray = 2131100952;
    public static final int line = 2131100955;
    public static final int list_devier = 2131100957;
    public static final int list_item_default_color = 2131100958;
    public static final int list_item_enable_text_color = 2131100959;
    public static final int list_item_selected_color = 2131100960;
    public static final int listview_bg_grey = 2131100961;
    public static final int listview_bg_unselected = 2131100962;
    public static final int little_dry_color = 2131100963;
    public static final int login_forget_password_text_color = 2131100964;
    public static final int login_input_container_bg = 2131100965;
    public static final int login_input_dividing_line_bg = 2131100966;
    public static final int login_login_button_disable_color = 2131100967;
    public static final int login_login_button_enable_color = 2131100968;
    public static final int login_quick_login_text_color = 2131100969;
    public static final int login_register_text_color = 2131100970;
    public static final int long_press_message_color = 2131100971;
    public static final int lrc_on_color = 2131100972;
    public static final int main_devider_color = 2131100974;
    public static final int main_tab_text_color = 2131100977;
    public static final int material_blue_grey_800 = 2131100979;
    public static final int material_blue_grey_900 = 2131100980;
    public static final int material_blue_grey_950 = 2131100981;
    public static final int material_cursor_color = 2131100982;
    public static final int material_deep_teal_200 = 2131100983;
    public static final int material_deep_teal_500 = 2131100984;
    public static final int material_grey_100 = 2131100985;
    public static final int material_grey_300 = 2131100986;
    public static final int material_grey_50 = 2131100987;
    public static final int material_grey_600 = 2131100988;
    public static final int material_grey_800 = 2131100989;
    public static final int material_grey_850 = 2131100990;
    public static final int material_grey_900 = 2131100991;
    public static final int material_on_background_disabled = 2131100992;
    public static final int material_on_background_emphasis_high_type = 2131100993;
    public static final int material_on_background_emphasis_medium = 2131100994;
    public static final int material_on_primary_disabled = 2131100995;
    public static final int material_on_primary_emphasis_high_type = 2131100996;
    public static final int material_on_primary_emphasis_medium = 2131100997;
    public static final int material_on_surface_disabled = 2131100998;
    public static final int material_on_surface_emphasis_high_type = 2131100999;
    public static final int material_on_surface_emphasis_medium = 2131101000;
    public static final int material_on_surface_stroke = 2131101001;
    public static final int material_rad_color = 2131101002;
    public static final int material_slider_active_tick_marks_color = 2131101003;
    public static final int material_slider_active_track_color = 2131101004;
    public static final int material_slider_halo_color = 2131101005;
    public static final int material_slider_inactive_tick_marks_color = 2131101006;
    public static final int material_slider_inactive_track_color = 2131101007;
    public static final int material_slider_thumb_color = 2131101008;
    public static final int material_timepicker_button_background = 2131101009;
    public static final int material_timepicker_button_stroke = 2131101010;
    public static final int material_timepicker_clock_text_color = 2131101011;
    public static final int material_timepicker_clockface = 2131101012;
    public static final int material_timepicker_modebutton_tint = 2131101013;
    public static final int menu_bg = 2131101023;
    public static final int menu_disendable = 2131101024;
    public static final int menu_endable = 2131101025;
    public static final int menu_text_color = 2131101026;
    public static final int menu_text_dis_color = 2131101027;
    public static final int menu_wifi_right_tv_color = 2131101028;
    public static final int message_broad_detail_text_color = 2131101030;
    public static final int message_broad_item_time_alarm_color = 2131101031;
    public static final int message_broad_item_time_color = 2131101032;
    public static final int message_broad_person_text_color = 2131101033;
    public static final int message_broad_robot_text_color = 2131101034;
    public static final int message_content_color = 2131101035;
    public static final int message_new_background = 2131101036;
    public static final int message_new_name_textcolor = 2131101037;
    public static final int message_new_value_textcolor = 2131101038;
    public static final int message_text_color = 2131101039;
    public static final int mine_add_text_color = 2131101041;
    public static final int mine_bg = 2131101042;
    public static final int mine_bg_selected = 2131101043;
    public static final int mine_check_update_color = 2131101044;
    public static final int mine_dividing_line_color = 2131101045;
    public static final int mine_gray_line_color = 2131101046;
    public static final int mine_invite_disable = 2131101047;
    public static final int mine_invite_enable = 2131101048;
    public static final int mine_message_container_bg = 2131101049;
    public static final int mine_text_color_normal = 2131101050;
    public static final int mine_text_color_selected = 2131101051;
    public static final int mine_text_text_color = 2131101052;
    public static final int mine_title_action_bar = 2131101053;
    public static final int mine_user_name_color = 2131101054;
    public static final int module_text_color = 2131101058;
    /**
     * The "mtrl_" entries run without a gap from 2131101084 to 2131101134. That is fifty-one
     * consecutive values, still in character order by name.
     */
    public static final int mtrl_bottom_nav_colored_item_tint = 2131101084;
    public static final int mtrl_bottom_nav_colored_ripple_color = 2131101085;
    public static final int mtrl_bottom_nav_item_tint = 2131101086;
    public static final int mtrl_bottom_nav_ripple_color = 2131101087;
    public static final int mtrl_btn_bg_color_selector = 2131101088;
    public static final int mtrl_btn_ripple_color = 2131101089;
    public static final int mtrl_btn_stroke_color_selector = 2131101090;
    public static final int mtrl_btn_text_btn_bg_color_selector = 2131101091;
    public static final int mtrl_btn_text_btn_ripple_color = 2131101092;
    public static final int mtrl_btn_text_color_disabled = 2131101093;
    public static final int mtrl_btn_text_color_selector = 2131101094;
    public static final int mtrl_btn_transparent_bg_color = 2131101095;
    public static final int mtrl_calendar_item_stroke_color = 2131101096;
    public static final int mtrl_calendar_selected_range = 2131101097;
    public static final int mtrl_card_view_foreground = 2131101098;
    public static final int mtrl_card_view_ripple = 2131101099;
    public static final int mtrl_chip_background_color = 2131101100;
    public static final int mtrl_chip_close_icon_tint = 2131101101;
    public static final int mtrl_chip_surface_color = 2131101102;
    public static final int mtrl_chip_text_color = 2131101103;
    public static final int mtrl_choice_chip_background_color = 2131101104;
    public static final int mtrl_choice_chip_ripple_color = 2131101105;
    public static final int mtrl_choice_chip_text_color = 2131101106;
    public static final int mtrl_error = 2131101107;
    public static final int mtrl_fab_bg_color_selector = 2131101108;
    public static final int mtrl_fab_icon_text_color_selector = 2131101109;
    public static final int mtrl_fab_ripple_color = 2131101110;
    public static final int mtrl_filled_background_color = 2131101111;
    public static final int mtrl_filled_icon_tint = 2131101112;
    public static final int mtrl_filled_stroke_color = 2131101113;
    public static final int mtrl_indicator_text_color = 2131101114;
    public static final int mtrl_navigation_item_background_color = 2131101115;
    public static final int mtrl_navigation_item_icon_tint = 2131101116;
    public static final int mtrl_navigation_item_text_color = 2131101117;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 2131101118;
    public static final int mtrl_on_surface_ripple_color = 2131101119;
    public static final int mtrl_outlined_icon_tint = 2131101120;
    public static final int mtrl_outlined_stroke_color = 2131101121;
    public static final int mtrl_popupmenu_overlay_color = 2131101122;
    public static final int mtrl_scrim_color = 2131101123;
    public static final int mtrl_tabs_colored_ripple_color = 2131101124;
    public static final int mtrl_tabs_icon_color_selector = 2131101125;
    public static final int mtrl_tabs_icon_color_selector_colored = 2131101126;
    public static final int mtrl_tabs_legacy_text_color_selector = 2131101127;
    public static final int mtrl_tabs_ripple_color = 2131101128;
    public static final int mtrl_text_btn_text_color_selector = 2131101129;
    public static final int mtrl_textinput_default_box_stroke_color = 2131101130;
    public static final int mtrl_textinput_disabled_color = 2131101131;
    public static final int mtrl_textinput_filled_box_default_background_color = 2131101132;
    public static final int mtrl_textinput_focused_box_stroke_color = 2131101133;
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131101134;
    public static final int music_button_text_not_seleted = 2131101135;
    public static final int music_button_text_seleted = 2131101136;
    public static final int music_progress_bar = 2131101138;
    public static final int music_text_color = 2131101139;
    public static final int music_title_style = 2131101141;
    public static final int my_text_color_50alpha = 2131101144;
    public static final int myhome_bg_color = 2131101145;
    public static final int navigation_bg = 2131101147;
    public static final int navigation_text_normal_color = 2131101148;
    public static final int navigation_text_selected_color = 2131101149;
    public static final int normal_backgroud = 2131101155;
    public static final int normal_backgroud_emui = 2131101156;
    public static final int normal_divider_emui = 2131101157;
    public static final int normal_text_color = 2131101158;
    public static final int normal_text_gray_color = 2131101159;
    public static final int notification_action_color_filter = 2131101160;
    public static final int notification_icon_bg_color = 2131101161;
    public static final int one_button_upgrade_new_deviceversion = 2131101166;
    public static final int opple_newlight_mode_read_bg_color = 2131101167;
    public static final int opple_newlight_mode_sleep_bg_color = 2131101168;
    public static final int opple_newlight_mode_write_bg_color = 2131101169;
    public static final int pad_middle_deliver_color = 2131101174;
    public static final int pad_setting_item_bg = 2131101175;
    public static final int pale_turquoise = 2131101176;
    public static final int parent_ctrl_btm_bg = 2131101182;
    public static final int parent_ctrl_model_time_txt_color = 2131101183;
    public static final int parent_ctrl_model_time_txt_sel = 2131101184;
    public static final int parent_ctrl_model_time_txt_sel2 = 2131101185;
    public static final int parent_ctrl_time_pri_txt_color_1 = 2131101186;
    public static final int parent_ctrl_time_pri_txt_color_2 = 2131101187;
    public static final int parent_ctrl_time_sec_txt_color = 2131101188;
    public static final int parent_item_delete_bg = 2131101189;
    public static final int pc_text_color = 2131101190;
    public static final int personal_page_background = 2131101192;
    public static final int personal_page_dynamic_textcolor_gray = 2131101193;
    public static final int personal_page_item_background = 2131101194;
    public static final int personal_page_leadactivity_textcolor = 2131101195;
    public static final int personal_page_signture_null_textcolor = 2131101196;
    public static final int personal_page_systemdynamic_background = 2131101197;
    public static final int plat_screen_bt_background = 2131101200;
    public static final int plat_screen_bt_click_background = 2131101201;
    public static final int plugin_battery_devider_color = 2131101202;
    public static final int plugin_manager_uninstall = 2131101203;
    public static final int plugin_parent_control_del_time = 2131101204;
    public static final int plugin_qos_20alpha_handcheck = 2131101205;
    public static final int plugin_qos_handcheck = 2131101206;
    public static final int plugin_upgrade_check_end = 2131101207;
    public static final int plugin_upgrade_check_start = 2131101208;
    public static final int plugin_upgrade_progress_circle = 2131101209;
    public static final int plugin_upgrade_progress_end = 2131101210;
    public static final int plugin_upgrade_progress_start = 2131101211;
    public static final int poor = 2131101214;
    public static final int primary_dark_material_dark = 2131101217;
    public static final int primary_dark_material_light = 2131101218;
    public static final int primary_material_dark = 2131101220;
    public static final int primary_material_light = 2131101221;
    public static final int primary_text_default_material_dark = 2131101222;
    public static final int primary_text_default_material_light = 2131101223;
    public static final int primary_text_disabled_material_dark = 2131101224;
    public static final int primary_text_disabled_material_light = 2131101225;
    public static final int primary_title_text_color = 2131101226;
    public static final int product_num_dialog_checked_color = 2131101227;
    public static final int progressbar_waiting_color = 2131101228;
    public static final int purse_end = 2131101231;
    public static final int purse_start = 2131101233;
    public static final int push_message_unread_txt_color = 2131101235;
    public static final int qos_setting_speed_color = 2131101236;
    public static final int qos_setting_speed_color_10_alpha = 2131101237;
    public static final int qrcode_possible_result_points = 2131101239;
    public static final int qrcode_result_view = 2131101240;
    public static final int qrcode_viewfinder_blue = 2131101243;
    public static final int qrcode_viewfinder_frame = 2131101244;
    public static final int qrcode_viewfinder_laser = 2131101245;
    public static final int qrcode_viewfinder_mask = 2131101246;
    public static final int qrcode_viewfinder_shadow = 2131101247;
    public static final int radiobutton_themeable_attribute_color = 2131101248;
    public static final int rate_chart_fill = 2131101255;
    public static final int rate_line_color = 2131101256;
    public static final int rate_pro_color = 2131101257;
    public static final int red_100alpha = 2131101259;
    public static final int red_10alpha = 2131101260;
    public static final int red_end = 2131101261;
    public static final int red_start = 2131101262;
    public static final int red_wife = 2131101263;
    public static final int red_wife_text = 2131101264;
    public static final int register = 2131101265;
    public static final int register_agreement_color = 2131101266;
    public static final int register_phone_button_disable_color = 2131101267;
    public static final int register_phone_button_enable_color = 2131101268;
    public static final int ripple_material_dark = 2131101270;
    public static final int ripple_material_light = 2131101271;
    public static final int robot_message_color = 2131101272;
    public static final int round_color = 2131101274;
    public static final int scene_done_success = 2131101283;
    public static final int scene_execute_text_color = 2131101284;
    public static final int scene_execute_text_color_alpha_20 = 2131101285;
    public static final int scene_more = 2131101286;
    public static final int scene_name_hint_color = 2131101287;
    public static final int scene_temp_color = 2131101288;
    public static final int scroll_view_default_color = 2131101289;
    public static final int scroll_view_line_color = 2131101290;
    public static final int scroll_view_normal_color = 2131101291;
    public static final int scroll_view_selected_color = 2131101292;
    public static final int search_color = 2131101294;
    public static final int secondary_text_default_material_dark = 2131101304;
    public static final int secondary_text_default_material_light = 2131101305;
    public static final int secondary_text_disabled_material_dark = 2131101306;
    public static final int secondary_text_disabled_material_light = 2131101307;
    public static final int select_backgroud = 2131101308;
    public static final int service_about_item_context_color = 2131101313;
    public static final int setting_item_background_color_pressed = 2131101314;
    public static final int settings_title = 2131101316;
    public static final int seven_background_pressed = 2131101317;
    public static final int seven_record_failed = 2131101318;
    public static final int seven_record_sucess = 2131101319;
    public static final int skytone_agreement_tx_color = 2131101330;
    public static final int skytone_electronic_invoice_bill_finish_color = 2131101331;
    public static final int skytone_update_device_text_color = 2131101332;
    public static final int skytone_wlan_btn_disable_color = 2131101333;
    public static final int skytone_wlan_btn_noraml_color = 2131101334;
    public static final int so_cold_color = 2131101339;
    public static final int so_hot_color = 2131101340;
    public static final int startup_explain_color = 2131101342;
    public static final int startup_title_background = 2131101343;
    public static final int storage_progress_color = 2131101348;
    public static final int storage_ring_background = 2131101349;
    public static final int storage_text_color = 2131101350;
    public static final int subtab_text_color = 2131101352;
    public static final int swipe_refresh_text_color = 2131101354;
    public static final int switch_thumb_disabled_material_dark = 2131101355;
    public static final int switch_thumb_disabled_material_light = 2131101356;
    public static final int switch_thumb_material_dark = 2131101357;
    public static final int switch_thumb_material_light = 2131101358;
    public static final int switch_thumb_normal_material_dark = 2131101359;
    public static final int switch_thumb_normal_material_light = 2131101360;
    public static final int tab_indicater = 2131101362;
    public static final int tab_text_color_black = 2131101363;
    public static final int tab_text_color_blue = 2131101364;
    public static final int ten_percent_opacity_black = 2131101371;
    /**
     * Entries whose names start with "test_" are ordinary constants like the rest. Nothing in this
     * class sets them apart.
     */
    public static final int test_mtrl_calendar_day = 2131101372;
    public static final int test_mtrl_calendar_day_selected = 2131101373;
    public static final int text_bg_gray_emui = 2131101374;
    public static final int text_black_1A1A1A = 2131101375;
    public static final int text_black_a_75 = 2131101376;
    public static final int text_color1 = 2131101377;
    public static final int text_color_device_scan_btn = 2131101378;
    public static final int text_gray_emui = 2131101380;
    public static final int textview_artist = 2131101383;
    public static final int textview_gray_bg = 2131101384;
    public static final int textview_no_result_color = 2131101385;
    public static final int textview_singer = 2131101386;
    public static final int thirty_persent_trans = 2131101387;
    public static final int title_bar_text_color_black = 2131101391;
    public static final int title_bg = 2131101392;
    public static final int title_text_color = 2131101394;
    public static final int toast_bg = 2131101396;
    public static final int tooltip_background_dark = 2131101399;
    public static final int tooltip_background_light = 2131101400;
    public static final int trans = 2131101401;
    public static final int transparent = 2131101402;
    public static final int transparent_background = 2131101403;
    public static final int trouble = 2131101405;
    public static final int tv_audio_setting_left = 2131101407;
    public static final int upgrade_fail_text = 2131101410;
    public static final int upgrade_success_text = 2131101411;
    public static final int upsdk_color_gray_1 = 2131101412;
    public static final int upsdk_color_gray_10 = 2131101413;
    public static final int upsdk_color_gray_7 = 2131101414;
    public static final int user_agreement_content_color = 2131101415;
    public static final int userinfo_signture_background = 2131101416;
    public static final int userinfo_title_color = 2131101417;
    public static final int userinfo_value_color = 2131101418;
    public static final int viewpager_indicator_selected = 2131101420;
    public static final int want_go_item_text_color1 = 2131101422;
    public static final int want_go_item_text_color2 = 2131101423;
    public static final int want_go_item_text_red_color = 2131101424;
    public static final int warning_tips = 2131101425;
    public static final int warning_tips_background = 2131101426;
    /**
     * "white" is 2131101428. "white4c" follows at …429 because '4' (0x34) sorts below '_'. Then
     * come the "white_" names, with "white_100" (…431) before "white_100alpha" (…432) and
     * "white_10alpha" (…433).
     */
    public static final int white = 2131101428;
    /**
     * The "4c" in this name is part of the identifier only. The value 2131101429 carries no alpha
     * or color information.
     */
    public static final int white4c = 2131101429;
    public static final int white_05_alpha = 2131101430;
    public static final int white_100 = 2131101431;
    public static final int white_100alpha = 2131101432;
    public static final int white_10alpha = 2131101433;
    public static final int white_20alpha = 2131101434;
    public static final int white_30alpha = 2131101435;
    public static final int white_40alpha = 2131101436;
    public static final int white_50alpha = 2131101437;
    public static final int white_60alpha = 2131101438;
    public static final int white_65alpha = 2131101439;
    public static final int white_70 = 2131101440;
    public static final int white_70alpha = 2131101441;
    public static final int white_85alpha = 2131101442;
    public static final int white_90alpha = 2131101443;
    public static final int white_background = 2131101444;
    /**
     * "wifiNameColor" (…448) and "wifiNameColor_96alpha" (…449) are separate constants. The suffix
     * does not derive one value from the other.
     */
    public static final int wifiNameColor = 2131101448;
    public static final int wifiNameColor_96alpha = 2131101449;
    public static final int wifi_mode_bg_blue = 2131101450;
    public static final int wifi_signal_weak_alert = 2131101451;
    public static final int wifi_signal_weak_alert_bg = 2131101452;
    public static final int window_back_ground = 2131101453;
    public static final int wlan_conn_name_txt = 2131101454;
    /**
     * Together with the next line, these are the highest values in the class. 2131101459 is
     * 0x7F060713, which is 1811 above the first entry at 0x7F060000. Every value stays below
     * Integer.MAX_VALUE (2147483647), so each fits in a positive int and plain int comparisons
     * order them by name.
     */
    public static final int yellow_end = 2131101457;
    public static final int yellow_start = 2131101459;
    }

/**
 * This is a table of named int constants, with no methods and no other state. Each field is public
 * static final with a constant initializer, so javac copies the value into every class that reads
 * it. A changed value reaches only the callers that are recompiled against this class. The class
 * is final, so no subclass can add or hide fields through it.
 */
    public static final class drawable {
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

/**
 * Holds the int identifiers for views and view tags. Each field is public static final and set
 * from a literal, so it is a compile-time constant: Java copies the number into every class that
 * reads it. A class built against one value keeps that value until it is rebuilt, so code should
 * name the field, never the number, and every user must be rebuilt with this class. Constant
 * fields can also serve as switch case labels.
 */
    public static final class id {
    /**
     * Worked example of the number layout: 2131427329 is 0x7F0B0001. Every value in this class
     * lies between 0x7F0B0001 and 0x7F0B0C90, so the top two bytes are shared and only the low two
     * bytes tell entries apart. A top byte of 0x7F marks an app's own resources on Android, which
     * keeps these numbers apart from the platform's android.R.id values. Android assigns these
     * numbers at build time, so persisted data should hold the field name rather than the number.
     */
    public static final int BOTTOM_END = 2131427329;
    public static final int BOTTOM_START = 2131427330;
    /**
     * FILL and fill differ only in case and carry different numbers, 2131427333 and 2131428427.
     * Java treats them as two fields, so a lookup with one never matches a view tagged with the
     * other.
     */
    public static final int FILL = 2131427333;
    public static final int FILL_AND_STROKE = 2131427334;
    /**
     * LinearLayout_title starts with a capital letter, so it sorts among the upper-case names and
     * gets a lower number than every lower-case name.
     */
    public static final int LinearLayout_title = 2131427340;
    public static final int NO_DEBUG = 2131427342;
    public static final int SHOW_ALL = 2131427345;
    public static final int SHOW_PATH = 2131427346;
    public static final int SHOW_PROGRESS = 2131427347;
    public static final int STROKE = 2131427348;
    public static final int TOP_END = 2131427350;
    public static final int TOP_START = 2131427351;
    public static final int about_bottom = 2131427355;
    public static final int about_content = 2131427356;
    public static final int about_copyright = 2131427357;
    public static final int about_img_back = 2131427358;
    public static final int about_loading_progress = 2131427359;
    public static final int about_oversea_services = 2131427360;
    public static final int about_security_check = 2131427361;
    public static final int about_security_information = 2131427362;
    public static final int about_title = 2131427363;
    public static final int accelerate = 2131427364;
    public static final int accessibility_action_clickable_span = 2131427371;
    /**
     * These are numbered in text order of the name, not by the numeric suffix. For example, _1 is
     * 2131427373, _10 is 2131427374 and _2 is 2131427384. An id therefore cannot be found by
     * adding an index to accessibility_custom_action_0; pick each field by name, for example from
     * an array listed in the wanted order.
     */
    public static final int accessibility_custom_action_0 = 2131427372;
    public static final int accessibility_custom_action_1 = 2131427373;
    public static final int accessibility_custom_action_10 = 2131427374;
    public static final int accessibility_custom_action_11 = 2131427375;
    public static final int accessibility_custom_action_12 = 2131427376;
    public static final int accessibility_custom_action_13 = 2131427377;
    public static final int accessibility_custom_action_14 = 2131427378;
    public static final int accessibility_custom_action_15 = 2131427379;
    public static final int accessibility_custom_action_16 = 2131427380;
    public static final int accessibility_custom_action_17 = 2131427381;
    public static final int accessibility_custom_action_18 = 2131427382;
    public static final int accessibility_custom_action_19 = 2131427383;
    /**
     * _2 is eleven above _1 because _10 through _19 were numbered in between.
     */
    public static final int accessibility_custom_action_2 = 2131427384;
    public static final int accessibility_custom_action_20 = 2131427385;
    public static final int accessibility_custom_action_21 = 2131427386;
    public static final int accessibility_custom_action_22 = 2131427387;
    public static final int accessibility_custom_action_23 = 2131427388;
    public static final int accessibility_custom_action_24 = 2131427389;
    public static final int accessibility_custom_action_25 = 2131427390;
    public static final int accessibility_custom_action_26 = 2131427391;
    public static final int accessibility_custom_action_27 = 2131427392;
    public static final int accessibility_custom_action_28 = 2131427393;
    public static final int accessibility_custom_action_29 = 2131427394;
    /**
     * _3 comes right after _29 and _30 right after _3, for the same text-order reason.
     */
    public static final int accessibility_custom_action_3 = 2131427395;
    public static final int accessibility_custom_action_30 = 2131427396;
    public static final int accessibility_custom_action_31 = 2131427397;
    public static final int accessibility_custom_action_4 = 2131427398;
    public static final int accessibility_custom_action_5 = 2131427399;
    public static final int accessibility_custom_action_6 = 2131427400;
    public static final int accessibility_custom_action_7 = 2131427401;
    public static final int accessibility_custom_action_8 = 2131427402;
    public static final int accessibility_custom_action_9 = 2131427403;
    public static final int account_num_edit = 2131427404;
    public static final int account_settings_button = 2131427405;
    /**
     * The numbers are not contiguous. action is 2131427406 and actionDown is 2131427408, and no
     * field here holds 2131427407. Code must not step from one id to the next by adding one.
     */
    public static final int action = 2131427406;
    public static final int actionDown = 2131427408;
    public static final int actionDownUp = 2131427409;
    public static final int actionUp = 2131427411;
    public static final int action_bar = 2131427412;
    public static final int action_bar_activity_content = 2131427413;
    public static final int action_bar_container = 2131427414;
    public static final int action_bar_root = 2131427415;
    public static final int action_bar_spinner = 2131427416;
    public static final int action_bar_subtitle = 2131427417;
    public static final int action_bar_title = 2131427418;
    public static final int action_container = 2131427419;
    public static final int action_context_bar = 2131427420;
    public static final int action_divider = 2131427421;
    public static final int action_image = 2131427425;
    public static final int action_menu_divider = 2131427426;
    public static final int action_menu_presenter = 2131427427;
    public static final int action_mode_bar = 2131427428;
    public static final int action_mode_bar_stub = 2131427429;
    public static final int action_mode_close_button = 2131427430;
    public static final int action_text = 2131427431;
    public static final int actions = 2131427432;
    public static final int activity_chooser_view_content = 2131427435;
    public static final int activity_family_memberitem_devicenum = 2131427436;
    public static final int activity_family_memberitem_hwname = 2131427437;
    public static final int activity_family_memberitem_ic = 2131427438;
    public static final int activity_family_memberitem_iv = 2131427439;
    public static final int activity_family_memberitem_nick = 2131427440;
    public static final int activity_family_vg = 2131427441;
    public static final int activity_faq_head = 2131427442;
    public static final int activity_message_center_detail_root = 2131427443;
    public static final int add = 2131427448;
    public static final int add_bridge_list_item_content = 2131427458;
    public static final int add_bridge_list_item_left = 2131427459;
    public static final int add_bridge_list_item_right = 2131427460;
    public static final int add_device_scan_loading_text = 2131427461;
    public static final int add_img = 2131427469;
    public static final int agree_id = 2131427474;
    public static final int agreement_global_group = 2131427475;
    public static final int agreement_local_permission = 2131427478;
    public static final int agreement_permission_linearLayout = 2131427482;
    public static final int album_back = 2131427484;
    public static final int album_finish = 2131427488;
    public static final int album_item_header_bar = 2131427489;
    public static final int album_title = 2131427490;
    public static final int album_title_bar = 2131427491;
    public static final int album_view_pager = 2131427492;
    public static final int albumviewpager = 2131427493;
    /**
     * alertTitle (2131427494) comes before alert_subTitle_ray (2131427496) because 'T' has a lower
     * character code than '_'.
     */
    public static final int alertTitle = 2131427494;
    public static final int alertTitle_ray = 2131427495;
    public static final int alert_subTitle_ray = 2131427496;
    public static final int aligned = 2131427497;
    public static final int all = 2131427498;
    public static final int allStates = 2131427499;
    public static final int allsize_textview = 2131427500;
    public static final int always = 2131427501;
    public static final int animateToEnd = 2131427503;
    public static final int animateToStart = 2131427504;
    public static final int antiClockwise = 2131427513;
    public static final int anticipate = 2131427514;
    public static final int app_content_des = 2131427517;
    public static final int app_logo_img = 2131427526;
    public static final int app_name = 2131427527;
    public static final int appsize_textview = 2131427536;
    public static final int asConfigured = 2131427538;
    public static final int async = 2131427539;
    public static final int auto = 2131427543;
    public static final int autoComplete = 2131427544;
    public static final int autoCompleteToEnd = 2131427545;
    public static final int autoCompleteToStart = 2131427546;
    public static final int auto_focus = 2131427547;
    public static final int back_icon = 2131427552;
    public static final int barrier = 2131427561;
    public static final int base_custom_dialog_btn_cancel = 2131427562;
    public static final int base_custom_dialog_btn_cancel_vertical = 2131427563;
    public static final int base_custom_dialog_btn_fl = 2131427564;
    public static final int base_custom_dialog_btn_ok = 2131427565;
    public static final int base_custom_dialog_btn_ok_vertical = 2131427566;
    public static final int base_custom_dialog_btn_rl = 2131427567;
    public static final int base_custom_dialog_btn_slip_view = 2131427568;
    public static final int base_custom_dialog_container = 2131427569;
    public static final int base_custom_dialog_title = 2131427570;
    public static final int base_device_dialog_btn_single = 2131427571;
    public static final int base_dialog_container = 2131427572;
    public static final int baseline = 2131427574;
    public static final int bestChoice = 2131427578;
    public static final int blocking = 2131427593;
    public static final int blue = 2131427594;
    public static final int body = 2131427598;
    /**
     * bottom is a view id, 2131427606, not a gravity flag. Passing it where a Gravity value is
     * expected gives an unrelated bit pattern.
     */
    public static final int bottom = 2131427606;
    public static final int bottomPanel = 2131427609;
    public static final int bottom_btn = 2131427611;
    public static final int bottom_cl = 2131427612;
    public static final int bottom_lay = 2131427614;
    public static final int bottom_layout = 2131427615;
    public static final int bottom_view = 2131427618;
    public static final int bounce = 2131427619;
    public static final int bridge_device_list_item_icon = 2131427623;
    public static final int bridge_device_list_item_name = 2131427624;
    public static final int btnOk = 2131427641;
    public static final int btn_connect_next = 2131427642;
    public static final int btn_delete = 2131427643;
    public static final int btn_horizontal = 2131427645;
    public static final int btn_layout = 2131427647;
    public static final int btn_layout_next = 2131427648;
    public static final int btn_lazy_submit = 2131427649;
    public static final int btn_next = 2131427650;
    public static final int btn_progress_next = 2131427652;
    public static final int btn_right = 2131427656;
    public static final int btn_share_bottom_icon = 2131427657;
    public static final int btn_version_next = 2131427661;
    public static final int btn_vertical = 2131427662;
    public static final int buttonPanel = 2131427664;
    public static final int button_cancel = 2131427665;
    /**
     * button_cancel (2131427665) and button_cancle (2131427666) are two separate ids one apart. A
     * view declared with one is not found by a lookup with the other.
     */
    public static final int button_cancle = 2131427666;
    public static final int button_cancle_ray = 2131427667;
    public static final int button_ok = 2131427668;
    public static final int button_space = 2131427670;
    public static final int callMeasure = 2131427685;
    public static final int camera_layout = 2131427696;
    public static final int cancel_bg = 2131427702;
    public static final int cancel_btn = 2131427703;
    public static final int cancel_button = 2131427704;
    public static final int cancel_imageview = 2131427706;
    public static final int cancel_layout = 2131427707;
    public static final int cancel_text = 2131427710;
    public static final int carryVelocity = 2131427713;
    public static final int cb_enter_to_next = 2131427717;
    public static final int cb_layout = 2131427719;
    public static final int cbx_nps_item = 2131427720;
    /**
     * center is a view id, not Gravity.CENTER. The two numbers are unrelated.
     */
    public static final int center = 2131427721;
    public static final int chain = 2131427727;
    public static final int chain2 = 2131427728;
    public static final int changeSizeFirst = 2131427730;
    public static final int check_network = 2131427793;
    public static final int checkbox = 2131427798;
    public static final int checkbox_text = 2131427799;
    public static final int checked = 2131427800;
    public static final int chip = 2131427801;
    public static final int chip1 = 2131427802;
    public static final int chip2 = 2131427803;
    public static final int chip3 = 2131427804;
    public static final int chip_group = 2131427805;
    public static final int chronometer = 2131427808;
    public static final int circle_center = 2131427810;
    public static final int circle_scale_loading = 2131427812;
    public static final int cl_back = 2131427813;
    public static final int cl_control_center = 2131427814;
    public static final int cl_control_center_plat = 2131427815;
    public static final int cl_home = 2131427816;
    public static final int cl_menu = 2131427817;
    public static final int cl_screen_cut = 2131427818;
    public static final int cl_screen_cut_plat = 2131427819;
    public static final int cl_shut_down = 2131427820;
    public static final int cl_shut_down_screen_plat = 2131427821;
    public static final int cl_volume = 2131427822;
    public static final int clear_text = 2131427824;
    public static final int clockwise = 2131427827;
    public static final int closest = 2131427830;
    public static final int comm_custom_dialog_content_icon = 2131427842;
    public static final int comm_custom_dialog_content_icon_desc = 2131427843;
    public static final int comm_custom_dialog_content_text = 2131427844;
    public static final int comm_custom_dialog_content_text2 = 2131427845;
    public static final int comm_custom_dialog_content_text_third = 2131427846;
    /**
     * common_title_back and common_title_back1 are distinct ids, 2131427850 and 2131427851. The
     * trailing digit is part of the name and does not index anything.
     */
    public static final int common_title_back = 2131427850;
    public static final int common_title_back1 = 2131427851;
    public static final int common_title_root = 2131427852;
    public static final int common_title_root1 = 2131427853;
    public static final int common_title_text = 2131427855;
    public static final int common_title_text1 = 2131427856;
    public static final int common_ui_name_cancle_btn = 2131427857;
    public static final int common_ui_name_edittext = 2131427858;
    public static final int common_ui_name_edittext_input_bar = 2131427859;
    public static final int common_ui_name_edittext_view = 2131427860;
    public static final int common_ui_name_ok_btn = 2131427861;
    public static final int common_ui_name_title = 2131427862;
    public static final int common_ui_name_warning_text = 2131427863;
    public static final int common_ui_name_warning_view = 2131427864;
    public static final int common_ui_new_title_back = 2131427865;
    public static final int common_ui_new_title_func = 2131427866;
    public static final int common_ui_new_title_name = 2131427867;
    public static final int common_user_confirm_dialog_btn_cancle = 2131427868;
    public static final int common_user_confirm_dialog_btn_comfirm = 2131427869;
    public static final int common_user_confirm_dialog_btn_delete = 2131427870;
    public static final int common_user_confirm_dialog_comment = 2131427871;
    public static final int common_user_confirm_dialog_title = 2131427872;
    public static final int confirm_button = 2131427877;
    public static final int connecting_device = 2131427883;
    public static final int constraint = 2131427885;
    public static final int contact_layout = 2131427910;
    public static final int container = 2131427913;
    public static final int content = 2131427915;
    public static final int contentPanel = 2131427917;
    public static final int content_layout = 2131427922;
    public static final int content_textview = 2131427924;
    public static final int contiguous = 2131427925;
    public static final int continuousVelocity = 2131427926;
    public static final int control_activate_layout = 2131427927;
    public static final int control_mode_touch_tips = 2131427930;
    public static final int control_mode_touch_tips_plat = 2131427931;
    public static final int coordinator = 2131427939;
    public static final int copyrightId = 2131427941;
    public static final int copyright_tv = 2131427942;
    public static final int cos = 2131427943;
    public static final int counterclockwise = 2131427944;
    public static final int country_list_view = 2131427951;
    public static final int country_select = 2131427952;
    public static final int country_settings_img_back = 2131427954;
    public static final int country_title = 2131427958;
    public static final int country_title_layout = 2131427959;
    public static final int country_title_line = 2131427960;
    public static final int currentState = 2131427968;
    public static final int current_procress = 2131427970;
    public static final int curtainl = 2131427972;
    public static final int curtainp = 2131427973;
    public static final int curtainr = 2131427974;
    public static final int custom = 2131427975;
    public static final int customPanel = 2131427976;
    public static final int custom_button_alert_dialog_first_button = 2131427977;
    public static final int custom_button_alert_dialog_message = 2131427978;
    public static final int custom_button_alert_dialog_second_button = 2131427979;
    public static final int custom_button_alert_dialog_third_button = 2131427980;
    public static final int custom_button_alert_dialog_title = 2131427981;
    public static final int custom_title = 2131427985;
    public static final int cut = 2131427987;
    public static final int cut_img = 2131427988;
    public static final int cut_img_plat = 2131427989;
    public static final int date_picker_actions = 2131427991;
    public static final int decelerate = 2131427993;
    public static final int decelerateAndComplete = 2131427994;
    public static final int decode = 2131427996;
    public static final int decode_failed = 2131427997;
    public static final int decode_succeeded = 2131427998;
    public static final int decor_content_parent = 2131427999;
    public static final int default_activity_button = 2131428002;
    public static final int delete_message_btn = 2131428006;
    public static final int deltaRelative = 2131428007;
    public static final int descripse = 2131428009;
    public static final int design_bottom_sheet = 2131428012;
    public static final int design_menu_item_action_area = 2131428013;
    public static final int design_menu_item_action_area_stub = 2131428014;
    public static final int design_menu_item_text = 2131428015;
    public static final int design_navigation_view = 2131428016;
    public static final int device_container = 2131428041;
    public static final int device_cover = 2131428042;
    public static final int device_hour_min_dialog_hour_wheel = 2131428044;
    public static final int device_hour_min_dialog_minute_wheel = 2131428045;
    public static final int device_hour_min_dialog_symbol_wheel = 2131428046;
    public static final int device_list_div = 2131428052;
    public static final int device_more = 2131428064;
    public static final int device_name = 2131428065;
    public static final int device_num_desc = 2131428075;
    public static final int device_share_item_view_select_iv = 2131428077;
    public static final int device_share_list_delete_all_choose_ll = 2131428078;
    public static final int device_share_viewpager = 2131428079;
    public static final int device_shared_iv_ok = 2131428080;
    public static final int device_shared_iv_select_all = 2131428081;
    public static final int device_shared_list_OK = 2131428082;
    public static final int device_shared_list_all_choose_ll = 2131428083;
    public static final int device_shared_rl_ok = 2131428084;
    public static final int device_shared_rl_selset_all = 2131428085;
    public static final int device_status = 2131428087;
    public static final int device_text = 2131428088;
    public static final int devices_list = 2131428090;
    public static final int devices_tv_title = 2131428091;
    public static final int dialog_agreemessage = 2131428125;
    public static final int dialog_brightness_lamp_bg_iv = 2131428129;
    public static final int dialog_brightness_lamp_bg_rl = 2131428130;
    public static final int dialog_brightness_lamp_bg_view = 2131428131;
    public static final int dialog_checkbox = 2131428132;
    public static final int dialog_checkbox_layout = 2131428133;
    public static final int dialog_content = 2131428134;
    public static final int dialog_content_et = 2131428135;
    public static final int dialog_content_tv_primary = 2131428136;
    public static final int dialog_content_tv_second_1 = 2131428137;
    public static final int dialog_content_tv_second_2 = 2131428138;
    public static final int dialog_content_tv_second_3 = 2131428139;
    public static final int dialog_content_tv_second_4 = 2131428140;
    public static final int dialog_content_tv_second_one = 2131428141;
    public static final int dialog_content_tv_second_three = 2131428142;
    public static final int dialog_content_tv_second_two = 2131428143;
    public static final int dialog_content_underline = 2131428144;
    public static final int dialog_device_offline_prompt = 2131428148;
    public static final int dialog_device_title = 2131428149;
    public static final int dialog_list_view = 2131428152;
    public static final int dialog_message = 2131428153;
    public static final int dialog_message_1 = 2131428154;
    public static final int dialog_message_2 = 2131428155;
    public static final int dialog_message_dual_auth = 2131428156;
    public static final int dialog_message_key_guard = 2131428157;
    public static final int dialog_message_root = 2131428158;
    public static final int dialog_single_wheelView = 2131428159;
    public static final int dialog_title = 2131428160;
    public static final int diff_device_img = 2131428163;
    public static final int disjoint = 2131428178;
    public static final int divide_line_setting = 2131428181;
    public static final int divider = 2131428182;
    public static final int divider_line = 2131428183;
    public static final int divider_push_switch_line_2 = 2131428185;
    public static final int dot_one = 2131428190;
    public static final int dot_pad_list = 2131428191;
    public static final int dot_two = 2131428193;
    public static final int download_info_progress = 2131428196;
    public static final int dragAnticlockwise = 2131428197;
    public static final int dragClockwise = 2131428198;
    public static final int dragDown = 2131428199;
    public static final int dragEnd = 2131428200;
    public static final int dragLeft = 2131428201;
    public static final int dragRight = 2131428202;
    public static final int dragStart = 2131428203;
    public static final int dragUp = 2131428204;
    public static final int dropdown_menu = 2131428207;
    public static final int easeIn = 2131428218;
    public static final int easeInOut = 2131428219;
    public static final int easeOut = 2131428220;
    public static final int east = 2131428221;
    public static final int edit_add_new_input_message = 2131428222;
    public static final int edit_custom_dialog_content_clearIv = 2131428223;
    public static final int edit_custom_dialog_content_edit = 2131428224;
    public static final int edit_custom_dialog_content_ll = 2131428225;
    public static final int edit_msg_layout = 2131428226;
    public static final int edit_query = 2131428227;
    public static final int edt_name = 2131428228;
    public static final int elastic = 2131428229;
    public static final int enable_service_text = 2131428246;
    public static final int encode_failed = 2131428248;
    public static final int encode_succeeded = 2131428249;
    public static final int end = 2131428250;
    public static final int endToStart = 2131428251;
    public static final int enter_qq_lay = 2131428258;
    public static final int exit_layout = 2131428303;
    public static final int exit_layout_plat = 2131428304;
    public static final int expand_activities_button = 2131428305;
    public static final int expanded_menu = 2131428310;
    public static final int extend_fragment = 2131428311;
    public static final int fade = 2131428314;
    public static final int family_header = 2131428316;
    public static final int family_manager = 2131428317;
    public static final int family_manager_iv_members = 2131428318;
    public static final int family_manager_lv = 2131428319;
    public static final int family_manager_view = 2131428320;
    public static final int family_membermanager_lv = 2131428321;
    public static final int family_not_login_layout = 2131428322;
    public static final int family_radioGroup = 2131428323;
    public static final int family_radiobutton = 2131428324;
    public static final int family_radiobutton_record = 2131428325;
    public static final int familyandsharedeviceactivity_accept = 2131428326;
    public static final int familyandsharedeviceactivity_account_ll = 2131428327;
    public static final int familyandsharedeviceactivity_add_device = 2131428328;
    public static final int familyandsharedeviceactivity_confirm_layout = 2131428329;
    public static final int familyandsharedeviceactivity_del = 2131428330;
    public static final int familyandsharedeviceactivity_del_layout = 2131428331;
    public static final int familyandsharedeviceactivity_describe = 2131428332;
    public static final int familyandsharedeviceactivity_div = 2131428333;
    public static final int familyandsharedeviceactivity_empty = 2131428334;
    public static final int familyandsharedeviceactivity_empty_adddevice = 2131428335;
    public static final int familyandsharedeviceactivity_empty_ic = 2131428336;
    public static final int familyandsharedeviceactivity_hw = 2131428337;
    public static final int familyandsharedeviceactivity_hwname = 2131428338;
    public static final int familyandsharedeviceactivity_ic = 2131428339;
    public static final int familyandsharedeviceactivity_img_back = 2131428340;
    public static final int familyandsharedeviceactivity_lv = 2131428341;
    public static final int familyandsharedeviceactivity_mody = 2131428342;
    public static final int familyandsharedeviceactivity_refuse = 2131428343;
    public static final int familyandsharedeviceactivity_relative = 2131428344;
    public static final int familyandsharedeviceactivity_share = 2131428345;
    public static final int familyandsharedeviceactivity_sharename = 2131428346;
    public static final int familyandsharedeviceactivity_title = 2131428347;
    public static final int faq_img_back = 2131428348;
    public static final int faq_tv_title = 2131428349;
    public static final int faq_web_content = 2131428350;
    public static final int faq_webcontent = 2131428351;
    public static final int fast = 2131428352;
    public static final int feed_title = 2131428357;
    public static final int feedback_ISP_server_text = 2131428358;
    public static final int feedback_Topo_type_text = 2131428359;
    public static final int feedback_bitch_delete = 2131428360;
    public static final int feedback_btn_save = 2131428361;
    public static final int feedback_checkbox = 2131428362;
    public static final int feedback_contact_edit_text = 2131428363;
    public static final int feedback_content_edit_text = 2131428364;
    public static final int feedback_content_edit_text2 = 2131428365;
    public static final int feedback_create_user_dialog_view = 2131428366;
    public static final int feedback_edit__box_and_remote = 2131428367;
    public static final int feedback_edit_activity_contact_edittext = 2131428368;
    public static final int feedback_edit_activity_contact_textview = 2131428369;
    public static final int feedback_edit_activity_content_edittext = 2131428370;
    public static final int feedback_edit_activity_content_edittext2 = 2131428371;
    public static final int feedback_edit_activity_date_layout = 2131428372;
    public static final int feedback_edit_activity_descrption_textview = 2131428373;
    public static final int feedback_edit_activity_frequence_textView = 2131428374;
    public static final int feedback_edit_activity_issueLv2list_textView = 2131428375;
    public static final int feedback_edit_activity_issueLv3list_textView = 2131428376;
    public static final int feedback_edit_activity_issuedevice_textView = 2131428377;
    public static final int feedback_edit_activity_issuedevice_view = 2131428378;
    public static final int feedback_edit_activity_issuelist_textView = 2131428379;
    public static final int feedback_edit_activity_log_checkbox = 2131428380;
    public static final int feedback_edit_activity_send_btn = 2131428381;
    public static final int feedback_edit_activity_setreporttimestamp_textview = 2131428382;
    public static final int feedback_edit_activity_showdate = 2131428383;
    public static final int feedback_edit_activity_take_video_up = 2131428384;
    public static final int feedback_edit_add_image_text = 2131428385;
    public static final int feedback_edit_add_image_text2 = 2131428386;
    public static final int feedback_edit_count = 2131428387;
    public static final int feedback_edit_img_back = 2131428388;
    public static final int feedback_edit_layout = 2131428389;
    public static final int feedback_edit_layout_text = 2131428390;
    public static final int feedback_flow_control = 2131428391;
    public static final int feedback_frequency_appear = 2131428392;
    public static final int feedback_frequency_appear_1 = 2131428393;
    public static final int feedback_frequency_appear_2 = 2131428394;
    public static final int feedback_frequency_appear_3 = 2131428395;
    public static final int feedback_frequency_appear_4 = 2131428396;
    public static final int feedback_issueLv2_sort = 2131428397;
    public static final int feedback_issueLv2_sort_1 = 2131428398;
    public static final int feedback_issueLv2_sort_2 = 2131428399;
    public static final int feedback_issueLv2_sort_3 = 2131428400;
    public static final int feedback_issueLv2_sort_4 = 2131428401;
    public static final int feedback_issueLv2_sort_5 = 2131428402;
    public static final int feedback_issue_actual_result_text = 2131428403;
    public static final int feedback_issue_occur_type_text = 2131428404;
    public static final int feedback_issue_sort_1 = 2131428405;
    public static final int feedback_issue_sort_2 = 2131428406;
    public static final int feedback_issue_sort_3 = 2131428407;
    public static final int feedback_issue_sort_4 = 2131428408;
    public static final int feedback_issue_sort_5 = 2131428409;
    public static final int feedback_issue_sort_6 = 2131428410;
    public static final int feedback_issue_sort_7 = 2131428411;
    public static final int feedback_issue_sort_8 = 2131428412;
    public static final int feedback_issue_sort_line1 = 2131428413;
    public static final int feedback_issue_sort_live = 2131428414;
    public static final int feedback_progressbar = 2131428415;
    public static final int feedback_record_textview = 2131428416;
    public static final int feedback_rl_frequency = 2131428417;
    public static final int feedback_rl_issueLv2list = 2131428418;
    public static final int feedback_rl_issueLv3list = 2131428419;
    public static final int feedback_rl_issuelist = 2131428420;
    public static final int feedback_show_date = 2131428421;
    public static final int feedback_title_bar = 2131428422;
    public static final int feedback_web_layout = 2131428423;
    public static final int feedback_webview = 2131428424;
    public static final int fifth_item_name = 2131428425;
    public static final int fifth_item_summery = 2131428426;
    public static final int fill = 2131428427;
    public static final int fill_view = 2131428430;
    public static final int filled = 2131428431;
    public static final int filledRing = 2131428432;
    public static final int first_buttons_cl = 2131428435;
    public static final int first_item_name = 2131428438;
    public static final int first_item_summery = 2131428439;
    public static final int fixed = 2131428446;
    public static final int flip = 2131428447;
    public static final int floating = 2131428448;
    public static final int forever = 2131428457;
    public static final int form_container = 2131428458;
    public static final int forth_item_name = 2131428459;
    public static final int forth_item_summery = 2131428460;
    public static final int fragment_container_view_tag = 2131428463;
    public static final int fresco_image = 2131428471;
    public static final int frost = 2131428472;
    public static final int fullscreen = 2131428478;
    public static final int ghost_view = 2131428500;
    public static final int ghost_view_holder = 2131428501;
    public static final int gird_issue_sort = 2131428502;
    public static final int glide_custom_view_target_tag = 2131428503;
    public static final int go_setting_network_bt = 2131428516;
    /**
     * gone is a view id, 2131428517, not View.GONE (8). Passing it to setVisibility does not hide
     * a view.
     */
    public static final int gone = 2131428517;
    public static final int gray = 2131428520;
    public static final int gridview = 2131428525;
    public static final int group_divider = 2131428526;
    public static final int guide_arrow = 2131428534;
    public static final int guide_description = 2131428536;
    public static final int guide_images = 2131428538;
    public static final int guideline = 2131428563;
    public static final int hand_device_pb = 2131428567;
    public static final int hand_device_title = 2131428568;
    public static final int hand_device_title1 = 2131428569;
    public static final int hand_device_title_1st_page_no_device = 2131428570;
    public static final int head_gray_deliver = 2131428577;
    public static final int header_bar_photo_back = 2131428578;
    public static final int header_bar_photo_browse = 2131428579;
    public static final int header_bar_photo_count = 2131428580;
    public static final int header_bar_photo_delete = 2131428581;
    public static final int header_finish = 2131428582;
    public static final int header_fragment = 2131428583;
    public static final int header_save = 2131428584;
    public static final int header_title = 2131428586;
    public static final int hms_message_text = 2131428610;
    public static final int hms_progress_bar = 2131428611;
    public static final int hms_progress_text = 2131428612;
    public static final int home = 2131428613;
    public static final int home_share_layout = 2131428620;
    public static final int homegroup_flash = 2131428621;
    public static final int homegroup_flash_description = 2131428622;
    public static final int belnevex_name = 2131428624;
    public static final int belnevex_remote_control_root_view = 2131428625;
    public static final int honorRequest = 2131428626;
    /**
     * horizontal is a view id, not LinearLayout.HORIZONTAL (0). The same holds for vertical
     * further down.
     */
    public static final int horizontal = 2131428628;
    public static final int horizontal_only = 2131428629;
    public static final int hotline_img = 2131428631;
    public static final int hotline_service_lay = 2131428632;
    public static final int hotline_text = 2131428633;
    public static final int huawei_v_series = 2131428639;
    public static final int huawei_x_series = 2131428640;
    public static final int hw_refresh_progressbar = 2131428642;
    public static final int hwappbarpattern_cancel_icon = 2131428643;
    public static final int hwappbarpattern_cancel_icon_container = 2131428644;
    public static final int hwappbarpattern_favorites_icon = 2131428645;
    public static final int hwappbarpattern_favorites_icon_container = 2131428646;
    public static final int hwappbarpattern_imagebutton1 = 2131428647;
    public static final int hwappbarpattern_imagebutton2 = 2131428648;
    public static final int hwappbarpattern_imagebutton3 = 2131428649;
    public static final int hwappbarpattern_imagebutton4 = 2131428650;
    public static final int hwappbarpattern_layout_cancle_icon = 2131428651;
    public static final int hwappbarpattern_layout_favorites_icon = 2131428652;
    public static final int hwappbarpattern_layout_item = 2131428653;
    public static final int hwappbarpattern_layout_logo_icon = 2131428654;
    public static final int hwappbarpattern_layout_menu_icon = 2131428655;
    public static final int hwappbarpattern_layout_navigation_icon = 2131428656;
    public static final int hwappbarpattern_layout_ok_icon = 2131428657;
    public static final int hwappbarpattern_logo_icon = 2131428658;
    public static final int hwappbarpattern_logo_icon_container = 2131428659;
    public static final int hwappbarpattern_menu_icon = 2131428660;
    public static final int hwappbarpattern_menu_icon_container = 2131428661;
    public static final int hwappbarpattern_navigation_icon = 2131428662;
    public static final int hwappbarpattern_navigation_icon_container = 2131428663;
    public static final int hwappbarpattern_ok_icon = 2131428664;
    public static final int hwappbarpattern_ok_icon_container = 2131428665;
    public static final int hwappbarpattern_right_buttons_layout = 2131428666;
    public static final int hwappbarpattern_right_texts = 2131428667;
    public static final int hwappbarpattern_right_texts_layout = 2131428668;
    public static final int hwappbarpattern_spinner = 2131428669;
    public static final int hwappbarpattern_spinner_container = 2131428670;
    public static final int hwappbarpattern_subtitle = 2131428671;
    public static final int hwappbarpattern_title = 2131428672;
    public static final int hwappbarpattern_title_container = 2131428673;
    public static final int hwid_auth_Progressbar = 2131428688;
    public static final int hwid_auth_close_imageview = 2131428689;
    public static final int hwid_auth_loading = 2131428690;
    public static final int hwid_auth_title_text = 2131428691;
    public static final int hwid_auth_top_view = 2131428692;
    public static final int hwid_auth_webView = 2131428693;
    public static final int hwid_button_theme_full_title = 2131428694;
    public static final int hwid_button_theme_no_title = 2131428695;
    public static final int hwid_color_policy_black = 2131428696;
    public static final int hwid_color_policy_blue = 2131428697;
    public static final int hwid_color_policy_gray = 2131428698;
    public static final int hwid_color_policy_red = 2131428699;
    public static final int hwid_color_policy_white = 2131428700;
    public static final int hwid_color_policy_white_with_border = 2131428701;
    public static final int hwid_corner_radius_large = 2131428702;
    public static final int hwid_corner_radius_medium = 2131428703;
    public static final int hwid_corner_radius_small = 2131428704;
    public static final int hwlispattern_micro_animation = 2131428705;
    public static final int hwlistpattern_arrow = 2131428706;
    public static final int hwlistpattern_button = 2131428707;
    public static final int hwlistpattern_checkbox = 2131428708;
    public static final int hwlistpattern_child_text = 2131428709;
    public static final int hwlistpattern_group_icon = 2131428710;
    public static final int hwlistpattern_group_text = 2131428711;
    public static final int hwlistpattern_guide_horizontal = 2131428712;
    public static final int hwlistpattern_icon = 2131428713;
    public static final int hwlistpattern_icon1 = 2131428714;
    public static final int hwlistpattern_icon2 = 2131428715;
    public static final int hwlistpattern_icon3 = 2131428716;
    public static final int hwlistpattern_icon4 = 2131428717;
    public static final int hwlistpattern_icon_24 = 2131428718;
    public static final int hwlistpattern_icon_48 = 2131428719;
    public static final int hwlistpattern_icon_left = 2131428720;
    public static final int hwlistpattern_icon_right = 2131428721;
    public static final int hwlistpattern_icon_shape = 2131428722;
    public static final int hwlistpattern_label_text = 2131428723;
    public static final int hwlistpattern_label_text1 = 2131428724;
    public static final int hwlistpattern_label_text2 = 2131428725;
    public static final int hwlistpattern_label_text3 = 2131428726;
    public static final int hwlistpattern_layout_linear = 2131428727;
    public static final int hwlistpattern_linear_layout = 2131428728;
    public static final int hwlistpattern_ll = 2131428729;
    public static final int hwlistpattern_long_text = 2131428730;
    public static final int hwlistpattern_msg = 2131428731;
    public static final int hwlistpattern_preference_layout = 2131428732;
    public static final int hwlistpattern_progressbar = 2131428733;
    public static final int hwlistpattern_progressbar_icon = 2131428734;
    public static final int hwlistpattern_progressbar_layout = 2131428735;
    public static final int hwlistpattern_progressbar_subtitle = 2131428736;
    public static final int hwlistpattern_progressbar_title = 2131428737;
    public static final int hwlistpattern_radiobutton = 2131428738;
    public static final int hwlistpattern_right_area = 2131428739;
    public static final int hwlistpattern_right_icon1 = 2131428740;
    public static final int hwlistpattern_right_icon2 = 2131428741;
    public static final int hwlistpattern_seekbar = 2131428742;
    public static final int hwlistpattern_seekbar_icon_left = 2131428743;
    public static final int hwlistpattern_seekbar_icon_right = 2131428744;
    public static final int hwlistpattern_seekbar_subtitle = 2131428745;
    public static final int hwlistpattern_seekbar_title = 2131428746;
    public static final int hwlistpattern_spinner = 2131428747;
    public static final int hwlistpattern_summary = 2131428748;
    public static final int hwlistpattern_summary1 = 2131428749;
    public static final int hwlistpattern_summary2 = 2131428750;
    public static final int hwlistpattern_summary3 = 2131428751;
    public static final int hwlistpattern_summary_layout = 2131428752;
    public static final int hwlistpattern_summary_tag = 2131428753;
    public static final int hwlistpattern_summary_tag1 = 2131428754;
    public static final int hwlistpattern_summary_tag2 = 2131428755;
    public static final int hwlistpattern_switch = 2131428756;
    public static final int hwlistpattern_text = 2131428757;
    public static final int hwlistpattern_text1 = 2131428758;
    public static final int hwlistpattern_text2 = 2131428759;
    public static final int hwlistpattern_text3 = 2131428760;
    public static final int hwlistpattern_text_right = 2131428761;
    public static final int hwlistpattern_time_left = 2131428762;
    public static final int hwlistpattern_title = 2131428763;
    public static final int hwlistpattern_title1 = 2131428764;
    public static final int hwlistpattern_title2 = 2131428765;
    public static final int hwlistpattern_title3 = 2131428766;
    public static final int icon = 2131428774;
    public static final int icon_dialog_icon = 2131428776;
    public static final int icon_dialog_text = 2131428777;
    public static final int icon_enter_iv = 2131428778;
    public static final int icon_group = 2131428779;
    public static final int icon_img = 2131428780;
    public static final int icon_ray_ray = 2131428782;
    public static final int icon_right = 2131428783;
    public static final int icon_right_cs = 2131428784;
    public static final int icon_wifi = 2131428785;
    public static final int id_common_ui_arrow = 2131428786;
    public static final int id_common_ui_progress_bar = 2131428787;
    public static final int id_common_ui_pull_to_refresh_description = 2131428788;
    public static final int id_common_ui_pull_to_refresh_last_time = 2131428789;
    public static final int id_plugin_setting_qrcode_result_isconnect = 2131428790;
    public static final int id_plugin_setting_qrcode_result_textview = 2131428791;
    public static final int id_remote_list_image_view = 2131428792;
    public static final int id_remote_list_layout = 2131428793;
    public static final int id_remote_list_title_show_image_view = 2131428794;
    public static final int id_remote_list_title_show_layout = 2131428795;
    public static final int id_tool_bar_cnacelreservation = 2131428796;
    public static final int id_tool_bar_heatermode = 2131428797;
    public static final int id_tool_bar_home = 2131428798;
    public static final int id_tool_bar_light = 2131428799;
    public static final int id_tool_bar_menu = 2131428800;
    public static final int id_tool_bar_reservation = 2131428801;
    public static final int id_tool_bar_return = 2131428802;
    public static final int id_tool_bar_steamemode = 2131428803;
    public static final int id_tool_bar_stoveswitch = 2131428804;
    public static final int id_tool_bar_switch = 2131428805;
    public static final int id_tool_bar_timer = 2131428806;
    public static final int id_tool_bar_ventilatoremode = 2131428807;
    public static final int ifttt_dialog_list_recycler_view = 2131428809;
    public static final int ignore = 2131428810;
    public static final int ignoreRequest = 2131428811;
    public static final int image = 2131428822;
    public static final int imageView = 2131428823;
    public static final int imageView2 = 2131428824;
    public static final int imageView_touch_1 = 2131428827;
    public static final int imageView_touch_2 = 2131428828;
    public static final int imageView_touch_3 = 2131428829;
    public static final int imageView_touch_4 = 2131428830;
    public static final int image_back = 2131428831;
    public static final int image_del = 2131428832;
    public static final int img_back = 2131428851;
    public static final int img_center = 2131428853;
    public static final int img_center_plat = 2131428854;
    public static final int img_close_icon = 2131428855;
    public static final int img_delete_icon = 2131428857;
    public static final int img_device_arrow = 2131428858;
    public static final int img_exit = 2131428859;
    public static final int img_home = 2131428860;
    public static final int img_item_bg = 2131428861;
    public static final int img_member_avatar = 2131428863;
    public static final int img_member_num_avatar = 2131428864;
    public static final int img_menu = 2131428865;
    public static final int img_right_arrow = 2131428869;
    public static final int img_right_num_arrow = 2131428870;
    public static final int img_right_num_select = 2131428871;
    public static final int img_select_all = 2131428872;
    public static final int img_select_state = 2131428873;
    public static final int img_share = 2131428874;
    public static final int img_share_or_delete_icon = 2131428875;
    public static final int immediateStop = 2131428882;
    public static final int included = 2131428884;
    public static final int info = 2131428887;
    public static final int initialization_device_scaning_bar = 2131428896;
    /**
     * invisible is a view id, not View.INVISIBLE (4).
     */
    public static final int invisible = 2131428912;
    public static final int inward = 2131428915;
    public static final int italic = 2131428916;
    public static final int item_account_name = 2131428919;
    public static final int item_account_num = 2131428920;
    public static final int item_account_phone_num = 2131428921;
    public static final int item_account_scan = 2131428922;
    public static final int item_dialog_list_divided_line = 2131428928;
    public static final int item_icon = 2131428931;
    public static final int item_iv_video_play_icon = 2131428933;
    public static final int item_list_custom_dialog_content_tv = 2131428936;
    public static final int item_longclick_delete = 2131428937;
    public static final int item_name = 2131428939;
    public static final int item_root_fifth = 2131428941;
    public static final int item_root_first = 2131428942;
    public static final int item_root_forth = 2131428943;
    public static final int item_root_second = 2131428944;
    public static final int item_root_sixth = 2131428945;
    public static final int item_root_third = 2131428946;
    public static final int item_select_content = 2131428947;
    public static final int item_select_iv = 2131428948;
    public static final int item_select_rl = 2131428949;
    public static final int item_select_tv = 2131428950;
    public static final int item_shared_device_list_comm_dlciv = 2131428952;
    public static final int item_touch_helper_previous_elevation = 2131428955;
    public static final int iv_device_model = 2131428961;
    public static final int iv_home_add = 2131428962;
    public static final int iv_icon_right = 2131428965;
    public static final int iv_icon_right1 = 2131428966;
    public static final int iv_qr_code_scan = 2131428973;
    public static final int iv_shut_down = 2131428978;
    public static final int iv_video_play_icon = 2131428981;
    public static final int jumpToEnd = 2131428983;
    public static final int jumpToStart = 2131428984;
    public static final int key_board = 2131428985;
    public static final int key_down = 2131428986;
    public static final int key_enter = 2131428987;
    public static final int key_left = 2131428988;
    public static final int key_mode_layout = 2131428989;
    public static final int key_right = 2131428990;
    public static final int key_up = 2131428991;
    public static final int labelGroup = 2131429003;
    public static final int labeled = 2131429004;
    public static final int language_item_divider = 2131429005;
    public static final int language_item_name = 2131429006;
    public static final int language_item_second_root = 2131429007;
    public static final int language_item_selector = 2131429008;
    public static final int largeLabel = 2131429009;
    public static final int last_click_time = 2131429010;
    public static final int last_text = 2131429011;
    public static final int launch_product_query = 2131429012;
    public static final int layout = 2131429014;
    public static final int layout_base_emui_9x_dialog_cancel_btn = 2131429016;
    public static final int layout_base_emui_9x_dialog_content_fl = 2131429017;
    public static final int layout_base_emui_9x_dialog_ok_btn = 2131429018;
    public static final int layout_base_emui_9x_dialog_title_ll = 2131429019;
    public static final int layout_base_emui_9x_dialog_title_tv = 2131429020;
    public static final int layout_box_and_remote_control = 2131429022;
    public static final int layout_calendar_item_tv_time = 2131429023;
    public static final int layout_edittext_checkbox_dialog_dividing_v = 2131429026;
    public static final int layout_edittext_checkbox_dialog_edt = 2131429027;
    public static final int layout_edittext_checkbox_dialog_select_iv = 2131429028;
    public static final int layout_edittext_checkbox_dialog_select_tv = 2131429029;
    public static final int layout_item_fuction = 2131429032;
    public static final int layout_loading = 2131429034;
    public static final int layout_share = 2131429039;
    public static final int layout_take_video_up = 2131429041;
    public static final int layout_tips = 2131429042;
    /**
     * left is a view id, not Gravity.LEFT. left1 and left2 are further separate ids with their own
     * numbers.
     */
    public static final int left = 2131429078;
    public static final int left1 = 2131429079;
    public static final int left2 = 2131429080;
    public static final int leftToRight = 2131429082;
    public static final int left_icon = 2131429086;
    public static final int light_icon = 2131429089;
    public static final int light_mode_read_layout = 2131429090;
    public static final int line1 = 2131429092;
    public static final int line3 = 2131429093;
    public static final int line_bottom = 2131429094;
    public static final int line_divide_list_top = 2131429095;
    public static final int linear = 2131429100;
    public static final int linear_layout_issueLv2list = 2131429104;
    public static final int linear_layout_issueLv3list = 2131429105;
    public static final int linearlayout_textinfo = 2131429106;
    public static final int listMode = 2131429108;
    public static final int list_custom_dialog_content_lv = 2131429109;
    public static final int list_custom_dialog_content_text = 2131429110;
    public static final int list_header = 2131429111;
    public static final int list_item = 2131429112;
    public static final int list_space = 2131429122;
    public static final int list_view = 2131429123;
    public static final int list_view_footer = 2131429124;
    public static final int list_view_footer_content = 2131429125;
    public static final int list_view_footer_text = 2131429126;
    public static final int listview_cancel = 2131429128;
    public static final int ll_above_layout = 2131429129;
    public static final int ll_bt_dialog = 2131429130;
    public static final int ll_delete_data = 2131429131;
    public static final int ll_dialog = 2131429132;
    public static final int ll_flash = 2131429133;
    public static final int ll_left_space = 2131429134;
    public static final int ll_name = 2131429135;
    public static final int ll_reject_layout = 2131429137;
    public static final int ll_right_space = 2131429138;
    public static final int ll_title_layout = 2131429141;
    public static final int loacal_album_camera = 2131429142;
    public static final int load_dialog_msg = 2131429143;
    public static final int load_dialog_progress_bar = 2131429144;
    public static final int load_progress = 2131429145;
    public static final int loading_image = 2131429154;
    public static final int loading_procress = 2131429156;
    public static final int loading_view = 2131429158;
    public static final int local_album_detail_pagerview = 2131429159;
    public static final int local_album_detail_viewpager = 2131429160;
    public static final int local_album_list = 2131429161;
    public static final int local_layout = 2131429162;
    public static final int log_detail = 2131429167;
    public static final int login_step_one = 2131429170;
    public static final int login_step_two = 2131429171;
    public static final int login_two_step = 2131429172;
    public static final int logo = 2131429174;
    public static final int lv_devices = 2131429176;
    public static final int lv_user_enter = 2131429177;
    public static final int margin = 2131429190;
    public static final int margin_view = 2131429191;
    public static final int masked = 2131429192;
    public static final int match_constraint = 2131429193;
    /**
     * match_parent is a positive view id, 2131429194, not ViewGroup.LayoutParams.MATCH_PARENT
     * (-1). Using it as a layout size would ask for a width or height of over two billion pixels.
     */
    public static final int match_parent = 2131429194;
    public static final int material_clock_display = 2131429195;
    public static final int material_clock_face = 2131429196;
    public static final int material_clock_hand = 2131429197;
    public static final int material_clock_period_am_button = 2131429198;
    public static final int material_clock_period_pm_button = 2131429199;
    public static final int material_clock_period_toggle = 2131429200;
    public static final int material_hour_text_input = 2131429201;
    public static final int material_hour_tv = 2131429202;
    public static final int material_label = 2131429203;
    public static final int material_minute_text_input = 2131429204;
    public static final int material_minute_tv = 2131429205;
    public static final int material_textinput_timepicker = 2131429206;
    public static final int material_timepicker_cancel_button = 2131429207;
    public static final int material_timepicker_container = 2131429208;
    public static final int material_timepicker_edit_text = 2131429209;
    public static final int material_timepicker_mode_button = 2131429210;
    public static final int material_timepicker_ok_button = 2131429211;
    public static final int material_timepicker_view = 2131429212;
    public static final int material_value_index = 2131429213;
    public static final int menu_more = 2131429236;
    public static final int message = 2131429237;
    public static final int message_center_icon = 2131429238;
    public static final int message_center_layout = 2131429239;
    public static final int message_center_red_dot = 2131429240;
    public static final int message_center_rl = 2131429241;
    public static final int message_detail_root = 2131429245;
    public static final int microphone_layout = 2131429256;
    public static final int middle = 2131429259;
    public static final int mine_check_version = 2131429261;
    public static final int mine_content = 2131429263;
    public static final int mine_content_right_part = 2131429264;
    public static final int mine_current_version_code = 2131429265;
    public static final int mine_current_version_status = 2131429266;
    public static final int mine_current_version_text = 2131429267;
    public static final int mine_date_day_wheel = 2131429268;
    public static final int mine_date_month_wheel = 2131429269;
    public static final int mine_date_year_wheel = 2131429270;
    public static final int mine_header = 2131429272;
    public static final int mine_left_part = 2131429273;
    public static final int mine_person_info = 2131429274;
    public static final int mine_red_pot = 2131429275;
    public static final int mine_title = 2131429277;
    public static final int mine_version_icon = 2131429278;
    public static final int miners_img = 2131429279;
    public static final int mini = 2131429280;
    public static final int mode_image = 2131429285;
    public static final int mode_image_key = 2131429286;
    public static final int mode_items = 2131429287;
    public static final int mode_layout = 2131429288;
    public static final int modify_device_divider = 2131429295;
    public static final int modify_device_room_name = 2131429301;
    public static final int modify_icon_start = 2131429302;
    public static final int month_grid = 2131429303;
    public static final int month_navigation_bar = 2131429304;
    public static final int month_navigation_fragment_toggle = 2131429305;
    public static final int month_navigation_next = 2131429306;
    public static final int month_navigation_previous = 2131429307;
    public static final int month_title = 2131429308;
    public static final int most_right_text = 2131429313;
    public static final int motion_base = 2131429314;
    public static final int mps_router_name = 2131429315;
    public static final int mps_router_ssid = 2131429316;
    public static final int msg_btn = 2131429317;
    public static final int msg_card = 2131429318;
    public static final int msg_card_bottom = 2131429319;
    public static final int msg_card_bottom_text_jump_layout = 2131429320;
    public static final int msg_card_top = 2131429321;
    public static final int msg_center_detail_loading_layout = 2131429322;
    public static final int msg_center_detail_recycler_view = 2131429323;
    public static final int msg_checkbox = 2131429324;
    public static final int msg_checkbox_layout = 2131429325;
    public static final int msg_clear_layout = 2131429326;
    public static final int msg_content = 2131429327;
    public static final int msg_delete_multi = 2131429328;
    public static final int msg_description = 2131429329;
    public static final int msg_icon = 2131429330;
    public static final int msg_jump_text = 2131429331;
    public static final int msg_none_tip = 2131429332;
    public static final int msg_talk_icon = 2131429333;
    public static final int msg_time_text = 2131429334;
    public static final int msg_title = 2131429335;
    public static final int mtrl_anchor_parent = 2131429336;
    public static final int mtrl_calendar_day_selector_frame = 2131429337;
    public static final int mtrl_calendar_days_of_week = 2131429338;
    public static final int mtrl_calendar_frame = 2131429339;
    public static final int mtrl_calendar_main_pane = 2131429340;
    public static final int mtrl_calendar_months = 2131429341;
    public static final int mtrl_calendar_selection_frame = 2131429342;
    public static final int mtrl_calendar_text_input_frame = 2131429343;
    public static final int mtrl_calendar_year_selector_frame = 2131429344;
    public static final int mtrl_card_checked_layer_id = 2131429345;
    public static final int mtrl_child_content_container = 2131429346;
    public static final int mtrl_internal_children_alpha_tag = 2131429347;
    public static final int mtrl_motion_snapshot_view = 2131429348;
    public static final int mtrl_picker_fullscreen = 2131429349;
    public static final int mtrl_picker_header = 2131429350;
    public static final int mtrl_picker_header_selection_text = 2131429351;
    public static final int mtrl_picker_header_title_and_selection = 2131429352;
    public static final int mtrl_picker_header_toggle = 2131429353;
    public static final int mtrl_picker_text_input_date = 2131429354;
    public static final int mtrl_picker_text_input_range_end = 2131429355;
    public static final int mtrl_picker_text_input_range_start = 2131429356;
    public static final int mtrl_picker_title_text = 2131429357;
    public static final int mtrl_view_tag_bottom_padding = 2131429358;
    public static final int multi = 2131429360;
    public static final int multiClick = 2131429361;
    public static final int multi_select_message_btn = 2131429362;
    public static final int multiply = 2131429363;
    public static final int name = 2131429408;
    public static final int name_cancel = 2131429409;
    public static final int name_layout = 2131429410;
    public static final int name_textview = 2131429411;
    public static final int navigation_header_container = 2131429414;
    public static final int negative_btn = 2131429416;
    public static final int network_error_layout = 2131429421;
    public static final int never = 2131429423;
    public static final int neverCompleteToEnd = 2131429424;
    public static final int neverCompleteToStart = 2131429425;
    public static final int noRing = 2131429438;
    public static final int noState = 2131429442;
    public static final int no_network_click = 2131429446;
    public static final int none = 2131429452;
    public static final int normal = 2131429453;
    public static final int north = 2131429455;
    public static final int not_network_layout = 2131429456;
    public static final int notification_background = 2131429459;
    public static final int notification_main_column = 2131429460;
    public static final int notification_main_column_container = 2131429461;
    public static final int nps_other_rl = 2131429462;
    /**
     * off and on are plain view ids, 2131429466 and 2131429472, not boolean or switch states.
     */
    public static final int off = 2131429466;
    public static final int ok_btn = 2131429467;
    public static final int ok_layout = 2131429468;
    public static final int ok_text = 2131429469;
    public static final int on = 2131429472;
    public static final int operating_layout = 2131429490;
    public static final int other_setting = 2131429493;
    public static final int outline = 2131429495;
    public static final int outward = 2131429496;
    public static final int oversea_services = 2131429502;
    public static final int overshoot = 2131429506;
    public static final int packed = 2131429507;
    public static final int pad_add_device_view = 2131429512;
    public static final int pad_loading_view = 2131429513;
    public static final int pad_pick_device_view = 2131429514;
    public static final int pad_title_device_layout = 2131429515;
    public static final int page_loading_img = 2131429518;
    public static final int page_loading_title = 2131429519;
    public static final int pager_container = 2131429521;
    public static final int pagerview = 2131429523;
    public static final int parallax = 2131429525;
    public static final int parent = 2131429526;
    public static final int parentPanel = 2131429527;
    public static final int parentRelative = 2131429528;
    public static final int parent_matrix = 2131429529;
    public static final int password_toggle = 2131429531;
    public static final int path = 2131429532;
    public static final int pathRelative = 2131429533;
    public static final int pcenterPanel = 2131429535;
    public static final int percent = 2131429538;
    public static final int permission_start = 2131429541;
    public static final int person_image = 2131429542;
    public static final int phone_layout = 2131429548;
    public static final int pick_version_des = 2131429551;
    public static final int pick_version_hegel_oscar = 2131429552;
    public static final int pick_version_plato = 2131429553;
    public static final int pick_version_radio_group = 2131429554;
    public static final int pin = 2131429558;
    public static final int police_service_lay = 2131429591;
    public static final int police_service_text = 2131429592;
    public static final int pop_window_second_root = 2131429597;
    public static final int position = 2131429601;
    public static final int positive_btn = 2131429602;
    public static final int postLayout = 2131429603;
    public static final int post_add_pic = 2131429604;
    public static final int post_edit_container = 2131429605;
    public static final int post_pic_container = 2131429606;
    public static final int post_pic_remain = 2131429607;
    public static final int post_scrollview = 2131429608;
    public static final int power_and_volume = 2131429609;
    public static final int preview_view = 2131429611;
    public static final int progress_bar = 2131429617;
    public static final int progress_circular = 2131429618;
    public static final int progress_horizontal = 2131429619;
    public static final int progress_imageView = 2131429620;
    public static final int progress_textView = 2131429623;
    public static final int pull_to_refresh_head = 2131429629;
    public static final int qq_service_text = 2131429631;
    public static final int qr_code_img = 2131429632;
    public static final int quit = 2131429636;
    public static final int radio = 2131429642;
    public static final int radio_button_hegel_oscar = 2131429643;
    public static final int radio_button_plato = 2131429644;
    public static final int rb_selected_location = 2131429647;
    public static final int rb_selected_location_1 = 2131429648;
    public static final int rb_selected_location_2 = 2131429649;
    public static final int rcy_member_list = 2131429652;
    public static final int receive_image_progress = 2131429655;
    public static final int rectangles = 2131429657;
    public static final int recyclerview_title = 2131429660;
    public static final int red_star = 2131429661;
    public static final int red_star_box_and_remote = 2131429662;
    public static final int red_star_left_devicelist = 2131429663;
    public static final int red_star_left_frequency = 2131429664;
    public static final int red_star_left_issueLv2list = 2131429665;
    public static final int red_star_left_issueLv3list = 2131429666;
    public static final int red_star_left_issuelist = 2131429667;
    public static final int red_star_left_phonenumber = 2131429668;
    public static final int red_star_left_setreporttimestamp = 2131429669;
    public static final int reject_share_tips_checkbox = 2131429671;
    public static final int relative = 2131429674;
    public static final int relative_layout_issueList = 2131429675;
    public static final int reload_button = 2131429681;
    public static final int remind_activity_content_btn_ok_new = 2131429683;
    public static final int remind_activity_content_tv_new = 2131429684;
    public static final int remind_reject_btn = 2131429685;
    public static final int remote_control_loading_view = 2131429686;
    public static final int restart_preview = 2131429702;
    public static final int return_scan_result = 2131429703;
    public static final int reverseSawtooth = 2131429704;
    /**
     * right is a view id, not Gravity.RIGHT.
     */
    public static final int right = 2131429705;
    public static final int right1 = 2131429706;
    public static final int right2 = 2131429707;
    public static final int rightToLeft = 2131429709;
    public static final int right_icon = 2131429715;
    public static final int right_side = 2131429716;
    public static final int rl_account = 2131429719;
    public static final int rl_agree_id = 2131429720;
    public static final int rl_bottom_bar = 2131429721;
    public static final int rl_feedback_edit_symbol = 2131429724;
    public static final int rl_layout_root_view = 2131429726;
    public static final int rl_new_msg = 2131429727;
    public static final int rl_paren_layout = 2131429728;
    public static final int rl_selset_all = 2131429731;
    public static final int rl_share_or_delete = 2131429732;
    public static final int rl_title_layout = 2131429733;
    public static final int rlyt_b1 = 2131429735;
    public static final int root_activity_about = 2131429736;
    public static final int root_activity_family = 2131429737;
    public static final int root_activity_faq = 2131429738;
    public static final int root_activity_feedback = 2131429739;
    public static final int root_activity_settings = 2131429740;
    public static final int rounded = 2131429748;
    public static final int row_index_key = 2131429753;
    public static final int save_non_transition_alpha = 2131429758;
    public static final int save_overlay_view = 2131429759;
    public static final int sawtooth = 2131429760;
    public static final int scale = 2131429761;
    public static final int screen = 2131429765;
    public static final int screenshot_img = 2131429771;
    public static final int screenshot_outside_cardView = 2131429772;
    public static final int scrollIndicatorDown = 2131429774;
    public static final int scrollIndicatorUp = 2131429775;
    /**
     * scrollView (2131429776) and scrollview (2131429779) differ only in case and are separate
     * ids. A lookup must use the exact spelling given in the layout.
     */
    public static final int scrollView = 2131429776;
    public static final int scroll_layout = 2131429777;
    public static final int scrollable = 2131429778;
    public static final int scrollview = 2131429779;
    public static final int search_badge = 2131429780;
    public static final int search_bar = 2131429781;
    public static final int search_book_contents_failed = 2131429782;
    public static final int search_book_contents_succeeded = 2131429783;
    public static final int search_button = 2131429785;
    public static final int search_close_btn = 2131429788;
    public static final int search_edit_frame = 2131429791;
    public static final int search_go_btn = 2131429793;
    public static final int search_mag_icon = 2131429803;
    public static final int search_plate = 2131429806;
    public static final int search_src_text = 2131429831;
    public static final int search_voice_btn = 2131429836;
    public static final int second_item_name = 2131429838;
    public static final int second_item_summery = 2131429839;
    public static final int select_device_back = 2131429852;
    public static final int select_dialog_listview = 2131429853;
    public static final int select_shared_device_back_rl = 2131429858;
    public static final int select_shared_device_num = 2131429859;
    public static final int select_shared_device_title = 2131429860;
    public static final int selected = 2131429861;
    public static final int selected_view = 2131429863;
    public static final int selection_type = 2131429864;
    public static final int service_phone_detail = 2131429868;
    public static final int services = 2131429869;
    public static final int setting_about_experience = 2131429874;
    public static final int setting_about_person_information = 2131429876;
    public static final int setting_about_security_information = 2131429877;
    public static final int setting_about_service_phone = 2131429878;
    public static final int setting_about_version = 2131429880;
    public static final int setting_btn_log_collection = 2131429881;
    public static final int setting_btn_log_collection_switch = 2131429882;
    public static final int setting_btn_log_collection_tv1 = 2131429883;
    public static final int setting_btn_remote_control_lock_screen = 2131429884;
    public static final int setting_btn_remote_control_lock_screen_switch = 2131429885;
    public static final int setting_btn_remote_control_lock_tv = 2131429886;
    public static final int setting_btn_remote_control_vibrate = 2131429887;
    public static final int setting_btn_remote_control_vibrate_switch = 2131429888;
    public static final int setting_btn_remote_control_vibrate_tv = 2131429889;
    public static final int setting_family_user_name = 2131429899;
    public static final int setting_img_back = 2131429900;
    public static final int setting_item = 2131429901;
    public static final int setting_list = 2131429904;
    public static final int setting_location_list = 2131429905;
    public static final int setting_reject_service = 2131429913;
    public static final int setting_security_check_button = 2131429914;
    public static final int setting_textView_security_check_detail = 2131429917;
    public static final int setting_textView_security_check_title = 2131429918;
    public static final int setting_title = 2131429919;
    public static final int setting_version_date = 2131429920;
    public static final int settings_about_belnevex_notice = 2131429921;
    public static final int settings_about_open_source_licenses = 2131429922;
    public static final int settings_about_smarthome_notice = 2131429923;
    public static final int settings_img_back = 2131429929;
    public static final int share_account_list = 2131429943;
    public static final int share_info = 2131429944;
    public static final int sharedValueSet = 2131429945;
    public static final int sharedValueUnset = 2131429946;
    public static final int shared_device_recyclerview = 2131429947;
    public static final int shortcut = 2131429949;
    public static final int show_my_qr = 2131429953;
    public static final int show_my_qr_default = 2131429954;
    public static final int show_my_qr_download_error = 2131429955;
    public static final int show_my_qr_download_error_tip = 2131429956;
    public static final int show_my_qr_downloading = 2131429957;
    public static final int show_my_qr_downloading_tip = 2131429958;
    public static final int show_my_qr_error = 2131429959;
    public static final int show_my_qr_iv = 2131429960;
    public static final int show_my_qr_iv_default = 2131429961;
    public static final int show_my_qr_leftImage = 2131429962;
    public static final int show_my_qr_progressbar = 2131429963;
    public static final int show_my_qr_rla = 2131429964;
    public static final int show_my_qr_text = 2131429965;
    public static final int show_my_qr_time = 2131429966;
    public static final int sin = 2131429975;
    public static final int single = 2131429977;
    public static final int single_icon = 2131429978;
    public static final int sixth_item_name = 2131429979;
    public static final int sixth_item_summery = 2131429980;
    public static final int size_layout = 2131429981;
    public static final int skipped = 2131429983;
    public static final int slide = 2131429984;
    public static final int slide_mode_layout = 2131429985;
    public static final int slow = 2131429987;
    public static final int smallLabel = 2131429988;
    public static final int snackbar_action = 2131429993;
    public static final int snackbar_text = 2131429994;
    public static final int south = 2131430026;
    public static final int space_no_network = 2131430027;
    public static final int spacer = 2131430028;
    public static final int special_effects_controller_view_tag = 2131430029;
    public static final int spinner_item_label = 2131430030;
    public static final int spline = 2131430031;
    public static final int split_action_bar = 2131430032;
    public static final int spread = 2131430050;
    public static final int spread_inside = 2131430051;
    public static final int spring = 2131430052;
    public static final int square = 2131430053;
    public static final int src_atop = 2131430054;
    public static final int src_in = 2131430055;
    public static final int src_over = 2131430056;
    public static final int standard = 2131430058;
    public static final int start = 2131430059;
    public static final int startHorizontal = 2131430061;
    public static final int startToEnd = 2131430062;
    public static final int startVertical = 2131430063;
    public static final int start_btn = 2131430064;
    public static final int start_icon = 2131430065;
    public static final int staticLayout = 2131430070;
    public static final int staticPostLayout = 2131430071;
    public static final int stop = 2131430095;
    public static final int store_layout = 2131430096;
    public static final int stretch = 2131430098;
    public static final int submenuarrow = 2131430099;
    public static final int submit_area = 2131430100;
    public static final int swipelistview_item = 2131430105;
    public static final int swipelistview_item_del = 2131430106;
    public static final int swipelistview_item_pic = 2131430107;
    public static final int switch_checked = 2131430110;
    public static final int switch_checked_dark = 2131430111;
    public static final int switch_checked_translucent = 2131430112;
    public static final int switch_unchecked = 2131430113;
    public static final int switch_unchecked_dark = 2131430114;
    public static final int switch_unchecked_translucent = 2131430115;
    public static final int systemlog_layout = 2131430121;
    public static final int tabMode = 2131430122;
    public static final int table_edit_custom_dialog_content_clearIv = 2131430123;
    public static final int table_edit_custom_dialog_content_edit = 2131430124;
    public static final int table_edit_custom_dialog_content_lable = 2131430125;
    public static final int table_edit_custom_dialog_content_lable2 = 2131430126;
    public static final int table_edit_custom_dialog_content_leftLl = 2131430127;
    public static final int table_edit_custom_dialog_content_ll = 2131430128;
    public static final int table_edit_custom_dialog_content_ll2 = 2131430129;
    public static final int table_edit_custom_dialog_content_text = 2131430130;
    public static final int table_edit_custom_dialog_content_textview = 2131430131;
    /**
     * If any of these values is used as the key for View.setTag(int, Object), it passes the
     * platform's key check. That check rejects keys whose top byte is below 2, and every value
     * here starts with 0x7F.
     */
    public static final int tag_accessibility_actions = 2131430133;
    public static final int tag_accessibility_clickable_spans = 2131430134;
    public static final int tag_accessibility_heading = 2131430135;
    public static final int tag_accessibility_pane_title = 2131430136;
    public static final int tag_on_apply_window_listener = 2131430141;
    public static final int tag_on_receive_content_listener = 2131430142;
    public static final int tag_on_receive_content_mime_types = 2131430143;
    public static final int tag_screen_reader_focusable = 2131430144;
    public static final int tag_state_description = 2131430147;
    public static final int tag_transition_group = 2131430152;
    public static final int tag_unhandled_key_event_manager = 2131430153;
    public static final int tag_unhandled_key_listeners = 2131430154;
    public static final int tag_window_insets_animation_callback = 2131430155;
    public static final int take_video_up_add_pic = 2131430156;
    public static final int take_video_up_pic_container = 2131430157;
    public static final int take_video_up_scrollview = 2131430158;
    public static final int test_checkbox_android_button_tint = 2131430159;
    public static final int test_checkbox_app_button_tint = 2131430160;
    public static final int test_radiobutton_android_button_tint = 2131430161;
    public static final int test_radiobutton_app_button_tint = 2131430162;
    public static final int text = 2131430164;
    public static final int text2 = 2131430165;
    public static final int textSpacerNoButtons = 2131430176;
    public static final int textSpacerNoTitle = 2131430177;
    public static final int textView_default = 2131430182;
    public static final int text_input_end_icon = 2131430189;
    public static final int text_input_error_icon = 2131430190;
    public static final int text_input_start_icon = 2131430191;
    public static final int text_need_login = 2131430193;
    public static final int text_numbs = 2131430194;
    public static final int textinput_counter = 2131430200;
    public static final int textinput_error = 2131430201;
    public static final int textinput_helper_text = 2131430202;
    public static final int textinput_placeholder = 2131430203;
    public static final int textinput_prefix_text = 2131430204;
    public static final int textinput_suffix_text = 2131430205;
    /**
     * textview (2131430206) and textView_default (2131430182) are unrelated ids despite the shared
     * stem. The lower number goes to textView_default because 'V' sorts before 'v'.
     */
    public static final int textview = 2131430206;
    public static final int third_app_dl_progress_text = 2131430207;
    public static final int third_app_dl_progressbar = 2131430208;
    public static final int third_app_warn_text = 2131430209;
    public static final int third_item_name = 2131430210;
    public static final int third_item_summery = 2131430211;
    public static final int three_cl = 2131430212;
    public static final int tickRing = 2131430214;
    public static final int tile_item_last = 2131430215;
    public static final int time = 2131430216;
    public static final int time_down_wait_rl = 2131430217;
    public static final int tip_step_one = 2131430218;
    public static final int tip_step_zero = 2131430219;
    public static final int tip_title = 2131430220;
    public static final int tips_content = 2131430221;
    public static final int tips_layout = 2131430223;
    public static final int tips_title = 2131430225;
    public static final int title = 2131430226;
    public static final int titleDividerNoCustom = 2131430227;
    public static final int title_app_name = 2131430230;
    public static final int title_content = 2131430234;
    public static final int title_cs = 2131430235;
    public static final int title_divider = 2131430236;
    public static final int title_layout = 2131430237;
    public static final int title_template = 2131430241;
    public static final int title_tv = 2131430243;
    public static final int title_welcome = 2131430244;
    public static final int toastText = 2131430247;
    public static final int toast_layout = 2131430248;
    public static final int toast_text = 2131430249;
    /**
     * top is a view id, not Gravity.TOP.
     */
    public static final int top = 2131430260;
    public static final int topPanel = 2131430261;
    public static final int top_icon = 2131430264;
    public static final int touch_outside = 2131430271;
    public static final int transition_current_scene = 2131430275;
    public static final int transition_layout_save = 2131430276;
    public static final int transition_position = 2131430277;
    public static final int transition_scene_layoutid_cache = 2131430278;
    public static final int transition_transform = 2131430279;
    public static final int triangle = 2131430281;
    public static final int tv_connect_state = 2131430289;
    public static final int tv_delete_data = 2131430295;
    public static final int tv_descripe = 2131430296;
    public static final int tv_device_ip = 2131430297;
    public static final int tv_device_ip_value = 2131430298;
    public static final int tv_device_mac = 2131430299;
    public static final int tv_device_mac_value = 2131430300;
    public static final int tv_device_netinfo = 2131430301;
    public static final int tv_device_ser = 2131430302;
    public static final int tv_device_ser_value = 2131430303;
    public static final int tv_device_type = 2131430304;
    public static final int tv_device_type_value = 2131430305;
    public static final int tv_device_version = 2131430306;
    public static final int tv_device_version_value = 2131430307;
    public static final int tv_device_wlan = 2131430308;
    public static final int tv_device_wlan_value = 2131430309;
    public static final int tv_devices_name = 2131430310;
    public static final int tv_dialog_content_four = 2131430311;
    public static final int tv_disconnect = 2131430312;
    public static final int tv_insert_wan_status = 2131430316;
    public static final int tv_loading = 2131430320;
    public static final int tv_login_or_start = 2131430321;
    public static final int tv_member_account_id = 2131430322;
    public static final int tv_member_name = 2131430323;
    public static final int tv_member_name_info = 2131430324;
    public static final int tv_member_num_info = 2131430325;
    public static final int tv_member_num_name = 2131430326;
    public static final int tv_member_real_name = 2131430327;
    public static final int tv_member_real_phone_num = 2131430328;
    public static final int tv_mode_title = 2131430329;
    public static final int tv_name = 2131430330;
    public static final int tv_network_err_tip = 2131430332;
    public static final int tv_no_members = 2131430333;
    public static final int tv_nps_other = 2131430334;
    public static final int tv_open_switch_des = 2131430335;
    public static final int tv_open_switch_remarks = 2131430336;
    public static final int tv_open_switch_title = 2131430337;
    public static final int tv_question = 2131430342;
    public static final int tv_remarks = 2131430343;
    public static final int tv_right_txt = 2131430344;
    public static final int tv_right_txt_cs = 2131430345;
    public static final int tv_screen_cut = 2131430346;
    public static final int tv_setting_title = 2131430347;
    public static final int tv_share_devices_cancel = 2131430348;
    public static final int tv_share_devices_ok = 2131430349;
    public static final int tv_share_from_icon = 2131430350;
    public static final int tv_shared_select_all = 2131430351;
    public static final int tv_start_or_end = 2131430359;
    public static final int tv_sub_title = 2131430362;
    public static final int tv_tips = 2131430365;
    public static final int tv_title = 2131430366;
    public static final int tv_title_bar = 2131430367;
    public static final int tv_user_experience_desc = 2131430372;
    public static final int unchecked = 2131430389;
    public static final int unfinished_check = 2131430391;
    public static final int uniform = 2131430392;
    public static final int unlabeled = 2131430393;
    public static final int up = 2131430395;
    public static final int update_title = 2131430397;
    public static final int use_service_title = 2131430399;
    public static final int user_help_pb = 2131430409;
    public static final int user_help_title = 2131430410;
    public static final int user_image_qr = 2131430414;
    public static final int user_logo = 2131430415;
    public static final int user_manager_fl = 2131430416;
    public static final int user_name_qr = 2131430417;
    public static final int version_layout = 2131430427;
    public static final int version_textview = 2131430428;
    public static final int vertical = 2131430430;
    public static final int vertical_only = 2131430432;
    public static final int video_call = 2131430436;
    public static final int viewPager = 2131430483;
    public static final int view_offset_helper = 2131430485;
    public static final int view_shared_device_list_comm_divide_v = 2131430486;
    public static final int view_shared_device_list_comm_iv = 2131430487;
    public static final int view_shared_device_list_name_tv = 2131430488;
    public static final int view_space = 2131430489;
    public static final int view_title_line = 2131430490;
    public static final int view_transition = 2131430491;
    public static final int view_tree_lifecycle_owner = 2131430492;
    public static final int view_tree_saved_state_registry_owner = 2131430493;
    public static final int view_tree_view_model_store_owner = 2131430494;
    public static final int viewfinder_view = 2131430495;
    /**
     * visible is a view id, 2131430497, not View.VISIBLE (0). Passing it to setVisibility does not
     * show a view.
     */
    public static final int visible = 2131430497;
    public static final int visible_removing_fragment_view_tag = 2131430498;
    public static final int volume_layout = 2131430511;
    public static final int volume_plus = 2131430512;
    public static final int volume_reduce = 2131430514;
    public static final int waiting_dialog_progress_bar = 2131430517;
    public static final int wating_dialog_msg = 2131430522;
    public static final int welcome_use = 2131430527;
    public static final int west = 2131430528;
    public static final int withinBounds = 2131430537;
    public static final int wrap = 2131430538;
    public static final int wrapFirst = 2131430539;
    /**
     * wrap_content is a positive view id, 2131430540, not ViewGroup.LayoutParams.WRAP_CONTENT
     * (-2). Using it as a layout size asks for an enormous dimension instead of fitting the
     * content.
     */
    public static final int wrap_content = 2131430540;
    public static final int wrap_content_constrained = 2131430541;
    public static final int x_left = 2131430542;
    public static final int x_right = 2131430543;
    /**
     * This is the highest value in the class, 2131430544 or 0x7F0B0C90. Counting from the first
     * entry, 0x0001, the range spans 3216 numbers, but the class declares 1432 fields. Many
     * numbers inside the range therefore match no field here, so a number that falls between the
     * first and last value is not proof that a field exists for it.
     */
    public static final int zero_corner_chip = 2131430544;
    }

/**
 * Generated table of layout resource IDs, one field per layout resource, passed to calls such as
 * setContentView and LayoutInflater.inflate. Every field is a compile-time constant, so javac
 * copies its value into each class that reads it. If a value here changes without those classes
 * being recompiled, they keep the old number. The resource build can reassign these values, so
 * they should not be stored or sent anywhere that outlives the running build.
 */
    public static final class layout {
    /**
     * Each ID packs three fields as 0xPPTTEEEE: package 0x7F, type 0x0E for layouts, then a 16-bit
     * entry index. For example, 2131623936 is 0x7F0E0000, entry 0, and 2131623937 is 0x7F0E0001,
     * entry 1. Every value here is positive and non-zero, so 0, which Android reads as "no
     * resource", never names a layout in this class.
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
     * In this table the IDs rise in the same order as the field names. That pairing is not a
     * contract, so every layout must be looked up through its own field and never by position or
     * rank.
     */
    public static final int activity_about = 2131623964;
    public static final int activity_add_bridge_list_item = 2131623965;
    /**
     * Entry numbers are not dense. activity_add_bridge_list_item is 2131623965 (0x7F0E001D) and
     * this field is 2131623967 (0x7F0E001F). No ID may be derived from a neighbouring one by
     * adding or subtracting.
     */
    public static final int activity_add_device_loading = 2131623967;
    public static final int activity_agreement_local_permission = 2131623971;
    public static final int activity_choice_share_member = 2131623980;
    public static final int activity_control_settings = 2131623984;
    public static final int activity_country_select = 2131623985;
    public static final int activity_device_tv = 2131623988;
    public static final int activity_endisable_service = 2131623990;
    public static final int activity_family = 2131623991;
    public static final int activity_family_memberitem = 2131623992;
    public static final int activity_family_membermanager = 2131623993;
    public static final int activity_faq = 2131623994;
    /**
     * This is another jump, from activity_faq at 2131623994 (entry 0x3A) to 2131624002 (entry
     * 0x42). It shows again that neighbouring fields need not differ by one.
     */
    public static final int activity_home_pad_no_device = 2131624002;
    public static final int activity_launcher = 2131624008;
    public static final int activity_loading = 2131624012;
    public static final int activity_login_permission_notice_container = 2131624013;
    public static final int activity_message_center_detail = 2131624015;
    public static final int activity_mine = 2131624017;
    public static final int activity_msg_detail_recycle_view_footer = 2131624019;
    public static final int activity_no_member = 2131624022;
    public static final int activity_nps_layout = 2131624023;
    public static final int activity_pad_hd_device_setting = 2131624025;
    public static final int activity_pad_quick_add_device = 2131624026;
    public static final int activity_pad_wel_come = 2131624027;
    public static final int activity_phone_member_info = 2131624030;
    public static final int activity_plat_remote = 2131624033;
    public static final int activity_plat_screen = 2131624034;
    public static final int activity_remind_new = 2131624041;
    public static final int activity_screen_device_tv = 2131624044;
    public static final int activity_select_account_info = 2131624047;
    public static final int activity_shared_device_select = 2131624050;
    public static final int activity_show_my_qr = 2131624051;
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
    public static final int common_title = 2131624107;
    public static final int common_title_fragment = 2131624108;
    public static final int common_title_layout = 2131624109;
    public static final int common_title_layout_in_1st_page = 2131624110;
    public static final int common_ui_custom_dialog_2 = 2131624111;
    public static final int custom_button_alert_dialog = 2131624114;
    public static final int custom_dialog = 2131624115;
    public static final int custom_dialog_copy = 2131624116;
    public static final int custom_dialog_item = 2131624117;
    public static final int custom_dialog_item_choose = 2131624118;
    public static final int custom_dialog_new = 2131624119;
    public static final int custom_whether_open_ble_dialog = 2131624120;
    /**
     * The design_ and later mtrl_ and material_ fields share the 0x7F package byte and the 0x0E
     * type byte with the app's own layouts. All of them resolve through this one class, with
     * nothing in the number separating library from app.
     */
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
    public static final int drawer_item = 2131624177;
    public static final int edit_custom_dialog_content = 2131624178;
    public static final int family_manager = 2131624197;
    public static final int familyandsharedeviceactivity = 2131624198;
    public static final int feedback_edit = 2131624199;
    public static final int feedback_edit_local = 2131624200;
    public static final int feedback_edit_upload = 2131624201;
    public static final int feedback_edit_upload_local = 2131624202;
    public static final int feedback_router_info_dialog = 2131624203;
    public static final int feedback_spinner_dropview = 2131624204;
    public static final int float_title_view = 2131624206;
    public static final int fragment_1st_page_title_textview_no_device = 2131624208;
    public static final int fragment_about = 2131624209;
    public static final int fragment_device_mine_info = 2131624213;
    public static final int fragment_feed = 2131624215;
    public static final int fragment_information = 2131624224;
    public static final int fragment_modify_location = 2131624227;
    public static final int fragment_modify_name = 2131624228;
    public static final int fragment_pad_family = 2131624229;
    public static final int fragment_pad_home_no_devices = 2131624230;
    public static final int fragment_security_check = 2131624236;
    public static final int fragment_settings = 2131624238;
    public static final int fragment_shared_device_layout = 2131624246;
    public static final int fragment_title = 2131624248;
    public static final int fragment_update = 2131624250;
    public static final int fragment_user_experience_plan = 2131624251;
    public static final int fragment_user_help = 2131624252;
    public static final int grid_userinfo = 2131624267;
    public static final int guide_next = 2131624268;
    public static final int haique_choose_face_layout = 2131624269;
    public static final int haique_choose_face_listview = 2131624270;
    public static final int hms_download_progress = 2131624275;
    public static final int homegroup_qrcode = 2131624276;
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
    public static final int item_choice_share_member_list = 2131624384;
    public static final int item_choice_share_member_list_bottom = 2131624385;
    public static final int item_list_custom_dialog_content = 2131624397;
    public static final int item_nps_layout = 2131624398;
    public static final int item_share_devices_list = 2131624403;
    public static final int item_shared_device_list_comm = 2131624404;
    public static final int layout_base_emui_9x_dialog = 2131624411;
    public static final int layout_calendar_item = 2131624412;
    public static final int layout_country_item = 2131624414;
    public static final int layout_edittext_checkbox = 2131624419;
    public static final int layout_modify_location_room_item = 2131624426;
    public static final int layout_pad_fragment_welcome = 2131624430;
    public static final int layout_plat_loading_view = 2131624431;
    public static final int layout_pop_window = 2131624432;
    public static final int list_custom_dialog_content = 2131624498;
    public static final int ll_mps_router_item = 2131624500;
    public static final int local_album_detail_local = 2131624503;
    public static final int local_album_local = 2131624504;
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
    public static final int mine_belnevex_share = 2131624529;
    public static final int mine_person_information = 2131624530;
    public static final int mine_share_adapter_layout = 2131624531;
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
    public static final int myfootview = 2131624582;
    public static final int no_network_vmall = 2131624586;
    public static final int notification_action = 2131624587;
    public static final int notification_action_tombstone = 2131624588;
    public static final int notification_item_layout = 2131624589;
    public static final int notification_template_custom_big = 2131624596;
    public static final int notification_template_icon_group = 2131624597;
    public static final int notification_template_part_chronometer = 2131624601;
    public static final int notification_template_part_time = 2131624602;
    public static final int nps_edit_input_layout = 2131624603;
    public static final int other_setting_list_item = 2131624606;
    public static final int pad_base_dialog_layout = 2131624607;
    public static final int pad_dialog_hd_view = 2131624608;
    public static final int page_loading_layout = 2131624609;
    public static final int permission_phone_location_dialog_layout = 2131624611;
    public static final int pull_to_refresh = 2131624621;
    public static final int qr_title_bar = 2131624622;
    public static final int qrcode_scanresult_view = 2131624623;
    public static final int select_dialog_item_material = 2131624639;
    public static final int select_dialog_multichoice_material = 2131624640;
    public static final int select_dialog_singlechoice_material = 2131624641;
    public static final int service_item_activity_layout = 2131624642;
    public static final int share_recyclerview_title = 2131624653;
    public static final int simple_list_item_local = 2131624655;
    public static final int single_toast = 2131624656;
    public static final int spinner_item_layout = 2131624660;
    public static final int support_simple_spinner_dropdown_item = 2131624669;
    public static final int swipelistview_item = 2131624670;
    public static final int table_edit_custom_dialog_content = 2131624671;
    /**
     * The test_ fields are ordinary entries in this table. They carry the same type byte and the
     * same rising numbering as every other layout here.
     */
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
    public static final int view_holder_message_center_detail = 2131624698;
    public static final int view_loading_dialog = 2131624699;
    public static final int view_new_title = 2131624700;
    public static final int view_shared_device_list_comm = 2131624701;
    /**
     * wait_dialog, 2131624703, is 0x7F0E02FF, entry 767, the highest in this class. All values lie
     * between 0x7F0E0000 and 0x7F0E02FF and strictly increase, so no two fields share a value.
     * Each one can therefore stand as a distinct case label in a switch.
     */
    public static final int wait_dialog = 2131624703;
    }

/**
 * Menu IDs use type byte 0x0F. For example, 2131689472 is 0x7F0F0000, entry 0.
 */
    public static final class menu {
    public static final int feedback_record_itemlongclick = 2131689472;
    public static final int feedback_record_more = 2131689473;
    public static final int feedback_recordl_overflow_menu = 2131689474;
    }

/**
 * Mipmap IDs use type byte 0x10. For example, ic_launcher, 2131755020, is 0x7F10000C.
 */
    public static final class mipmap {
    public static final int common_ui_input_bar = 2131755011;
    public static final int ic_back_blue_nor = 2131755015;
    public static final int ic_back_blue_pre = 2131755016;
    public static final int ic_connect = 2131755017;
    public static final int ic_launcher = 2131755020;
    }

/**
 * Plural IDs use type byte 0x11. For example, home_devicetotalnum_text, 2131820567, is 0x7F110017.
 * Each ID names a set of quantity forms that getQuantityString selects by count. If the text also
 * prints the count, the count must be passed again as a format argument.
 */
    public static final class plurals {
    public static final int IDS_plugin_connected_user_time_hour_before = 2131820547;
    public static final int IDS_plugin_connected_user_time_min_before = 2131820548;
    public static final int IDS_plugin_guestnetwork_rest_time_day = 2131820553;
    public static final int IDS_plugin_guestnetwork_rest_time_minute = 2131820554;
    public static final int home_devicetotalnum_text = 2131820567;
    public static final int home_invited_confirm_noticecontent_multiple_sharecode = 2131820568;
    public static final int hour = 2131820569;
    public static final int hw_common_device_delay_solid_text = 2131820570;
    public static final int minute = 2131820575;
    public static final int mtrl_badge_content_description = 2131820576;
    public static final int second = 2131820581;
    public static final int shared_select_device_items = 2131820583;
    public static final int text_minutes_ago = 2131820585;
    }

/**
 * Raw IDs use type byte 0x12. For example, bounce, 2131886080, is 0x7F120000. openRawResource
 * returns these bytes unprocessed, as an InputStream the caller must close.
 */
    public static final class raw {
    public static final int bounce = 2131886080;
    public static final int cn_0001_busy = 2131886081;
    public static final int cn_0020_unreachable = 2131886082;
    public static final int cn_0080_no_response = 2131886083;
    public static final int cn_1_peer_hicall_disable = 2131886084;
    public static final int cn_3_waiting = 2131886085;
    public static final int cn_power_off = 2131886086;
    public static final int effect_tick = 2131886087;
    public static final int en_0001_busy = 2131886088;
    public static final int en_0020_unreachable = 2131886089;
    public static final int en_0080_no_response = 2131886090;
    public static final int en_1_peer_hicall_disable = 2131886091;
    public static final int en_3_waiting = 2131886092;
    public static final int en_power_off = 2131886093;
    public static final int gear = 2131886094;
    public static final int mpc_join = 2131886100;
    }

/**
 * XML IDs use type byte 0x17. For example, fileprovider_path, 2132213760, is 0x7F170000, read
 * through getXml as a parser.
 */
    public static final class xml {
    public static final int fileprovider_path = 2132213760;
    public static final int standalone_badge = 2132213761;
    public static final int standalone_badge_gravity_bottom_end = 2132213762;
    public static final int standalone_badge_gravity_bottom_start = 2132213763;
    public static final int standalone_badge_gravity_top_start = 2132213764;
    public static final int standalone_badge_offset = 2132213765;
    }
}
