package com.huawei.mediaselector;

/**
 * Holds the integer IDs of colour resources, one compile-time constant per resource name. Each
 * value must match the resource table packaged with the app. A value that does not match makes
 * lookups such as Resources.getColor(int) fail with Resources.NotFoundException, or resolve to a
 * different colour. The class carries no colour values itself. The actual colour lives in the
 * resource table and can differ by theme or configuration.
 */
public final class R$color {
    /**
     * Every value fits the 0xPPTTEEEE resource ID layout: package byte, type byte, entry index.
     * Here 2131099648 is 0x7F060000, so package 0x7F, type 0x06, entry 0. Because the top byte is
     * 0x7F, every ID is positive and well inside int range.
     */
    public static final int CS_background = 2131099648;
    /**
     * IDs rise by one for each consecutive entry where no name sits between them. CS_black is
     * 2131099649, which is 0x7F060001, entry 1. The entry index is value minus 2131099648.
     */
    public static final int CS_black = 2131099649;
    /**
     * These constants are public static final ints, so javac copies each value into every class
     * that reads it. If a value changes here, any class compiled against the old value keeps using
     * the old number until it is recompiled too.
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
     * Names are case-sensitive and unique within the class. CS_blue here and blue further down are
     * distinct resources with distinct IDs, even where the names look alike.
     */
    public static final int CS_blue = 2131099664;
    public static final int CS_blue_text = 2131099665;
    /**
     * The order follows the names compared character by character in ASCII. Uppercase letters sort
     * before '_', and '_' sorts before lowercase. That is why CS_ and EMUI9_ entries come before
     * abc_, and why CS_both_ follows CS_blue_text.
     */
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
     * Uppercase names sort ahead of lowercase ones, which is why these come before the abc_ group.
     * Renaming a resource from one case to the other moves it in the order and changes the IDs of
     * entries around it.
     */
    public static final int EMUI9_0_bg = 2131099693;
    public static final int EMUI9_0_progress_color = 2131099694;
    /**
     * The abc_ names follow the AppCompat library's naming. They are listed here because library
     * colour resources are merged into the same table as the app's own colours and share its ID
     * space.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099695;
    /**
     * The _dark and _light pairs are separate resources. Picking one or the other is up to the
     * caller, and nothing in this class switches between them.
     */
    public static final int abc_background_cache_hint_selector_material_light = 2131099696;
    /**
     * An ID here may name either a single colour or a colour state list, and the class does not
     * say which. Resolve it with a call that accepts both, such as getColorStateList, unless the
     * resource is known to be a plain colour.
     */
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
     * The IDs are not contiguous. add_device_ssid_normal is 2131099734 and this one is 2131099736,
     * so entry 2131099735 has no constant here. Never derive one ID from another by adding an
     * offset.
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
    /**
     * Another gap. alertdialog_line is 2131099755 and this is 2131099757. Look up each colour by
     * its constant, not by its position in the list.
     */
    public static final int all_activities_tab_normal_color = 2131099757;
    public static final int all_activities_tab_selected_color = 2131099758;
    /**
     * alphaWhite sorts before alphawhite75 because 'W' comes before 'w' in ASCII. These are two
     * different resources, not one name in two spellings.
     */
    public static final int alphaWhite = 2131099761;
    public static final int alphawhite75 = 2131099762;
    public static final int alphawhite80 = 2131099763;
    public static final int android_dedault_bg = 2131099764;
    /**
     * The androidx_core_ names follow the AndroidX core library's naming and, like abc_, share the
     * merged ID space.
     */
    public static final int androidx_core_ripple_material_light = 2131099765;
    public static final int androidx_core_secondary_text_default_material_light = 2131099766;
    /**
     * A wider gap: androidx_core_secondary_text_default_material_light is 2131099766 and this is
     * 2131099775. The nine entries between them have no constants in this class.
     */
    public static final int appbar_title = 2131099775;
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
    public static final int basic_theme_button_color = 2131099794;
    public static final int battrey_color = 2131099795;
    public static final int better = 2131099797;
    public static final int black = 2131099799;
    /**
     * Pairs such as black_10 and black_10alpha, or black_50 and black_50alpha, are separate
     * resources with separate IDs. Do not assume they resolve to the same colour.
     */
    public static final int black_10 = 2131099801;
    public static final int black_100 = 2131099802;
    public static final int black_10alpha = 2131099803;
    public static final int black_15_percent = 2131099804;
    public static final int black_15alpha = 2131099805;
    public static final int black_20alpha = 2131099806;
    public static final int black_30alpha = 2131099807;
    public static final int black_3alpha = 2131099809;
    public static final int black_40alpha = 2131099810;
    public static final int black_47alpha = 2131099811;
    public static final int black_50 = 2131099812;
    /**
     * black_50, black_50_transparent, black_50alpha and black_50alpha_can_disable are four
     * independent IDs, 2131099812 through 2131099815. Each can be changed on its own in the
     * resource table.
     */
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
    /**
     * Gap of sixteen entries: button_text_disable_color is 2131099875 and this is 2131099892. The
     * cardview_ names follow the CardView library's naming.
     */
    public static final int cardview_dark_background = 2131099892;
    public static final int cardview_light_background = 2131099893;
    public static final int cardview_shadow_end_color = 2131099894;
    public static final int cardview_shadow_start_color = 2131099895;
    public static final int cct_bg = 2131099897;
    public static final int checkbox_themeable_attribute_color = 2131099903;
    public static final int circle_defalut = 2131099905;
    public static final int circle_high_percent = 2131099906;
    public static final int circle_low_percent = 2131099907;
    public static final int circle_selected = 2131099908;
    public static final int circle_worning = 2131099909;
    public static final int clothes_hanger_bg = 2131099919;
    public static final int cold_color = 2131099920;
    /**
     * colorAccent and colorPrimary sort before color_005bba because 'A' and 'P' come before '_' in
     * ASCII. Those three names share the prefix "color", but each maps to its own ID.
     */
    public static final int colorAccent = 2131099921;
    public static final int colorPrimary = 2131099923;
    public static final int colorPrimaryDark = 2131099924;
    /**
     * Names that read like hex colour codes, such as color_005bba, are only names. The colour they
     * resolve to is whatever the resource table holds for this ID, and the name does not guarantee
     * it.
     */
    public static final int color_005bba = 2131099926;
    public static final int color_1a1a1a = 2131099930;
    public static final int color_331a1a1a = 2131099933;
    public static final int color_3_1a = 2131099935;
    public static final int color_b3b3b3 = 2131099943;
    public static final int color_bg = 2131099944;
    public static final int color_bg_floating = 2131099945;
    public static final int color_del_red = 2131099947;
    public static final int color_diamond = 2131099948;
    public static final int color_edittext_bg = 2131099949;
    public static final int color_fa2a2d = 2131099951;
    public static final int color_ff0091DA = 2131099952;
    public static final int color_fg_inverse_disable = 2131099954;
    public static final int color_manager = 2131099957;
    public static final int color_manager_name = 2131099958;
    public static final int color_my_head = 2131099959;
    public static final int color_primary = 2131099961;
    public static final int color_text_primary = 2131099963;
    public static final int color_text_secondary = 2131099964;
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
    public static final int crusor_circle_normal = 2131100027;
    public static final int cs_button_text_color = 2131100028;
    public static final int curveline = 2131100029;
    public static final int custom_dialog_ok_text = 2131100030;
    public static final int custom_dialog_title_color = 2131100031;
    public static final int custom_list_dialog_title_text = 2131100032;
    public static final int default_underline_indicator_selected_color = 2131100062;
    public static final int delete = 2131100063;
    public static final int delete_click = 2131100064;
    public static final int delete_text_color = 2131100065;
    /**
     * The design_ names follow the Material Components library's naming. The _dark_default and
     * _default groups are separate sets of IDs, 2131100068 through 2131100080 and 2131100081
     * through 2131100093.
     */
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
    /**
     * Each emui_ name often appears in up to three forms: plain, _dark and _translucent. Each form
     * has its own consecutive ID, for example emui_accent 2131100144 and emui_accent_dark
     * 2131100145. Choosing the form for a given theme is the caller's job.
     */
    public static final int emui_50_black = 2131100143;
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
     * Numbered names sort as text, not as numbers. That is why emui_color_10 (2131100213) and
     * emui_color_11 (2131100216) come before emui_color_1_dark (2131100219). The digit after
     * emui_color_ decides the order before any suffix does.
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
     * The same text ordering puts emui_color_gray_10 (2131100288) between emui_color_gray_1 and
     * emui_color_gray_2. A loop over "gray_1" to "gray_10" by ID order would not visit them in
     * numeric order.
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
    /**
     * emui_color_text_secondary_dark is 2131100328 and this is 2131100330, so 2131100329 has no
     * constant here, even though the names form a plain/_dark/_translucent triple.
     */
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
    /**
     * emui_functional_green has no _dark or _translucent partner in this class, unlike
     * emui_functional_red and emui_functional_blue. Code that builds the partner name at run time
     * would find no ID for it.
     */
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
    /**
     * emui_text_disabled and its variants are distinct from text_disabled further down, which has
     * its own ID, 2131101379.
     */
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
    /**
     * emui_text_tertiary_inverse_translucent is 2131100501 and this is 2131100503, another
     * one-entry gap.
     */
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
    public static final int full_transparent = 2131100596;
    public static final int functional_blue_inverse = 2131100597;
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
    public static final int hi_button_text_color = 2131100653;
    public static final int hi_button_text_color_disable = 2131100654;
    public static final int hi_widget_color = 2131100659;
    public static final int highlighted_text_material_dark = 2131100660;
    public static final int highlighted_text_material_light = 2131100661;
    public static final int hilink_suit_distance_far = 2131100662;
    public static final int holo_blue_light = 2131100666;
    public static final int home_cross_line_color = 2131100669;
    public static final int home_device_num_txt = 2131100670;
    public static final int home_fragment_bg = 2131100671;
    public static final int home_fragment_card_bg = 2131100672;
    public static final int home_fragment_coolplay_bg = 2131100673;
    public static final int home_fragment_my_bg = 2131100674;
    public static final int home_fragment_person_bg = 2131100675;
    public static final int home_manage_item_name = 2131100676;
    public static final int belnevex_activity_about_text_color = 2131100712;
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
    /**
     * The material_ names are separate from the design_ and mtrl_ names even where the wording
     * overlaps. Each group has its own IDs.
     */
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
    public static final int mine_dividing_line_color = 2131101045;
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
     * The ms_ entries sit in one consecutive run, 2131101059 through 2131101075, with no gaps
     * between them.
     */
    public static final int ms_browse_background = 2131101059;
    public static final int ms_crop_view_mask = 2131101060;
    public static final int ms_current_is_browsing = 2131101061;
    public static final int ms_current_is_not_browsing = 2131101062;
    public static final int ms_folder_select_background = 2131101063;
    public static final int ms_item_background = 2131101064;
    public static final int ms_item_disabled = 2131101065;
    public static final int ms_item_enabled = 2131101066;
    public static final int ms_item_selected = 2131101067;
    public static final int ms_media_selector_mask = 2131101068;
    public static final int ms_preview_cover = 2131101069;
    public static final int ms_preview_text_color_selector = 2131101070;
    public static final int ms_seekbar_progress = 2131101071;
    public static final int ms_text_check_box_select_color = 2131101072;
    public static final int ms_text_check_box_text_color = 2131101073;
    public static final int ms_text_check_box_un_select_color = 2131101074;
    public static final int ms_text_color_primary_inverse = 2131101075;
    public static final int msg_dialog_confirm_button_text_color = 2131101080;
    /**
     * The mtrl_ names follow the Material Components library's naming and share the merged ID
     * space with the app's own colours.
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
    public static final int notification_action_color_filter = 2131101160;
    public static final int notification_icon_bg_color = 2131101161;
    public static final int one_button_upgrade_new_deviceversion = 2131101166;
    public static final int opple_newlight_mode_read_bg_color = 2131101167;
    public static final int opple_newlight_mode_sleep_bg_color = 2131101168;
    public static final int opple_newlight_mode_write_bg_color = 2131101169;
    public static final int parent_ctrl_btm_bg = 2131101182;
    public static final int parent_ctrl_model_time_txt_color = 2131101183;
    public static final int parent_ctrl_model_time_txt_sel = 2131101184;
    public static final int parent_ctrl_model_time_txt_sel2 = 2131101185;
    public static final int parent_ctrl_time_pri_txt_color_1 = 2131101186;
    public static final int parent_ctrl_time_pri_txt_color_2 = 2131101187;
    public static final int parent_ctrl_time_sec_txt_color = 2131101188;
    public static final int parent_item_delete_bg = 2131101189;
    public static final int personal_page_background = 2131101192;
    public static final int personal_page_dynamic_textcolor_gray = 2131101193;
    public static final int personal_page_item_background = 2131101194;
    public static final int personal_page_leadactivity_textcolor = 2131101195;
    public static final int personal_page_signture_null_textcolor = 2131101196;
    public static final int personal_page_systemdynamic_background = 2131101197;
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
    public static final int primary = 2131101216;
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
    public static final int qrcode_viewfinder_frame = 2131101244;
    public static final int qrcode_viewfinder_laser = 2131101245;
    public static final int qrcode_viewfinder_mask = 2131101246;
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
    public static final int selector_text_emphasize_emui = 2131101311;
    public static final int selector_text_primary = 2131101312;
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
    public static final int story_backgroud_color = 2131101351;
    public static final int subtab_text_color = 2131101352;
    public static final int swipe_refresh_text_color = 2131101354;
    public static final int switch_thumb_disabled_material_dark = 2131101355;
    public static final int switch_thumb_disabled_material_light = 2131101356;
    public static final int switch_thumb_material_dark = 2131101357;
    public static final int switch_thumb_material_light = 2131101358;
    public static final int switch_thumb_normal_material_dark = 2131101359;
    public static final int switch_thumb_normal_material_light = 2131101360;
    public static final int tab_indicater = 2131101362;
    public static final int ten_percent_opacity_black = 2131101371;
    /**
     * test_mtrl_calendar_day and test_mtrl_calendar_day_selected are ordinary entries in this
     * class with ordinary IDs, like every other name here.
     */
    public static final int test_mtrl_calendar_day = 2131101372;
    public static final int test_mtrl_calendar_day_selected = 2131101373;
    public static final int text_bg_gray_emui = 2131101374;
    /**
     * text_black_1A1A1A keeps its uppercase letters. Since the name is case-sensitive,
     * text_black_1a1a1a would be a different, unlisted resource.
     */
    public static final int text_black_1A1A1A = 2131101375;
    public static final int text_black_a_75 = 2131101376;
    public static final int text_color1 = 2131101377;
    public static final int text_color_device_scan_btn = 2131101378;
    public static final int text_disabled = 2131101379;
    public static final int text_gray_emui = 2131101380;
    public static final int text_primary_inverse = 2131101381;
    public static final int text_secondary_inverse = 2131101382;
    public static final int textview_artist = 2131101383;
    public static final int textview_gray_bg = 2131101384;
    public static final int textview_no_result_color = 2131101385;
    public static final int textview_singer = 2131101386;
    public static final int thirty_persent_trans = 2131101387;
    public static final int title_bg = 2131101392;
    public static final int title_text_color = 2131101394;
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
    public static final int white = 2131101428;
    public static final int white4c = 2131101429;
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
     * wifiNameColor and wifiNameColor_96alpha sort before wifi_mode_bg_blue because 'N' comes
     * before '_' in ASCII.
     */
    public static final int wifiNameColor = 2131101448;
    public static final int wifiNameColor_96alpha = 2131101449;
    public static final int wifi_mode_bg_blue = 2131101450;
    public static final int wifi_signal_weak_alert = 2131101451;
    public static final int wifi_signal_weak_alert_bg = 2131101452;
    public static final int wlan_conn_name_txt = 2131101454;
    public static final int yellow_end = 2131101457;
    /**
     * yellow_start is the highest ID in the class, 2131101459 or 0x7F060713, which is entry index
     * 1811. About 1,290 names are listed, so roughly 500 indices in that range have no constant
     * here. No value in the class is 0, the value Android treats as "no resource".
     */
    public static final int yellow_start = 2131101459;
}
