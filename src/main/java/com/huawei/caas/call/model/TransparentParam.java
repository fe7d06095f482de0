/*
 * A plain holder for a device type and an X and Y resolution, with public fields and accessors
 * that store any int as given.
 */
package com.huawei.caas.call.model;

public class TransparentParam {
    public int deviceType;

    public int resolX;

    public int resolY;

    public int getDeviceType() {
        return this.deviceType;
    }

    public int getResolX() {
        return this.resolX;
    }

    public int getResolY() {
        return this.resolY;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setResolX(int resolX) {
        this.resolX = resolX;
    }

    public void setResolY(int resolY) {
        this.resolY = resolY;
    }

    @Override
    public String toString() {
        // Only deviceType is printed; resolX and resolY never appear in this text.
        StringBuilder builder = new StringBuilder("TransparentParam { deviceType=");
        builder.append(this.deviceType);
        builder.append(" }");
        return builder.toString();
    }
}
