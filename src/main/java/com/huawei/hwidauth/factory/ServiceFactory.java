/*
 * Exposes one static accessor that returns the Service from PermissionCallback.getInstance().
 */
package com.huawei.hwidauth.factory;

public abstract class ServiceFactory {
    public static Service getService() {
        return PermissionCallback.getInstance();
    }
}
