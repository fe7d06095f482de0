package com.huawei.uikit.hweffect;

/**
 * Three distinct IDs. Code that tells them apart relies only on their values differing, which
 * holds here.
 */
public final class R$id {
    public static final int fast = 2131428352;
    public static final int normal = 2131429453;
    public static final int slow = 2131429987;
}
