package com.huawei.uikit.phone.hwradiobutton;

/**
 * Anim resource ID
 */
public final class R$anim {
    /**
     * hw radiobutton interpolator type_20 90
     */
    public static final int hwradiobutton_interpolator_type_20_90 = 2130772015;
}
