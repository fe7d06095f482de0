/*
 * Wraps one DisplayType so it can be carried as a nested object in media info. Equality and
 * hashing depend only on that enum, which may be null, and two instances with null types compare
 * equal.
 */
package com.huawei.caas.mpc.message.model;

import java.util.Objects;

/**
 * 设备显示模式
 */
public class DevDisplayMode {

    /**
     * 设备显示类型
     */
    public DisplayType displayType;

    public DevDisplayMode() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DevDisplayMode)) {
            return false;
        }
        DevDisplayMode devDisplayMode = (DevDisplayMode) obj;
        // Reference comparison is enough because enum constants are singletons.
        return this.displayType == devDisplayMode.displayType;
    }

    public DisplayType getDisplayType() {
        return this.displayType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayType);
    }

    public void setDisplayType(DisplayType displayType) {
        this.displayType = displayType;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("DevDisplayMode { ");
        stringBuilder.append("displayType=");
        stringBuilder.append(this.displayType);
        stringBuilder.append(" }");
        return stringBuilder.toString();
    }
}
