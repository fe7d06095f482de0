/*
 * Mutable holder for the local side of a call: deviceComId, phone number, account id, a profile
 * string, and a device model and integer device type. The constructor sets only the first four, so
 * deviceModel stays null and deviceType stays 0 until their setters are called. toString writes
 * the four constructor fields in order, each followed by the next field's label.
 */
package com.huawei.caas.calladapter.rtc.model;

import app.log.Helpers;

/**
 * 本端通话信息
 *
 */
public class LocalCallInfo {
    public String deviceComId;
    public String phoneNumber;
    public String accountId;
    public String localProfile;
    public String deviceModel;
    public int deviceType;

    /**
     * Takes no model or type, so a caller that needs them must call setDeviceModel and
     * setDeviceType after construction.
     */
    public LocalCallInfo(String deviceComId, String phoneNumber, String accountId,
        String localProfile) {
        this.deviceComId = deviceComId;
        this.phoneNumber = phoneNumber;
        this.accountId = accountId;
        this.localProfile = localProfile;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getDeviceComId() {
        return deviceComId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getLocalProfile() {
        return localProfile;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setDeviceComId(String deviceComId) {
        this.deviceComId = deviceComId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setLocalProfile(String localProfile) {
        this.localProfile = localProfile;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        // Only deviceComId, phoneNumber, accountId and localProfile appear in the string; the
        // final call appends the profile and the closing " }" and returns the result.
        StringBuilder builder = Helpers.newBuilder("LocalCallInfo { deviceComId=");
        Helpers.appendField(deviceComId, builder, ", phoneNumber=");
        Helpers.appendField(phoneNumber, builder, ", accountId=");
        Helpers.appendField(accountId, builder, ", localProfile=");
        return Helpers.appendTextAndBuild(builder, localProfile, " }");
    }
}
