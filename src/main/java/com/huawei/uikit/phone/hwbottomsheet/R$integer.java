package com.huawei.uikit.phone.hwbottomsheet;

public final class R$integer {
    /**
     * Key only; getInteger returns the integer stored under it.
     */
    public static final int emui_device_type = 2131492873;
}
