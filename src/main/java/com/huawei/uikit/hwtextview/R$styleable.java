package com.huawei.uikit.hwtextview;

public final class R$styleable {
    /**
     * These are indexes into the HwTextView array below, not attribute IDs.
     */
    public static final int HwTextView_hwAutoSizeMinTextSize = 0;
    public static final int HwTextView_hwAutoSizeStepGranularity = 1;
    public static final int HwTextView_hwAutoSizeTextType = 2;
    /**
     * Order must match the index constants: HwTextView[2] is 2130969266, the hwAutoSizeTextType
     * value in R$attr.
     */
    public static final int[] HwTextView = {2130969264, 2130969265, 2130969266};
}
