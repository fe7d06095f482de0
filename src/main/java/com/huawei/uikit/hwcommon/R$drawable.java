package com.huawei.uikit.hwcommon;

/**
 * 资源类R的内部类，定义资源文件中drawable的id
 */
public final class R$drawable {
    /**
     * Drawable ids (type byte 0x08), each with a _dark twin. The bolded divider spells its variant
     * "no_padding", while the plain divider spells it "nopadding".
     */
    public static final int emui_horizontal_bolded_divider = 0x7f080238;
    public static final int emui_horizontal_bolded_divider_dark = 0x7f080239;
    public static final int emui_horizontal_bolded_divider_no_padding = 0x7f08023a;
    public static final int emui_horizontal_bolded_divider_no_padding_dark = 0x7f08023b;
    public static final int emui_horizontal_divider = 0x7f08023c;
    public static final int emui_horizontal_divider_dark = 0x7f08023d;
    public static final int emui_horizontal_divider_nopadding = 0x7f08023e;
    public static final int emui_horizontal_divider_nopadding_dark = 0x7f08023f;

}
