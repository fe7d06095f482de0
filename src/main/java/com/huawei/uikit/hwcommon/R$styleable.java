package com.huawei.uikit.hwcommon;

/**
 * 资源类R的内部类，定义资源文件中styleable数组的id
 */
public final class R$styleable {
    /**
     * Holds attr ids from R$attr in ascending order. The HwClickEffect_ constants below are
     * indexes into this array; for example, index 3 is 0x7f0402c5, hwClickEffectCornerRadius.
     * Reordering entries without changing the indexes would read the wrong attribute.
     */
    public static final int[] HwClickEffect = {
        0x7f0402b6, 0x7f0402c3, 0x7f0402c4, 0x7f0402c5,
        0x7f0402c6, 0x7f0402c7, 0x7f0402c8,
    };
    /**
     * Same scheme for the translate attributes: index 2 is 0x7f04031f, hwToXDelta.
     */
    public static final int[] HwTranslateAnimation = {
        0x7f0402dc, 0x7f0402dd, 0x7f04031f, 0x7f040320,
    };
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

}
