/*
 * Eager singleton: one instance is built when the class loads, and getInstance returns it.
 */
package com.huawei.hwidauth.factory;

/**
 * The single permission service instance.
 */
public class PermissionCallback implements Service {
    private static final PermissionCallback INSTANCE = new PermissionCallback();

    public static PermissionCallback getInstance() {
        return INSTANCE;
    }
}
