package com.huawei.uikit.phone.hwunifiedinteract;

/**
 * Dots in a style name become underscores here, so Widget_Emui is Widget.Emui in XML.
 */
public final class R$style {
    public static final int Widget_Emui = 0x7f14031b;
}
