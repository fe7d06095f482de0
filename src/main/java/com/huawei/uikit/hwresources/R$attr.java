package com.huawei.uikit.hwresources;

/**
 * R 文件中 attr 的定义。
 *
 */
public final class R$attr {
    /**
     * 起始颜色。
     */
    public static final int hwBgStartColor = 2130969269;

    /**
     * 终止颜色。
     */
    public static final int hwBgEndColor = 2130969268;

    /**
     * 是否开启渐变效果。
     */
    public static final int hwFocusedGradientAnimEnabled = 2130969304;

    /**
     * 是否开启缩放效果。
     */
    public static final int hwFocusedScaleAnimEnabled = 2130969307;

    /**
     * 是否开启点击效果。
     */
    public static final int hwClickAnimationEnabled = 2130969282;

    /**
     * 灵敏度模式。
     */
    public static final int hwSensitivityMode = 2130969356;

    /**
     * 是否开启海拔效果。
     */
    public static final int hwFocusedElevationEnabled = 2130969303;

    /**
     * 焦点路径颜色。
     */
    public static final int hwFocusedPathColor = 2130969306;

    /**
     * 是否开启栅格列。
     */
    public static final int hwColumnEnabled = 2130969290;
}
