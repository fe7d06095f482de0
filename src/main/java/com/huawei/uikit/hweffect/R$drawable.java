package com.huawei.uikit.hweffect;

/**
 * Each divider drawable has a _dark twin and no _translucent one.
 */
public final class R$drawable {
    public static final int emui_horizontal_bolded_divider = 2131231288;
    public static final int emui_horizontal_bolded_divider_dark = 2131231289;
    public static final int emui_horizontal_bolded_divider_no_padding = 2131231290;
    public static final int emui_horizontal_bolded_divider_no_padding_dark = 2131231291;
    public static final int emui_horizontal_divider = 2131231292;
    public static final int emui_horizontal_divider_dark = 2131231293;
    public static final int emui_horizontal_divider_nopadding = 2131231294;
    public static final int emui_horizontal_divider_nopadding_dark = 2131231295;
}
