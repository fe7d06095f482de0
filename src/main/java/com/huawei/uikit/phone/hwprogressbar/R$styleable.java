package com.huawei.uikit.phone.hwprogressbar;

/**
 * Each int[] holds attribute IDs in ascending order. The matching *_name constant is that
 * attribute's index in the array. Adding or removing an entry shifts every later index, so the
 * array and its index constants must change together.
 */
public final class R$styleable {
    /**
     * The entries equal R$attr hwBlurEffectEnable, hwClickEffectAlpha, ColorStyle-free
     * click-effect IDs 2130969284 to 2130969288 in order. hwClickEffectStyle (2130969289) is not
     * among them.
     */
    public static final int[] HwClickEffect = new int[] { 2130969270, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288 };

    public static final int HwClickEffect_hwBlurEffectEnable = 0;

    public static final int HwClickEffect_hwClickEffectAlpha = 1;

    public static final int HwClickEffect_hwClickEffectColor = 2;

    public static final int HwClickEffect_hwClickEffectCornerRadius = 3;

    public static final int HwClickEffect_hwClickEffectForceDoScaleAnim = 4;

    public static final int HwClickEffect_hwClickEffectMaxRecScale = 5;

    public static final int HwClickEffect_hwClickEffectMinRecScale = 6;

    /**
     * Slot 1 is hwFillColor (2130969299) and slots 2 to 4 are the ring track colour, type and
     * width (2130969336 to 2130969338). hwProgressBarTickWidth (2130969340) sits at index 5, not
     * 6, because hwProgressBarStyle (2130969339) is not in this array.
     */
    public static final int[] HwProgressBar = new int[] { 2130969123, 2130969299, 2130969336, 2130969337, 2130969338, 2130969340 };

    public static final int HwProgressBar_fillColor = 0;

    public static final int HwProgressBar_hwFillColor = 1;

    public static final int HwProgressBar_hwProgressBarRingTrackColor = 2;

    public static final int HwProgressBar_hwProgressBarRingType = 3;

    public static final int HwProgressBar_hwProgressBarRingWidth = 4;

    public static final int HwProgressBar_hwProgressBarTickWidth = 5;

    /**
     * The entries equal R$attr hwFromXDelta, hwFromYDelta, hwToXDelta and hwToYDelta, matching
     * indexes 0 to 3 below.
     */
    public static final int[] HwTranslateAnimation = new int[] { 2130969308, 2130969309, 2130969375, 2130969376 };

    public static final int HwTranslateAnimation_hwFromXDelta = 0;

    public static final int HwTranslateAnimation_hwFromYDelta = 1;

    public static final int HwTranslateAnimation_hwToXDelta = 2;

    public static final int HwTranslateAnimation_hwToYDelta = 3;
}
