package com.huawei.uikit.phone.hwtextview;

/**
 * Each index constant must equal its attribute's position in the HwTextView array.
 */
public final class R$styleable {
    public static final int[] HwTextView = {R$attr.hwAutoSizeMinTextSize, R$attr.hwAutoSizeStepGranularity, R$attr.hwAutoSizeTextType};
    public static final int HwTextView_hwAutoSizeMinTextSize = 0;
    public static final int HwTextView_hwAutoSizeStepGranularity = 1;
    public static final int HwTextView_hwAutoSizeTextType = 2;
}
