package com.huawei.uikit.phone.hwradiobutton;

/**
 * Attr resource ID
 */
public final class R$attr {
    /**
     * The end color of the background.
     */
    public static final int hwBgEndColor = 2130969268;

    /**
     * The start color of the background.
     */
    public static final int hwBgStartColor = 2130969269;

    /**
     * hwClickAnimationEnabled
     */
    public static final int hwClickAnimationEnabled = 2130969282;

    /**
     * hwColumnEnabled
     */
    public static final int hwColumnEnabled = 2130969290;

    /**
     * hwFocusedElevationEnabled
     */
    public static final int hwFocusedElevationEnabled = 2130969303;

    /**
     * hwFocusedGradientAnimEnabled
     */
    public static final int hwFocusedGradientAnimEnabled = 2130969304;

    /**
     * The color of the focus path.
     */
    public static final int hwFocusedPathColor = 2130969306;

    /**
     * hwFocusedScaleAnimEnabled
     */
    public static final int hwFocusedScaleAnimEnabled = 2130969307;

    /**
     * The style of HwRadioButton.
     */
    public static final int hwRadioButtonStyle = 2130969342;

    /**
     * hwSensitivityMode
     */
    public static final int hwSensitivityMode = 2130969356;
}
