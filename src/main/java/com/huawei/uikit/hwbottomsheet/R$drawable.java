package com.huawei.uikit.hwbottomsheet;

/**
 * Drawable resource IDs. For example, 2131231288 is 0x7F080238: package 0x7F, type 0x08, entry
 * 0x238.
 */
public final class R$drawable {
  public static final int emui_horizontal_bolded_divider = 2131231288;
  
  public static final int emui_horizontal_bolded_divider_dark = 2131231289;
  
  public static final int emui_horizontal_bolded_divider_no_padding = 2131231290;
  
  public static final int emui_horizontal_bolded_divider_no_padding_dark = 2131231291;
  
  public static final int emui_horizontal_divider = 2131231292;
  
  public static final int emui_horizontal_divider_dark = 2131231293;
  
  public static final int emui_horizontal_divider_nopadding = 2131231294;
  
  public static final int emui_horizontal_divider_nopadding_dark = 2131231295;
  
  public static final int hwbottomsheet_background = 2131231430;
  
  public static final int hwbottomsheet_dowm_middle_anim = 2131231431;
  
  public static final int hwbottomsheet_indicate_down = 2131231432;
  
  public static final int hwbottomsheet_indicate_middle = 2131231433;
  
  public static final int hwbottomsheet_indicate_up = 2131231434;
  
  public static final int hwbottomsheet_middle_down_anim = 2131231435;
  
  public static final int hwbottomsheet_middle_up_anim = 2131231436;
  
  public static final int hwbottomsheet_up_middle_anim = 2131231437;
}
