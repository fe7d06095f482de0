/*
 * Adds a device's unique id to the common BaseEntity fields; the accessors are named getLocalComId
 * and setLocalComId but read and write deviceComId.
 */
package com.huawei.caas.voipmgr.common;

public class GetComTokenEntity extends BaseEntity {
    // 设备唯一标识
    public String deviceComId;

    public String getLocalComId() {
        return deviceComId;
    }

    public void setLocalComId(String deviceComId) {
        this.deviceComId = deviceComId;
    }

    @Override
    public String toString() {
        return "GetComTokenEntity{" + super.toString() + ", deviceComId = "
                + deviceComId + '}';
    }
}
