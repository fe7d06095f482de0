/*
 * Lists invocation types for exported modules, each with a fixed integer value, and lets a
 * constant test its membership in an array.
 */
package com.huawei.hmf.annotation;

public enum ModuleExport$Type {
    /**
     * 本地调用
     */
    LOCAL(1),
    /**
     * 远端调用
     */
    REMOTE(2),
    TBIS(4),
    /**
     * dex加载
     */
    DEX(8);

    public final int value;

    private ModuleExport$Type(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Compares by identity, which is exact for enum constants. An empty array gives false, and a
     * null array throws NullPointerException.
     */
    public boolean in(ModuleExport$Type[] sets) {
        for (ModuleExport$Type type : sets) {
            if (type == this) {
                return true;
            }
        }
        return false;
    }

}
