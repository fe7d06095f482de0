/*
 * Holds a single deviceComId string with plain accessors, and toString prints it exactly as
 * stored.
 */
package com.huawei.caas.voipmgr.common;

/**
 * SDK注册应答共享体
 */
public class RcsRegistrationEntity {

    public String deviceComId;

    public String getDeviceComId() {
        return deviceComId;
    }

    public void setDeviceComId(String deviceComId) {
        this.deviceComId = deviceComId;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RcsRegistrationEntity{");
        sb.append("deviceComId = ");
        sb.append(deviceComId);
        sb.append('}');
        return sb.toString();
    }
}
