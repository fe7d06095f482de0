package com.huawei.mediaselector;

/**
 * Mipmap resource IDs. All are compile-time constants that are inlined where they are read.
 */
public final class R$mipmap {

    public static final int common_ui_input_bar = 2131755011;

    public static final int ic_back_blue_nor = 2131755015;

    public static final int ic_back_blue_pre = 2131755016;
}
