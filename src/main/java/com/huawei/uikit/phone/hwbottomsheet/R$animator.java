package com.huawei.uikit.phone.hwbottomsheet;

/**
 * Animator resource keys, consecutive from 2130837513 to 2130837520 in name order. Each is an id
 * to pass to a loader, not an animator.
 */
public final class R$animator {
    public static final int hwbottomsheet_down_middle_left_animator = 2130837513;
    public static final int hwbottomsheet_down_middle_right_animator = 2130837514;
    public static final int hwbottomsheet_middle_down_left_animator = 2130837515;
    public static final int hwbottomsheet_middle_down_right_animator = 2130837516;
    public static final int hwbottomsheet_middle_up_left_animator = 2130837517;
    public static final int hwbottomsheet_middle_up_right_animator = 2130837518;
    public static final int hwbottomsheet_up_middle_left_animator = 2130837519;
    public static final int hwbottomsheet_up_middle_right_animator = 2130837520;
}
