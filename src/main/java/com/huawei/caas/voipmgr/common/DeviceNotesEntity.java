/*
 * Pairs a device's unique id with the alias given to it, as a plain holder with accessors and a
 * toString that prints both values.
 */
package com.huawei.caas.voipmgr.common;

public class DeviceNotesEntity {
    /**
     * 设备唯一标识
     */
    public String deviceComId;

    /**
     * 设备别名
     */
    public String deviceNotes;

    public String getDeviceComId() {
        return deviceComId;
    }

    public void setDeviceComId(String deviceComId) {
        this.deviceComId = deviceComId;
    }

    public String getDeviceNotes() {
        return deviceNotes;
    }

    public void setDeviceNotes(String deviceNotes) {
        this.deviceNotes = deviceNotes;
    }

    @Override
    public String toString() {
        return "DeviceNotesEntity{" +
                "deviceComId = " + deviceComId +
                ", deviceNotes = " + deviceNotes +
                '}';
    }
}
