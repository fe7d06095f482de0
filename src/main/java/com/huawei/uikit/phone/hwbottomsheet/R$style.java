package com.huawei.uikit.phone.hwbottomsheet;

public final class R$style {
    /**
     * Style key, passed wherever a style or theme id is taken.
     */
    public static final int Widget_Emui = 2132017947;
}
