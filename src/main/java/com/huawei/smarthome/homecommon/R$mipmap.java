package com.huawei.smarthome.homecommon;

/**
 * Mipmap IDs use type byte 0x10; for example, 2131755011 is 0x7F100003, which is entry 3.
 */
public final class R$mipmap {
    public static final int common_ui_input_bar = 2131755011;
    public static final int ic_back_blue_nor = 2131755015;
    public static final int ic_back_blue_pre = 2131755016;
}
