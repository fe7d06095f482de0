package com.huawei.uikit.hwbottomsheet;

/**
 * Style resource ID. 2132017947 is 0x7F14031B: type 0x14, entry 0x31B.
 */
public final class R$style {
  public static final int Widget_Emui = 2132017947;
}
