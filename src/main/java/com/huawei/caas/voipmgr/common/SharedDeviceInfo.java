/*
 * Describes one shared device by its com ID, integer device type and latest login time, with plain
 * accessors and a toString for logs.
 */
package com.huawei.caas.voipmgr.common;

/**
 * shared device info
 */
public class SharedDeviceInfo {
    public String deviceComId;

    public int deviceType;

    /**
     * A primitive long, so an unset time reads 0.
     */
    public long latestLoginTime;

    public String getDeviceComId() {
        return deviceComId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public long getLatestLoginTime() {
        return latestLoginTime;
    }

    public void setDeviceComId(String deviceComId) {
        this.deviceComId = deviceComId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setLatestLoginTime(long latestLoginTime) {
        this.latestLoginTime = latestLoginTime;
    }

    @Override
    public String toString() {
        return "SharedDeviceInfo{"
            + "deviceType = " + deviceType
            + ", deviceComId = " + deviceComId
            + ", latestLoginTime = " + latestLoginTime
            + '}';
    }
}
