package com.huawei.smarthome.common.entity.utils;

/**
 * Null-safe string comparison for the cloud entities' equals and compareTo: two nulls are equal,
 * and null sorts before any string.
 */
public class ComparatorUtils {
    private ComparatorUtils() {
    }

    public static int compare(String first, String second) {
        if (first == null) {
            return second == null ? 0 : -1;
        }
        if (second == null) {
            return 1;
        }
        return first.compareTo(second);
    }
}
