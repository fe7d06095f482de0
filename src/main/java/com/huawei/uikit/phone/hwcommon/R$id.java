package com.huawei.uikit.phone.hwcommon;

/**
 * View ID resources of type 0x0B; fast is 0x7F0B0400. The three values are far apart and do not
 * form an ordinal range.
 */
public final class R$id {
    public static final int fast = 2131428352;
    public static final int normal = 2131429453;
    public static final int slow = 2131429987;
}
