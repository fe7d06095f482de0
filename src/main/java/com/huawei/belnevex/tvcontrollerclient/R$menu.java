package com.huawei.belnevex.tvcontrollerclient;

/**
 * Menu IDs use type byte 0x0F. For example, 2131689472 is 0x7F0F0000, entry 0.
 */
public final class R$menu {
    public static final int feedback_record_itemlongclick = 2131689472;
    public static final int feedback_record_more = 2131689473;
    public static final int feedback_recordl_overflow_menu = 2131689474;
}
