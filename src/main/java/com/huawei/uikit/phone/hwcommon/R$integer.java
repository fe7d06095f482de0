package com.huawei.uikit.phone.hwcommon;

/**
 * This holds the ID 0x7F0C0009, not the device type; the number itself comes from
 * Resources.getInteger.
 */
public final class R$integer {
    public static final int emui_device_type = 2131492873;
}
