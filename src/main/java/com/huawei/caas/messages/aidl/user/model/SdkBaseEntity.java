/*
 * Keeps the three identity fields that user-service requests share, and reads and writes them to a
 * Parcel in one fixed order: accountId, deviceId, then deviceType.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;

/**
 * Account, device and device type carried by every user-service request. Subclasses parcel these
 * base fields first (super constructor and super.writeToParcel), then their own.
 */
public class SdkBaseEntity {
    public String accountId;

    public String deviceId;

    public Integer deviceType;

    public SdkBaseEntity() {
    }

    /**
     * Reads in the same order that writeToParcel writes. If only one of the two orders changes,
     * every field read after the change is shifted.
     */
    public SdkBaseEntity(Parcel parcel) {
        this.accountId = parcel.readString();
        this.deviceId = parcel.readString();
        // readValue keeps a null deviceType as null, which readInt could not do.
        this.deviceType = (Integer) parcel.readValue(Integer.class.getClassLoader());
    }

    /**
     * This is not an override, because this class does not implement Parcelable itself.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.accountId);
        parcel.writeString(this.deviceId);
        parcel.writeValue(this.deviceType);
    }

    public String getAccountId() {
        return this.accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Integer getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }
}
