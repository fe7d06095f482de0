/*
 * Extends the phone-number request with an integer apply type so it can be carried over an Android
 * Parcel. Its parcel code handles the inherited fields directly instead of delegating to the
 * parent. It writes account id, phone number, device id, device type, com id, remote account id,
 * apply message, apply id and apply config info before the apply type, and the Parcel constructor
 * reads that same sequence back.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

public class SdkPhoneNumberApply extends SdkPhoneNumberReq implements Parcelable {
    public int applyType;

    public SdkPhoneNumberApply() {
    }

    public int getApplyType() {
        return this.applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    @Override // com.huawei.caas.messages.aidl.user.model.SdkPhoneNumberReq
    public String toString() {
        // Reuses the parent's toString for the shared fields, then adds applyType and the closing
        // brace.
        StringBuilder builder = new StringBuilder("SdkPhoneNumberApplyEntity{");
        builder.append(super.toString());
        builder.append(", applyType = ");
        return Helpers.appendIntChar(builder, this.applyType, '}');
    }

    @Override // com.huawei.caas.messages.aidl.user.model.SdkPhoneNumberReq, android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.accountId);
        parcel.writeString(this.phoneNumber);
        parcel.writeString(this.deviceId);
        parcel.writeInt(this.deviceType);
        parcel.writeString(this.comId);
        parcel.writeString(this.remoteAccountId);
        parcel.writeString(this.applyMsg);
        parcel.writeString(this.applyId);
        parcel.writeString(this.applyConfigInfo);
        // The trailing int is the only value this subclass adds; any field inserted before it must
        // be inserted at the same place in the constructor.
        parcel.writeInt(this.applyType);
    }

    @Override // com.huawei.caas.messages.aidl.user.model.SdkPhoneNumberReq, android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Builds through the implicit no-argument parent constructor and then assigns the inherited
     * fields straight from the parcel.
     */
    public SdkPhoneNumberApply(Parcel parcel) {
        this.accountId = parcel.readString();
        this.phoneNumber = parcel.readString();
        this.deviceId = parcel.readString();
        this.deviceType = parcel.readInt();
        this.comId = parcel.readString();
        this.remoteAccountId = parcel.readString();
        this.applyMsg = parcel.readString();
        this.applyId = parcel.readString();
        this.applyConfigInfo = parcel.readString();
        this.applyType = parcel.readInt();
    }

    public static final Parcelable.Creator<SdkPhoneNumberApply> CREATOR = new Parcelable.Creator<SdkPhoneNumberApply>() {

        @Override // android.os.Parcelable.Creator
        public SdkPhoneNumberApply createFromParcel(Parcel parcel) {
            return new SdkPhoneNumberApply(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public SdkPhoneNumberApply[] newArray(int size) {
            return new SdkPhoneNumberApply[size];
        }
    };
}
