/*
 * Three photo types: NORMAL, LONG_ON_HEIGHT and LONG_ON_WIDTH.
 */
package com.huawei.utils;

public enum PhotoType {
    NORMAL,
    LONG_ON_HEIGHT,
    LONG_ON_WIDTH
}
