package com.huawei.belnevex.launcher;

/**
 * Type byte 0x09: hyqihei_50s is 2131296256 = 0x7F090000, entry 0.
 */
public final class R$font {
    public static final int hyqihei_50s = 2131296256;
    public static final int hyqihei_60s = 2131296257;
}
