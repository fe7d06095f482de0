package com.huawei.uikit.hwbottomsheet;

/**
 * Layout resource ID. 2131624291 is 0x7F0E0163: type 0x0E, entry 0x163.
 */
public final class R$layout {
  public static final int hwbottomsheet_indicate_layout = 2131624291;
}
