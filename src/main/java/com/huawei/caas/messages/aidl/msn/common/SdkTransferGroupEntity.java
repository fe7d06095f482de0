/*
 * Describes a group transfer and moves it through an Android Parcel. The data is the acting
 * account and device, the group id, the AccountInfoEntity of the group user and an optional group
 * type. The Parcel constructor mirrors writeToParcel exactly: nested account, string, int, string,
 * nested account, then groupType as a presence byte optionally followed by an int. toString prints
 * every field and guards the two nested objects against null.
 */
package com.huawei.caas.messages.aidl.msn.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.caas.messages.aidl.msn.model.AccountInfoEntity;

public class SdkTransferGroupEntity implements Parcelable {
    public AccountInfoEntity accountInfo;
    public String deviceId;
    public int deviceType;
    public String groupId;
    public AccountInfoEntity groupUserInfo;
    /**
     * Boxed so that an absent type (null) survives a parcel round trip as distinct from 0.
     */
    public Integer groupType;

    public SdkTransferGroupEntity() {}

    public static final Creator<SdkTransferGroupEntity> CREATOR = new Creator<SdkTransferGroupEntity>() {
        public SdkTransferGroupEntity createFromParcel(Parcel source) {
            return new SdkTransferGroupEntity(source);
        }

        public SdkTransferGroupEntity[] newArray(int size) {
            return new SdkTransferGroupEntity[size];
        }
    };

    /**
     * Must stay in step with writeToParcel. groupType is read last, so any new field has to be
     * inserted at the same place in both methods.
     */
    public SdkTransferGroupEntity(Parcel in) {
        accountInfo = in.readParcelable(AccountInfoEntity.class.getClassLoader());
        deviceId = in.readString();
        deviceType = in.readInt();
        groupId = in.readString();
        groupUserInfo = in.readParcelable(AccountInfoEntity.class.getClassLoader());
        // A zero marker byte means no int follows; reading an int regardless would read past this
        // object's data.
        if (in.readByte() == 0) {
            groupType = null;
        } else {
            groupType = in.readInt();
        }
    }

    public AccountInfoEntity getAccountInfo() {
        return accountInfo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getGroupId() {
        return groupId;
    }

    public Integer getGroupType() {
        return groupType;
    }

    public AccountInfoEntity getGroupUserInfo() {
        return groupUserInfo;
    }

    public void setAccountInfo(AccountInfoEntity accountInfo) {
        this.accountInfo = accountInfo;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupType(Integer groupType) {
        this.groupType = groupType;
    }

    public void setGroupUserInfo(AccountInfoEntity groupUserInfo) {
        this.groupUserInfo = groupUserInfo;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SdkTransferGroupEntity{");
        builder.append("accountInfo = ");
        builder.append(accountInfo == null ? null : accountInfo.toString());
        builder.append(", deviceId = ");
        builder.append(deviceId);
        builder.append(", deviceType = ");
        builder.append(deviceType);
        builder.append(", groupId = ");
        builder.append(groupId);
        builder.append(", groupUserInfo = ");
        builder.append(groupUserInfo == null ? null : groupUserInfo.toString());
        builder.append(", groupType = ");
        builder.append(groupType);
        builder.append('}');
        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int fixedFlags) {
        parcel.writeParcelable(accountInfo, fixedFlags);
        parcel.writeString(deviceId);
        parcel.writeInt(deviceType);
        parcel.writeString(groupId);
        parcel.writeParcelable(groupUserInfo, fixedFlags);
        // Example: groupType 2 is written as byte 1 then int 2, which the constructor turns back
        // into Integer 2; null is written as byte 0 alone.
        if (groupType == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(groupType);
        }
    }
}
