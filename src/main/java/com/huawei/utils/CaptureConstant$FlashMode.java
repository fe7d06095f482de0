/*
 * Three flash settings: off, automatic, and always on.
 */
package com.huawei.utils;

public enum CaptureConstant$FlashMode {
        OFF,
        AUTO,
        ALWAYS
}
