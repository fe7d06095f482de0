package com.huawei.uikit.hwimagebutton;

/**
 *  Define resource id of all strings used by hwImageButton.
 */
public final class R$string {
    /**
     * These are string resource ids, not the font family names themselves.
     */
    public static final int emui_text_font_family_medium = 2131956173;
    public static final int emui_text_font_family_regular = 2131956174;
}
