package com.huawei.uikit.hwtextview;

public final class R$id {
    /**
     * These IDs follow name order, so fast, normal and slow (2131428352, 2131429453, 2131429987)
     * say nothing about speed order.
     */
    public static final int changeSizeFirst = 2131427730;
    public static final int fast = 2131428352;
    public static final int normal = 2131429453;
    public static final int slow = 2131429987;
    public static final int wrapFirst = 2131430539;
}
