package com.huawei.uikit.phone.hwcommon;

/**
 * Attribute resource IDs packed as 0xPPTTEEEE. For example, 2130969268 is 0x7F0402B4: package
 * 0x7F, type 0x04, entry 0x02B4. Static final ints are inlined into calling classes, so a changed
 * value only reaches code that is recompiled.
 */
public final class R$attr {
    public static final int hwBgEndColor = 2130969268;
    public static final int hwBgStartColor = 2130969269;
    /**
     * This value, and hwClickEffectAlpha through hwClickEffectMinRecScale, are copied as literals
     * into R$styleable.HwClickEffect, so a change here must be made there too. hwClickEffectStyle
     * is not in that array.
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
     * These four IDs are copied as literals into R$styleable.HwTranslateAnimation and must stay in
     * step with it.
     */
    public static final int hwFromXDelta = 2130969308;
    public static final int hwFromYDelta = 2130969309;
    public static final int hwSensitivityMode = 2130969356;
    public static final int hwToXDelta = 2130969375;
    public static final int hwToYDelta = 2130969376;
}
