package com.huawei.uikit.phone.hwprogressbar;

/**
 * IDs for two font family names, medium and regular, in name order.
 */
public final class R$string {
    public static final int emui_text_font_family_medium = 2131956173;

    public static final int emui_text_font_family_regular = 2131956174;
}
