/*
 * Holds one remote party's RCS capability record as six public fields with matching getters and
 * setters. No setter checks or changes its input, so each getter returns exactly what was last
 * set, or the field default when nothing was set. toString renders the record for logs.
 */
package com.huawei.caas.voipmgr.common;

/**
 * RcsRemoteCapabilityEntity for RCS remote capability
 */
public class RcsRemoteCapabilityEntity {
    public String carrierId;

    public String deviceComId;

    /**
     * A primitive boolean, so a record that never had its status set reports false rather than
     * null.
     */
    public boolean deviceStatus;

    public String nickName;

    public String phoneNumber;

    public String sdkVersion;

    public String getCarrierId() {
        return carrierId;
    }

    public String getDeviceComId() {
        return deviceComId;
    }

    public boolean getDeviceStatus() {
        return deviceStatus;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setCarrierId(String carrierId) {
        this.carrierId = carrierId;
    }

    public void setDeviceComId(String deviceComId) {
        this.deviceComId = deviceComId;
    }

    public void setDeviceStatus(boolean deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    @Override
    public String toString() {
        // Fields print in an order different from their declaration, and a null string prints as
        // the text null.
        return "RcsRemoteCapabilityEntity{"
            + ", phoneNumber = " + phoneNumber
            + ", deviceComId = " + deviceComId
            + ", sdkVersion = " + sdkVersion
            + ", nickName = " + nickName
            + ", deviceStatus = " + deviceStatus
            + ", carrierId = " + carrierId
            + '}';
    }
}
