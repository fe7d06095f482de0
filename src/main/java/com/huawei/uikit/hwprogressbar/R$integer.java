package com.huawei.uikit.hwprogressbar;

public final class R$integer {
    /**
     * Integer resource id, the only entry in this table.
     */
    public static final int emui_device_type = 2131492873;
}
