package com.huawei.uikit.hwcommon;

/**
 * 资源类R的内部类，定义资源文件中string的id
 */
public final class R$string {
    /**
     * String resource ids (type byte 0x13). The font family names themselves are held in the
     * resources.
     */
    public static final int emui_text_font_family_medium = 0x7f1311cd;
    public static final int emui_text_font_family_regular = 0x7f1311ce;

}
