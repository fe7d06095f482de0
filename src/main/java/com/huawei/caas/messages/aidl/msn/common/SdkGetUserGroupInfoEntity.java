/*
 * Carries the account, device and two int values (fromSeq, maxNum) for a user group-info query
 * across an Android Parcel. It also builds a log string in which the identifier strings go through
 * MoreStrings.maskPhoneNumber. The Parcel constructor and writeToParcel handle the same seven
 * values in the same order: four strings, then three ints. A field added to one of them must be
 * added to the other at the same position. The CREATOR lets the Android runtime rebuild instances
 * from a Parcel.
 */
package com.huawei.caas.messages.aidl.msn.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;

public class SdkGetUserGroupInfoEntity implements Parcelable {
    public String accountId;
    public String comId;
    public String phoneNumber;
    public String deviceId;
    public int deviceType;
    /**
     * fromSeq and maxNum are plain ints with no range check here, so an unset value stays 0 and is
     * sent as 0.
     */
    public int fromSeq;
    public int maxNum;

    public SdkGetUserGroupInfoEntity() {

    }

    /**
     * Reads in exactly the order writeToParcel writes: accountId, comId, phoneNumber, deviceId,
     * then deviceType, fromSeq and maxNum. Reading a string where an int was written would shift
     * every later field.
     */
    public SdkGetUserGroupInfoEntity(Parcel parcel) {
        accountId = parcel.readString();
        comId = parcel.readString();
        phoneNumber = parcel.readString();
        deviceId = parcel.readString();
        deviceType = parcel.readInt();
        fromSeq = parcel.readInt();
        maxNum = parcel.readInt();
    }

    public static final Creator<SdkGetUserGroupInfoEntity> CREATOR = new Creator<SdkGetUserGroupInfoEntity>() {
        @Override
        public SdkGetUserGroupInfoEntity createFromParcel(Parcel parcel) {
            return new SdkGetUserGroupInfoEntity(parcel);
        }

        @Override
        public SdkGetUserGroupInfoEntity[] newArray(int size) {
            return new SdkGetUserGroupInfoEntity[size];
        }
    };

    public String getAccountId() {
        return accountId;
    }

    public String getComId() {
        return comId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getFromSeq() {
        return fromSeq;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setFromSeq(int fromSeq) {
        this.fromSeq = fromSeq;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        // accountId, comId and phoneNumber each pass through MoreStrings.maskPhoneNumber, while
        // the three ints are appended as they are.
        StringBuilder builder = new StringBuilder();
        builder.append("SdkGetUserGroupInfoEntity{");
        builder.append("accountId = ");
        builder.append(MoreStrings.maskPhoneNumber(accountId));
        builder.append(", comId = ");
        builder.append(MoreStrings.maskPhoneNumber(comId));
        builder.append(", phoneNumber = ");
        builder.append(MoreStrings.maskPhoneNumber(phoneNumber));
        builder.append(", deviceType = ");
        builder.append(deviceType);
        builder.append(", fromSeq = ");
        builder.append(fromSeq);
        builder.append(", maxNum = ");
        builder.append(maxNum);
        return builder.toString();
    }

    @Override
    public int describeContents() {
        // Returning 0 reports no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int fixedFlags) {
        parcel.writeString(accountId);
        parcel.writeString(comId);
        parcel.writeString(phoneNumber);
        parcel.writeString(deviceId);
        parcel.writeInt(deviceType);
        parcel.writeInt(fromSeq);
        parcel.writeInt(maxNum);
    }
}
