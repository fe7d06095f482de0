package com.huawei.uikit.hweffect;

/**
 * The HwClickEffectStyle base, _Dark and _Light styles take consecutive values from 2132018009 to
 * 2132018011.
 */
public final class R$style {
    public static final int Widget_Emui = 2132017947;
    public static final int Widget_Emui_HwClickEffectStyle = 2132018009;
    public static final int Widget_Emui_HwClickEffectStyle_Dark = 2132018010;
    public static final int Widget_Emui_HwClickEffectStyle_Light = 2132018011;
}
