/*
 * Enumerates module scopes, each carrying a fixed integer value returned by getValue.
 */
package com.huawei.hmf.annotation;

public enum ModuleDefine$Scope {

    PROJECT(1),

    PACKAGE(4);

    public final int value;

    private ModuleDefine$Scope(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
