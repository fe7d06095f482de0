package com.huawei.uikit.hwprogressbar;

/**
 * Attribute arrays paired with index constants. Each index is the position of an attribute in its
 * array, and the arrays hold their values in ascending order. Reordering an array without
 * renumbering its index constants makes lookups return the wrong attribute.
 */
public final class R$styleable {
    /**
     * Index 0 here is 2130969270, which equals R$attr.hwBlurEffectEnable. Index 6 is 2130969288,
     * which equals R$attr.hwClickEffectMinRecScale.
     */
    public static final int[] HwClickEffect = {2130969270, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288};
    public static final int HwClickEffect_hwBlurEffectEnable = 0;
    public static final int HwClickEffect_hwClickEffectAlpha = 1;
    public static final int HwClickEffect_hwClickEffectColor = 2;
    public static final int HwClickEffect_hwClickEffectCornerRadius = 3;
    public static final int HwClickEffect_hwClickEffectForceDoScaleAnim = 4;
    public static final int HwClickEffect_hwClickEffectMaxRecScale = 5;
    public static final int HwClickEffect_hwClickEffectMinRecScale = 6;
    /**
     * HwProgressBar_hwProgressBarRingWidth = 4 selects 2130969338, the same value as
     * R$attr.hwProgressBarRingWidth. Both fillColor (index 0) and hwFillColor (index 1) are
     * present as separate entries.
     */
    public static final int[] HwProgressBar = {2130969123, 2130969299, 2130969336, 2130969337, 2130969338, 2130969340};
    public static final int HwProgressBar_fillColor = 0;
    public static final int HwProgressBar_hwFillColor = 1;
    public static final int HwProgressBar_hwProgressBarRingTrackColor = 2;
    public static final int HwProgressBar_hwProgressBarRingType = 3;
    public static final int HwProgressBar_hwProgressBarRingWidth = 4;
    public static final int HwProgressBar_hwProgressBarTickWidth = 5;
    /**
     * The indices 0 to 3 map to hwFromXDelta, hwFromYDelta, hwToXDelta and hwToYDelta, in that
     * order.
     */
    public static final int[] HwTranslateAnimation = {2130969308, 2130969309, 2130969375, 2130969376};
    public static final int HwTranslateAnimation_hwFromXDelta = 0;
    public static final int HwTranslateAnimation_hwFromYDelta = 1;
    public static final int HwTranslateAnimation_hwToXDelta = 2;
    public static final int HwTranslateAnimation_hwToYDelta = 3;
}
