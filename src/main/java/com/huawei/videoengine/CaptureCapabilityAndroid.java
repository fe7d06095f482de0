package com.huawei.videoengine;

/**
 * One preview size a camera offers, with its frame rate cap and raw format (-1 when unknown).
 */
public class CaptureCapabilityAndroid {
    public int width;

    public int height;

    public int maxFPS;

    public int VRawType;
}
