package com.huawei.belnevex.videocallshare.util;

public final class NumericUtils {
    public static final int BYTE_BINARY_DIGIT = 8;
    public static final int INT_TWICE = 2;
    public static final float FLOAT_TWICE = 2.0f;

    /**
     * convert long to int
     *
     * @param value long value
     * @return int value
     */
    public static int convertLongToInt(long value) {
        // Narrowing keeps only the low 32 bits. 4294967297L gives 1, and 2147483648L gives
        // -2147483648.
        return (Long.valueOf(value)).intValue();
    }

    /**
     * convert long to string
     *
     * @param value long value
     * @return string value
     */
    public static String convertLongToString(long value) {
        return String.valueOf(value);
    }
}
