/*
 * Holds a group transfer request: the caller's phone number and device type, the group id, an
 * optional group type, and one target account. isValid checks only the group id and device type,
 * while groupUserInfo and groupType may be null and are carried through the Parcel either way. The
 * write and read sides share a fixed order, with the account written along with its class via
 * writeParcelable, and the nullable groupType last behind a presence byte.
 */
package com.huawei.caas.messages.aidl.msn.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.RegexUtils;

public class TransferGroupEntity implements Parcelable {
    public static final Creator<TransferGroupEntity> CREATOR = new Creator<TransferGroupEntity>() {

        @Override // android.os.Parcelable.Creator
        public TransferGroupEntity createFromParcel(Parcel parcel) {
            return new TransferGroupEntity(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public TransferGroupEntity[] newArray(int size) {
            return new TransferGroupEntity[size];
        }
    };
    public static final String TAG = "TransferGroupEntity";
    public int deviceType;
    public String groupId;
    public AccountInfoEntity groupUserInfo;
    /**
     * Boxed so that the type can be absent; null is parceled as a single 0 byte with no int after
     * it.
     */
    public Integer groupType;
    public String phoneNumber;

    public int getDeviceType() {
        return this.deviceType;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public Integer getGroupType() {
        return this.groupType;
    }

    public AccountInfoEntity getGroupUserInfo() {
        return this.groupUserInfo;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    /**
     * Returns false for a null or empty groupId before looking at the device type, then requires
     * RegexUtils.isDeviceType(deviceType, true). The phone number, account and group type are not
     * checked. Example: groupId "g1" with an accepted device type is valid even when groupType is
     * null.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(this.groupId)) {
            return false;
        } else if (!RegexUtils.isDeviceType(this.deviceType, true)) {
            return false;
        } else {
            return true;
        }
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

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.startBuilder("TransferGroupEntity{", "phoneNumber = ");
        Helpers.appendMaskedPhoneSdk(this.phoneNumber, builder, ", deviceType = ");
        builder.append(this.deviceType);
        builder.append(", groupId = ");
        builder.append(this.groupId);
        builder.append(", groupUserInfo = ");
        AccountInfoEntity userInfo = this.groupUserInfo;
        // The ternary yields a String, so a null account appends the text null instead of
        // throwing.
        builder.append(userInfo == null ? null : userInfo.toString());
        builder.append(", groupType = ");
        return Helpers.finish(builder, this.groupType, '}');
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public TransferGroupEntity() {
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.phoneNumber);
        parcel.writeInt(this.deviceType);
        parcel.writeString(this.groupId);
        // writeParcelable stores the account's class along with its data, so a null account is
        // accepted here.
        parcel.writeParcelable(this.groupUserInfo, flags);
        // A leading byte marks whether the nullable group type is present
        if (this.groupType == null) {
            parcel.writeByte((byte) 0);
            // Returning here keeps the null case to the flag byte alone, which matches the reader,
            // since it reads no int after a 0.
            return;
        }
        parcel.writeByte((byte) 1);
        parcel.writeInt(this.groupType);
    }

    public TransferGroupEntity(Parcel parcel) {
        this.phoneNumber = parcel.readString();
        this.deviceType = parcel.readInt();
        this.groupId = parcel.readString();
        // The class loader lets the class recorded by writeParcelable be resolved when reading.
        this.groupUserInfo = (AccountInfoEntity) parcel.readParcelable(AccountInfoEntity.class.getClassLoader());
        // Any nonzero flag means an int follows; for example, flag 1 followed by 5 gives groupType
        // 5.
        if (parcel.readByte() == 0) {
            this.groupType = null;
        } else {
            this.groupType = parcel.readInt();
        }
    }
}
