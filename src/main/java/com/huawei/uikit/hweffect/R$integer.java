package com.huawei.uikit.hweffect;

/**
 * This constant is only the lookup key; the integer itself is read from resources at runtime.
 */
public final class R$integer {
    public static final int emui_device_type = 2131492873;
}
