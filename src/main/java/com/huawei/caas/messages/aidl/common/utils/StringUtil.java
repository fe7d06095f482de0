package com.huawei.caas.messages.aidl.common.utils;

/**
 * Log masking of account ids, phone numbers and keys (as MoreStrings masks phone numbers).
 */
public class StringUtil {
    private StringUtil() {
    }

    public static String getMaskedPhoneSdk(String value) {
        return MoreStrings.maskPhoneNumber(value);
    }
}
