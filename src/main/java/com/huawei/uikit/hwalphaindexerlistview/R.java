package com.huawei.uikit.hwalphaindexerlistview;

public final class R {

/**
 * Animation resource IDs; as compile-time constants they are inlined into every caller.
 */
    public static final class anim {
  public static final int hwalphaindexerlistview_popup_window_hide = 0x7f01002a;
  public static final int hwalphaindexerlistview_popup_window_show = 0x7f01002b;
  public static final int hwalphaindexerlistview_translate_bottom2top = 0x7f01002c;
  public static final int hwalphaindexerlistview_translate_top2bottom = 0x7f01002d;
    }

/**
 * Attribute resource IDs. Each is a static final compile-time constant, so classes that reference
 * it copy the value into themselves; an edit here reaches them only when they are rebuilt.
 */
    public static final class attr {
  /**
   * Each value must stay unique within this table, since styled-attribute lookups match entries by
   * ID.
   */
  public static final int alpha = 0x7f040054;
  public static final int font = 0x7f04023f;
  public static final int fontProviderAuthority = 0x7f040241;
  public static final int fontProviderCerts = 0x7f040242;
  public static final int fontProviderFetchStrategy = 0x7f040243;
  public static final int fontProviderFetchTimeout = 0x7f040244;
  public static final int fontProviderPackage = 0x7f040245;
  public static final int fontProviderQuery = 0x7f040246;
  public static final int fontStyle = 0x7f040249;
  public static final int fontVariationSettings = 0x7f04024a;
  public static final int fontWeight = 0x7f04024b;
  /**
   * Theme attribute holding the default style applied to the alpha indexer list view.
   */
  public static final int hwAlphaIndexerListViewStyle = 0x7f0402ae;
  public static final int hwBgEndColor = 0x7f0402b4;
  public static final int hwBgStartColor = 0x7f0402b5;
  public static final int hwBlurEffectEnable = 0x7f0402b6;
  public static final int hwClickAnimationEnabled = 0x7f0402c2;
  public static final int hwClickEffectAlpha = 0x7f0402c3;
  public static final int hwClickEffectColor = 0x7f0402c4;
  public static final int hwClickEffectCornerRadius = 0x7f0402c5;
  public static final int hwClickEffectForceDoScaleAnim = 0x7f0402c6;
  public static final int hwClickEffectMaxRecScale = 0x7f0402c7;
  public static final int hwClickEffectMinRecScale = 0x7f0402c8;
  public static final int hwClickEffectStyle = 0x7f0402c9;
  public static final int hwColumnEnabled = 0x7f0402ca;
  public static final int hwFocusedElevationEnabled = 0x7f0402d7;
  public static final int hwFocusedGradientAnimEnabled = 0x7f0402d8;
  public static final int hwFocusedPathColor = 0x7f0402da;
  public static final int hwFocusedScaleAnimEnabled = 0x7f0402db;
  public static final int hwFromXDelta = 0x7f0402dc;
  public static final int hwFromYDelta = 0x7f0402dd;
  public static final int hwInactiveAlphaColor = 0x7f0402e5;
  public static final int hwPopupBgColor = 0x7f0402f4;
  public static final int hwPopupTextColor = 0x7f0402f6;
  public static final int hwSelectedAlphaColor = 0x7f040307;
  public static final int hwSensitivityMode = 0x7f04030c;
  public static final int hwToXDelta = 0x7f04031f;
  public static final int hwToYDelta = 0x7f040320;
  public static final int ttcIndex = 0x7f04063b;
    }
}
