package com.huawei.uikit.hweffect;

/**
 * String resource IDs. The constant is the lookup key, and the text is resolved through Resources
 * at runtime.
 */
public final class R$string {
    public static final int emui_text_font_family_medium = 2131956173;
    public static final int emui_text_font_family_regular = 2131956174;
}
