package com.huawei.uikit.phone.hwprogressbar;

/**
 * The single integer ID here. Read it through its constant only.
 */
public final class R$integer {
    public static final int emui_device_type = 2131492873;
}
