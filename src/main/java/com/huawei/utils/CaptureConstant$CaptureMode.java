/*
 * Capture modes: preview only, picture only, recorder only, or picture plus recorder.
 */
package com.huawei.utils;

public enum  CaptureConstant$CaptureMode {
    ONLY_PREVIEW,
    ONLY_PICTURE,
    ONLY_RECORDER,
    PICTURE_AND_RECORDER,
}
