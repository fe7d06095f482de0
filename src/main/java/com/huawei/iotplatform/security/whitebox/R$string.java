package com.huawei.iotplatform.security.whitebox;

/**
 * IDs for string resources, read at runtime through Resources lookups. The lookup uses the number,
 * not the field name, so renaming a field keeps working only if its value is unchanged.
 */
public final class R$string
{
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
