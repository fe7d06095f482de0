/*
 * Empty abstract base with only a public no-argument constructor, for subclasses to extend.
 */
package com.huawei.hwidauth.ui;

public abstract class UiBase {

    public UiBase() {
    }
}
