package com.huawei.uikit.phone.hwcommon;

/**
 * Attribute arrays, each followed by index constants into it. Each index is the position of its
 * attribute in the array, as read from the TypedArray that obtainStyledAttributes returns.
 */
public final class R$styleable {
    /**
     * The literals equal R$attr IDs in ascending order. 2130969270 is hwBlurEffectEnable at index
     * 0, and 2130969288 is hwClickEffectMinRecScale at index 6. Reordering the array without
     * renumbering the indices reads the wrong attributes.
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
     * The same rule applies here: hwFromXDelta (2130969308) is index 0, and hwToYDelta
     * (2130969376) is index 3.
     */
    public static final int[] HwTranslateAnimation = {2130969308, 2130969309, 2130969375, 2130969376};
    public static final int HwTranslateAnimation_hwFromXDelta = 0;
    public static final int HwTranslateAnimation_hwFromYDelta = 1;
    public static final int HwTranslateAnimation_hwToXDelta = 2;
    public static final int HwTranslateAnimation_hwToYDelta = 3;
}
