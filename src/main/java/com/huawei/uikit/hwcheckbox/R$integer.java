package com.huawei.uikit.hwcheckbox;

public final class R$integer {
    public static final int emui_device_type = 2131492873;
    /**
     * The constant is a resource ID, not the duration itself. Read the value through
     * Resources.getInteger.
     */
    public static final int hwcheckbox_animation_duration = 2131492890;
    public static final int hwcheckbox_inner_animation_duration = 2131492891;
}
