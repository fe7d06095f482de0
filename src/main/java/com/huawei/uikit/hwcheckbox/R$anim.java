package com.huawei.uikit.hwcheckbox;

/**
 * Every value here is a compile-time constant, so it is copied into each class that reads it. A
 * changed ID reaches those classes only when they are recompiled.
 */
public final class R$anim {
    /**
     * 2130772014 is 0x7F01002E in hex.
     */
    public static final int hwcheckbox_fast_out_slow_in = 2130772014;
}
