package com.huawei.uikit.phone.hwunifiedinteract;

/**
 * Final ints are inlined into each reader at compile time, so readers must be rebuilt whenever
 * these ids change.
 */
public final class R$attr {
    public static final int hwBgEndColor = 0x7f0402b4;
    public static final int hwBgStartColor = 0x7f0402b5;
    public static final int hwClickAnimationEnabled = 0x7f0402c2;
    public static final int hwColumnEnabled = 0x7f0402ca;
    public static final int hwFocusedElevationEnabled = 0x7f0402d7;
    public static final int hwFocusedGradientAnimEnabled = 0x7f0402d8;
    public static final int hwFocusedPathColor = 0x7f0402da;
    public static final int hwFocusedScaleAnimEnabled = 0x7f0402db;
    public static final int hwSensitivityMode = 0x7f04030c;
}
