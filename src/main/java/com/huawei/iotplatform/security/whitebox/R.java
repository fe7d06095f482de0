package com.huawei.iotplatform.security.whitebox;

public final class R {

/**
 * Each field gives a layout's integer ID for inflation calls. The numbers must agree with the
 * resource table packaged with the app, so an edited value points at a different layout or at
 * none.
 */
    public static final class layout {
    /**
     * Field order is not ID order. This entry sits above smaller IDs, and
     * notification_action_tombstone comes before notification_action, so no code may rely on
     * declaration order or sorted values here.
     */
    public static final int custom_dialog = 2131624115;
    /**
     * As static final ints, these are compile-time constants copied into every class that reads
     * them. A changed value only reaches callers once they are recompiled.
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
    public static final int notification_action_tombstone = 2131624588;
    public static final int notification_action = 2131624587;
    public static final int notification_template_custom_big = 2131624596;
    public static final int notification_template_icon_group = 2131624597;
    public static final int notification_template_part_chronometer = 2131624601;
    public static final int notification_template_part_time = 2131624602;
    public static final int select_dialog_item_material = 2131624639;
    public static final int select_dialog_multichoice_material = 2131624640;
    public static final int select_dialog_singlechoice_material = 2131624641;
    public static final int support_simple_spinner_dropdown_item = 2131624669;
    }

/**
 * IDs for string resources, read at runtime through Resources lookups. The lookup uses the number,
 * not the field name, so renaming a field keeps working only if its value is unchanged.
 */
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
    /**
     * These IDs are not contiguous: app_name and the later entries jump well past the abc_ block.
     * Code must not step from one ID to the next to find neighbouring strings.
     */
    public static final int app_name = 2131955036;
    public static final int search_menu_title = 2131958141;
    public static final int status_bar_notification_info_overflow = 2131958573;
    }
}
