package com.huawei.smarthome.common.entity.utils;

/**
 * RestfulService 配置信息
 *
 * The type Restful service config.
 */
public class RestfulServiceConfig {
    /**
     * Shared process-wide; it stays "" until setIp is called.
     */
    public static String sIp = "";

    public static String getIp() {
        return sIp;
    }

    public static void setIp(String ipAddress) {
        RestfulServiceConfig.sIp = ipAddress;
    }
}
