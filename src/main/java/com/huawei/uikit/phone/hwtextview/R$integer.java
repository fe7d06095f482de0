package com.huawei.uikit.phone.hwtextview;

/**
 * Integer resource ID, inlined into every referencing class.
 */
public final class R$integer {
    public static final int emui_device_type = 2131492873;
}
