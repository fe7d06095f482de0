package com.huawei.uikit.phone.hwunifiedinteract;

/**
 * Drawable ids under 0x7f08. Each divider has its _dark twin at the next index, for example 0x238
 * and 0x239.
 */
public final class R$drawable {
    public static final int emui_horizontal_bolded_divider = 0x7f080238;
    public static final int emui_horizontal_bolded_divider_dark = 0x7f080239;
    public static final int emui_horizontal_bolded_divider_no_padding = 0x7f08023a;
    public static final int emui_horizontal_bolded_divider_no_padding_dark = 0x7f08023b;
    public static final int emui_horizontal_divider = 0x7f08023c;
    public static final int emui_horizontal_divider_dark = 0x7f08023d;
    public static final int emui_horizontal_divider_nopadding = 0x7f08023e;
    public static final int emui_horizontal_divider_nopadding_dark = 0x7f08023f;
}
