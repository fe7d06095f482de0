package com.huawei.uikit.hwtextview;

/**
 * Each value is an attribute ID. The three hwAutoSize entries must keep the values listed in
 * R$styleable.HwTextView, in the same order.
 */
public final class R$attr {
    public static final int hwAutoSizeMinTextSize = 2130969264;
    public static final int hwAutoSizeStepGranularity = 2130969265;
    public static final int hwAutoSizeTextType = 2130969266;
    public static final int hwBgEndColor = 2130969268;
    public static final int hwBgStartColor = 2130969269;
    public static final int hwClickAnimationEnabled = 2130969282;
    public static final int hwColumnEnabled = 2130969290;
    public static final int hwFocusedElevationEnabled = 2130969303;
    public static final int hwFocusedGradientAnimEnabled = 2130969304;
    public static final int hwFocusedPathColor = 2130969306;
    public static final int hwFocusedScaleAnimEnabled = 2130969307;
    public static final int hwSensitivityMode = 2130969356;
    public static final int hwTextViewStyle = 2130969370;
}
