package com.huawei.uikit.hwcommon;

/**
 * 资源类R的内部类，定义资源文件中id的id
 */
public final class R$id {
    /**
     * View ids (type byte 0x0b). fast, normal and slow are ids, not speeds or durations.
     */
    public static final int fast = 0x7f0b0400;
    public static final int normal = 0x7f0b084d;
    public static final int slow = 0x7f0b0a63;

}
