package com.huawei.uikit.hwcommon;

/**
 * 资源类R的内部类，定义资源文件中style的id
 */
public final class R$style {
    /**
     * Field names are the style names with each '.' turned into '_'. For example,
     * Widget_Emui_HwClickEffectStyle_Dark stands for Widget.Emui.HwClickEffectStyle.Dark.
     */
    public static final int Widget_Emui = 0x7f14031b;
    public static final int Widget_Emui_HwClickEffectStyle = 0x7f140359;
    public static final int Widget_Emui_HwClickEffectStyle_Dark = 0x7f14035a;
    public static final int Widget_Emui_HwClickEffectStyle_Light = 0x7f14035b;

}
