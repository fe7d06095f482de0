package com.huawei.uikit.hwcommon;

/**
 * Attribute ids for this library's custom XML attributes. Every value has package byte 0x7f and
 * type byte 0x04, so only the low 16 bits differ. For example, hwBgEndColor 0x7f0402b4 is entry
 * 0x02b4 (692).
 */
public final class R$attr {
    public static final int hwBgEndColor = 0x7f0402b4;
    public static final int hwBgStartColor = 0x7f0402b5;
    public static final int hwBlurEffectEnable = 0x7f0402b6;
    public static final int hwClickAnimationEnabled = 0x7f0402c2;
    public static final int hwClickEffectAlpha = 0x7f0402c3;
    public static final int hwClickEffectColor = 0x7f0402c4;
    public static final int hwClickEffectCornerRadius = 0x7f0402c5;
    public static final int hwClickEffectForceDoScaleAnim = 0x7f0402c6;
    public static final int hwClickEffectMaxRecScale = 0x7f0402c7;
    public static final int hwClickEffectMinRecScale = 0x7f0402c8;
    /**
     * hwClickEffectStyle is not in the HwClickEffect styleable array, so no HwClickEffect_ index
     * exists for it.
     */
    public static final int hwClickEffectStyle = 0x7f0402c9;
    public static final int hwColumnEnabled = 0x7f0402ca;
    public static final int hwFocusedElevationEnabled = 0x7f0402d7;
    public static final int hwFocusedGradientAnimEnabled = 0x7f0402d8;
    public static final int hwFocusedPathColor = 0x7f0402da;
    public static final int hwFocusedScaleAnimEnabled = 0x7f0402db;
    public static final int hwFromXDelta = 0x7f0402dc;
    public static final int hwFromYDelta = 0x7f0402dd;
    public static final int hwSensitivityMode = 0x7f04030c;
    public static final int hwToXDelta = 0x7f04031f;
    public static final int hwToYDelta = 0x7f040320;

}
