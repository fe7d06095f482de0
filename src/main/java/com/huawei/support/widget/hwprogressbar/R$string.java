package com.huawei.support.widget.hwprogressbar;

/**
 * Generated string IDs, type 0x13: 2131956173 is 0x7F1311CD.
 */
public final class R$string {
    public static final int emui_text_font_family_medium = 2131956173;

    public static final int emui_text_font_family_regular = 2131956174;
}
