/*
 * Extends the phone-number request with an integer answer type and carries it across an Android
 * Parcel. It writes and reads the inherited fields itself instead of calling the parent's parcel
 * code. The order is account id, phone number, device id, device type, com id, remote account id,
 * apply message, apply id, apply config info and, last, the answer type.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

public class SdkPhoneNumberAnswer extends SdkPhoneNumberReq implements Parcelable {
    public int answerType;

    public SdkPhoneNumberAnswer() {
    }

    public int getAnswerType() {
        return this.answerType;
    }

    public void setAnswerType(int answerType) {
        this.answerType = answerType;
    }

    @Override // com.huawei.caas.messages.aidl.user.model.SdkPhoneNumberReq
    public String toString() {
        // Wraps the parent's field listing in this type's own prefix and adds answerType before
        // the closing brace.
        StringBuilder builder = new StringBuilder("SdkPhoneNumberAnswerEntity{");
        builder.append(super.toString());
        builder.append(", answerType = ");
        return Helpers.appendIntChar(builder, this.answerType, '}');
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
        // answerType is written last, so the constructor, which reads the same sequence, finds it
        // after the nine inherited values.
        parcel.writeInt(this.answerType);
    }

    @Override // com.huawei.caas.messages.aidl.user.model.SdkPhoneNumberReq, android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Relies on the implicit no-argument parent constructor and then fills the inherited public
     * fields directly from the parcel.
     */
    public SdkPhoneNumberAnswer(Parcel parcel) {
        this.accountId = parcel.readString();
        this.phoneNumber = parcel.readString();
        this.deviceId = parcel.readString();
        this.deviceType = parcel.readInt();
        this.comId = parcel.readString();
        this.remoteAccountId = parcel.readString();
        this.applyMsg = parcel.readString();
        this.applyId = parcel.readString();
        this.applyConfigInfo = parcel.readString();
        this.answerType = parcel.readInt();
    }

    public static final Parcelable.Creator<SdkPhoneNumberAnswer> CREATOR = new Parcelable.Creator<SdkPhoneNumberAnswer>() {

        @Override // android.os.Parcelable.Creator
        public SdkPhoneNumberAnswer createFromParcel(Parcel parcel) {
            return new SdkPhoneNumberAnswer(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public SdkPhoneNumberAnswer[] newArray(int size) {
            return new SdkPhoneNumberAnswer[size];
        }
    };
}
