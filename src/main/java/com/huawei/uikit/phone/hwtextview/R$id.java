package com.huawei.uikit.phone.hwtextview;

/**
 * View ID constants, inlined into callers, listed in name order.
 */
public final class R$id {
    public static final int changeSizeFirst = 2131427730;
    public static final int fast = 2131428352;
    public static final int normal = 2131429453;
    public static final int slow = 2131429987;
    public static final int wrapFirst = 2131430539;
}
