package com.huawei.caas.messages.rcsmsn.common;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;

/**
 * Log masking of the RCS group entities: device ids and user-given texts are not printed in full.
 */
public class CloudMessageUtils {
    private CloudMessageUtils() {
    }

    public static String getDeviceIdForLog(String deviceId) {
        return MoreStrings.maskPhoneNumber(deviceId);
    }

    public static String getSafeStrInfo(String text) {
        return MoreStrings.toSafeString(text);
    }
}
