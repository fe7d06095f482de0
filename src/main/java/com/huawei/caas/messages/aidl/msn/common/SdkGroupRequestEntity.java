/*
 * Bundles an AccountInfoEntity with account, device and group identifiers for a group request and
 * sends it through an Android Parcel. writeToParcel and the Parcel constructor, which is declared
 * at the end of the class, must agree field for field. The nested AccountInfoEntity comes first,
 * then four strings, an int and a string as written. groupType comes last, encoded as a presence
 * byte followed by an int only when present. toString appends every field unmasked, calling
 * accountInfo.toString only when accountInfo is non-null.
 */
package com.huawei.caas.messages.aidl.msn.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.caas.messages.aidl.msn.model.AccountInfoEntity;

public class SdkGroupRequestEntity implements Parcelable {
    public AccountInfoEntity accountInfo;
    public String accountId;
    public String comId;
    public String phoneNumber;
    public String deviceId;
    public int deviceType;
    public String groupId;
    /**
     * Boxed so that an absent group type (null) can be told apart from 0; the parcel code keeps
     * that difference with a marker byte.
     */
    public Integer groupType;

    public SdkGroupRequestEntity() {

    }

    public static final Creator<SdkGroupRequestEntity> CREATOR = new Creator<SdkGroupRequestEntity>() {
        @Override
        public SdkGroupRequestEntity createFromParcel(Parcel parcel) {
            return new SdkGroupRequestEntity(parcel);
        }

        @Override
        public SdkGroupRequestEntity[] newArray(int size) {
            return new SdkGroupRequestEntity[size];
        }
    };

    public String getAccountId() {
        return accountId;
    }

    public AccountInfoEntity getAccountInfo() {
        return accountInfo;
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

    public String getGroupId() {
        return groupId;
    }

    public Integer getGroupType() {
        return groupType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountInfo(AccountInfoEntity accountInfo) {
        this.accountInfo = accountInfo;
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

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupType(Integer groupType) {
        this.groupType = groupType;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SdkGroupRequestEntity{");
        builder.append("accountInfo = ");
        // The explicit null check makes a missing accountInfo print as null instead of throwing on
        // toString.
        builder.append(accountInfo == null ? null : accountInfo.toString());
        builder.append(", accountId = ");
        builder.append(accountId);
        builder.append(", comId = ");
        builder.append(comId);
        builder.append(", phoneNumber = ");
        builder.append(phoneNumber);
        builder.append(", deviceId = ");
        builder.append(deviceId);
        builder.append(", deviceType = ");
        builder.append(deviceType);
        builder.append(", groupId = ");
        builder.append(groupId);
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
        // writeParcelable stores the class name plus contents, so a null accountInfo is written as
        // a null marker and read back as null by readParcelable.
        parcel.writeParcelable(accountInfo, fixedFlags);
        parcel.writeString(accountId);
        parcel.writeString(comId);
        parcel.writeString(phoneNumber);
        parcel.writeString(deviceId);
        parcel.writeInt(deviceType);
        parcel.writeString(groupId);
        // Example: groupType 3 writes byte 1 then int 3, while null writes only byte 0, so the
        // reader must check the byte before reading an int.
        if (groupType == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(groupType);
        }
    }

    /**
     * Uses AccountInfoEntity's class loader so readParcelable can find the class named in the
     * stream; the reads mirror writeToParcel line for line.
     */
    public SdkGroupRequestEntity(Parcel in) {
        accountInfo = in.readParcelable(AccountInfoEntity.class.getClassLoader());
        accountId = in.readString();
        comId = in.readString();
        phoneNumber = in.readString();
        deviceId = in.readString();
        deviceType = in.readInt();
        groupId = in.readString();
        if (in.readByte() == 0) {
            groupType = null;
        } else {
            // Auto-boxes the int; this is reached only when the marker byte was non-zero.
            groupType = in.readInt();
        }
    }
}
