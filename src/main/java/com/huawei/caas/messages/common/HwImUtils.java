package com.huawei.caas.messages.common;

/**
 * IM helpers: the MeeTime message service types (4, 5, 7, 8, 9, 11 and 13, as
 * HiImMessageController delivers them).
 */
public class HwImUtils {
    private static final int[] SERVICE_TYPES = {4, 5, 7, 8, 9, 11, 13};

    private HwImUtils() {
    }

    public static boolean isValidServiceType(int serviceType) {
        for (int type : SERVICE_TYPES) {
            if (type == serviceType) {
                return true;
            }
        }
        return false;
    }
}
