package com.huawei.uikit.hwprogressbar;

public final class R$string {
    /**
     * String ids for the medium and regular font-family names.
     */
    public static final int emui_text_font_family_medium = 2131956173;
    public static final int emui_text_font_family_regular = 2131956174;
}
