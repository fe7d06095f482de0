/*
 * Carries a group search request across an Android Parcel: the searching account and its device,
 * plus group name, QR code, group id and an inviter account. Two nested AccountInfoEntity objects
 * sit at the start and end of the stream. The Parcel constructor reads them and the five scalar
 * values in the same order writeToParcel writes them. toString builds an unmasked text of every
 * field.
 */
package com.huawei.caas.messages.aidl.msn.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.caas.messages.aidl.msn.model.AccountInfoEntity;

public class SdkSearchGroupEntity implements Parcelable {
    public AccountInfoEntity accountInfo;
    public String deviceId;
    public int deviceType;
    public String groupName;
    public String qrCode;
    public String groupId;
    /**
     * Either AccountInfoEntity may be null; writeParcelable and readParcelable round-trip null
     * without a separate flag.
     */
    public AccountInfoEntity inviterAccountInfo;

    public SdkSearchGroupEntity() {

    }

    public static final Creator<SdkSearchGroupEntity> CREATOR = new Creator<SdkSearchGroupEntity>() {
        @Override
        public SdkSearchGroupEntity createFromParcel(Parcel source) {
            return new SdkSearchGroupEntity(source);
        }

        @Override
        public SdkSearchGroupEntity[] newArray(int size) {
            return new SdkSearchGroupEntity[size];
        }
    };

    /**
     * Both nested reads pass AccountInfoEntity's class loader so the class named in the parcel
     * resolves. Changing the write order without the same change here would pair values with the
     * wrong fields.
     */
    public SdkSearchGroupEntity(Parcel in) {
        accountInfo = in.readParcelable(AccountInfoEntity.class.getClassLoader());
        deviceId = in.readString();
        deviceType = in.readInt();
        groupName = in.readString();
        qrCode = in.readString();
        groupId = in.readString();
        inviterAccountInfo = in.readParcelable(AccountInfoEntity.class.getClassLoader());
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

    public String getGroupName() {
        return groupName;
    }

    public AccountInfoEntity getInviterAccountInfo() {
        return inviterAccountInfo;
    }

    public String getQrCode() {
        return qrCode;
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

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setInviterAccountInfo(AccountInfoEntity inviterAccountInfo) {
        this.inviterAccountInfo = inviterAccountInfo;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SearchGroupEntity{");
        builder.append("accountInfo = ");
        // accountInfo is guarded before toString; inviterAccountInfo below is appended as an
        // Object, which also prints null when absent.
        builder.append(accountInfo == null ? null : accountInfo.toString());
        builder.append(", deviceId = ");
        builder.append(deviceId);
        builder.append(", deviceType = ");
        builder.append(deviceType);
        builder.append(", groupName = ");
        builder.append(groupName);
        builder.append(", qrCode = ");
        builder.append(qrCode);
        builder.append(", groupId = ");
        builder.append(groupId);
        builder.append(", inviterAccountInfo = ");
        builder.append(inviterAccountInfo);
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
        parcel.writeString(groupName);
        parcel.writeString(qrCode);
        parcel.writeString(groupId);
        parcel.writeParcelable(inviterAccountInfo, fixedFlags);
    }
}
