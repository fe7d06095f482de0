package com.huawei.support.widget.hwprogressbar;

/**
 * Generated style IDs, type 0x14: 2132017947 is 0x7F14031B.
 */
public final class R$style {
    public static final int Widget_Emui = 2132017947;

    public static final int Widget_Emui_HwClickEffectStyle_Dark = 2132018010;

    public static final int Widget_Emui_HwClickEffectStyle_Light = 2132018011;

    /**
     * Passed as defStyleRes by HwProgressBar.initAttributes, so it supplies the fallback fillColor
     * before the hard-coded gray is used.
     */
    public static final int Widget_Emui_ProgressBar = 2132018118;

    public static final int Widget_Emui_ProgressBar_Horizontal = 2132018119;

    public static final int Widget_Emui_ProgressBar_Large = 2132018120;

    public static final int Widget_Emui_ProgressBar_Small = 2132018121;
}
