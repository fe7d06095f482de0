package com.huawei.belderel.launchersdkaddon;

/**
 * IDs of plural string sets, type 0x11, read with getQuantityString. The count chooses the form
 * under the locale's plural rules, but it fills a number placeholder only if it is also passed as
 * a format argument.
 */
public final class R$plurals {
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
