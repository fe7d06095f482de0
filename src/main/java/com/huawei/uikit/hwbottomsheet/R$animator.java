package com.huawei.uikit.hwbottomsheet;

/**
 * Animator resource IDs. Each value packs package, type and entry as 0xPPTTEEEE. For example,
 * 2130837513 is 0x7F020009: package 0x7F, type 0x02, entry 9.
 */
public final class R$animator {
  public static final int hwbottomsheet_down_middle_left_animator = 2130837513;
  
  public static final int hwbottomsheet_down_middle_right_animator = 2130837514;
  
  public static final int hwbottomsheet_middle_down_left_animator = 2130837515;
  
  public static final int hwbottomsheet_middle_down_right_animator = 2130837516;
  
  public static final int hwbottomsheet_middle_up_left_animator = 2130837517;
  
  public static final int hwbottomsheet_middle_up_right_animator = 2130837518;
  
  public static final int hwbottomsheet_up_middle_left_animator = 2130837519;
  
  /**
   * The eight entries run from 9 to 16 without a gap. Look them up by name all the same; nothing
   * here fixes that spacing.
   */
  public static final int hwbottomsheet_up_middle_right_animator = 2130837520;
}
