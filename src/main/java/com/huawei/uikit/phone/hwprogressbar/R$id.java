package com.huawei.uikit.phone.hwprogressbar;

/**
 * The IDs follow alphabetical name order, not any meaning in the names. Never compare them
 * numerically to rank one value above another.
 */
public final class R$id {
    public static final int fast = 2131428352;

    public static final int filledRing = 2131428432;

    public static final int noRing = 2131429438;

    public static final int normal = 2131429453;

    public static final int slow = 2131429987;

    public static final int tickRing = 2131430214;
}
