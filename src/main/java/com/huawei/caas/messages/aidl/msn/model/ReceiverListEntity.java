/*
 * Describes one message receiver: account id, device type, phone number and two nick names,
 * marshalled through a Parcel as four strings and one int in a fixed order. toString never appends
 * the account id, phone number or nick names directly: the first two pass through
 * Helpers.appendMaskedPhoneSdk, the nick names pass through Helpers.appendSafeSdk and
 * MoreStrings.toSafeString, and only the device type is appended raw. No validation is performed.
 */
package com.huawei.caas.messages.aidl.msn.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;

public class ReceiverListEntity implements Parcelable {
    public static final Creator<ReceiverListEntity> CREATOR = new Creator<ReceiverListEntity>() {

        @Override // android.os.Parcelable.Creator
        public ReceiverListEntity createFromParcel(Parcel parcel) {
            return new ReceiverListEntity(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public ReceiverListEntity[] newArray(int size) {
            return new ReceiverListEntity[size];
        }
    };
    public String accountId;
    public int deviceType;
    public String groupNickName;
    public String phoneNumber;
    public String userNickName;

    public String getAccountId() {
        return this.accountId;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public String getGroupNickName() {
        return this.groupNickName;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public String getUserNickName() {
        return this.userNickName;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setGroupNickName(String groupNickName) {
        this.groupNickName = groupNickName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.startBuilder("ReceiverListEntity{", "accountId = ");
        // The account id is routed through the same helper as the phone number rather than
        // appended as it is.
        Helpers.appendMaskedPhoneSdk(this.accountId, builder, ", deviceType = ");
        builder.append(this.deviceType);
        builder.append(", phoneNumber = ");
        Helpers.appendMaskedPhoneSdk(this.phoneNumber, builder, ", groupNickName = ");
        Helpers.appendSafeSdk(this.groupNickName, builder, ", userNickName = ");
        // The last value is converted with MoreStrings.toSafeString, and the closing brace is
        // appended directly instead of through Helpers.finish as in the sibling classes.
        return builder.append(MoreStrings.toSafeString(this.userNickName)).append('}').toString();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public ReceiverListEntity() {
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // The order accountId, deviceType, phoneNumber, groupNickName, userNickName must match the
        // Parcel constructor. Swapping the two nick names on one side would not fail but would
        // exchange their values.
        parcel.writeString(this.accountId);
        parcel.writeInt(this.deviceType);
        parcel.writeString(this.phoneNumber);
        parcel.writeString(this.groupNickName);
        parcel.writeString(this.userNickName);
    }

    public ReceiverListEntity(Parcel parcel) {
        this.accountId = parcel.readString();
        this.deviceType = parcel.readInt();
        this.phoneNumber = parcel.readString();
        this.groupNickName = parcel.readString();
        this.userNickName = parcel.readString();
    }
}
