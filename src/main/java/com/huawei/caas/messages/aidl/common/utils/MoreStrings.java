package com.huawei.caas.messages.aidl.common.utils;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

/**
 * mask some params
 */
public class MoreStrings {
    /**
     * When true, every mask method returns its input unchanged.
     */
    public static boolean IS_DEBUG_MODE;
    public static final int MASK_RETAIN_INDEX;
    public static final int MASK_RETAIN_MINOR_LENGTH;
    public static final int MASK_URL_MINOR_LENGTH;

    static {
        MASK_RETAIN_MINOR_LENGTH = 7;
        MASK_RETAIN_INDEX = 2;
        MASK_URL_MINOR_LENGTH = 24;
    }

    /**
     * Strings under 7 chars become "***". Otherwise the first 3 and last 3 chars are kept:
     * "/data/app/x.db" (14 chars) gives "/da***.db".
     */
    public static String maskFilePath(String str) {
        if (IS_DEBUG_MODE || TextUtils.isEmpty(str)) {
            return str;
        }
        int length = str.length();
        if (length < 7) {
            return "***";
        }
        String substring = str.substring(0, 3);
        return substring + "***" + str.substring((length - 2) - 1);
    }

    /**
     * Both null and an empty list give null. Every element, including the last, is followed by ",
     * ". Elements under 7 chars become empty.
     */
    public static String maskListString(List<String> list) {
        if (list == null) {
            return null;
        }
        if (list.isEmpty()) {
            return null;
        }
        if (IS_DEBUG_MODE) {
            return list.toString();
        }
        StringBuffer stringBuffer = new StringBuffer();
        Iterator<String> it = list.iterator();
        while (it.hasNext()) {
            stringBuffer.append(maskPhoneNumber(it.next()));
            stringBuffer.append(", ");
        }
        return stringBuffer.toString();
    }

    /**
     * Keeps indices 0-2 and the last 3 chars and stars the rest, so "12345678901" gives
     * "123*****901". Input under 7 chars returns an empty string.
     */
    public static String maskPhoneNumber(String str) {
        if (IS_DEBUG_MODE) {
            return str;
        }
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int length = str.length();
        if (length >= 7) {
            for (int i = 0; i < length; i++) {
                char charAt = str.charAt(i);
                if (i <= 2 || i >= (length - 2) - 1) {
                    sb.append(charAt);
                } else {
                    sb.append("*");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Splits on single spaces and adds a trailing space after every token. Tokens without '.' are
     * kept as they are.
     */
    public static String maskUrl(String str) {
        if (IS_DEBUG_MODE) {
            return str;
        }
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        String[] split = str.split(" ");
        StringBuilder sb = new StringBuilder();
        for (String str2 : split) {
            if (str2 != null) {
                if (str2.contains(".")) {
                    if (str2.length() <= 24) {
                        sb.append(toSafeString(str2));
                    } else {
                        // Keeps the first 16 and the last 8 chars and replaces the middle with x.
                        // A 30-char token gets 6 x's.
                        sb.append(str2.replaceAll("(?<=.{16}).(?=.{8})", "x"));
                    }
                } else {
                    sb.append(str2);
                }
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    /**
     * The number is hex-encoded first, so 255 becomes "ff" and then "xx". Only the digit count
     * remains.
     */
    public static String toSafeString(int i) {
        return toSafeString(Integer.toHexString(i));
    }

    public static String toSafeString(long j) {
        return toSafeString(Long.toHexString(j));
    }

    /**
     * Keeps '-', '@' and '.', replaces every other char with 'x', and preserves length: "a.b@c"
     * gives "x.x@x".
     */
    public static String toSafeString(String str) {
        if (IS_DEBUG_MODE) {
            return str;
        }
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char charAt = str.charAt(i);
            if (charAt == '-' || charAt == '@' || charAt == '.') {
                sb.append(charAt);
            } else {
                sb.append('x');
            }
        }
        return sb.toString();
    }
}
