package com.huawei.uikit.phone.hwbottomsheet;

public final class R$layout {
    /**
     * Layout key to pass to an inflater; the constant is not the view.
     */
    public static final int hwbottomsheet_indicate_layout = 2131624291;
}
