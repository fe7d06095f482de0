package com.huawei.uikit.hwresources;

/**
 * R 文件中 id 的定义。
 *
 */
public final class R$id {
    /**
     * fast。
     */
    public static final int fast = 2131428352;

    /**
     * normal。
     */
    public static final int normal = 2131429453;

    /**
     * slow。
     */
    public static final int slow = 2131429987;
}
