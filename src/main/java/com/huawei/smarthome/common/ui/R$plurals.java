package com.huawei.smarthome.common.ui;

/**
 * Plurals use type byte 0x11. For example, 2131820568 is 0x7F110018, which is entry 24.
 */
public final class R$plurals {
    public static final int home_invited_confirm_noticecontent_multiple_sharecode = 2131820568;
    public static final int mtrl_badge_content_description = 2131820576;
}
