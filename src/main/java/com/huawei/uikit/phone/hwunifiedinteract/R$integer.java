package com.huawei.uikit.phone.hwunifiedinteract;

/**
 * A single integer resource id, inlined into readers at compile time.
 */
public final class R$integer {
    public static final int emui_device_type = 0x7f0c0009;
}
