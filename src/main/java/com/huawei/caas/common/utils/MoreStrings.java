package com.huawei.caas.common.utils;

import java.util.List;

public class MoreStrings {
    public static final boolean IS_DEBUG_MODE = false;

    /**
     * maskListString, masks each number and joins them with ", "
     *
     * @param list phone numbers
     * @return String
     */
    public static String maskListString(List<String> list) {
        // A null or empty list yields null, not an empty string.
        if (list == null || list.isEmpty()) {
            return null;
        }
        StringBuffer masked = new StringBuffer();
        // Elements are separated by ", ". A null element comes back
        // from maskPhoneNumber as null and is appended as "null".
        for (String num : list) {
            masked.append(maskPhoneNumber(num));
            masked.append(", ");
        }
        masked.setLength(masked.length() - 2);
        return masked.toString();
    }

    /**
     * maskPhoneNumber for save phone number
     *
     * @param phoneNumber phone number
     * @return String
     */
    public static String maskPhoneNumber(String phoneNumber) {
        if (phoneNumber == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        int length = phoneNumber.length();
        // Inputs shorter than 7 characters are dropped entirely and returned as an empty string.
        if (length < 7) {
            return stringBuilder.toString();
        }
        for (int i = 0; i < length; i++) {
            char c = phoneNumber.charAt(i);
            // Keeps the first three and the last three characters. For example, "13812345678" (11
            // chars) becomes "138*****678", and a 7-char input shows six characters with one
            // masked.
            if (i <= 2 || i >= (length - 2 - 1)) {
                stringBuilder.append(c);
            } else {
                stringBuilder.append("*");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * toSafeString ,change int to hex string
     *
     * @param value value
     * @return String
     */
    public static String toSafeString(int value) {
        // Negative values use two's-complement hex, so -1 gives "ffffffff" and then "xxxxxxxx";
        // only the digit count remains.
        return toSafeString(Integer.toHexString(value));
    }

    /**
     * toSafeString ,change long to hex string
     *
     * @param value value
     * @return String
     */
    public static String toSafeString(long value) {
        return toSafeString(Long.toHexString(value));
    }

    /**
     * toSafeString ,change xxxxabclk89... to xxxxxxxxxxx
     *
     * @param value value
     * @return String
     */
    public static String toSafeString(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        int length = value.length();
        for (int i = 0; i < length; i++) {
            char c = value.charAt(i);
            // Only '-', '@' and '.' are kept, so "ab.c@d-e" becomes "xx.x@x-x".
            if (c == '-' || c == '@' || c == '.') {
                stringBuilder.append(c);
            } else {
                stringBuilder.append('x');
            }
        }
        return stringBuilder.toString();
    }
}
