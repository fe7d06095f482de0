package com.huawei.uikit.hwimagebutton;

/**
 *  Define resource id of all attribute values used by hwImageButton.
 */
public final class R$attr {
    /**
     * Callers inline these ids at compile time, so changed ids reach only recompiled classes.
     * hwBgStartColor, hwBgEndColor, hwColumnEnabled and hwSensitivityMode have no R$styleable
     * index.
     */
    public static final int hwBgEndColor = 2130969268;
    public static final int hwBgStartColor = 2130969269;
    public static final int hwClickAnimationEnabled = 2130969282;
    public static final int hwColumnEnabled = 2130969290;
    public static final int hwFocusedElevationEnabled = 2130969303;
    public static final int hwFocusedGradientAnimEnabled = 2130969304;
    public static final int hwFocusedPathColor = 2130969306;
    public static final int hwFocusedScaleAnimEnabled = 2130969307;
    public static final int hwImageButtonStyle = 2130969315;
    public static final int hwImageButtonWaitingIconColor = 2130969316;
    public static final int hwSensitivityMode = 2130969356;
}
