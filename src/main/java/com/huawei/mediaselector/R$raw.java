package com.huawei.mediaselector;

/**
 * Raw resource IDs, opened as byte streams. All are inlined constants.
 */
public final class R$raw {

    public static final int effect_tick = 2131886087;

    public static final int gear = 2131886094;
}
