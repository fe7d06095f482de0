/*
 * Keeps the device type, MBB or HOME, in the shared static FlagConfig.logEnabled flag instead of a
 * field of its own. Setting HOME writes true and anything else writes false, and every getter
 * derives the type back from that flag.
 */
package com.huawei.smarthome.common.entity.utils;

import app.bus.config.FlagConfig;

/**
 * 设备类型工具类
 */
public class DeviceTypeUtils {
    /**
     * 设备类型
     */
    public enum DeviceType {
        /**
         * mbb设备
         */
        MBB,

        /**
         * home设备
         */
        HOME
    }

    public static DeviceType getDeviceType() {
        if (FlagConfig.logEnabled) {
            return DeviceType.HOME;
        }
        return DeviceType.MBB;
    }

    /**
     * A null argument counts as MBB because it falls into the else branch.
     */
    public static void setDeviceType(DeviceType deviceType) {
        if (deviceType == DeviceType.HOME) {
            FlagConfig.logEnabled = true;
        } else {
            FlagConfig.logEnabled = false;
        }
    }

    public static boolean isHomeDevice() {
        return getDeviceType() == DeviceType.HOME;
    }

    public static boolean isMbbDevice() {
        return getDeviceType() == DeviceType.MBB;
    }
}
