package com.huawei.uikit.hwprogressbar;

/**
 * Attribute ids for this widget library. The fields are compile-time constants, so Java copies
 * their values into every class compiled against them. A changed value reaches those callers only
 * after they are recompiled.
 */
public final class R$attr {
    public static final int hwBgEndColor = 2130969268;
    public static final int hwBgStartColor = 2130969269;
    /**
     * hwBlurEffectEnable, the hwClickEffect* entries and hwFromXDelta through hwToYDelta repeat as
     * literals in the R$styleable arrays. Changing a value here without changing the matching
     * array entry makes the styleable index lookups read the wrong attribute.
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
    public static final int hwFillColor = 2130969299;
    public static final int hwFocusedElevationEnabled = 2130969303;
    public static final int hwFocusedGradientAnimEnabled = 2130969304;
    public static final int hwFocusedPathColor = 2130969306;
    public static final int hwFocusedScaleAnimEnabled = 2130969307;
    public static final int hwFromXDelta = 2130969308;
    public static final int hwFromYDelta = 2130969309;
    /**
     * The hwProgressBarRing* and hwProgressBarTickWidth values are the same literals used in
     * R$styleable.HwProgressBar, at indices 2 to 5.
     */
    public static final int hwProgressBarRingTrackColor = 2130969336;
    public static final int hwProgressBarRingType = 2130969337;
    public static final int hwProgressBarRingWidth = 2130969338;
    public static final int hwProgressBarStyle = 2130969339;
    public static final int hwProgressBarTickWidth = 2130969340;
    public static final int hwSensitivityMode = 2130969356;
    public static final int hwToXDelta = 2130969375;
    public static final int hwToYDelta = 2130969376;
}
