/*
 * Holds an account id, phone number and device type and validates the id and number through
 * RegexUtils. It can be sent across processes as a Parcelable whose fields are written and read in
 * the same order.
 */
package com.huawei.caas.messages.aidl.im.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.DeviceTypeEnum;
import com.huawei.caas.messages.aidl.common.utils.RegexUtils;

public class AccountInfo implements Parcelable {
    public static final Parcelable.Creator<AccountInfo> CREATOR = new Parcelable.Creator<AccountInfo>() {
        @Override // android.os.Parcelable.Creator
        public AccountInfo createFromParcel(Parcel parcel) {
            return new AccountInfo(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public AccountInfo[] newArray(int size) {
            return new AccountInfo[size];
        }
    };
    public String mAccountId;
    public int mDeviceType;
    public String mPhoneNumber;

    /**
     * Both shorter constructors chain to the three-argument one, so an AccountInfo made without a
     * device type gets DeviceTypeEnum.HANDSET.value().
     */
    public AccountInfo() {
        this(null, null);
    }

    public AccountInfo(String accountId, String phoneNumber) {
        this(accountId, phoneNumber, DeviceTypeEnum.HANDSET.value());
    }

    public AccountInfo(String accountId, String phoneNumber, int deviceType) {
        this.mAccountId = accountId;
        this.mPhoneNumber = phoneNumber;
        this.mDeviceType = deviceType;
    }

    /**
     * Reads id, phone number, then device type, the order writeToParcel writes them; changing one
     * side without the other shifts every field.
     */
    public AccountInfo(Parcel parcel) {
        this.mAccountId = parcel.readString();
        this.mPhoneNumber = parcel.readString();
        this.mDeviceType = parcel.readInt();
    }

    public String getAccountId() {
        return this.mAccountId;
    }

    public int getDeviceType() {
        return this.mDeviceType;
    }

    public String getPhoneNumber() {
        return this.mPhoneNumber;
    }

    /**
     * True only when both the account id and the phone number pass their RegexUtils checks; a
     * failing id returns false without checking the number.
     */
    public boolean isValid() {
        if (!RegexUtils.isAccountId(this.mAccountId, false) || !RegexUtils.isPhoneNumberValid(this.mPhoneNumber, false)) {
            return false;
        }
        return true;
    }

    public void setAccountId(String accountId) {
        this.mAccountId = accountId;
    }

    public void setDeviceType(int deviceType) {
        this.mDeviceType = deviceType;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.mPhoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        // The phone number goes through Helpers.appendPhoneNumber rather than appendValue like the
        // id, and Helpers.finish appends the device type before the closing brace.
        StringBuilder builder = Helpers.start("AccountInfo{", ", mAccountId = ");
        Helpers.appendValue(this.mAccountId, builder, ", mPhoneNumber = ");
        Helpers.appendPhoneNumber(this.mPhoneNumber, builder, ", mDeviceType = ");
        return Helpers.finish(builder, this.mDeviceType, '}');
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.mAccountId);
        parcel.writeString(this.mPhoneNumber);
        parcel.writeInt(this.mDeviceType);
    }
}
