package com.huawei.belnevex.videocallshare.util;

public final class NumericUtils {
    public static final int BYTE_BINARY_DIGIT = 8;
    public static final int INT_TWICE = 2;
    public static final float FLOAT_TWICE = 2.0f;

    /**
     * convert long to int
     *
     * @param b long value
     * @return int value
     */
    public static int convertLongToInt(long b) {
        // Narrowing keeps only the low 32 bits. 4294967297L gives 1, and 2147483648L gives
        // -2147483648.
        return (Long.valueOf(b)).intValue();
    }

    /**
     * convert long to string
     *
     * @param b long value
     * @return string value
     */
    public static String convertLongToString(long b) {
        return String.valueOf(b);
    }
}
