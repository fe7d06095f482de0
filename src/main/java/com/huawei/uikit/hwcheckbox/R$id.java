package com.huawei.uikit.hwcheckbox;

public final class R$id {
    /**
     * These are ID resources. Like every constant here, they are inlined into callers at compile
     * time.
     */
    public static final int checked = 2131427800;
    public static final int fast = 2131428352;
    public static final int normal = 2131429453;
    public static final int slow = 2131429987;
    public static final int unchecked = 2131430389;
}
