/*
 * Carries an application to a group by QR code as a Parcelable for AIDL calls: the account, device
 * id and type, and group id. The four fields are written and read in one shared order. toString
 * builds a log line, passing the device id through a Helpers call.
 */
package com.huawei.caas.messages.aidl.msn.common;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.msn.model.AccountInfoEntity;

public class SdkApplyQrCodeEntity implements Parcelable {
    public static final Creator<SdkApplyQrCodeEntity> CREATOR = new Creator<SdkApplyQrCodeEntity>() {
        @Override
        public SdkApplyQrCodeEntity createFromParcel(Parcel in) {
            return new SdkApplyQrCodeEntity(in);
        }

        @Override
        public SdkApplyQrCodeEntity[] newArray(int size) {
            return new SdkApplyQrCodeEntity[size];
        }
    };
    public AccountInfoEntity accountInfo;
    public String deviceId;
    public int deviceType;
    public String groupId;

    /**
     * The order mirrors writeToParcel: account parcelable, deviceId, deviceType, groupId. A
     * mismatch would misread every field after it.
     */
    public SdkApplyQrCodeEntity(Parcel in) {
        this.accountInfo = (AccountInfoEntity) in.readParcelable(AccountInfoEntity.class.getClassLoader());
        this.deviceId = in.readString();
        this.deviceType = in.readInt();
        this.groupId = in.readString();
    }

    public SdkApplyQrCodeEntity() {
    }

    public void setAccountInfo(AccountInfoEntity accountInfo) {
        this.accountInfo = accountInfo;
    }

    public AccountInfoEntity getAccountInfo() {
        return this.accountInfo;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return this.groupId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.accountInfo, flags);
        dest.writeString(this.deviceId);
        dest.writeInt(this.deviceType);
        dest.writeString(this.groupId);
    }

    @Override
    public String toString() {
        StringBuilder sb = Helpers.newBuilderTwo("SdkGroupRequestEntity{", "accountInfo = ");
        AccountInfoEntity accountInfoEntity = this.accountInfo;
        // A null account prints as "null" rather than throwing.
        sb.append(accountInfoEntity == null ? null : accountInfoEntity.toString());
        sb.append(", deviceId = ");
        // Helpers receives the deviceId together with the next label, so only the deviceType value
        // is appended after it.
        Helpers.appendMaskedPhoneSdk(this.deviceId, sb, ", deviceType = ");
        sb.append(this.deviceType);
        sb.append(", groupId = ");
        // Helpers.appendStringChar adds groupId and the closing brace, and supplies the returned
        // string.
        return Helpers.appendStringChar(sb, this.groupId, '}');
    }
}
