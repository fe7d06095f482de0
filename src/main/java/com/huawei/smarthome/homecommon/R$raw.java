package com.huawei.smarthome.homecommon;

/**
 * Raw resource IDs are opened as byte streams with Resources.openRawResource. For example,
 * 2131886087 is 0x7F120007, which is entry 7.
 */
public final class R$raw {
    public static final int effect_tick = 2131886087;
    public static final int gear = 2131886094;
}
