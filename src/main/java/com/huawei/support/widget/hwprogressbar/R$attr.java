package com.huawei.support.widget.hwprogressbar;

/**
 * Generated attribute IDs, type 0x04: 2130969123 is 0x7F040223. fillColor equals HwProgressBar[0]
 * and hwBlurEffectEnable equals HwClickEffect[0] in R$styleable, so the two files must change
 * together.
 */
public final class R$attr {
    public static final int fillColor = 2130969123;

    public static final int hwBlurEffectEnable = 2130969270;

    public static final int hwColumnEnabled = 2130969290;
}
