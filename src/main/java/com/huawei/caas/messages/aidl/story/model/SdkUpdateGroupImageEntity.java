/*
 * Carries the request to change a group's image across a Binder boundary as an Android Parcelable.
 * Callers fill the public fields or setters, writeToParcel flattens them, and on the receiving
 * side CREATOR rebuilds the object through the Parcel constructor. The write and read steps must
 * handle the seven values in the same order and with the same types, because a Parcel stores
 * values by position, not by name.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.caas.messages.aidl.urlhttp.model.InputFileInfoEntity;

import java.util.List;

public class SdkUpdateGroupImageEntity implements Parcelable {
    public String accountId;

    public String comId;

    public String deviceId;

    public int deviceType;

    public int optTag;

    public String groupId;

    /**
     * Written with writeTypedList and read back with InputFileInfoEntity.CREATOR, so a null list
     * comes back as null rather than as an empty list.
     */
    public List<InputFileInfoEntity> inputFileInfoList;

    /**
     * Leaves the strings and the list null and both ints at 0; any field not set before parceling
     * is sent with these defaults.
     */
    public SdkUpdateGroupImageEntity() {}

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getOptTag() {
        return optTag;
    }

    public void setOptTag(int optTag) {
        this.optTag = optTag;
    }

    public List<InputFileInfoEntity> getInputFileInfoList() {
        return inputFileInfoList;
    }

    public void setInputFileInfoList(List<InputFileInfoEntity> inputFileInfoList) {
        this.inputFileInfoList = inputFileInfoList;
    }

    @Override
    public String toString() {
        return "SdkUpdateGroupImageEntity{" +
                "accountId = " + accountId +
                ", comId = " + comId +
                ", deviceId = " + deviceId +
                ", deviceType = " + deviceType +
                ", optTag = " + optTag +
                ", groupId = " + groupId +
                ", inputFileInfoList = " +
                inputFileInfoList + '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeString(this.accountId);
        dest.writeString(this.comId);
        dest.writeString(this.deviceId);
        dest.writeInt(this.deviceType);
        dest.writeInt(this.optTag);
        dest.writeString(this.groupId);
        dest.writeTypedList(this.inputFileInfoList);
    }

    /**
     * Android looks this field up by the exact name CREATOR when it unmarshals the class; newArray
     * only allocates slots, each of which starts as null.
     */
    public static final Creator<SdkUpdateGroupImageEntity> CREATOR =
            new Creator<SdkUpdateGroupImageEntity>() {
                @Override
                public SdkUpdateGroupImageEntity createFromParcel(Parcel in) {
                    return new SdkUpdateGroupImageEntity(in);
                }

                @Override
                public SdkUpdateGroupImageEntity[] newArray(int size) {
                    return new SdkUpdateGroupImageEntity[size];
                }
            };

    /**
     * Mirrors writeToParcel step for step; reading an int where a string was written would shift
     * every later value and corrupt the rest of the object.
     */
    public SdkUpdateGroupImageEntity(Parcel in) {
        this.accountId = in.readString();
        this.comId = in.readString();
        this.deviceId = in.readString();
        this.deviceType = in.readInt();
        this.optTag = in.readInt();
        this.groupId = in.readString();
        this.inputFileInfoList = in.createTypedArrayList(InputFileInfoEntity.CREATOR);
    }
}
