package com.huawei.uikit.phone.hwprogressbar;

/**
 * Attribute IDs for this widget. Each value must match the same entry in the other tables:
 * R$styleable holds these numbers again, so an ID changed here alone no longer matches its
 * styleable slot.
 */
public final class R$attr {
    public static final int hwBgEndColor = 2130969268;

    public static final int hwBgStartColor = 2130969269;

    public static final int hwBlurEffectEnable = 2130969270;

    /**
     * IDs rise with the name order but skip numbers, as from 2130969270 to 2130969282. Never
     * derive one attribute's ID by adding an offset to another's.
     */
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

    public static final int hwProgressBarRingTrackColor = 2130969336;

    public static final int hwProgressBarRingType = 2130969337;

    public static final int hwProgressBarRingWidth = 2130969338;

    /**
     * hwProgressBarStyle (2130969339) is not in R$styleable.HwProgressBar, so the slots there jump
     * from RingWidth to TickWidth.
     */
    public static final int hwProgressBarStyle = 2130969339;

    public static final int hwProgressBarTickWidth = 2130969340;

    public static final int hwSensitivityMode = 2130969356;

    public static final int hwToXDelta = 2130969375;

    public static final int hwToYDelta = 2130969376;
}
