package com.huawei.uikit.hweffect;

/**
 * Attribute resource IDs. These are static final ints, so the compiler copies them into every
 * class that reads them; a changed value reaches a caller only after that caller is recompiled.
 */
public final class R$attr {
    public static final int hwBgEndColor = 2130969268;
    public static final int hwBgStartColor = 2130969269;
    /**
     * This ID and the hwClickEffect* IDs below make up R$styleable.HwClickEffect, and that array
     * lists them in this ascending order.
     */
    public static final int hwBlurEffectEnable = 2130969270;
    public static final int hwClickAnimationEnabled = 2130969282;
    public static final int hwClickEffectAlpha = 2130969283;
    public static final int hwClickEffectColor = 2130969284;
    public static final int hwClickEffectCornerRadius = 2130969285;
    public static final int hwClickEffectForceDoScaleAnim = 2130969286;
    public static final int hwClickEffectMaxRecScale = 2130969287;
    public static final int hwClickEffectMinRecScale = 2130969288;
    public static final int hwClickEffectStyle = 2130969289;
    public static final int hwColumnEnabled = 2130969290;
    public static final int hwFocusedElevationEnabled = 2130969303;
    public static final int hwFocusedGradientAnimEnabled = 2130969304;
    public static final int hwFocusedPathColor = 2130969306;
    public static final int hwFocusedScaleAnimEnabled = 2130969307;
    /**
     * The four hw*Delta IDs make up R$styleable.HwTranslateAnimation, in the same ascending order.
     */
    public static final int hwFromXDelta = 2130969308;
    public static final int hwFromYDelta = 2130969309;
    public static final int hwSensitivityMode = 2130969356;
    public static final int hwToXDelta = 2130969375;
    public static final int hwToYDelta = 2130969376;
}
