package com.huawei.uikit.hwresources;

/**
 * R 文件中 style 的定义。
 *
 */
public final class R$style {
    /**
     * Widget_Emui。
     */
    public static final int Widget_Emui = 2132017947;
}
