package com.huawei.uikit.hwbottomsheet;

/**
 * String resource IDs. 2131956173 is 0x7F1311CD: type 0x13, entry 0x11CD.
 */
public final class R$string {
  public static final int emui_text_font_family_medium = 2131956173;
  
  public static final int emui_text_font_family_regular = 2131956174;
}
