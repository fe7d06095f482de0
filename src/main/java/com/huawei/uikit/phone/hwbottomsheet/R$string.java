package com.huawei.uikit.phone.hwbottomsheet;

public final class R$string {
    /**
     * String keys; getString returns the text, which this class does not hold.
     */
    public static final int emui_text_font_family_medium = 2131956173;
    public static final int emui_text_font_family_regular = 2131956174;
}
