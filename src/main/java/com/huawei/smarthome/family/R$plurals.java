package com.huawei.smarthome.family;

/**
 * Each ID names a plural set, where the platform picks the wording by count, as with
 * Resources.getQuantityString.
 */
public final class R$plurals {
    public static final int IDS_plugin_connected_user_time_hour_before = 2131820547;
    public static final int IDS_plugin_connected_user_time_min_before = 2131820548;
    public static final int IDS_plugin_guestnetwork_rest_time_day = 2131820553;
    public static final int IDS_plugin_guestnetwork_rest_time_minute = 2131820554;
    public static final int home_invited_confirm_noticecontent_multiple_sharecode = 2131820568;
    public static final int hour = 2131820569;
    public static final int hw_common_device_delay_solid_text = 2131820570;
    public static final int minute = 2131820575;
    public static final int mtrl_badge_content_description = 2131820576;
    public static final int second = 2131820581;
    /**
     * Blank final assigned 2131820583 in the static block, so it cannot be a switch case label.
     */
    public static final int shared_select_device_items;
    public static final int text_minutes_ago = 2131820585;

    static {
        shared_select_device_items = 2131820583;
    }
}
