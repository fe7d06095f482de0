/*
 * Carries one account's identity and nickname data across an Android Binder boundary as a
 * Parcelable. A Parcel stores values without names, and each read takes the next value written, so
 * the Parcel constructor and writeToParcel must use the same field sequence. toString builds a log
 * line that passes the identifiers through Helpers.appendMaskedPhoneSdk and reports only the
 * lengths of the two nicknames.
 */
package com.huawei.caas.messages.aidl.msn.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

public class AccountInfoEntity implements Parcelable {
    /**
     * The other entities use this creator to rebuild instances, through readParcelable and
     * createTypedArrayList. newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<AccountInfoEntity> CREATOR = new Parcelable.Creator<AccountInfoEntity>() {
        @Override // android.os.Parcelable.Creator
        public AccountInfoEntity createFromParcel(Parcel parcel) {
            return new AccountInfoEntity(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public AccountInfoEntity[] newArray(int size) {
            return new AccountInfoEntity[size];
        }
    };
    public String accountId;
    public String comId;
    public int deviceType;
    public String groupNickName;
    public String phoneNumber;
    public String userNickName;

    /**
     * Reads in exactly the order writeToParcel writes: accountId, comId, deviceType, phoneNumber,
     * groupNickName, userNickName. This order differs from the field declaration order, so
     * reordering only one side shifts every later value.
     */
    public AccountInfoEntity(Parcel in) {
        this.accountId = in.readString();
        this.comId = in.readString();
        this.deviceType = in.readInt();
        this.phoneNumber = in.readString();
        this.groupNickName = in.readString();
        this.userNickName = in.readString();
    }

    /**
     * Every String stays null and deviceType stays 0 until a setter assigns them.
     */
    public AccountInfoEntity() {
    }

    public String getAccountId() {
        return this.accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getComId() {
        return this.comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getGroupNickName() {
        return this.groupNickName;
    }

    public void setGroupNickName(String groupNickName) {
        this.groupNickName = groupNickName;
    }

    public String getUserNickName() {
        return this.userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accountId);
        dest.writeString(this.comId);
        dest.writeInt(this.deviceType);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.groupNickName);
        dest.writeString(this.userNickName);
    }

    @Override
    public String toString() {
        // Each Helpers call receives the label of the following field as its last argument, so the
        // labels are added by those calls rather than by separate appends.
        StringBuilder builder = Helpers.newBuilderTwo("AccountInfoEntity{", "accountId = ");
        Helpers.appendMaskedPhoneSdk(this.accountId, builder, ", comId = ");
        Helpers.appendMaskedPhoneSdk(this.comId, builder, ", deviceType = ");
        builder.append(this.deviceType);
        builder.append(", phoneNumber = ");
        Helpers.appendMaskedPhoneSdk(this.phoneNumber, builder, ", groupNickName length = ");
        String groupNick = this.groupNickName;
        int userNickLength = 0;
        // A null nickname is reported as length 0, so null and "" log the same way. For example,
        // groupNickName "Team" logs as "groupNickName length = 4".
        StringBuilder appended = builder.append(groupNick != null ? groupNick.length() : 0).append(", userNickName length = ");
        String userNick = this.userNickName;
        if (userNick != null) {
            userNickLength = userNick.length();
        }
        return Helpers.appendIntChar(appended, userNickLength, '}');
    }
}
