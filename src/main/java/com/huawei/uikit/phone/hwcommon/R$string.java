package com.huawei.uikit.phone.hwcommon;

/**
 * String resource IDs of type 0x13. The font family names come from a Resources lookup, not from
 * these numbers.
 */
public final class R$string {
    public static final int emui_text_font_family_medium = 2131956173;
    public static final int emui_text_font_family_regular = 2131956174;
}
