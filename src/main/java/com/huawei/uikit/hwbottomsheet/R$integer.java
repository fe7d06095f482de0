package com.huawei.uikit.hwbottomsheet;

/**
 * Integer resource ID. 2131492873 is 0x7F0C0009: type 0x0C, entry 9.
 */
public final class R$integer {
  public static final int emui_device_type = 2131492873;
}
