package com.huawei.uikit.hwresources;

/**
 * R 文件中 integer 的定义。
 *
 */
public final class R$integer {
    /**
     * emui_device_type。
     */
    public static final int emui_device_type = 2131492873;
}
