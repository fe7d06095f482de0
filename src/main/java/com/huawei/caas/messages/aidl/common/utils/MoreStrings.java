/*
 * Masks phone numbers, file paths, URL tokens and identifiers by keeping a few characters and
 * replacing the rest. Setting IS_DEBUG_MODE makes each method return its input unchanged.
 * maskListString relies on maskPhoneNumber, and maskUrl and the numeric overloads rely on
 * toSafeString(String).
 */
package com.huawei.caas.messages.aidl.common.utils;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

/**
 * mask some params
 */
public class MoreStrings {
    public static boolean IS_DEBUG_MODE;
    public static final int MASK_RETAIN_INDEX;
    public static final int MASK_RETAIN_MINOR_LENGTH;
    public static final int MASK_URL_MINOR_LENGTH;

    static {
        MASK_RETAIN_MINOR_LENGTH = 7;
        MASK_RETAIN_INDEX = 2;
        MASK_URL_MINOR_LENGTH = 24;
    }

    public static String maskFilePath(String filePath) {
        if (IS_DEBUG_MODE || TextUtils.isEmpty(filePath)) {
            return filePath;
        }
        int length = filePath.length();
        // Paths of 7 or more characters keep the first three and last three: "/data/x.txt" (11
        // characters) becomes "/da***txt".
        if (length < 7) {
            return "***";
        }
        String substring = filePath.substring(0, 3);
        return substring + "***" + filePath.substring((length - 2) - 1);
    }

    public static String maskListString(List<String> phoneNumbers) {
        if (phoneNumbers == null) {
            return null;
        }
        if (phoneNumbers.isEmpty()) {
            return null;
        }
        if (IS_DEBUG_MODE) {
            return phoneNumbers.toString();
        }
        StringBuffer stringBuffer = new StringBuffer();
        Iterator<String> it = phoneNumbers.iterator();
        while (it.hasNext()) {
            stringBuffer.append(maskPhoneNumber(it.next()));
            // Every entry, including the last, is followed by ", ".
            stringBuffer.append(", ");
        }
        return stringBuffer.toString();
    }

    public static String maskPhoneNumber(String phoneNumber) {
        if (IS_DEBUG_MODE) {
            return phoneNumber;
        }
        if (phoneNumber == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int length = phoneNumber.length();
        // Numbers shorter than 7 characters produce an empty string; longer ones keep indexes 0 to
        // 2 and the last three, so "13812345678" becomes "138*****678".
        if (length >= 7) {
            for (int i = 0; i < length; i++) {
                char charAt = phoneNumber.charAt(i);
                if (i <= 2 || i >= (length - 2) - 1) {
                    sb.append(charAt);
                } else {
                    sb.append("*");
                }
            }
        }
        return sb.toString();
    }

    public static String maskUrl(String url) {
        if (IS_DEBUG_MODE) {
            return url;
        }
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // Only space-separated tokens containing a dot are masked; each token, masked or not, is
        // followed by one space, so the result ends with a space.
        String[] split = url.split(" ");
        StringBuilder sb = new StringBuilder();
        for (String token : split) {
            if (token != null) {
                if (token.contains(".")) {
                    if (token.length() <= 24) {
                        sb.append(toSafeString(token));
                    } else {
                        // Replaces each character that has at least 16 characters before it and 8
                        // after, keeping the first 16 and last 8; a 30-character token gets 6 x's.
                        sb.append(token.replaceAll("(?<=.{16}).(?=.{8})", "x"));
                    }
                } else {
                    sb.append(token);
                }
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    public static String toSafeString(int number) {
        // Masks the hexadecimal form, so 255 becomes "ff" and then "xx".
        return toSafeString(Integer.toHexString(number));
    }

    public static String toSafeString(long number) {
        return toSafeString(Long.toHexString(number));
    }

    public static String toSafeString(String text) {
        if (IS_DEBUG_MODE) {
            return text;
        }
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char charAt = text.charAt(i);
            // The separators '-', '@' and '.' survive while everything else becomes 'x', so the
            // length and shape of the text stay visible.
            if (charAt == '-' || charAt == '@' || charAt == '.') {
                sb.append(charAt);
            } else {
                sb.append('x');
            }
        }
        return sb.toString();
    }
}
