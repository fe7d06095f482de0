package com.huawei.uikit.hwresources;

/**
 * R 文件中 string 的定义。
 *
 */
public final class R$string {
    /**
     * emui_text_font_family_medium。
     */
    public static final int emui_text_font_family_medium = 2131956173;

    /**
     * emui_text_font_family_regular。
     */
    public static final int emui_text_font_family_regular = 2131956174;
}
