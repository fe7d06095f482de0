/*
 * Adds an account id and a device id to an inherited resource-download request and sends the whole
 * request across an Android Parcel. The inherited values are reached only through the parent's
 * getters and setters. writeToParcel and the Parcel constructor move ten values in one fixed
 * order: the two local strings first, then download type, resource type, version id, file-name
 * list, need-download flag, country code, device type and device model. CREATOR turns an incoming
 * parcel into a new object through that constructor.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;

public class SdkDownloadUserResourceFileReq extends DownloadUserResourceFileReq implements Parcelable {
    public String accountId;
    public String deviceId;

    public SdkDownloadUserResourceFileReq() {
    }

    public String getAccountId() {
        return this.accountId;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.newBuilderTwo("SdkDownloadUserResourceFileReq {", "accountId = ");
        Helpers.appendMaskedPhoneSdk(this.accountId, builder, ", deviceId = ");
        builder.append(MoreStrings.maskPhoneNumber(this.deviceId));
        builder.append(", downloadType = ");
        builder.append(getDownloadType());
        builder.append(", versionId = ");
        builder.append(getVersionId());
        builder.append(", resourceType = ");
        builder.append(getResourceType());
        builder.append(", thumbFileName = ");
        builder.append(MoreStrings.maskListString(getFileNameList()));
        builder.append(", needDownload = ");
        builder.append(isNeedDownload());
        builder.append(", countryCode is empty = ");
        builder.append(TextUtils.isEmpty(getCountryCode()));
        builder.append(", deviceType = ");
        builder.append(getDeviceType());
        builder.append(", deviceModel = ");
        builder.append(getDeviceModel());
        builder.append('}');
        return builder.toString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.accountId);
        parcel.writeString(this.deviceId);
        parcel.writeInt(getDownloadType());
        parcel.writeString(getResourceType());
        parcel.writeInt(getVersionId());
        parcel.writeStringList(getFileNameList());
        // The boolean travels as byte 1 for true and 0 for false, and the constructor treats any
        // nonzero byte as true.
        parcel.writeByte((byte) (isNeedDownload() ? 1 : 0));
        parcel.writeString(getCountryCode());
        parcel.writeInt(getDeviceType());
        parcel.writeString(getDeviceModel());
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public SdkDownloadUserResourceFileReq(Parcel parcel) {
        this.accountId = parcel.readString();
        this.deviceId = parcel.readString();
        setDownloadType(parcel.readInt());
        setResourceType(parcel.readString());
        setVersionId(parcel.readInt());
        // createStringArrayList returns a new ArrayList, or null when a null list was written, so
        // a null file-name list comes back as null.
        setFileNameList(parcel.createStringArrayList());
        setNeedDownload(parcel.readByte() != 0);
        setCountryCode(parcel.readString());
        setDeviceType(parcel.readInt());
        setDeviceModel(parcel.readString());
    }

    public static final Parcelable.Creator<SdkDownloadUserResourceFileReq> CREATOR = new Parcelable.Creator<SdkDownloadUserResourceFileReq>() {

        @Override // android.os.Parcelable.Creator
        public SdkDownloadUserResourceFileReq createFromParcel(Parcel parcel) {
            return new SdkDownloadUserResourceFileReq(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public SdkDownloadUserResourceFileReq[] newArray(int size) {
            return new SdkDownloadUserResourceFileReq[size];
        }
    };
}
