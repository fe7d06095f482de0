package com.huawei.support.widget.hwprogressbar;

/**
 * Each int[] lists attribute IDs in ascending order, and each Name_attr constant is an index into
 * its array. Reordering an array without renumbering its indices makes a TypedArray read return
 * the wrong attribute.
 */
public final class R$styleable {
    /**
     * Index 0 holds 2130969270, the same ID as R$attr.hwBlurEffectEnable, so
     * HwClickEffect_hwBlurEffectEnable is 0.
     */
    public static final int[] HwClickEffect = {
        2130969270, 2130969283, 2130969284, 2130969285,
        2130969286, 2130969287, 2130969288
    };

    public static final int HwClickEffect_hwBlurEffectEnable = 0;

    public static final int HwClickEffect_hwClickEffectAlpha = 1;

    public static final int HwClickEffect_hwClickEffectColor = 2;

    public static final int HwClickEffect_hwClickEffectCornerRadius = 3;

    public static final int HwClickEffect_hwClickEffectForceDoScaleAnim = 4;

    public static final int HwClickEffect_hwClickEffectMaxRecScale = 5;

    public static final int HwClickEffect_hwClickEffectMinRecScale = 6;

    /**
     * Index 0 holds 2130969123, the same ID as R$attr.fillColor, so HwProgressBar_fillColor is 0.
     */
    public static final int[] HwProgressBar = {
        2130969123, 2130969299, 2130969336, 2130969337,
        2130969338, 2130969340
    };

    public static final int HwProgressBar_fillColor = 0;

    public static final int HwProgressBar_hwFillColor = 1;

    public static final int HwProgressBar_hwProgressBarRingTrackColor = 2;

    public static final int HwProgressBar_hwProgressBarRingType = 3;

    public static final int HwProgressBar_hwProgressBarRingWidth = 4;

    public static final int HwProgressBar_hwProgressBarTickWidth = 5;
}
