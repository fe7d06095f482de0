package com.huawei.uikit.hwtextview;

public final class R$string {
    /**
     * medium precedes regular only by name order. The two IDs differ by one and are not
     * interchangeable.
     */
    public static final int emui_text_font_family_medium = 2131956173;
    public static final int emui_text_font_family_regular = 2131956174;
}
