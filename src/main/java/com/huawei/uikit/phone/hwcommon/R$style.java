package com.huawei.uikit.phone.hwcommon;

/**
 * Style resource IDs of type 0x14; Widget_Emui is 0x7F14031B. The Dark and Light click-effect
 * styles have IDs distinct from the plain one.
 */
public final class R$style {
    public static final int Widget_Emui = 2132017947;
    public static final int Widget_Emui_HwClickEffectStyle = 2132018009;
    public static final int Widget_Emui_HwClickEffectStyle_Dark = 2132018010;
    public static final int Widget_Emui_HwClickEffectStyle_Light = 2132018011;
}
