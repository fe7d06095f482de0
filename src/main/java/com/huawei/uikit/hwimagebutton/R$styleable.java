package com.huawei.uikit.hwimagebutton;

/**
 *  Define resource id of all array of a style used by hwImageButton.
 */
public final class R$styleable {
    /**
     * The ids ascend, and their positions must match the index constants below. For example,
     * HwImageButton[3] is R$attr.hwFocusedPathColor, 2130969306.
     */
    public static final int[] HwImageButton = new int[]{2130969282, 2130969303, 2130969304, 2130969306, 2130969307, 2130969316};
    public static final int HwImageButton_hwClickAnimationEnabled = 0;
    public static final int HwImageButton_hwFocusedElevationEnabled = 1;
    public static final int HwImageButton_hwFocusedGradientAnimEnabled = 2;
    public static final int HwImageButton_hwFocusedPathColor = 3;
    public static final int HwImageButton_hwFocusedScaleAnimEnabled = 4;
    public static final int HwImageButton_hwImageButtonWaitingIconColor = 5;
}
