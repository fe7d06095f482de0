package com.huawei.uikit.phone.hwradiobutton;

/**
 * String resource ID
 */
public final class R$string {
    /**
     * emui_text_font_family_medium
     */
    public static final int emui_text_font_family_medium = 2131956173;

    /**
     * emui_text_font_family_regular
     */
    public static final int emui_text_font_family_regular = 2131956174;
}
