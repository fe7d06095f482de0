package com.huawei.uikit.phone.hwradiobutton;

/**
 * ID resource ID
 */
public final class R$id {
    /**
     * checked
     */
    public static final int checked = 2131427800;

    /**
     * fast
     */
    public static final int fast = 2131428352;

    /**
     * normal
     */
    public static final int normal = 2131429453;

    /**
     * slow
     */
    public static final int slow = 2131429987;

    /**
     * unchecked
     */
    public static final int unchecked = 2131430389;
}
