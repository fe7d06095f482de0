package com.huawei.uikit.phone.hwbottomsheet;

/**
 * View and value ids. All eleven are distinct, so any two can be told apart with ==.
 */
public final class R$id {
    public static final int always = 2131427501;
    public static final int anchored = 2131427502;
    public static final int collapsed = 2131427839;
    public static final int expanded = 2131428309;
    public static final int fast = 2131428352;
    public static final int hidden = 2131428591;
    public static final int never = 2131429423;
    public static final int none = 2131429452;
    public static final int normal = 2131429453;
    public static final int sheet_indicate = 2131429948;
    public static final int slow = 2131429987;
}
