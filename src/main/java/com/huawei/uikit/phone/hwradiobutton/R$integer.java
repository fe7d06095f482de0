package com.huawei.uikit.phone.hwradiobutton;

/**
 * Integer resource ID
 */
public final class R$integer {
    /**
     * hwradiobutton_animation_duration
     */
    public static final int hwradiobutton_animation_duration = 2131492919;

    /**
     * hwradiobutton_touch_scale_duration
     */
    public static final int hwradiobutton_touch_scale_duration = 2131492920;

    /**
     * emui_device_type
     */
    public static final int emui_device_type = 2131492873;
}
