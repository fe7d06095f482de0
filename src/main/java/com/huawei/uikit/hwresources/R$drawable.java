package com.huawei.uikit.hwresources;

/**
 * R 文件中 drawable 的定义。
 *
 */
public final class R$drawable {
    /**
     * emui_horizontal_bolded_divider。
     */
    public static final int emui_horizontal_bolded_divider = 2131231288;

    /**
     * emui_horizontal_bolded_divider_dark。
     */
    public static final int emui_horizontal_bolded_divider_dark = 2131231289;

    /**
     * emui_horizontal_bolded_divider_no_padding。
     */
    public static final int emui_horizontal_bolded_divider_no_padding = 2131231290;

    /**
     * emui_horizontal_bolded_divider_no_padding_dark。
     */
    public static final int emui_horizontal_bolded_divider_no_padding_dark = 2131231291;

    /**
     * emui_horizontal_divider。
     */
    public static final int emui_horizontal_divider = 2131231292;

    /**
     * emui_horizontal_divider_dark。
     */
    public static final int emui_horizontal_divider_dark = 2131231293;

    /**
     * emui_horizontal_divider_nopadding。
     */
    public static final int emui_horizontal_divider_nopadding = 2131231294;

    /**
     * emui_horizontal_divider_nopadding_dark。
     */
    public static final int emui_horizontal_divider_nopadding_dark = 2131231295;
}
