/*
 * Bundles an account, a device id and type, a group id, an integer apply tag, a QR code, an auth
 * code and a longitude/latitude pair so they can pass between processes as a Parcelable. The class
 * has no validity check of its own, and callers set fields directly or through the accessors.
 * toString writes the device id, the codes and the coordinates through Helpers and MoreStrings
 * helpers instead of appending them raw. The account, device type, apply tag and group id are
 * appended as they are.
 */
package com.huawei.caas.messages.aidl.msn.common;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;
import com.huawei.caas.messages.aidl.msn.model.AccountInfoEntity;

public class ApplyJoinGroupEntity implements Parcelable {
    public static final Parcelable.Creator<ApplyJoinGroupEntity> CREATOR = new Parcelable.Creator<ApplyJoinGroupEntity>() {
        @Override // android.os.Parcelable.Creator
        public ApplyJoinGroupEntity createFromParcel(Parcel in) {
            return new ApplyJoinGroupEntity(in);
        }

        @Override // android.os.Parcelable.Creator
        public ApplyJoinGroupEntity[] newArray(int size) {
            return new ApplyJoinGroupEntity[size];
        }
    };
    public AccountInfoEntity accountInfo;
    public int applyTag;
    public String authCode;
    public String deviceId;
    public int deviceType;
    public String groupId;
    public String latitude;
    public String longitude;
    public String qrCode;

    public int describeContents() {
        return 0;
    }

    /**
     * The read order must stay identical to writeToParcel: account, device id, device type, group
     * id, apply tag, QR code, auth code, longitude, latitude. The last four fields are all
     * strings, so swapping two of them would still parse but would put each value in the wrong
     * field.
     */
    public ApplyJoinGroupEntity(Parcel in) {
        // readParcelable uses AccountInfoEntity's class loader so the nested object can be
        // rebuilt; a null written by writeParcelable is read back as null.
        this.accountInfo = (AccountInfoEntity) in.readParcelable(AccountInfoEntity.class.getClassLoader());
        this.deviceId = in.readString();
        this.deviceType = in.readInt();
        this.groupId = in.readString();
        this.applyTag = in.readInt();
        this.qrCode = in.readString();
        this.authCode = in.readString();
        this.longitude = in.readString();
        this.latitude = in.readString();
    }

    public ApplyJoinGroupEntity() {
    }

    public AccountInfoEntity getAccountInfo() {
        return this.accountInfo;
    }

    public int getApplyTag() {
        return this.applyTag;
    }

    public String getAuthCode() {
        return this.authCode;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public String getQrCode() {
        return this.qrCode;
    }

    public void setAccountInfo(AccountInfoEntity accountInfo) {
        this.accountInfo = accountInfo;
    }

    public void setApplyTag(int applyTag) {
        this.applyTag = applyTag;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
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

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    @Override // java.lang.Object
    public String toString() {
        // The field order in the log line differs from the parcel order: the apply tag is printed
        // after the device type and before the group id.
        StringBuilder builder = Helpers.newBuilder("ApplyJoinGroupEntity{", "accountInfo = ");
        AccountInfoEntity accountInfo = this.accountInfo;
        builder.append(accountInfo == null ? null : accountInfo.toString());
        builder.append(", deviceId = ");
        Helpers.appendNumberField(this.deviceId, builder, ", deviceType = ");
        builder.append(this.deviceType);
        builder.append(", applyTag = ");
        builder.append(this.applyTag);
        builder.append(", groupId = ");
        builder.append(this.groupId);
        builder.append(", qrCode = ");
        Helpers.appendCodeField(this.qrCode, builder, ", authCode = ");
        Helpers.appendCodeField(this.authCode, builder, ", longitude = ");
        Helpers.appendNumberField(this.longitude, builder, ", latitude = ");
        // The latitude goes through MoreStrings.maskPhoneNumber, and the closing brace is appended
        // directly rather than through a finishWith helper.
        return builder.append(MoreStrings.maskPhoneNumber(this.latitude)).append('}').toString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.accountInfo, flags);
        dest.writeString(this.deviceId);
        dest.writeInt(this.deviceType);
        dest.writeString(this.groupId);
        dest.writeInt(this.applyTag);
        dest.writeString(this.qrCode);
        dest.writeString(this.authCode);
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
    }
}
