package com.huawei.belnevex.message;

public final class R$font {
    /**
     * IDs for the font type, 0x09: entries 0 and 1 in name order.
     */
    public static final int hyqihei_50s = 0x7f090000;
    public static final int hyqihei_60s = 0x7f090001;

    public R$font() {
    }
}
