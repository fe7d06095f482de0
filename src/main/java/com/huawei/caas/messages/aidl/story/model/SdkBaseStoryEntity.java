/*
 * Holds the basic identity of a story request (account id, device id, device type and a
 * needStoryInfo int) and moves it between processes as a Parcelable. writeToParcel writes the two
 * strings and then the two ints. The Parcel constructor, obtained through CREATOR, reads them back
 * in exactly that sequence, so a new field must be added at the same position on both sides.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class(基本参数)
 */

public class SdkBaseStoryEntity implements Parcelable {

    public static final Creator<SdkBaseStoryEntity> CREATOR = new Creator<SdkBaseStoryEntity>() {
        @Override
        public SdkBaseStoryEntity createFromParcel(Parcel parcel) {
            return new SdkBaseStoryEntity(parcel);
        }

        @Override
        public SdkBaseStoryEntity[] newArray(int size) {
            return new SdkBaseStoryEntity[size];
        }
    };

    public String accountId;

    public String deviceId;

    public int deviceType;

    /**
     * Stored and parcelled as a plain int, with no range enforced in this class.
     */
    public int needStoryInfo;

    public SdkBaseStoryEntity() {}

    /**
     * Parcel values carry no names, so each read must match the type and position of its write.
     * Reading deviceType before deviceId, for example, would apply readInt to a string slot.
     */
    public SdkBaseStoryEntity(Parcel parcel) {
        this.accountId = parcel.readString();
        this.deviceId = parcel.readString();
        this.deviceType = parcel.readInt();
        this.needStoryInfo = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getNeedStoryInfo() {
        return needStoryInfo;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setNeedStoryInfo(int needStoryInfo) {
        this.needStoryInfo = needStoryInfo;
    }

    @Override
    public String toString() {
        return "SdkBaseStoryEntity{" + "accountId = " + accountId + ", deviceId = " + deviceId
            + ", deviceType = " + deviceType + ", needStoryInfo = " + needStoryInfo + '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.accountId);
        parcel.writeString(this.deviceId);
        parcel.writeInt(this.deviceType);
        parcel.writeInt(this.needStoryInfo);
    }
}
