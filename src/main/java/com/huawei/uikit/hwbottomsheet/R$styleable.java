package com.huawei.uikit.hwbottomsheet;

/**
 * Index constants and attribute-ID arrays for reading styled attributes. Each index is a position
 * in the array it is named after, not a resource ID.
 */
public final class R$styleable {
  /**
   * Each index must match the position of its attribute in HwBottomSheet. Index 0 holds
   * 2130969263, which is R$attr.hwAnchorPoint, and index 15 holds 2130969357, which is
   * R$attr.hwSheetHeight.
   */
  public static final int HwBottomSheet_hwAnchorPoint = 0;
  
  public static final int HwBottomSheet_hwDragContentView = 1;
  
  public static final int HwBottomSheet_hwDragView = 2;
  
  public static final int HwBottomSheet_hwHeightGap = 3;
  
  public static final int HwBottomSheet_hwIndicateDownDrawable = 4;
  
  public static final int HwBottomSheet_hwIndicateDownToMiddleDrawable = 5;
  
  public static final int HwBottomSheet_hwIndicateEnable = 6;
  
  public static final int HwBottomSheet_hwIndicateMiddleDrawable = 7;
  
  public static final int HwBottomSheet_hwIndicateMiddleToDownDrawable = 8;
  
  public static final int HwBottomSheet_hwIndicateMiddleToUpDrawable = 9;
  
  public static final int HwBottomSheet_hwIndicateUpDrawable = 10;
  
  public static final int HwBottomSheet_hwIndicateUpToMiddleDrawable = 11;
  
  public static final int HwBottomSheet_hwInitialState = 12;
  
  public static final int HwBottomSheet_hwMinbarView = 13;
  
  public static final int HwBottomSheet_hwScrollableView = 14;
  
  public static final int HwBottomSheet_hwSheetHeight = 15;
  
  /**
   * The IDs ascend and the index constants follow the same order. A TypedArray returns values in
   * the order of the array passed in, so changing one side alone makes a read return another
   * attribute's value. The field is final but its elements are not, and writing to one changes the
   * lookup for every caller.
   */
  public static final int[] HwBottomSheet = new int[] { 
      2130969263, 2130969293, 2130969294, 2130969310, 2130969318, 2130969319, 2130969320, 2130969321, 
      2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969330, 2130969349, 2130969357 };
  
  /**
   * This is index 0 of HwDisplayCutout, whose only entry is 2130969291, R$attr.hwCutoutMode.
   */
  public static final int HwDisplayCutout_hwCutoutMode = 0;
  
  public static final int[] HwDisplayCutout = new int[] { 2130969291 };
}
