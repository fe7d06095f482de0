package com.huawei.uikit.hweffect;

/**
 * Index constants into the arrays at the bottom. Each HwClickEffect_* value is its attribute's
 * position in HwClickEffect, and each HwTranslateAnimation_* value is its position in
 * HwTranslateAnimation.
 */
public final class R$styleable {
    public static final int HwClickEffect_hwBlurEffectEnable = 0;
    public static final int HwClickEffect_hwClickEffectAlpha = 1;
    public static final int HwClickEffect_hwClickEffectColor = 2;
    public static final int HwClickEffect_hwClickEffectCornerRadius = 3;
    public static final int HwClickEffect_hwClickEffectForceDoScaleAnim = 4;
    public static final int HwClickEffect_hwClickEffectMaxRecScale = 5;
    public static final int HwClickEffect_hwClickEffectMinRecScale = 6;
    public static final int HwTranslateAnimation_hwFromXDelta = 0;
    public static final int HwTranslateAnimation_hwFromYDelta = 1;
    public static final int HwTranslateAnimation_hwToXDelta = 2;
    public static final int HwTranslateAnimation_hwToYDelta = 3;
    /**
     * The entries stay in ascending ID order, as styled-attribute lookup requires. Reordering or
     * inserting an entry means renumbering the index constants above to match.
     */
    public static final int[] HwClickEffect = {R$attr.hwBlurEffectEnable, R$attr.hwClickEffectAlpha, R$attr.hwClickEffectColor, R$attr.hwClickEffectCornerRadius, R$attr.hwClickEffectForceDoScaleAnim, R$attr.hwClickEffectMaxRecScale, R$attr.hwClickEffectMinRecScale};
    public static final int[] HwTranslateAnimation = {R$attr.hwFromXDelta, R$attr.hwFromYDelta, R$attr.hwToXDelta, R$attr.hwToYDelta};
}
