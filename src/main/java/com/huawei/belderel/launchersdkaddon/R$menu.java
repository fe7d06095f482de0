package com.huawei.belderel.launchersdkaddon;

/**
 * Menu IDs of type 0x0F. Entries 0 to 2 are contiguous, starting at 0x7F0F0000.
 */
public final class R$menu {
    public static final int feedback_record_itemlongclick = 2131689472;
    public static final int feedback_record_more = 2131689473;
    public static final int feedback_recordl_overflow_menu = 2131689474;
}
