package com.huawei.uikit.hwprogressbar;

/**
 * Drawable ids, sorted by name. The divider drawables come as light and _dark pairs.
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
    public static final int hwprogressbar_bg_emui = 2131231600;
    /**
     * Only the horizontal progress drawable has a _dark sibling; the bg, primary and secondary
     * drawables are single entries.
     */
    public static final int hwprogressbar_horizontal_emui = 2131231601;
    public static final int hwprogressbar_horizontal_emui_dark = 2131231602;
    public static final int hwprogressbar_primary_emui = 2131231603;
    public static final int hwprogressbar_secondary_emui = 2131231604;
}
