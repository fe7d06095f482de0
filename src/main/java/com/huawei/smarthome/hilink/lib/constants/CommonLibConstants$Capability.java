/*
 * Holds capability constants: -1 marks an uninitialised capability and 0 a disabled one, plus a
 * default vendor string and a version string.
 */
package com.huawei.smarthome.hilink.lib.constants;

/**
 * 设备能力集常量
 */
public class CommonLibConstants$Capability {
    /**
     * 能力集未初始化标识值
     */
    public static final int CAP_INIT = -1;

    /**
     * 能力集禁用标识值
     */
    public static final int CAP_DISABLE = 0;

    public static final String CAP_VENDOR_DEFAULT = "HUAWEI";

    public static final String CAP_VERSION_1 = "1.1";
}
