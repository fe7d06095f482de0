package com.huawei.uikit.phone.hwunifiedinteract;

/**
 * Two string ids, adjacent at 0x11cd and 0x11ce in name order.
 */
public final class R$string {
    public static final int emui_text_font_family_medium = 0x7f1311cd;
    public static final int emui_text_font_family_regular = 0x7f1311ce;
}
