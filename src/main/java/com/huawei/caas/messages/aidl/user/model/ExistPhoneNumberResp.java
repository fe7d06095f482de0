/*
 * Tells whether a phone number is saved and carries that answer across processes as a Parcelable.
 * The parcel constructor and writeToParcel must keep the same order, the saved byte and then the
 * phone number string, because fields are read back by position.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;

/**
 * 判断是否保存了某个号码响应
 *
 */
public class ExistPhoneNumberResp implements Parcelable {
    /**
     * Android rebuilds instances through this creator, which calls the parcel constructor.
     */
    public static final Creator<ExistPhoneNumberResp> CREATOR = new Creator<ExistPhoneNumberResp>() {
        @Override
        public ExistPhoneNumberResp createFromParcel(Parcel parcel) {
            return new ExistPhoneNumberResp(parcel);
        }

        @Override
        public ExistPhoneNumberResp[] newArray(int size) {
            return new ExistPhoneNumberResp[size];
        }
    };
    public String phoneNumber = null;
    public boolean saved = false;

    public ExistPhoneNumberResp(Parcel parcel) {
        // Any non-zero byte reads as true; writeToParcel writes only 1 or 0.
        this.saved = parcel.readByte() != 0;
        this.phoneNumber = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public boolean isSaved() {
        return this.saved;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    @Override
    public String toString() {
        // The phone number is masked before it goes into the log text.
        return Helpers.newBuilderTwo("ExistPhoneNumberResp{", "saved = ").append(this.saved)
                .append(", phoneNumber = ").append(MoreStrings.maskPhoneNumber(this.phoneNumber)).append('}').toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByte(this.saved ? (byte) 1 : 0);
        parcel.writeString(this.phoneNumber);
    }
}
