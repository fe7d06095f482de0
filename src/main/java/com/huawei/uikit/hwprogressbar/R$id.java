package com.huawei.uikit.hwprogressbar;

public final class R$id {
    /**
     * View ids, sorted by name, so the speed names and ring names are interleaved.
     */
    public static final int fast = 2131428352;
    public static final int filledRing = 2131428432;
    public static final int noRing = 2131429438;
    public static final int normal = 2131429453;
    public static final int slow = 2131429987;
    public static final int tickRing = 2131430214;
}
