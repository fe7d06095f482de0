/*
 * Queries custom emoticons by a list of original media IDs, using the account and device fields
 * inherited from SdkBaseEntity, and moves them between processes as a Parcelable. writeToParcel
 * and the Parcel constructor agree on one order: accountId, deviceId, a device-type marker with
 * its value, then the ID list.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SdkCustomEmoticonQueryReq extends SdkBaseEntity implements Parcelable {
    public static final Creator<SdkCustomEmoticonQueryReq> CREATOR = new Creator<SdkCustomEmoticonQueryReq>() {
        @Override
        public SdkCustomEmoticonQueryReq createFromParcel(Parcel parcel) {
            return new SdkCustomEmoticonQueryReq(parcel);
        }

        @Override
        public SdkCustomEmoticonQueryReq[] newArray(int size) {
            return new SdkCustomEmoticonQueryReq[size];
        }
    };
    /**
     * A null list comes back as null after a round trip, because writeStringList writes its own
     * length marker and createStringArrayList returns null for it.
     */
    public List<String> originMediaIdList;

    @Override
    public int describeContents() {
        return 0;
    }

    public SdkCustomEmoticonQueryReq() {
    }

    @Override
    public String getAccountId() {
        return this.accountId;
    }

    @Override
    public String getDeviceId() {
        return this.deviceId;
    }

    @Override
    public Integer getDeviceType() {
        return this.deviceType;
    }

    public List<String> getOriginMediaIdList() {
        return this.originMediaIdList;
    }

    @Override
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public void setOriginMediaIdList(List<String> originMediaIdList) {
        this.originMediaIdList = originMediaIdList;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.accountId);
        parcel.writeString(this.deviceId);
        // A leading byte marks whether the device type follows.
        if (this.deviceType == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(this.deviceType.intValue());
        }
        parcel.writeStringList(this.originMediaIdList);
    }

    /**
     * Must match writeToParcel step for step. The device-type marker is read even when the type
     * was null, and skipping it would misalign the read of the ID list.
     */
    public SdkCustomEmoticonQueryReq(Parcel parcel) {
        this.accountId = parcel.readString();
        this.deviceId = parcel.readString();
        if (parcel.readByte() == 0) {
            this.deviceType = null;
        } else {
            this.deviceType = Integer.valueOf(parcel.readInt());
        }
        this.originMediaIdList = parcel.createStringArrayList();
    }
}
