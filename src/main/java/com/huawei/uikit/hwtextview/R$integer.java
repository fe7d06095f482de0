package com.huawei.uikit.hwtextview;

public final class R$integer {
    /**
     * Only the ID is held here; the integer it names must be read from resources at runtime.
     */
    public static final int emui_device_type = 2131492873;
}
