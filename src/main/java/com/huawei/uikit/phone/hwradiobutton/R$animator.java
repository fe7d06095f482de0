package com.huawei.uikit.phone.hwradiobutton;

/**
 * Animator resource ID
 */
public final class R$animator {
    /**
     * hwradiobutton_bg_enter
     */
    public static final int hwradiobutton_bg_enter = 2130837529;

    /**
     * hwradiobutton_bg_enter_dark
     */
    public static final int hwradiobutton_bg_enter_dark = 2130837530;

    /**
     * hwradiobutton_bg_enter_translucent
     */
    public static final int hwradiobutton_bg_enter_translucent = 2130837531;

    /**
     * hwradiobutton_bg_exit
     */
    public static final int hwradiobutton_bg_exit = 2130837532;

    /**
     * hwradiobutton_bg_exit_dark
     */
    public static final int hwradiobutton_bg_exit_dark = 2130837533;

    /**
     * hwradiobutton_bg_exit_translucent
     */
    public static final int hwradiobutton_bg_exit_translucent = 2130837534;

    /**
     * hwradiobutton_inner_bg_2_off
     */
    public static final int hwradiobutton_inner_bg_2_off = 2130837535;

    /**
     * hwradiobutton_inner_bg_2_off_dark
     */
    public static final int hwradiobutton_inner_bg_2_off_dark = 2130837536;

    /**
     * hwradiobutton_inner_bg_2_off_translucent
     */
    public static final int hwradiobutton_inner_bg_2_off_translucent = 2130837537;

    /**
     * hwradiobutton_inner_bg_2_on
     */
    public static final int hwradiobutton_inner_bg_2_on = 2130837538;

    /**
     * hwradiobutton_inner_bg_2_on_dark
     */
    public static final int hwradiobutton_inner_bg_2_on_dark = 2130837539;

    /**
     * hwradiobutton_inner_bg_2_on_translucent
     */
    public static final int hwradiobutton_inner_bg_2_on_translucent = 2130837540;

    /**
     * hwradiobutton_scale_enter
     */
    public static final int hwradiobutton_scale_enter = 2130837541;

    /**
     * hwradiobutton_scale_exit
     */
    public static final int hwradiobutton_scale_exit = 2130837542;

    /**
     * hwradiobutton_touch_scale
     */
    public static final int hwradiobutton_touch_scale = 2130837543;
}
