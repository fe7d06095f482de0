package com.huawei.uikit.hwcheckbox;

public final class R$string {
    /**
     * These are resource IDs for font family names. The text itself comes from
     * Resources.getString, not from these ints.
     */
    public static final int emui_text_font_family_medium = 2131956173;
    public static final int emui_text_font_family_regular = 2131956174;
}
