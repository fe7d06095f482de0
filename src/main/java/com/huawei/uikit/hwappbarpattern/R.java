package com.huawei.uikit.hwappbarpattern;

public final class R {

    public static final class integer {
        public static final int abc_config_activityDefaultDur = 2131492864;
        public static final int abc_config_activityShortDur = 2131492865;
        public static final int cancel_button_image_alpha = 2131492868;
        public static final int config_tooltipAnimTime = 2131492869;
        public static final int emui_device_type = 2131492873;
        public static final int hwappbarpattern_split_menu_min_textsize = 2131492875;
        public static final int hwappbarpattern_split_menu_normal_textsize = 2131492876;
        public static final int hwappbarpattern_split_menu_textsize_step = 2131492877;
        public static final int hwappbarpattern_subtitle_min_textsize = 2131492878;
        public static final int hwappbarpattern_subtitle_normal_textsize = 2131492879;
        public static final int hwappbarpattern_title_min_textsize = 2131492880;
        public static final int hwappbarpattern_title_normal_textsize = 2131492881;
        public static final int hwappbarpattern_title_textsize_step = 2131492882;
        public static final int hwcolumnsystem_cs_bubble_count = 2131492892;
        public static final int hwcolumnsystem_cs_bubble_max_count = 2131492893;
        public static final int hwcolumnsystem_cs_button_count = 2131492894;
        public static final int hwcolumnsystem_cs_button_max_count = 2131492895;
        public static final int hwcolumnsystem_cs_card_count = 2131492896;
        public static final int hwcolumnsystem_cs_card_max_count = 2131492897;
        public static final int hwcolumnsystem_cs_content_count = 2131492898;
        public static final int hwcolumnsystem_cs_content_max_count = 2131492899;
        public static final int hwcolumnsystem_cs_double_button_count = 2131492900;
        public static final int hwcolumnsystem_cs_double_button_max_count = 2131492901;
        public static final int hwcolumnsystem_cs_large_bottomtab_count = 2131492902;
        public static final int hwcolumnsystem_cs_large_bottomtab_max_count = 2131492903;
        public static final int hwcolumnsystem_cs_large_dialog_count = 2131492904;
        public static final int hwcolumnsystem_cs_large_dialog_max_count = 2131492905;
        public static final int hwcolumnsystem_cs_large_toolbar_count = 2131492906;
        public static final int hwcolumnsystem_cs_large_toolbar_max_count = 2131492907;
        public static final int hwcolumnsystem_cs_menu_count = 2131492908;
        public static final int hwcolumnsystem_cs_menu_max_count = 2131492909;
        public static final int hwcolumnsystem_cs_small_bottomtab_count = 2131492910;
        public static final int hwcolumnsystem_cs_small_bottomtab_max_count = 2131492911;
        public static final int hwcolumnsystem_cs_small_dialog_count = 2131492912;
        public static final int hwcolumnsystem_cs_small_dialog_max_count = 2131492913;
        public static final int hwcolumnsystem_cs_small_toolbar_count = 2131492914;
        public static final int hwcolumnsystem_cs_small_toolbar_max_count = 2131492915;
        public static final int hwcolumnsystem_cs_toast_count = 2131492916;
        public static final int hwcolumnsystem_cs_toast_max_count = 2131492917;
        public static final int hwcolumnsystem_cs_total_count = 2131492918;
        public static final int status_bar_notification_info_maxnum = 2131492973;
    }

    public static final class interpolator {
        public static final int btn_checkbox_checked_mtrl_animation_interpolator_0 = 2131558400;
        public static final int btn_checkbox_checked_mtrl_animation_interpolator_1 = 2131558401;
        public static final int btn_checkbox_unchecked_mtrl_animation_interpolator_0 = 2131558402;
        public static final int btn_checkbox_unchecked_mtrl_animation_interpolator_1 = 2131558403;
        public static final int btn_radio_to_off_mtrl_animation_interpolator_0 = 2131558404;
        public static final int btn_radio_to_on_mtrl_animation_interpolator_0 = 2131558405;
        public static final int fast_out_slow_in = 2131558406;
    }

    public static final class layout {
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
        public static final int custom_dialog = 2131624115;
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
        public static final int hwspinner_dropdown_hint_emui = 2131624351;
        public static final int hwspinner_dropdown_item = 2131624352;
        public static final int hwspinner_dropdown_item_autotext = 2131624353;
        public static final int hwspinner_dropdown_item_autotext_dark = 2131624354;
        public static final int hwspinner_dropdown_item_dark = 2131624355;
        public static final int hwspinner_item = 2131624356;
        public static final int hwspinner_item_dark = 2131624357;
        public static final int notification_action = 2131624587;
        public static final int notification_action_tombstone = 2131624588;
        public static final int notification_template_custom_big = 2131624596;
        public static final int notification_template_icon_group = 2131624597;
        public static final int notification_template_part_chronometer = 2131624601;
        public static final int notification_template_part_time = 2131624602;
        public static final int select_dialog_item_material = 2131624639;
        public static final int select_dialog_multichoice_material = 2131624640;
        public static final int select_dialog_singlechoice_material = 2131624641;
        public static final int support_simple_spinner_dropdown_item = 2131624669;
    }

    public static final class string {
        public static final int abc_action_bar_home_description = 2131954638;
        public static final int abc_action_bar_up_description = 2131954639;
        public static final int abc_action_menu_overflow_description = 2131954640;
        public static final int abc_action_mode_done = 2131954641;
        public static final int abc_activity_chooser_view_see_all = 2131954642;
        public static final int abc_activitychooserview_choose_application = 2131954643;
        public static final int abc_capital_off = 2131954644;
        public static final int abc_capital_on = 2131954645;
        public static final int abc_menu_alt_shortcut_label = 2131954646;
        public static final int abc_menu_ctrl_shortcut_label = 2131954647;
        public static final int abc_menu_delete_shortcut_label = 2131954648;
        public static final int abc_menu_enter_shortcut_label = 2131954649;
        public static final int abc_menu_function_shortcut_label = 2131954650;
        public static final int abc_menu_meta_shortcut_label = 2131954651;
        public static final int abc_menu_shift_shortcut_label = 2131954652;
        public static final int abc_menu_space_shortcut_label = 2131954653;
        public static final int abc_menu_sym_shortcut_label = 2131954654;
        public static final int abc_prepend_shortcut_label = 2131954655;
        public static final int abc_search_hint = 2131954656;
        public static final int abc_searchview_description_clear = 2131954657;
        public static final int abc_searchview_description_query = 2131954658;
        public static final int abc_searchview_description_search = 2131954659;
        public static final int abc_searchview_description_submit = 2131954660;
        public static final int abc_searchview_description_voice = 2131954661;
        public static final int abc_shareactionprovider_share_with = 2131954662;
        public static final int abc_shareactionprovider_share_with_application = 2131954663;
        public static final int abc_toolbar_collapse_description = 2131954664;
        public static final int emui_text_font_family_medium = 2131956173;
        public static final int emui_text_font_family_regular = 2131956174;
        public static final int search_menu_title = 2131958141;
        public static final int status_bar_notification_info_overflow = 2131958573;
    }
}
