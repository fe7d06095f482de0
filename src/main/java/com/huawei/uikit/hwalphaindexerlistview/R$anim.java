package com.huawei.uikit.hwalphaindexerlistview;

/**
 * Animation resource IDs; as compile-time constants they are inlined into every caller.
 */
public final class R$anim {
  public static final int hwalphaindexerlistview_popup_window_hide = 0x7f01002a;
  public static final int hwalphaindexerlistview_popup_window_show = 0x7f01002b;
  public static final int hwalphaindexerlistview_translate_bottom2top = 0x7f01002c;
  public static final int hwalphaindexerlistview_translate_top2bottom = 0x7f01002d;
}
