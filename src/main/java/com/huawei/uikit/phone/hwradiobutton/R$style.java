package com.huawei.uikit.phone.hwradiobutton;

/**
 * Style resource ID
 */
public final class R$style {
    /**
     * Theme_Emui_HwRadioButton
     */
    public static final int Theme_Emui_HwRadioButton = 2132017726;

    /**
     * Widget_Emui
     */
    public static final int Widget_Emui = 2132017947;

    /**
     * Widget_Emui_HwRadioButton
     */
    public static final int Widget_Emui_HwRadioButton = 2132018088;

    /**
     * Widget_Emui_HwRadioButton_Dark
     */
    public static final int Widget_Emui_HwRadioButton_Dark = 2132018089;

    /**
     * Widget_Emui_HwRadioButton_Light
     */
    public static final int Widget_Emui_HwRadioButton_Light = 2132018090;

    /**
     * Widget_Emui_HwRadioButton_Translucent
     */
    public static final int Widget_Emui_HwRadioButton_Translucent = 2132018091;
}
