package com.huawei.uikit.phone.hwunifiedinteract;

/**
 * Their numeric order follows name order and carries no other meaning.
 */
public final class R$id {
    public static final int fast = 0x7f0b0400;
    public static final int normal = 0x7f0b084d;
    public static final int slow = 0x7f0b0a63;
}
